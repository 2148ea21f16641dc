/*
 * Tests the contacts screen, opened from the Message tab's toolbar button or launched directly
 * without a login. It makes friends through the server and then compares every text the list
 * shows, in order, with menu rows first and friends under index letters. It also checks that a
 * friend row opens that user's profile and that "新的朋友" opens NewFriendsActivity. The tall h1200dp
 * screen leaves room for every row to get a view.
 */
package cybevia.com.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cybevia.com.MainActivity;
import cybevia.com.R;
import cybevia.com.ui.discover.UserDetailedInfoActivity;

/** Contacts: the friends under their index letters below the menu rows; a friend's profile; New friends. */
@Config(qualifiers = "h1200dp")
public class ContactActivityTest extends MessageHarness {

    /**
     * The rows sit in the first child of the indexable layout; menu rows, letter headers and
     * friends share that one ViewGroup.
     */
    private static ViewGroup rows(Activity contacts) {
        return (ViewGroup) ((ViewGroup) contacts.findViewById(R.id.indexableLayout)).getChildAt(0);
    }

    /**
     * Finds the first row whose shown texts include the text, and on failure lists everything
     * shown to help debugging.
     */
    private static View row(Activity contacts, String text) {
        ViewGroup rows = rows(contacts);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shownTexts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + shownTexts(rows));
    }

    @Test
    public void theMessageTabOpensContactsWhichOpenAFriendAndNewFriends() throws Exception {
        Session me = register("13930000001", "me");
        Session ben = register("13930000002", "Ben");
        Session alice = register("13930000003", "Alice");
        Session ming = register("13930000004", "小明");
        Session bella = register("13930000005", "bella");
        Session yun = register("13930000007", "白云");
        for (Session friend : Arrays.asList(ben, alice, ming, bella, yun)) {
            makeFriends(me, friend);
        }
        // Abby is registered but never befriended, so she must not appear in the list.
        register("13930000006", "Abby");
        saveLogin(me);

        View tab = MessageFormatTest.messageTab(launch(MainActivity.class));
        click(tab.findViewById(R.id.tv_base_toptoolbar_right));
        Activity contacts = next();
        // Names are shown with a "张" prefix and indexed by the first letter of the name or its
        // pinyin, so 白云 sits under B and 小明 under X.
        List<String> lsExpected = Arrays.asList("新的朋友", "关注", "粉丝", "黑名单", "扫一扫",
                "A", "张Alice", "B", "张白云", "张bella", "张Ben", "X", "张小明");
        // Comparing the whole list fails on any extra, missing or misordered row, Abby included.
        waitFor("the friends", () -> shownTexts(rows(contacts)).equals(lsExpected));

        click(row(contacts, "张Alice"));
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserDetailedInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries the friend's id as a long extra; the default of 0 would fail
        // the comparison.
        assertEquals(Long.parseLong(alice.userId), profile.getLongExtra("datatransmission_key_touserid", 0));

        click(row(contacts, "新的朋友"));
        assertEquals(NewFriendsActivity.class.getName(), nextName());
    }

    @Test
    public void withoutASavedLoginContactsAskForLoginAndThenShowTheFriends() throws Exception {
        Session me = register("13930000011", "me");
        makeFriends(me, register("13930000012", "Eve"));
        Activity contacts = launch(ContactActivity.class);
        assertEquals(contacts.getString(R.string.public_toast_loginfailure), toast());
        // Launching contacts with no saved login shows the login-failure toast and requests the
        // login screen.
        Intent login = loginAskedBy(contacts);

        saveLogin(me);
        shadowOf(contacts).receiveResult(login, Activity.RESULT_OK, null);
        waitFor("the friend", () -> shownTexts(rows(contacts)).contains("张Eve"));
    }
}
