/*
 * Tests the Mine tab of the main screen: the header's avatar, name and nickname, picking and
 * uploading a new avatar, the settings row, logging out, and how the tab and an avatar change
 * behave with no saved login. Most tests open the tab through openMine, which saves a login first;
 * the last two start the main screen without one and answer the login screens it starts for
 * result. avatarHeld reads the avatar address the server holds and wraps a failure in
 * AssertionError, so it can be called where no checked exception is declared, as in the waitFor
 * conditions.
 */
package cybevia.com.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.v2.V2TIMManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import cybevia.com.MainActivity;
import cybevia.com.R;
import cybevia.com.SplashActivity;
import cybevia.com.api.UrlConstant;
import cybevia.com.ui.home.HomeFragment;
import cybevia.com.ui.home.entity.DynamicDetailedInfoEntity;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.until.SPUtils;

public class MineFragmentTest extends MineHarness {

    /**
     * The avatar a newly registered account shows here; the upload tests wait until the server
     * holds a different one.
     */
    private static final String OLD_AVATAR = "http://images.service.example/avatar-小明";

    /** The avatar address the server holds for the user. */
    private String avatarHeld(Session session) {
        try {
            return api("getUserDetailsInfo", session.token).get("userAvatar").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theMineTabShowsTheUsersAvatarNameAndNickname() throws Exception {
        Session session = register("13800000001", "小明");
        MineFragment mine = openMine(session);
        assertEquals("张小明", text(mine.getView(), R.id.tv_user_name));
        assertEquals("小明", text(mine.getView(), R.id.tv_user_nickname));
        assertEquals(OLD_AVATAR, imageUrl(mine.getView().findViewById(R.id.cimg_head)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedAvatarIsUploadedAndTheHeaderAndTheHomeFeedShowIt() throws Exception {
        Session session = register("13800000001", "小明");
        // A post by the user puts the user's avatar into the home feed, which must change too.
        api("releaseDynamic", session.token, "dynamicContent", "今天天气很好", "showType", 2);
        MineFragment mine = openMine(session);
        // The home tab's feed belongs to the same activity, so it is looked up there.
        RecyclerView feed = fragment(mine.requireActivity(), HomeFragment.class).getView().findViewById(R.id.rv_dynamic);
        waitFor("the feed", () -> feed.getAdapter().getItemCount() > 0);

        pickInGallery(mine.getView().findViewById(R.id.cimg_head), png("head", Color.RED));

        waitFor("the new avatar on the server", () -> !OLD_AVATAR.equals(avatarHeld(session)));
        String strNew = avatarHeld(session);
        // The new address must lie under the upload base URL from UrlConstant.
        assertTrue(strNew, strNew.startsWith(UrlConstant.BASE_QINIUURL));
        ImageView head = mine.getView().findViewById(R.id.cimg_head);
        waitFor("the header showing it", () -> strNew.equals(imageUrl(head)));
        // The setting moves the picture too: the header draws what was uploaded, not the error icon.
        waitFor("the header drawing it", () -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED);
        // The first feed entry is the user's own post, so its publisher avatar must become the new
        // address.
        waitFor("the feed showing it", () -> strNew.equals(((DynamicDetailedInfoEntity) ((BaseQuickAdapter<?, ?>)
                feed.getAdapter()).getData().get(0)).getPublisher().getUserAvatar()));
    }

    @Test
    public void theSettingsRowOpensTheSettings() throws Exception {
        MineFragment mine = openMine(register("13800000001", "小明"));
        click(mine.getView().findViewById(R.id.rl_settings));
        Activity settings = next();
        assertEquals(SettingsActivity.class, settings.getClass());
        assertEquals("设置", text(settings, R.id.tv_base_toptoolbar_title));
    }

    @Test
    public void logOutEndsTheImLoginClearsTheSavedOneAndTheNextStartAsksForALogin() throws Exception {
        Session session = register("13800000001", "小明");
        MineFragment mine = openMine(session);
        // The IM login user is set here so the logout can be seen to clear it.
        V2TIMManager.getInstance().setLoginUser(session.userId);

        click(mine.getView().findViewById(R.id.btn_exit));
        assertEquals("", V2TIMManager.getInstance().getLoginUser());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("", SPUtils.getSharedStringData(app, "spparams_key_usertoken"));
        assertEquals(false, SPUtils.getSharedBooleanData(app, "spparams_key_islogin"));
        // The login screen's start is recorded on the application.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        launch(SplashActivity.class);
        // The splash screen is idled for 1200 ms so its delayed step runs; with the cleared login
        // it goes to the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(LoginActivity.class.getName(), nextName());
    }

    @Test
    public void withoutASavedLoginTheMineTabAsksForOneAndThenShowsTheUser() throws Exception {
        Session session = register("13800000001", "小明");
        MainActivity main = startMain();
        List<Intent> lsAsked = new ArrayList<>();
        // Drains every start for result, checks each is the login screen and keeps the intents to
        // answer after a login is saved.
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
            lsAsked.add(asked.intent);
        }
        MineFragment mine = fragment(main, MineFragment.class);
        // Before a login the name stays empty.
        assertEquals("", text(mine.getView(), R.id.tv_user_name));

        saveLogin(session);
        for (Intent intent : lsAsked) {
            shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        }
        waitFor("the user's name", () -> "张小明".equals(text(mine.getView(), R.id.tv_user_name)));
    }

    @Test
    public void withoutASavedLoginAnAvatarChangeAsksForOneAndThenGoesOn() throws Exception {
        Session session = register("13800000001", "小明");
        MainActivity main = startMain();
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            // Every login request at start is cancelled, so the avatar pick below asks for a login
            // of its own and nothing is uploaded until that is answered.
            shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        }
        MineFragment mine = fragment(main, MineFragment.class);

        pickInGallery(mine.getView().findViewById(R.id.cimg_head), png("head", Color.RED));
        Intent login = loginAskedBy(main);
        assertEquals(OLD_AVATAR, avatarHeld(session));
        saveLogin(session);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        waitFor("the new avatar on the server", () -> !OLD_AVATAR.equals(avatarHeld(session)));
    }
}
