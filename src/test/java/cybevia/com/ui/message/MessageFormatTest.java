/*
 * Tests the Message tab: opening it logs the IM SDK in as the saved user, and a tapped
 * conversation opens its chat. Conversations are created straight through V2TIMManager, and rows
 * are found by the partner id they show. A system account's row opens nothing. If the token is
 * blanked while IM stays logged in, a tap asks for a login first and opens the chat once OK comes
 * back.
 */
package cybevia.com.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cybevia.com.MainActivity;
import cybevia.com.R;
import cybevia.com.until.SPUtils;

/** The Message tab: IM login, the conversation list, and a conversation opening its chat. */
public class MessageFormatTest extends MessageHarness {

    /**
     * Shared with the other message tests: tapping the Message tab's button creates its fragment,
     * whose view is returned.
     */
    static View messageTab(MainActivity main) {
        click(main, R.id.rl_message);
        return fragment(main, MessageFormat.class).getView();
    }

    /** The conversation row of the partner in the tab's list. */
    static View conversationRow(View tab, String partnerId) {
        // A row matches when any shown text equals the partner id, so the first matching row wins.
        ViewGroup list = tab.findViewById(R.id.conversation_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains(partnerId)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no conversation with " + partnerId + " in " + shownTexts(list));
    }

    @Test
    public void theTabLogsInToImAndATappedConversationOpensTheChat() throws Exception {
        Session me = register("13910000001", "me");
        Session lily = register("13910000002", "Lily");
        saveLogin(me);
        MainActivity main = launch(MainActivity.class);
        View tab = messageTab(main);
        assertEquals(me.userId, V2TIMManager.getInstance().getLoginUser());

        // A system account's conversation opens no chat.
        V2TIMManager.getInstance().openC2CConversation("administrator");
        idle();
        click(conversationRow(tab, "administrator"));
        // Tapping the system account's row starts no screen.
        assertNull(nextName());

        // Lily's conversation reaches the IM service; the list shows it.
        V2TIMManager.getInstance().openC2CConversation(lily.userId);
        idle();
        click(conversationRow(tab, lily.userId));
        // The chat opens asynchronously, so the test polls until it is the next started screen.
        waitFor("the chat", () -> CybeViaChatActivity.class.getName().equals(nextName()));
        Activity chat = next();
        assertTrue(shownTexts(chat.getWindow().getDecorView()).contains("张Lily"));
    }

    @Test
    public void withoutATokenATappedConversationAsksForLoginAndThenOpensTheChat() throws Exception {
        Session me = register("13910000011", "me");
        Session tom = register("13910000012", "Tom");
        saveLogin(me);
        MainActivity main = launch(MainActivity.class);
        View tab = messageTab(main);
        V2TIMManager.getInstance().openC2CConversation(tom.userId);
        idle();
        // Blanking only the stored token leaves IM logged in, so the row still shows but the tap
        // finds no session.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "spparams_key_usertoken", "");

        click(conversationRow(tab, tom.userId));
        assertEquals(main.getString(R.string.public_toast_loginfailure), toast());
        Intent login = loginAskedBy(main);

        saveLogin(me);
        // Saving the login again before sending OK lets the pending tap go on and open Tom's chat.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        waitFor("the chat", () -> CybeViaChatActivity.class.getName().equals(nextName()));
        assertTrue(shownTexts(next().getWindow().getDecorView()).contains("张Tom"));
    }
}
