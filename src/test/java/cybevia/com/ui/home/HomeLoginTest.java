/*
 * Tests that each home screen reached without a saved login first asks for one, then carries on
 * with its action once a login is in place. Each test seeds accounts, posts and comments through
 * the server API, launches the screen, and checks for the login request with its toast. It then
 * stores a session with saveLogin and sends RESULT_OK back through the Robolectric shadow's
 * receiveResult. That order matters: the session has to be saved before the result arrives,
 * because the resumed action reads it.
 */
package cybevia.com.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cybevia.com.MainActivity;
import cybevia.com.R;
import cybevia.com.ui.home.entity.DynamicDetailedInfoEntity;

/** Without a saved login the home screens open the login screen, and after logging in the action goes on. */
public class HomeLoginTest extends HomeHarness {

    /** The login screen the activity asked for, with the toast that asks. */
    private static Intent loginAsked(Activity activity) throws InterruptedException {
        // loginAskedBy supplies the intent the activity started for the login screen; the test
        // needs it later to hand the result back.
        Intent request = loginAskedBy(activity);
        // ShadowToast.showedToast passes if any toast with this exact text has been shown, not
        // only the latest one.
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
        return request;
    }

    @Test
    public void theHomeTabAsksForALoginAndThenShowsTheFeed() throws Exception {
        Session me = register("13800000301", "阿明");
        release(me, "我的动态");

        MainActivity main = launch(MainActivity.class);
        // The tabs are made in order, so the first login asked for is the Home tab's.
        Intent request = loginAsked(main);
        // Saving first means the screen finds a stored session when the OK result comes back and
        // reloads.
        saveLogin(me);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        RecyclerView feed = feed(main);
        // The feed loads asynchronously, so waitFor polls; exactly one row is expected because
        // only one post was released.
        waitFor("the feed", () -> rows(feed) == 1);
        assertEquals("我的动态", text(row(feed, 0), R.id.tv_dynamic_title));
    }

    @Test
    public void theDetailScreenAsksForALoginAndThenItsCommentsAndSendingGoOn() throws Exception {
        Session me = register("13800000311", "阿明");
        Session her = register("13800000312", "阿红");
        release(her, "一条动态");
        comment(her, 1, "第一条评论");
        // The detail screen is opened with the server's own list item converted by Gson, so the
        // entity field names have to match the JSON keys of getDynamicLists.
        JsonObject item = list("getDynamicLists", her.token, "pageIndex", 0, "pageSize", 10).get(0).getAsJsonObject();
        Bundle extras = new Bundle();
        extras.putParcelable("datatransmission_key_dynamicdetailed", new Gson().fromJson(item, DynamicDetailedInfoEntity.class));

        DynamicDetailedActivity detail = launch(DynamicDetailedActivity.class, extras);
        Intent request = loginAsked(detail);
        saveLogin(me);
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, null);
        RecyclerView rv = detail.findViewById(R.id.rv_comments);
        waitFor("the comments", () -> rows(rv) == 1);

        type(detail, R.id.et_comments_ipput, "来了");
        click(detail, R.id.tv_comments_send);
        // Two rows means the sent comment joined the seeded one, and the next line expects it at
        // position 0, so the newest comment comes first.
        waitFor("the comment", () -> rows(rv) == 2);
        assertEquals("来了", text(row(rv, 0), R.id.tv_comments_content));
        // No second login request is pending, because the saved session served the send.
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
    }

    @Test
    public void theReplyScreenAsksForALoginAndThenSendsTheReply() throws Exception {
        Session me = register("13800000321", "阿明");
        Session her = register("13800000322", "阿红");
        release(her, "一条动态");
        comment(her, 1, "第一条评论");
        Bundle extras = new Bundle();
        extras.putString("datatransmission_key_commentid", "1");
        extras.putString("datatransmission_key_dynamicid", "1");

        CommentReplyActivity reply = launch(CommentReplyActivity.class, extras);
        type(reply, R.id.et_comment_reply, "谢谢");
        click(reply, R.id.tv_base_toptoolbar_right);
        // The reply screen asks for a login only when Send is tapped, not when it opens, so typing
        // and clicking come before loginAsked.
        Intent request = loginAsked(reply);
        saveLogin(me);
        shadowOf(reply).receiveResult(request, Activity.RESULT_OK, null);
        waitFor("the reply sent", reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        // Checks the server's record, not the screen: the first comment's first reply has the
        // typed text and my user id as fromId, which shows the token saved after login was the one
        // used.
        JsonObject held = list("getCommentsDetailedList", her.token, "dynamicId", "1", "pageIndex", 0, "pageSize", 5)
                .get(0).getAsJsonObject().getAsJsonArray("commentsReply").get(0).getAsJsonObject();
        assertEquals("谢谢", held.get("replyContent").getAsString());
        assertEquals(Long.parseLong(me.userId), held.get("fromId").getAsLong());
    }
}
