/*
 * Covers a dynamic's detail screen, reached by tapping a feed row in MainActivity or built from an
 * intent that went through a Parcel. HomeHarness supplies release, comment and the feed helpers,
 * and each test creates its posts and comments on the server before saving a login and opening the
 * detail. Comments load in pages of five, newest first, and load more hides once a page comes back
 * short or empty. Replies are written in CommentReplyActivity, whose result the detail screen must
 * receive before it shows the reply under its comment.
 */
package cybevia.com.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cybevia.com.MainActivity;
import cybevia.com.R;

/** A dynamic's detail screen: the post, its comments page by page, comments and replies. */
public class DynamicDetailedActivityTest extends HomeHarness {

    /** Opens the feed of the saved login and taps the row at the position; returns the detail screen. */
    private static DynamicDetailedActivity openFromFeed(int position) throws Exception {
        MainActivity main = launch(MainActivity.class);
        RecyclerView feed = feed(main);
        // Feed rows arrive asynchronously, so the tap waits until the feed holds the requested
        // row.
        waitFor("the feed", () -> rows(feed) > position);
        click(row(feed, position).findViewById(R.id.rl_item_dynamic));
        return (DynamicDetailedActivity) next();
    }

    private static RecyclerView comments(Activity detail) {
        return detail.findViewById(R.id.rv_comments);
    }

    @Test
    public void openingADynamicShowsItAndLoadMoreShowsTheNextCommentsUntilNoneAreLeft() throws Exception {
        Session me = register("13800000201", "阿明");
        Session her = register("13800000202", "阿红");
        release(her, "周末爬山");
        for (int i = 1; i <= 12; i++) {
            // Twelve comments split into pages of five, five and two, so the list grows to 5, 10
            // and then 12, newest first. Row 0 is the twelfth comment, row 9 the third and row 11
            // the first.
            comment(her, 1, "评论" + i);
        }
        saveLogin(me);

        DynamicDetailedActivity detail = openFromFeed(0);
        assertEquals("阿红", text(detail.getWindow().getDecorView(), R.id.tv_publisher_name));
        assertEquals("周末爬山", text(detail.getWindow().getDecorView(), R.id.tv_dynamic_title));
        RecyclerView rv = comments(detail);
        waitFor("the first comments", () -> rows(rv) == 5);
        assertEquals("评论12", text(row(rv, 0), R.id.tv_comments_content));
        assertEquals("阿红", text(row(rv, 0), R.id.tv_comment_publisher_name));
        click(detail, R.id.tv_load_more_comments);
        waitFor("the next comments", () -> rows(rv) == 10);
        assertEquals("评论3", text(row(rv, 9), R.id.tv_comments_content));
        // The second page was full, so load more must stay visible.
        assertTrue(shown(detail.getWindow().getDecorView(), R.id.tv_load_more_comments));
        click(detail, R.id.tv_load_more_comments);
        waitFor("the last comments", () -> rows(rv) == 12);
        assertEquals("评论1", text(row(rv, 11), R.id.tv_comments_content));
        // The third page held only two comments, fewer than five, which hides load more.
        assertFalse(shown(detail.getWindow().getDecorView(), R.id.tv_load_more_comments));
    }

    @Test
    public void anEmptyPageOfCommentsHidesLoadMore() throws Exception {
        Session me = register("13800000211", "阿明");
        release(me, "一条动态");
        // Ten comments fill exactly two pages, so load more still shows after the second. Only the
        // third, empty page hides it, and the count stays at ten.
        for (int i = 1; i <= 10; i++) {
            comment(me, 1, "评论" + i);
        }
        saveLogin(me);

        DynamicDetailedActivity detail = openFromFeed(0);
        RecyclerView rv = comments(detail);
        waitFor("the first comments", () -> rows(rv) == 5);
        click(detail, R.id.tv_load_more_comments);
        waitFor("the next comments", () -> rows(rv) == 10);
        assertTrue(shown(detail.getWindow().getDecorView(), R.id.tv_load_more_comments));
        click(detail, R.id.tv_load_more_comments);
        waitFor("load more hidden", () -> !shown(detail.getWindow().getDecorView(), R.id.tv_load_more_comments));
        assertEquals(10, rows(rv));
    }

    @Test
    public void aPostedCommentAppearsInTheList() throws Exception {
        Session me = register("13800000221", "阿明");
        Session her = register("13800000222", "阿红");
        release(her, "一条动态");
        saveLogin(me);

        DynamicDetailedActivity detail = openFromFeed(0);
        RecyclerView rv = comments(detail);
        type(detail, R.id.et_comments_ipput, "写得好");
        click(detail, R.id.tv_comments_send);
        waitFor("the comment", () -> rows(rv) == 1);
        assertEquals("写得好", text(row(rv, 0), R.id.tv_comments_content));
        // One's own comment carries the same longer name form that one's own post shows in the
        // test below.
        assertEquals("张阿明", text(row(rv, 0), R.id.tv_comment_publisher_name));
        // The comment is read back with the post owner's token and the same dynamicId the helper
        // used, so it was stored on the server and not only added to the list.
        JsonArray held = list("getCommentsDetailedList", her.token, "dynamicId", "1", "pageIndex", 0, "pageSize", 5);
        assertEquals("写得好", held.get(0).getAsJsonObject().get("commentsContent").getAsString());
    }

    @Test
    public void aReplyShowsUnderItsCommentBackOnTheDetailScreen() throws Exception {
        Session me = register("13800000231", "阿明");
        Session her = register("13800000232", "阿红");
        release(her, "一条动态");
        comment(her, 1, "欢迎评论");
        saveLogin(me);

        DynamicDetailedActivity detail = openFromFeed(0);
        RecyclerView rv = comments(detail);
        waitFor("the comment", () -> rows(rv) == 1);
        click(row(rv, 0).findViewById(R.id.rl_comments_tool_reply));
        // The result request is peeked before next() so that its intent can be handed back to the
        // detail screen later with receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(detail).peekNextStartedActivityForResult();
        CommentReplyActivity reply = (CommentReplyActivity) next();
        type(reply, R.id.et_comment_reply, "谢谢");
        click(reply, R.id.tv_base_toptoolbar_right);
        // Sending closes the reply screen. Waiting for it to finish keeps the result code check
        // from running before the request returns.
        waitFor("the reply sent", reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());

        // The result is fed back by hand through receiveResult, and only then does the detail
        // screen show the reply under its comment.
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, null);
        RecyclerView replies = row(rv, 0).findViewById(R.id.rv_comments_reply);
        waitFor("the reply", () -> replies.getChildCount() == 1);
        View line = replies.getChildAt(0);
        assertEquals("张阿明", text(line, R.id.tv_reply_from_name));
        assertEquals("阿红", text(line, R.id.tv_reply_to_name));
        assertEquals("谢谢", text(line, R.id.tv_reply_content));
    }

    @Test
    public void emptyCommentsAndRepliesAreRefusedAndAReplyStopsAt50Characters() throws Exception {
        Session me = register("13800000241", "阿明");
        release(me, "一条动态");
        comment(me, 1, "第一条评论");
        saveLogin(me);

        DynamicDetailedActivity detail = openFromFeed(0);
        RecyclerView rv = comments(detail);
        waitFor("the comment", () -> rows(rv) == 1);
        // A comment made only of spaces is refused with a toast, so whitespace alone does not
        // count as content.
        type(detail, R.id.et_comments_ipput, "   ");
        click(detail, R.id.tv_comments_send);
        assertEquals("请输入评论内容", toast());

        click(row(rv, 0).findViewById(R.id.rl_comments_tool_reply));
        CommentReplyActivity reply = (CommentReplyActivity) next();
        assertEquals("0/50", text(reply.getWindow().getDecorView(), R.id.tv_comment_reply_inputlength));
        // Sixty copies of one character are made by replacing the NUL chars of a new char array.
        // The field keeps only 50 of them and the counter shows 50/50.
        type(reply, R.id.et_comment_reply, new String(new char[60]).replace('\0', '好'));
        assertEquals(50, ((EditText) reply.findViewById(R.id.et_comment_reply)).getText().length());
        assertEquals("50/50", text(reply.getWindow().getDecorView(), R.id.tv_comment_reply_inputlength));
        // A reply of spaces is refused, and the reply screen stays open.
        type(reply, R.id.et_comment_reply, "  ");
        click(reply, R.id.tv_base_toptoolbar_right);
        assertEquals("请输入回复内容", toast());
        assertFalse(reply.isFinishing());
    }

    @Test
    public void oneselfsPostShowsTheRealNameOnTheDetailScreen() throws Exception {
        Session me = register("13800000251", "阿明");
        release(me, "我的动态");
        saveLogin(me);

        DynamicDetailedActivity detail = openFromFeed(0);
        assertEquals("张阿明", text(detail.getWindow().getDecorView(), R.id.tv_publisher_name));
    }

    @Test
    public void aDynamicSentThroughAParcelOpensTheSame() throws Exception {
        Session me = register("13800000261", "阿明");
        Session her = register("13800000262", "阿红");
        release(her, "周末爬山", "releaseLocation", "杭州西湖");
        comment(her, 1, "第一条评论");
        saveLogin(me);

        MainActivity main = launch(MainActivity.class);
        RecyclerView feed = feed(main);
        waitFor("the feed", () -> rows(feed) == 1);
        click(row(feed, 0).findViewById(R.id.rl_item_dynamic));
        // throughParcel sends the intent through a Parcel and back, so the dynamic entity in it
        // must survive parceling with its title and location intact.
        Intent received = throughParcel(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The detail screen is built from the parcelled intent instead of taken from next(), so it
        // sees only what came through the Parcel.
        DynamicDetailedActivity detail = Robolectric.buildActivity(DynamicDetailedActivity.class, received).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("阿红", text(screen, R.id.tv_publisher_name));
        assertEquals("周末爬山", text(screen, R.id.tv_dynamic_title));
        assertEquals("杭州西湖", text(screen, R.id.tv_dynamic_address));
        RecyclerView rv = comments(detail);
        waitFor("the comment", () -> rows(rv) == 1);
        assertEquals("第一条评论", text(row(rv, 0), R.id.tv_comments_content));
    }
}
