/*
 * Tests the post-publishing screen against the server: text limits, photo picking and upload,
 * location from a device fix or a chosen address, visibility, the login prompt and a failed
 * upload. Location is faked in three steps: the permission is granted, a last known GPS location
 * is set, and the shadowed Geocoder returns a prepared address list that is reset after each test.
 * Screens started for a result are run in place by answer, which sends their result back to the
 * caller. Each published post is read back from the server feed as a given user sees it. An
 * EventBus subscriber stands in for the feed to catch the release event.
 */
package cybevia.com.ui.release;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureSelectionConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cybevia.com.AppHarness;
import cybevia.com.R;
import cybevia.com.api.UrlConstant;
import cybevia.com.event.ReleaseDynamicEvent;
import cybevia.com.widget.CommonGridLayout.CommonGridLayout;

/** Publishing a post with text, photos, a location and a visibility, through the screens and the server. */
@Config(shadows = ReleaseDynamicTest.ShadowPlaces.class)
public class ReleaseDynamicTest extends AppHarness {

    /** The device's geocoder, answering what the test set (Robolectric's own keeps its answers per instance). */
    @Implements(Geocoder.class)
    public static class ShadowPlaces {
        /**
         * Every Geocoder instance the app creates shares this list, so a test sets it before
         * launching a screen. Each lookup returns the same list whatever coordinates and limit are
         * asked.
         */
        static List<Address> s_lsAddresses = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // The geocoder counts as available in every test, including those without a fix.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return s_lsAddresses;
        }
    }

    /** Stands for the Home feed: what it is told of a release. */
    public static class FeedListener {
        /**
         * Holds the last event received; it stays null unless a release event is posted while the
         * listener is registered.
         */
        ReleaseDynamicEvent m_event;

        @Subscribe
        public void onReleaseDynamicEvent(ReleaseDynamicEvent event) {
            m_event = event;
        }
    }

    @After
    public void forgetPlaces() {
        // A fresh empty list, so a later test without a fix gets no address.
        ShadowPlaces.s_lsAddresses = new ArrayList<>();
    }

    /** The posts (their dynamicInfo) of the feed as the server gives it to this viewer, newest first. */
    private List<JsonObject> feed(Session viewer) throws Exception {
        // Only the first page of ten is read, which covers the few posts each test makes.
        JsonObject jo = api("getDynamicLists", viewer.token, "pageIndex", 0, "pageSize", 10);
        List<JsonObject> ls = new ArrayList<>();
        for (JsonElement e : jo.getAsJsonArray("data")) {
            // Each feed entry wraps the post in dynamicInfo, and only that object is kept.
            ls.add(e.getAsJsonObject().getAsJsonObject("dynamicInfo"));
        }
        return ls;
    }

    private static void release(Activity activity) {
        // Publishing is triggered by the toolbar's right-hand button.
        click(activity, R.id.tv_base_toptoolbar_right);
    }

    /** The device has a GPS fix here, the app may read it, and the geocoder knows this place. */
    private static void fix(double latitude, double longitude, String city, String line) {
        Context context = RuntimeEnvironment.getApplication();
        // Both the permission and the last known location are set here. The failed-fix test grants
        // the permission alone, and the row then asks for an address.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setAddressLine(0, line);
        // The place row joins the locality and the first address line with a dot, giving
        // 杭州市.浙江省杭州市西湖区龙井路1号 for the fix used below.
        ShadowPlaces.s_lsAddresses = Collections.singletonList(address);
    }

    /** Lets the locating the screens started end (the location client locates on its own thread) and its result arrive. */
    private static void waitForLocating() throws InterruptedException {
        // Locating is treated as over once no live thread is named LocationClient; idle then lets
        // its result reach the screen.
        waitFor("the locating", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "LocationClient".equals(t.getName())));
        idle();
    }

    /** What a user does on a screen. */
    private interface Use<A> {
        void on(A screen) throws Exception;
    }

    /** Runs the screen that this one started for a result until the user is done, then hands its result back. */
    private static <A extends Activity> void answer(Activity from, Class<A> cls, Use<A> user) throws Exception {
        // Takes the next intent started for a result, checks that it targets the expected screen,
        // and builds that screen from the same intent.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        A screen = Robolectric.buildActivity(cls, started.intent).setup().get();
        idle();
        user.on(screen);
        // The user's actions must finish the screen. Its result code and data are then delivered
        // to the caller as Android would deliver them.
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    @Test
    public void aTextPostGoesOutWithItsTitleAndContentCutAndTheFeedHasIt() throws Exception {
        Session author = register("13800000001", "小明");
        Session viewer = register("13800000002", "小红");
        saveLogin(author);
        // Longer than 20 characters, so the title field keeps only its first 20.
        String strTitle = "周末和朋友们一起去西湖边散步看到了很美的日落";
        FeedListener home = new FeedListener();
        EventBus.getDefault().register(home);
        try {
            ReleaseDynamicActivity activity = launch(ReleaseDynamicActivity.class);
            assertEquals("0/100", text(activity, R.id.tv_content_inputlength));

            StringBuilder content = new StringBuilder();
            // Appends the nine-character phrase until there are at least 120 characters, which is
            // past the 100-character content limit.
            while (content.length() < 120) {
                content.append("今天的天气非常好，");
            }
            type(activity, R.id.et_dynamic_title, strTitle);
            type(activity, R.id.et_dynamic_content, content.toString());
            // Both fields cut what is typed: the title to 20 characters and the content to 100, so
            // the counter reads 100/100.
            assertEquals(strTitle.substring(0, 20), text(activity, R.id.et_dynamic_title));
            assertEquals(content.substring(0, 100), text(activity, R.id.et_dynamic_content));
            assertEquals("100/100", text(activity, R.id.tv_content_inputlength));

            release(activity);
            waitFor("the screen to close", activity::isFinishing);
            assertEquals("发布成功", toast());
            // The event reports a successful release. The listener is unregistered in finally, so
            // it cannot receive events from later tests.
            assertTrue(home.m_event.isReleaseSuc());
        } finally {
            EventBus.getDefault().unregister(home);
        }
        List<JsonObject> ls = feed(viewer);
        assertEquals(1, ls.size());
        assertEquals(strTitle.substring(0, 20), ls.get(0).get("dynamicTitle").getAsString());
        assertEquals(100, ls.get(0).get("dynamicContent").getAsString().length());
        // With no visibility chosen, the post goes out with showType 2. A text-only post carries
        // no photo or location fields.
        assertEquals(2, ls.get(0).get("showType").getAsInt());
        assertEquals(Long.parseLong(author.userId), ls.get(0).get("userId").getAsLong());
        assertFalse(ls.get(0).has("dynamicPhotos"));
        assertFalse(ls.get(0).has("releaseLocation"));
    }

    @Test
    public void photosShowInTheGridAndEachOneLeftIsUploadedAndPosted() throws Exception {
        Session author = register("13800000001", "小明");
        saveLogin(author);
        File[] photos = {png("red", Color.RED), png("green", Color.GREEN), png("blue", Color.BLUE)};
        ReleaseDynamicActivity activity = launch(ReleaseDynamicActivity.class);

        pickInGallery(activity.findViewById(R.id.img_dynamic_photo), photos);
        CommonGridLayout grid = activity.findViewById(R.id.grid_layout_create_story_photo);
        // Three picks give three photo cells plus the add button as the fourth child.
        assertEquals(4, grid.getChildCount());
        assertEquals(R.id.img_dynamic_photo, grid.getChildAt(3).getId());
        // Deleting the middle photo, the green one, leaves red and blue; the upload check later
        // compares these with photos 0 and 2.
        click(((FrameLayout) grid.getChildAt(1)).getChildAt(1));
        assertEquals(3, grid.getChildCount());
        pickInGallery(activity.findViewById(R.id.img_dynamic_photo));
        // With two photos left, the picker is limited to seven more, so 2 + 7 = 9 in all.
        assertEquals(7, PictureSelectionConfig.getInstance().maxSelectNum);

        release(activity);
        waitFor("the screen to close", activity::isFinishing);
        // dynamicPhotos holds a JSON array string of the uploaded URLs, in grid order.
        JsonArray urls = new JsonParser().parse(feed(author).get(0).get("dynamicPhotos").getAsString()).getAsJsonArray();
        assertEquals(2, urls.size());
        OkHttpClient http = new OkHttpClient();
        for (int i = 0; i < 2; i++) {
            String strUrl = urls.get(i).getAsString();
            assertTrue(strUrl, strUrl.startsWith(UrlConstant.BASE_QINIUURL));
            Request request = new Request.Builder().url(m_strServer + "/" + strUrl.substring(UrlConstant.BASE_QINIUURL.length())).build();
            try (Response response = http.newCall(request).execute()) {
                // i * 2 maps URL 0 to red and URL 1 to blue, the photos left after the delete.
                assertArrayEquals(Files.readAllBytes(photos[i * 2].toPath()), response.body().bytes());
            }
        }
    }

    @Test
    public void theRowShowsThePlaceOfTheFixAndAnAddressChosenThereReplacesIt() throws Exception {
        Session author = register("13800000001", "小明");
        saveLogin(author);
        // These coordinates are later compared exactly, with a delta of 0, on the published post.
        fix(30.2741, 120.1551, "杭州市", "浙江省杭州市西湖区龙井路1号");
        ReleaseDynamicActivity activity = launch(ReleaseDynamicActivity.class);
        // Until the location switch is tapped, the row shows the label for no location.
        assertEquals("不显示位置", text(activity, R.id.tv_location));

        click(activity, R.id.img_show_location);
        waitForLocating();
        assertEquals("杭州市.浙江省杭州市西湖区龙井路1号", text(activity, R.id.tv_location));

        click(activity, R.id.rl_location);
        // The address screen also locates, so the test waits for that first. Confirming an empty
        // address is refused with a toast before a typed address is confirmed.
        answer(activity, SetDynamicLocationActivity.class, screen -> {
            waitForLocating();
            click(screen, R.id.tv_base_toptoolbar_right);
            assertEquals("请输入地址", toast());
            type(screen, R.id.et_address, "西湖文化广场");
            click(screen, R.id.tv_base_toptoolbar_right);
        });
        // The chosen address replaces the place text, but the post still carries the fix's
        // coordinates.
        assertEquals("西湖文化广场", text(activity, R.id.tv_location));

        type(activity, R.id.et_dynamic_content, "在西湖");
        release(activity);
        waitFor("the screen to close", activity::isFinishing);
        JsonObject post = feed(author).get(0);
        assertEquals("西湖文化广场", post.get("releaseLocation").getAsString());
        assertEquals(30.2741, post.get("releaseLatitude").getAsDouble(), 0);
        assertEquals(120.1551, post.get("releaseLongitude").getAsDouble(), 0);
    }

    @Test
    public void theFixGoesOutWithItsCoordinatesWhileShownAndNoPlaceOnceSwitchedOff() throws Exception {
        Session author = register("13800000001", "小明");
        saveLogin(author);
        fix(30.2741, 120.1551, "杭州市", "浙江省杭州市西湖区龙井路1号");
        // The first pass posts with the location shown, and the second switches it off again
        // before releasing. The feed lists the newest post first, so the switched-off post is at
        // index 0.
        for (boolean bOff : new boolean[]{false, true}) {
            ReleaseDynamicActivity activity = launch(ReleaseDynamicActivity.class);
            type(activity, R.id.et_dynamic_content, bOff ? "不显示位置" : "显示位置");
            click(activity, R.id.img_show_location);
            waitForLocating();
            if (bOff) {
                click(activity, R.id.img_show_location);
                assertEquals("不显示位置", text(activity, R.id.tv_location));
            }
            release(activity);
            waitFor("the screen to close", activity::isFinishing);
        }
        List<JsonObject> ls = feed(author);
        // Once switched off, neither the place nor the coordinates are sent.
        assertFalse(ls.get(0).has("releaseLocation") || ls.get(0).has("releaseLatitude"));
        assertEquals("杭州市.浙江省杭州市西湖区龙井路1号", ls.get(1).get("releaseLocation").getAsString());
        assertEquals(30.2741, ls.get(1).get("releaseLatitude").getAsDouble(), 0);
        assertEquals(120.1551, ls.get(1).get("releaseLongitude").getAsDouble(), 0);
    }

    @Test
    public void aFailedFixLeavesTheRowAskingForAnAddressAndThePostWithoutPlace() throws Exception {
        Session author = register("13800000001", "小明");
        saveLogin(author);
        // The permission is granted, but no last known location or address is set, so locating
        // finds no fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ReleaseDynamicActivity activity = launch(ReleaseDynamicActivity.class);
        click(activity, R.id.img_show_location);
        waitForLocating();
        assertEquals("点击选择地址", text(activity, R.id.tv_location));

        type(activity, R.id.et_dynamic_content, "没有位置");
        release(activity);
        waitFor("the screen to close", activity::isFinishing);
        assertFalse(feed(author).get(0).has("releaseLocation"));
    }

    @Test
    public void visibilityListsTheChoicesAndTheFeedOfAnotherUserFollowsTheOneChosen() throws Exception {
        Session author = register("13800000001", "小明");
        Session friend = register("13800000002", "小红");
        Session stranger = register("13800000003", "小刚");
        // Only the friend is made a friend of the author; the stranger must see nothing of a
        // friends-only post.
        makeFriends(author, friend);
        saveLogin(author);
        ReleaseDynamicActivity activity = launch(ReleaseDynamicActivity.class);
        assertEquals("超感可见", text(activity, R.id.tv_visible));

        click(activity, R.id.rl_visible);
        answer(activity, SetVisibleModelActivity.class, screen -> {
            RecyclerView list = screen.findViewById(R.id.rv_select_visible);
            String[][] choices = {{"仅自己可见", "只有自己能看到这条动态"}, {"好友可见", "只有好友能看到这条动态"},
                    {"超感可见", "所有人都能看到这条动态"}};
            assertEquals(3, list.getChildCount());
            for (int i = 0; i < 3; i++) {
                View row = list.getChildAt(i);
                assertEquals(choices[i][0], ((TextView) row.findViewById(R.id.tv_visible_name)).getText().toString());
                assertEquals(choices[i][1], ((TextView) row.findViewById(R.id.tv_visible_explain)).getText().toString());
                // At first only the current choice, the third row, shows its tick.
                assertEquals(i == 2, row.findViewById(R.id.img_select).getVisibility() == View.VISIBLE);
            }
            // After the row that was already chosen is tapped, confirming is refused with a toast
            // and the screen stays open.
            click(list.getChildAt(2).findViewById(R.id.rl_visible_item));
            click(screen, R.id.tv_base_toptoolbar_right);
            assertEquals("请选择可见范围", toast());
            assertFalse(screen.isFinishing());

            click(list.getChildAt(1).findViewById(R.id.rl_visible_item));
            click(screen, R.id.tv_base_toptoolbar_right);
        });
        assertEquals("好友可见", text(activity, R.id.tv_visible));

        type(activity, R.id.et_dynamic_content, "只给好友看");
        release(activity);
        waitFor("the screen to close", activity::isFinishing);
        // The friends-only choice is sent as showType 1.
        assertEquals(1, feed(author).get(0).get("showType").getAsInt());
        assertEquals("只给好友看", feed(friend).get(0).get("dynamicContent").getAsString());
        assertTrue(feed(stranger).isEmpty());
    }

    @Test
    public void withoutASavedLoginReleaseOpensTheLoginAndThePostGoesOutAfterIt() throws Exception {
        Session author = register("13800000001", "小明");
        ReleaseDynamicActivity activity = launch(ReleaseDynamicActivity.class);
        type(activity, R.id.et_dynamic_content, "第一次发动态");
        release(activity);
        // Without a saved login, the release is refused before any post is made: the toast shows,
        // the login screen is started for a result, and the server holds no post.
        assertEquals("登录已失效，请重新登录", toast());
        Intent login = loginAskedBy(activity);
        assertEquals(10001, login.getIntExtra("datatransmission_key_loginviewtype", 0));
        assertTrue(feed(author).isEmpty());

        saveLogin(author);
        // A RESULT_OK from the login makes the screen publish the kept text and close.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        waitFor("the screen to close", activity::isFinishing);
        assertEquals("第一次发动态", feed(author).get(0).get("dynamicContent").getAsString());
    }

    @Test
    public void aPhotoDeletedAfterItsUploadFailedIsNotPosted() throws Exception {
        Session author = register("13800000001", "小明");
        saveLogin(author);
        File gone = png("gone", Color.BLACK);
        ReleaseDynamicActivity activity = launch(ReleaseDynamicActivity.class);
        pickInGallery(activity.findViewById(R.id.img_dynamic_photo), gone);
        // Deleting the file after it was picked makes its upload fail at release time.
        assertTrue(gone.delete());
        type(activity, R.id.et_dynamic_content, "照片不见了");

        release(activity);
        // The failure toast arrives asynchronously as the second toast of this test, and no post
        // reaches the server.
        waitFor("the upload to fail", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("上传图片失败", toast());
        assertTrue(feed(author).isEmpty());

        CommonGridLayout grid = activity.findViewById(R.id.grid_layout_create_story_photo);
        // After the failed photo is removed, a second release posts the text alone, with no
        // dynamicPhotos field.
        click(((FrameLayout) grid.getChildAt(0)).getChildAt(1));
        release(activity);
        waitFor("the screen to close", activity::isFinishing);
        assertFalse(feed(author).get(0).has("dynamicPhotos"));
    }
}
