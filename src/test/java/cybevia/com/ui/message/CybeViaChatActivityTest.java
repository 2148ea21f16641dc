/*
 * Tests the chat screen through its two ways in. Tapping Chat on a friend's profile logs the IM
 * SDK in as the saved user, shows the partner's name, and adds a conversation that the Message tab
 * then lists first. Launching the chat directly with no saved login shows the login-failed toast
 * and never shows the partner's name.
 */
package cybevia.com.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;

import cybevia.com.MainActivity;
import cybevia.com.R;
import cybevia.com.ui.discover.UserDetailedInfoActivity;
import cybevia.com.ui.mine.entity.UserDetailedInfoEntity;

/** The chat screen: IM login when needed, the partner's name, and the conversation it makes. */
public class CybeViaChatActivityTest extends MessageHarness {

    @Test
    public void theProfilesChatButtonLogsInToImAndTheChatJoinsTheConversations() throws Exception {
        Session me = register("13920000001", "me");
        Session coco = register("13920000002", "Coco");
        makeFriends(me, coco);
        saveLogin(me);
        // The IM SDK starts logged out, so the later check shows that the profile's Chat path did
        // the login.
        assertEquals("", V2TIMManager.getInstance().getLoginUser());

        // Coco's profile as the contacts open it.
        Bundle args = new Bundle();
        args.putLong("datatransmission_key_touserid", Long.parseLong(coco.userId));
        // Type 0 is the profile as contacts open it, which shows the chat button.
        args.putInt("datatransmission_key_userdetailedtype", 0);
        Activity profile = launch(UserDetailedInfoActivity.class, args);
        waitFor("the chat button", () -> profile.findViewById(R.id.rl_btn_chat).isShown());
        click(profile, R.id.btn_chat);
        Activity chat = next();
        assertEquals(me.userId, V2TIMManager.getInstance().getLoginUser());
        assertTrue(shownTexts(chat.getWindow().getDecorView()).contains("张Coco"));

        View tab = MessageFormatTest.messageTab(launch(MainActivity.class));
        ViewGroup list = tab.findViewById(R.id.conversation_list);
        // The list shows the partner's user id, and Coco's conversation is the first row.
        assertEquals(coco.userId, shownTexts(list).get(0));
    }

    @Test
    public void withoutASavedLoginTheChatSaysTheImLoginFailed() throws Exception {
        UserDetailedInfoEntity entity = new UserDetailedInfoEntity();
        entity.setId(424242L);
        entity.setUserName("张Dora");
        Bundle args = new Bundle();
        // The chat takes the partner as a JSON string of a UserDetailedInfoEntity; id 424242 needs
        // no matching account, because the IM login fails before the partner matters.
        args.putString("datatransmission_key_userinfo", JSON.toJSONString(entity));
        Activity chat = launch(CybeViaChatActivity.class, args);

        assertEquals(chat.getString(R.string.login_toast_loginfail), toast());
        assertFalse(shownTexts(chat.getWindow().getDecorView()).contains("张Dora"));
    }
}
