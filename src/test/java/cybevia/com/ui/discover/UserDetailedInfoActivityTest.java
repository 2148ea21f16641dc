/*
 * Opens another user's profile screen directly, with her user id and an optional type, and checks
 * what it shows and what its buttons do against the server. openProfile builds the bundle, shown
 * reads the posts adapter's data, and waitForName waits for the profile answer before anything
 * else is read. Opened with type 0 the screen offers chat and shows a different name from the
 * registered one. Without a type it offers say hi and a friend request and shows the registered
 * name. Screens it opens are checked through the started intent, or through next() for the photo
 * preview.
 */
package cybevia.com.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cybevia.com.AppHarness;
import cybevia.com.R;
import cybevia.com.api.UrlConstant;
import cybevia.com.ui.home.DynamicDetailedActivity;
import cybevia.com.ui.home.entity.DynamicDetailedInfoEntity;
import cybevia.com.ui.message.CybeViaChatActivity;
import cybevia.com.ui.mine.entity.UserDetailedInfoEntity;
import cybevia.server.Server;

/** Another user's profile: details, photos, posts, follow, say hi, friend request and chat. */
@Config(qualifiers = "w360dp-h800dp")  //  a phone's screen, tall enough for the tabs below the photos
public class UserDetailedInfoActivityTest extends AppHarness {

    /** Opens the user's profile as Contacts (type 0) or a caller that passes no type (type 3, type < 0 here) does. */
    private static Activity openProfile(Session user, int type) {
        Bundle bundle = new Bundle();
        // The session holds the user id as a string, while the screen reads it as a long.
        bundle.putLong("datatransmission_key_touserid", Long.parseLong(user.userId));
        // A negative type leaves the extra out entirely, so the screen falls back to its own
        // default.
        if (type >= 0) {
            bundle.putInt("datatransmission_key_userdetailedtype", type);
        }
        return launch(UserDetailedInfoActivity.class, bundle);
    }

    /** The contents of the posts in the dynamics tab, as scrolling through it shows them. */
    private static List<String> shown(Activity screen) {
        List<String> ls = new ArrayList<>();
        // This reads the adapter's data rather than its child views, so posts scrolled out of view
        // are counted too; the scrolling test relies on that to see all twelve.
        for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.rv_dynamic)).getAdapter()).getData()) {
            ls.add(((DynamicDetailedInfoEntity) item).getDynamicInfo().getDynamicContent());
        }
        return ls;
    }

    private static void waitForName(Activity screen, String name) throws InterruptedException {
        // The name appears only once the profile load has come back, so each test waits on it
        // before reading other fields.
        waitFor("the profile", () -> text(screen, R.id.tv_user_name).equals(name));
    }

    @Test
    public void theProfileShowsTheUserTheTwoTabsAndOpensHerPostsAndTheChat() throws Exception {
        Session me = register("13800000001", "小明");
        Session she = register("13800000002", "小红");
        api("editUserInfo", she.token, "birthday", "1996-08-01", "affectiveState", 1, "profession", "设计师",
                "industry", "互联网", "userUniversity", "中山大学", "middleSchool", "深圳中学", "locationProvinceId", 3,
                "locationCityId", 302, "hometownProvinceId", 3, "hometownCityId", 301, "userLike", "旅行,音乐");
        // The post with showType 0 must not appear to another viewer, so her tab is expected to
        // hold only the two others, newest first.
        api("releaseDynamic", she.token, "dynamicContent", "第一条", "showType", 2);
        api("releaseDynamic", she.token, "dynamicContent", "第二条", "showType", 2);
        api("releaseDynamic", she.token, "dynamicContent", "只给自己看", "showType", 0);
        saveLogin(me);

        Activity screen = openProfile(she, 0);
        // With type 0 the expected name differs from the one passed to register. The typeless test
        // expects the registered name unchanged, so the name field the screen uses depends on the
        // type.
        waitForName(screen, "张小红");
        assertEquals(R.mipmap.icon_gender_female_big,
                shadowOf(((ImageView) screen.findViewById(R.id.img_user_gender)).getDrawable()).getCreatedFromResId());
        assertEquals("特长： 摄影", text(screen, R.id.tv_specialty));
        assertEquals("0", text(screen, R.id.tv_fans_num));
        assertEquals(Arrays.asList("资料", "动态"), texts(screen.findViewById(R.id.sctl_tab), View.NO_ID));
        assertEquals("狮子座", text(screen, R.id.tv_constellation));
        assertEquals("已婚", text(screen, R.id.tv_affective_state));
        assertEquals("设计师", text(screen, R.id.tv_profession));
        assertEquals("互联网", text(screen, R.id.tv_industry));
        assertEquals("中山大学", text(screen, R.id.tv_university));
        assertEquals("深圳中学", text(screen, R.id.tv_middle_school));
        assertEquals("广东省 深圳市", text(screen, R.id.tv_location));
        assertEquals("广东省 广州市", text(screen, R.id.tv_hometown));
        assertEquals(Arrays.asList("旅行", "音乐"), texts(screen.findViewById(R.id.afl_like_cotent), R.id.tv_line_content));

        // The second tab holds her posts, and tapping it must move the pager to page 1 before the
        // list is filled.
        click(((ViewGroup) screen.findViewById(R.id.sctl_tab)).getChildAt(1));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_page_detailed)).getCurrentItem());
        waitFor("her posts", () -> ((RecyclerView) screen.findViewById(R.id.rv_dynamic)).getChildCount() > 0);
        RecyclerView rvDynamic = screen.findViewById(R.id.rv_dynamic);
        // texts reads what is on screen and shown reads the adapter, so the two agree only when
        // every loaded post is also visible.
        assertEquals(Arrays.asList("第二条", "第一条"), texts(rvDynamic, R.id.tv_dynamic_content));
        assertEquals(Arrays.asList("第二条", "第一条"), shown(screen));

        // Row 1 is the older post, so the detail screen it opens must carry the first one
        // released.
        click(rvDynamic.getChildAt(1).findViewById(R.id.rl_item_dynamic));
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DynamicDetailedActivity.class.getName(), post.getComponent().getClassName());
        DynamicDetailedInfoEntity entity = post.getParcelableExtra("datatransmission_key_dynamicdetailed");
        assertEquals("第一条", entity.getDynamicInfo().getDynamicContent());

        // Opened with type 0, the profile offers only chat.
        assertTrue(screen.findViewById(R.id.rl_btn_chat).isShown());
        assertTrue(!screen.findViewById(R.id.rl_btn_say_hi).isShown() && !screen.findViewById(R.id.rl_btn_add_friend).isShown());
        click(screen, R.id.btn_chat);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CybeViaChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the profile as JSON text, parsed back here with fastjson so its
        // id can be compared.
        assertEquals(she.userId, String.valueOf(JSON.parseObject(
                chat.getStringExtra("datatransmission_key_userinfo"), UserDetailedInfoEntity.class).getId()));
    }
    @Test
    public void thePhotoPagerCountsThePhotosAndATapOpensThePreviewAtThatPhoto() throws Exception {
        Session me = register("13800000001", "小明");
        Session she = register("13800000002", "小红");
        api("addUserPhoto", she.token, "photoUrl", UrlConstant.BASE_QINIUURL + "photo-1.png");
        api("addUserPhoto", she.token, "photoUrl", UrlConstant.BASE_QINIUURL + "photo-2.png");
        saveLogin(me);

        Activity screen = openProfile(she, 0);
        // The index label counts from 1, so "1 / 2" means the first of two photos is shown.
        waitFor("her photos", () -> text(screen, R.id.tv_photo_index).equals("1 / 2"));
        ViewPager vpPhotos = screen.findViewById(R.id.vp_preview_photo);
        // Switching pages without animation and then idling lets the page change update the label
        // before it is read.
        vpPhotos.setCurrentItem(1, false);
        idle();
        assertEquals("2 / 2", text(screen, R.id.tv_photo_index));

        // Child 1 of the pager is the second photo's image.
        ImageView photo = (ImageView) vpPhotos.getChildAt(1);
        assertEquals(UrlConstant.BASE_QINIUURL + "photo-2.png", imageUrl(photo));
        // The tap is sent only after the image has a drawable, so it lands on a loaded photo.
        waitFor("the photo drawn", () -> photo.getDrawable() != null);
        // A down event and an up event at the image's centre, 50 ms apart and sharing one down
        // time, make a single tap.
        long time = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        idle();
        Activity preview = next();
        assertEquals(PreviewPhotoActivity.class, preview.getClass());
        // The preview opens at the tapped photo, the second of two.
        assertEquals("2 / 2", text(preview, R.id.tv_photo_index));
    }

    @Test
    public void followAndUnfollowChangeTheButtonAndTheFanCount() throws Exception {
        Session me = register("13800000001", "小明");
        Session she = register("13800000002", "小红");
        saveLogin(me);

        Activity screen = openProfile(she, 0);
        waitForName(screen, "张小红");
        assertEquals("关注", text(screen, R.id.tv_focus_on));
        click(screen, R.id.btn_focus_on);
        // Following raises her fan count to 1. The server must agree, which a fresh profile
        // request with the follower's token checks.
        waitFor("following", () -> text(screen, R.id.tv_focus_on).equals("取消关注"));
        assertEquals("1", text(screen, R.id.tv_fans_num));
        JsonObject profile = api("getOtherUserDetailsInfo", me.token, "otherUserId", she.userId);
        assertTrue(profile.get("focusOn").getAsBoolean());
        assertEquals(1, profile.get("focusOnNum").getAsInt());

        // A second screen opened on the same user reads the follow state back from the server, so
        // it starts on unfollow with one fan.
        Activity again = openProfile(she, 0);
        waitForName(again, "张小红");
        assertEquals("取消关注", text(again, R.id.tv_focus_on));
        assertEquals("1", text(again, R.id.tv_fans_num));
        click(again, R.id.btn_focus_on);
        waitFor("not following", () -> text(again, R.id.tv_focus_on).equals("关注"));
        assertEquals("0", text(again, R.id.tv_fans_num));
        profile = api("getOtherUserDetailsInfo", me.token, "otherUserId", she.userId);
        assertTrue(!profile.get("focusOn").getAsBoolean());
        assertEquals(0, profile.get("focusOnNum").getAsInt());
    }

    @Test
    public void openedWithoutATypeItOffersSayHiAndAFriendRequestButNoChat() throws Exception {
        Session me = register("13800000001", "小明");
        Session she = register("13800000002", "小红");
        saveLogin(me);

        Activity screen = openProfile(she, -1);
        waitForName(screen, "小红");
        // Without a type the buttons flip: say hi and friend request show, and chat is hidden.
        assertTrue(screen.findViewById(R.id.rl_btn_say_hi).isShown() && screen.findViewById(R.id.rl_btn_add_friend).isShown());
        assertTrue(!screen.findViewById(R.id.rl_btn_chat).isShown());

        click(screen, R.id.btn_say_hi);
        waitForToast("已打招呼");
        assertTrue(Server.log().contains("用户 " + me.userId + " 向用户 " + she.userId + " 打招呼"));

        click(screen, R.id.btn_add_friend);
        waitForToast("好友申请已发送");
        JsonObject request = api("getRequestListOfAddFriend", she.token, "pageIndex", 0, "pageSize", 10)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // The request reaches her list carrying the sender's id.
        assertEquals(me.userId, request.get("fromId").getAsString());

        // A repeated request is refused, and the toast shows the server's message.
        click(screen, R.id.btn_add_friend);
        waitForToast("已发送过好友申请，请等待对方处理");
    }

    @Test
    public void scrollingToTheEndOfHerPostsLoadsTheNextPageIntoTheTab() throws Exception {
        Session me = register("13800000001", "小明");
        Session she = register("13800000002", "小红");
        List<String> lsPosts = new ArrayList<>();
        // Twelve public posts. Each one goes to the front of the list, so the list ends newest
        // first and matches the tab's order.
        for (int i = 1; i <= 12; i++) {
            api("releaseDynamic", she.token, "dynamicContent", "动态" + i, "showType", 2);
            lsPosts.add(0, "动态" + i);
        }
        saveLogin(me);

        Activity screen = openProfile(she, 0);
        click(((ViewGroup) screen.findViewById(R.id.sctl_tab)).getChildAt(1));
        waitFor("her first page", () -> ((RecyclerView) screen.findViewById(R.id.rv_dynamic)).getChildCount() > 0);
        RecyclerView rvDynamic = screen.findViewById(R.id.rv_dynamic);
        // Scrolling to the last loaded item starts the next page load. The wait for twelve items
        // shows that the first page held fewer.
        rvDynamic.scrollToPosition(rvDynamic.getAdapter().getItemCount() - 1);
        waitFor("her next page", () -> shown(screen).size() == 12);
        assertEquals(lsPosts, shown(screen));
    }

    @Test
    public void withoutALoginItOpensTheLoginAndLoadsTheProfileAfterIt() throws Exception {
        Session me = register("13800000001", "小明");
        Session she = register("13800000002", "小红");

        // No login is saved, so the screen shows the login toast and asks for the login screen. It
        // loads only after a login is saved and RESULT_OK comes back.
        Activity screen = openProfile(she, 0);
        waitForToast("登录已失效，请重新登录");
        Intent login = loginAskedBy(screen);

        saveLogin(me);
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
        waitForName(screen, "张小红");
    }
}
