package cybevia.com.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cybevia.com.AppHarness;
import cybevia.com.MainActivity;
import cybevia.com.R;
import cybevia.com.ui.login.LoginActivity;

/**
 * What the mine tests share: the main screen with its Mine tab (destroyed after the test, so its pages leave
 * EventBus), pictures picked in PictureSelector's gallery (real PNG files in the app's cache), and texts of views.
 */
public abstract class MineHarness extends AppHarness {

    private final List<ActivityController<?>> m_lsControllers = new ArrayList<>();

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : m_lsControllers) {
            controller.pause().stop().destroy();
        }
    }

    /** An account whose profile is filled in through the server: places, affective state, work, schools, hobbies. */
    protected Session fullProfile(String account, String nickname) throws Exception {
        Session session = register(account, nickname);
        api("editUserInfo", session.token, "locationProvinceId", "3", "locationCityId", "302", "hometownProvinceId", "4",
                "hometownCityId", "401", "affectiveState", 2, "profession", "工程师", "industry", "互联网",
                "userUniversity", "浙江大学", "middleSchool", "杭州二中", "userLike", "读书,游泳,跑步");
        return session;
    }

    /** The main screen as the app starts it after a login; returns its Mine tab once it shows the user's name. */
    protected MineFragment openMine(Session session) throws Exception {
        saveLogin(session);
        MineFragment mine = mineOf(startMain());
        waitFor("the user's name", () -> text(mine.getView(), R.id.tv_user_name).startsWith("张"));
        return mine;
    }

    /** The main screen, built as Android builds it and destroyed after the test. */
    protected MainActivity startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        m_lsControllers.add(controller);
        idle();
        return controller.get();
    }

    protected static MineFragment mineOf(Activity main) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return (MineFragment) fragment;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** Waits for the screen to open the login screen for a result (skipping the other screens it opened). */
    protected static Intent loginAskedBy(Activity host) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor("the login screen", () -> {
            for (ShadowActivity.IntentForResult asked; found[0] == null
                    && (asked = shadowOf(host).getNextStartedActivityForResult()) != null; ) {
                if (LoginActivity.class.getName().equals(asked.intent.getComponent().getClassName())) {
                    found[0] = asked.intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A small PNG in the app's cache, as the gallery would hand it over. */
    protected static File png(String name, int color) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the view that opens the gallery and picks the file there. */
    protected static void pick(View opener, File file) throws Exception {
        // The gallery ignores an opening within 0.8 s (by the clock) of the last one, and that clock starts anew
        // in each test while the library keeps its last time.
        Field field = DoubleUtils.class.getDeclaredField("lastClickTime");
        field.setAccessible(true);
        field.setLong(null, -1000);
        PictureSelectionConfig.listener = null;
        click(opener);
        assertEquals("com.luck.picture.lib.PictureSelectorActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        idle();
    }
}
