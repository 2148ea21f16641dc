/*
 * Exercises the Home tab feed in MainActivity: pages of ten posts newest first, pull to refresh,
 * likes, taps on a publisher, and the reloads that EventBus events start. Posts, likes and
 * comments are created on the server with the HomeHarness helpers before the login is saved.
 * Results are read from the rows and, where it matters, read back from the server with list. One
 * test holds the like request on an RxJava TestScheduler to check that an answer arriving after a
 * refresh does not mark the wrong post.
 */
package cybevia.com.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import cybevia.com.MainActivity;
import cybevia.com.R;
import cybevia.com.api.UrlConstant;
import cybevia.com.event.ReleaseDynamicEvent;
import cybevia.com.event.UserInfoUpdateEvent;
import cybevia.com.until.DateUtils;
import cybevia.com.widget.CommonGridLayout.PhotoDataEntity;

/** The Home tab: the feed, its pages, likes, publisher taps and the refreshes. */
public class HomeFragmentTest extends HomeHarness {

    @Test
    public void theHomeTabShowsTheFeedAndPullingReloadsIt() throws Exception {
        Session me = register("13800000101", "阿明");
        Session her = register("13800000102", "阿红");
        Session him = register("13800000103", "阿刚");
        // Her post has a location and two photos, and another user's like and comment give the
        // counts of 1 below.
        release(her, "周末爬山", "releaseLocation", "杭州西湖", "dynamicPhotos",
                Arrays.asList(UrlConstant.BASE_QINIUURL + "a.jpg", UrlConstant.BASE_QINIUURL + "b.jpg"));
        api("SetThumbsUpState", him.token, "dynamicId", "1", "state", 0);
        comment(him, 1, "好看");
        saveLogin(me);

        MainActivity main = launch(MainActivity.class);
        RecyclerView feed = feed(main);
        waitFor("the feed", () -> rows(feed) == 1);
        View row = row(feed, 0);
        assertEquals("阿红", text(row, R.id.tv_publisher_name));
        assertEquals("周末爬山", text(row, R.id.tv_dynamic_title));
        assertEquals("周末爬山的内容", text(row, R.id.tv_dynamic_content));
        assertEquals("杭州西湖", text(row, R.id.tv_dynamic_address));
        // The expected time text is built from the server's stored updateTime through DateUtils,
        // so the check follows the stored time rather than a fixed string.
        String strUpdateTime = list("getDynamicLists", me.token, "pageIndex", 0, "pageSize", 10).get(0)
                .getAsJsonObject().getAsJsonObject("dynamicInfo").get("updateTime").getAsString();
        assertEquals(DateUtils.getChatTime(DateUtils.dateTolong(DateUtils.stringToDate(strUpdateTime))),
                text(row, R.id.tv_publisher_time));
        ViewGroup grid = row.findViewById(R.id.grid_layout_create_story_photo);
        assertEquals(2, grid.getChildCount());
        // Each photo cell carries a PhotoDataEntity tag holding its path, checked here for the
        // second cell.
        assertEquals(UrlConstant.BASE_QINIUURL + "b.jpg", ((PhotoDataEntity) grid.getChildAt(1).getTag()).getPath());
        assertTrue(shown(row, R.id.fl_dynamic_photo_container));
        assertEquals("1", text(row, R.id.tv_like));
        assertEquals("1", text(row, R.id.tv_comments));

        // The second post has no location, so its address line is empty after the pull loads it.
        // The pull must also end with the refresh indicator stopped.
        release(her, "第二条");
        pull(fragment(main, HomeFragment.class).getView().findViewById(R.id.swipe_refresh_layout));
        waitFor("the reloaded feed", () -> rows(feed) == 2);
        assertEquals("第二条", text(row(feed, 0), R.id.tv_dynamic_title));
        assertEquals("", text(row(feed, 0), R.id.tv_dynamic_address));
        assertFalse(((SwipeRefreshLayout) fragment(main, HomeFragment.class).getView().findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPagesUntilTheLast() throws Exception {
        Session me = register("13800000111", "阿明");
        Session her = register("13800000112", "阿红");
        // 25 posts load as pages of 10, 10 and 5, newest first: row 0 is post 24, row 14 is post
        // 10 and row 24 is post 0. The short last page sets the load more status to End.
        for (int i = 0; i < 25; i++) {
            release(her, "动态" + i);
        }
        saveLogin(me);

        MainActivity main = launch(MainActivity.class);
        RecyclerView feed = feed(main);
        waitFor("the first page", () -> rows(feed) == 10);
        // Each scroll to the last adapter item starts the next page load.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        waitFor("the second page", () -> rows(feed) == 20);
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        waitFor("the third page", () -> rows(feed) == 25);
        assertEquals("动态24", text(row(feed, 0), R.id.tv_dynamic_title));
        assertEquals("动态10", text(row(feed, 14), R.id.tv_dynamic_title));
        assertEquals("动态0", text(row(feed, 24), R.id.tv_dynamic_title));
        DynamicDetailedLoadMoreAdapter adapter = (DynamicDetailedLoadMoreAdapter) feed.getAdapter();
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void likingAndUnlikingChangesTheHeartAndTheCountAndTheServerHoldsIt() throws Exception {
        Session me = register("13800000121", "阿明");
        Session her = register("13800000122", "阿红");
        release(her, "一条动态");
        saveLogin(me);

        MainActivity main = launch(MainActivity.class);
        RecyclerView feed = feed(main);
        waitFor("the feed", () -> rows(feed) == 1);
        // With no likes the count view is hidden; it appears showing 1 once the tap is answered.
        assertFalse(shown(row(feed, 0), R.id.tv_like));
        click(row(feed, 0).findViewById(R.id.rl_dynamic_tool_like));
        waitFor("the like", () -> shown(row(feed, 0), R.id.tv_like));
        assertEquals("1", text(row(feed, 0), R.id.tv_like));
        assertEquals(R.mipmap.icon_like, heart(row(feed, 0)));
        // The server is asked again with the same token, to show the like is stored and not only
        // drawn.
        JsonObject item = list("getDynamicLists", me.token, "pageIndex", 0, "pageSize", 10).get(0).getAsJsonObject();
        assertTrue(item.get("like").getAsBoolean());
        assertEquals(1, item.get("likeNum").getAsInt());

        click(row(feed, 0).findViewById(R.id.rl_dynamic_tool_like));
        waitFor("the like taken back", () -> !shown(row(feed, 0), R.id.tv_like));
        assertEquals(R.mipmap.icon_like_default, heart(row(feed, 0)));
        item = list("getDynamicLists", me.token, "pageIndex", 0, "pageSize", 10).get(0).getAsJsonObject();
        assertFalse(item.get("like").getAsBoolean());
        assertEquals(0, item.get("likeNum").getAsInt());
    }

    @Test
    public void aLikeAnsweredAfterARefreshStaysWithItsOwnPost() throws Exception {
        Session me = register("13800000171", "阿明");
        Session her = register("13800000172", "阿红");
        release(her, "第一条");
        saveLogin(me);

        MainActivity main = launch(MainActivity.class);
        RecyclerView feed = feed(main);
        waitFor("the feed", () -> rows(feed) == 1);
        // The IO hook is swapped only around the click, so the like request waits on the
        // TestScheduler while the refresh after it runs normally.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> io);
        click(row(feed, 0).findViewById(R.id.rl_dynamic_tool_like));
        RxJavaHooks.setOnIOScheduler(null);
        release(her, "第二条");
        pull(fragment(main, HomeFragment.class).getView().findViewById(R.id.swipe_refresh_layout));
        waitFor("the reloaded feed", () -> rows(feed) == 2);
        // The held like answer arrives only now, after the refresh has put a new post at row 0.
        // That row must stay unliked, and the server shows the like on the first post, now at
        // index 1.
        io.triggerActions();
        idle();
        assertEquals("第二条", text(row(feed, 0), R.id.tv_dynamic_title));
        assertFalse(shown(row(feed, 0), R.id.tv_like));
        assertEquals(R.mipmap.icon_like_default, heart(row(feed, 0)));
        JsonObject item = list("getDynamicLists", me.token, "pageIndex", 0, "pageSize", 10).get(1).getAsJsonObject();
        assertTrue(item.get("like").getAsBoolean());
    }

    private static int heart(View row) {
        // heart returns the resource id the row's like icon was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingAPublisherOpensTheProfileOfAFriendOrOneselfAndTheStrangerScreenOtherwise() throws Exception {
        Session me = register("13800000131", "阿明");
        Session friend = register("13800000132", "阿友");
        Session stranger = register("13800000134", "阿生");
        makeFriends(me, friend);
        release(me, "我的");
        release(friend, "好友的");
        release(stranger, "陌生人的");
        saveLogin(me);

        MainActivity main = launch(MainActivity.class);
        RecyclerView feed = feed(main);
        waitFor("the feed", () -> rows(feed) == 3);
        // The result of this first call is dropped, so each call in the loop pairs with the tap
        // just before it.
        started();
        // The feed is newest first, so the rows are the stranger's, the friend's and one's own.
        // The stranger's row opens StrabgerInfoActivity and the other two open
        // UserDetailedInfoActivity.
        String[] expected = {StrabgerInfoActivity.class.getName(),
                cybevia.com.ui.discover.UserDetailedInfoActivity.class.getName(),
                cybevia.com.ui.discover.UserDetailedInfoActivity.class.getName()};
        for (int i = 0; i < 3; i++) {
            click(row(feed, i).findViewById(R.id.img_publisher_avatar));
            // The row title is the assertion message, so a failure names the row it happened on.
            assertEquals(text(row(feed, i), R.id.tv_dynamic_title), expected[i], started());
        }
    }

    @Test
    public void theFeedRefreshesAfterAReleaseAndAfterAProfileChange() throws Exception {
        Session me = register("13800000141", "阿明");
        release(me, "第一条");
        saveLogin(me);

        MainActivity main = launch(MainActivity.class);
        RecyclerView feed = feed(main);
        waitFor("the feed", () -> rows(feed) == 1);
        assertEquals("张阿明", text(row(feed, 0), R.id.tv_publisher_name));

        // The post is made on the server first, and posting ReleaseDynamicEvent is what makes the
        // feed reload and show it.
        release(me, "第二条");
        EventBus.getDefault().post(new ReleaseDynamicEvent(true));
        waitFor("the new post", () -> rows(feed) == 2);
        assertEquals("第二条", text(row(feed, 0), R.id.tv_dynamic_title));

        api("editUserInfo", me.token, "userName", "张小明");
        // After the name change on the server, UserInfoUpdateEvent reloads the feed. Row 1 is the
        // older post by the same user and must show the new name.
        EventBus.getDefault().post(new UserInfoUpdateEvent(true, 1));
        waitFor("the new name", () -> "张小明".equals(text(row(feed, 1), R.id.tv_publisher_name)));
    }

    @Test
    public void anEmptyFeedShowsTheNoDataView() throws Exception {
        saveLogin(register("13800000161", "阿明"));

        MainActivity main = launch(MainActivity.class);
        View page = fragment(main, HomeFragment.class).getView();
        // With no posts at all, the no-data view shows and the list stays hidden.
        waitFor("the empty feed", () -> shown(page, R.id.rl_not_data));
        assertFalse(shown(page, R.id.rv_dynamic));
    }
}
