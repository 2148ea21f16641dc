/*
 * Drives the new-friends screen under Robolectric against the server the harness talks to. Each
 * test registers accounts, sends friend requests through the API, saves a login, launches the
 * screen and compares the rendered rows with what it expects. The rows helper flattens the
 * RecyclerView's attached children into "nickname:texts" strings, which every assertion reads, and
 * row finds one child by nickname so a test can tap its agree or refuse button. Loads and
 * disposals finish asynchronously, so checks poll with waitFor. The token is replaced or cleared
 * to exercise failed pages and the login round trip.
 */
package cybevia.com.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cybevia.com.R;
import cybevia.com.until.SPUtils;

/** New friends: the requests with their buttons or state, refresh, load more, agree and refuse. */
public class NewFriendsActivityTest extends MessageHarness {

    /** The rows shown, top down: the sender's nickname, then the row's buttons or its state. */
    private static List<String> rows(Activity newFriends) {
        // Only the children currently attached are read, so this covers what is laid out on
        // screen, not every adapter item; tests scroll first when they need the tail.
        RecyclerView rv = newFriends.findViewById(R.id.rv_request);
        List<String> ls = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> lsTexts = shownTexts(rv.getChildAt(i));
            TextView tvNick = rv.getChildAt(i).findViewById(R.id.tv_user_nick);
            // A child without a nickname view, such as the load-more footer, is joined as it
            // stands, which is how the failed-page text is matched as the last row.
            if (tvNick == null) {
                ls.add(String.join("/", lsTexts));
                continue;
            }
            // The nickname is dropped from the other texts so it appears once, before the colon;
            // remove takes only the first equal entry. Example: texts [u20, 同意, 拒绝] become
            // "u20:同意/拒绝".
            lsTexts.remove(tvNick.getText().toString());
            ls.add(tvNick.getText() + ":" + String.join("/", lsTexts));
        }
        return ls;
    }

    /**
     * Returns the first attached child whose nickname equals the given one; with no match the
     * error lists the rows shown, so a failure says what was on screen.
     */
    private static View row(Activity newFriends, String nickname) {
        RecyclerView rv = newFriends.findViewById(R.id.rv_request);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tvNick = rv.getChildAt(i).findViewById(R.id.tv_user_nick);
            if (tvNick != null && nickname.contentEquals(tvNick.getText())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + nickname + " in " + rows(newFriends));
    }

    private static void scrollTo(Activity newFriends, int position) {
        RecyclerView rv = newFriends.findViewById(R.id.rv_request);
        // A negative position means the last item the adapter reports, so scrollTo(-1) reaches the
        // end of the list and so asks for the next page; idle lets the scroll and its callbacks
        // run.
        rv.scrollToPosition(position < 0 ? rv.getAdapter().getItemCount() - 1 : position);
        idle();
    }

    /** The number of requests the list holds (rows the user can scroll to). */
    private static int requestCount(Activity newFriends) {
        // Reads the adapter's data list rather than getItemCount, so the count is of loaded
        // requests only.
        return ((ApplyAddFriendDetailInfoLoadMoreAdapter) ((RecyclerView) newFriends.findViewById(R.id.rv_request))
                .getAdapter()).getData().size();
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list.
     */
    private static String last(List<String> ls) {
        return ls.get(ls.size() - 1);
    }

    @Test
    public void theRequestsShowTheirStateRefreshAndLoadPageByPage() throws Exception {
        // Twenty-two senders give pages of ten, ten and two. requestIds lists newest first, so ids
        // 0 and 1 belong to u22 and u21, which are agreed (state 1) and refused (state 2) before
        // the screen opens.
        Session me = register("13940000000", "me");
        for (int i = 1; i <= 22; i++) {
            api("applyAddFriend", register(String.format("139400000%02d", i), String.format("u%02d", i)).token,
                    "addUserId", me.userId);
        }
        List<String> lsIds = requestIds(me);
        api("disposeRequestOfAddFriend", me.token, "requestId", lsIds.get(0), "disposeState", 1);
        api("disposeRequestOfAddFriend", me.token, "requestId", lsIds.get(1), "disposeState", 2);
        saveLogin(me);

        Activity newFriends = launch(NewFriendsActivity.class);
        waitFor("the requests", () -> rows(newFriends).size() > 2);
        assertEquals(Arrays.asList("u22:已同意", "u21:已拒绝", "u20:同意/拒绝"), rows(newFriends).subList(0, 3));
        // Only the first page of ten is loaded at launch.
        assertEquals(10, requestCount(newFriends));

        // Each page loads when the user scrolls to the end; the third, shorter one ends loading. A page that
        // fails (the saved login is no longer taken) is asked for again with a tap on the footer.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "spparams_key_usertoken", "expired");
        // With the token replaced, the page asked for by this scroll fails and the last row
        // becomes the load-failed text.
        scrollTo(newFriends, -1);
        waitFor("the failed page", () -> last(rows(newFriends)).equals(newFriends.getString(R.string.brvah_load_failed)));
        saveLogin(me);
        RecyclerView rv = newFriends.findViewById(R.id.rv_request);
        // The last attached child is that failed row; tapping it retries with the restored login
        // and brings the data to 20.
        click(rv.getChildAt(rv.getChildCount() - 1));
        waitFor("the second page", () -> requestCount(newFriends) == 20);
        scrollTo(newFriends, -1);
        waitFor("the last page", () -> requestCount(newFriends) == 22);
        scrollTo(newFriends, -1);
        // After the two-request third page loading stops, so the oldest request is last and the
        // item count equals the data, 22.
        assertEquals("u01:同意/拒绝", last(rows(newFriends)));
        assertEquals(22, ((RecyclerView) newFriends.findViewById(R.id.rv_request)).getAdapter().getItemCount());

        // Back at the top, the pull refreshes from the first page: its newest entry is u23 and the
        // data is cut back to ten.
        scrollTo(newFriends, 0);
        api("applyAddFriend", register("13940000023", "u23").token, "addUserId", me.userId);
        pull(newFriends.findViewById(R.id.swipe_refresh_layout));
        waitFor("the new request", () -> rows(newFriends).get(0).equals("u23:同意/拒绝"));
        waitFor("the first page only", () -> requestCount(newFriends) == 10);
    }

    @Test
    public void agreedAndRefusedRequestsShowTheirStateAndAgreeingMakesFriends() throws Exception {
        // Cat applies last, so it is listed first. Agreeing makes both users friends, seen from
        // either side; refusing changes only the row state and adds no friend.
        Session me = register("13940000101", "me");
        Session bob = register("13940000102", "Bob");
        Session cat = register("13940000103", "Cat");
        api("applyAddFriend", bob.token, "addUserId", me.userId);
        api("applyAddFriend", cat.token, "addUserId", me.userId);
        saveLogin(me);
        Activity newFriends = launch(NewFriendsActivity.class);
        waitFor("the requests", () -> rows(newFriends).equals(Arrays.asList("Cat:同意/拒绝", "Bob:同意/拒绝")));

        click(row(newFriends, "Cat").findViewById(R.id.btn_agree));
        waitFor("agreed", () -> rows(newFriends).equals(Arrays.asList("Cat:已同意", "Bob:同意/拒绝")));
        // The expected user names are the nickname with a 张 prefix, as the accounts registered
        // here are named.
        assertEquals(Collections.singletonList("张Cat"), friendNames(me));
        assertEquals(Collections.singletonList("张me"), friendNames(cat));

        click(row(newFriends, "Bob").findViewById(R.id.btn_refuse));
        waitFor("refused", () -> rows(newFriends).equals(Arrays.asList("Cat:已同意", "Bob:已拒绝")));
        assertEquals(Collections.singletonList("张Cat"), friendNames(me));
        assertEquals(Collections.emptyList(), friendNames(bob));
    }

    @Test
    public void aRequestHandledElsewhereIsRefusedWithTheServersMessage() throws Exception {
        Session me = register("13940000201", "me");
        api("applyAddFriend", register("13940000202", "Dan").token, "addUserId", me.userId);
        saveLogin(me);
        Activity newFriends = launch(NewFriendsActivity.class);
        waitFor("the request", () -> rows(newFriends).equals(Collections.singletonList("Dan:同意/拒绝")));

        // The request is refused through the API while the screen still shows both buttons; the
        // agree tap then gets the server's already-handled message as a toast.
        api("disposeRequestOfAddFriend", me.token, "requestId", requestIds(me).get(0), "disposeState", 2);
        click(row(newFriends, "Dan").findViewById(R.id.btn_agree));
        waitForToast("该好友申请已处理");
    }

    @Test
    public void withoutASavedLoginTheListAndAnAgreeAskForLoginAndThenGoOn() throws Exception {
        Session me = register("13940000301", "me");
        api("applyAddFriend", register("13940000302", "Fay").token, "addUserId", me.userId);
        // No login is saved, so launching shows the login-failure toast and starts a login screen
        // for result; answering RESULT_OK after saving the login makes the list load.
        Activity newFriends = launch(NewFriendsActivity.class);
        assertEquals(newFriends.getString(R.string.public_toast_loginfailure), toast());
        Intent login = loginAskedBy(newFriends);
        saveLogin(me);
        shadowOf(newFriends).receiveResult(login, Activity.RESULT_OK, null);
        waitFor("the request", () -> rows(newFriends).equals(Collections.singletonList("Fay:同意/拒绝")));

        // An empty token makes the agree tap ask for a login; on RESULT_OK the pending agree goes
        // through without another tap.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "spparams_key_usertoken", "");
        click(row(newFriends, "Fay").findViewById(R.id.btn_agree));
        login = loginAskedBy(newFriends);
        saveLogin(me);
        shadowOf(newFriends).receiveResult(login, Activity.RESULT_OK, null);
        waitFor("agreed", () -> rows(newFriends).equals(Collections.singletonList("Fay:已同意")));
    }
}
