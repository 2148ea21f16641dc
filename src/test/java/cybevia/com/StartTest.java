/*
 * Screen tests for startup, built on AppHarness. afterSplash drives the splash through its delay
 * and returns the screen it started. The other tests use saved logins made against the replacement
 * server to check routing, the bottom tab bar, the back key on the login screen and the toast
 * shown on losing the network.
 */
package cybevia.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.tencent.imsdk.v2.V2TIMManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cybevia.com.ui.login.LoginActivity;
import cybevia.com.ui.release.ReleaseDynamicActivity;
import cybevia.com.until.SPUtils;

/** The start: the splash's routing, the main screen's tabs, leaving from the login screen, network changes. */
public class StartTest extends AppHarness {

    private static Activity afterSplash() throws Exception {
        launch(SplashActivity.class);
        // nextName only peeks, so the started intent is still there for next() to take after the
        // clock moves.
        assertNull("the splash waits 1.2 s", nextName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        return next();
    }

    @Test
    public void withoutASavedLoginTheSplashOpensTheLoginScreenUnlessLeftFirst() throws Exception {
        // next() inside afterSplash has consumed the LoginActivity intent, so the null check at
        // the end sees only what the second splash started.
        assertTrue(afterSplash() instanceof LoginActivity);
        // the user backs out of the splash before its 1.2 s are up
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // Destroying the backed-out splash before advancing 1.2 s shows that its pending routing
        // never starts a screen.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertNull(nextName());
    }

    @Test
    public void aSavedLoginOpensTheMainScreenLoggedInToIm() throws Exception {
        // No answers are passed, so registration sends an empty match-test answer list.
        Session session = register("13900000001", "阿杰");
        saveLogin(session);
        Activity main = afterSplash();
        assertTrue(main instanceof MainActivity);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.pager_main_container)).getCurrentItem());
        assertEquals(session.userId, V2TIMManager.getInstance().getLoginUser());

        // Only the saved usersig is blanked while the token and id stay, and the splash must then
        // route to login again.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "spparams_key_usersig", "");
        assertTrue(afterSplash() instanceof LoginActivity);
    }

    /**
     * Compares constant states rather than drawables, because each getDrawable call returns a new
     * instance while drawables from the same resource share their constant state.
     */
    private static void assertIcon(Activity main, int viewId, int mipmapId) {
        assertEquals(ContextCompat.getDrawable(main, mipmapId).getConstantState(),
                ((ImageView) main.findViewById(viewId)).getDrawable().getConstantState());
    }

    @Test
    public void theBottomButtonsSwitchThePages() throws Exception {
        saveLogin(register("13900000002", "阿美"));
        Activity main = launch(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.pager_main_container);
        // Each row holds the button clicked, the page index expected, the icon view and the
        // selected icon it must show; home comes last, so the pager ends on page 0.
        int[][] tabs = {{R.id.rl_discover, 1, R.id.img_discover, R.mipmap.tab_icon_discover_pre},
                {R.id.rl_message, 2, R.id.img_message, R.mipmap.tab_icon_message_pre},
                {R.id.rl_mine, 3, R.id.img_mine, R.mipmap.tab_icon_mine_pre},
                {R.id.rl_home, 0, R.id.img_home, R.mipmap.tab_icon_home_pre}};
        for (int[] tab : tabs) {
            click(main, tab[0]);
            assertEquals(tab[1], pager.getCurrentItem());
            assertIcon(main, tab[2], tab[3]);
        }
        // After leaving the mine tab, its icon must be back to the default one.
        assertIcon(main, R.id.img_mine, R.mipmap.tab_icon_mine_def);

        click(main, R.id.rl_release);
        assertEquals(ReleaseDynamicActivity.class.getName(), nextName());
        // The release button opens a screen without switching pages.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backOnTheLoginScreenClosesTheApp() throws Exception {
        saveLogin(register("13900000003", "阿强"));
        Activity main = launch(MainActivity.class);
        Activity login = launch(LoginActivity.class);
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // Back on the login screen, launched over the main screen, must finish both screens rather
        // than just returning to main.
        assertTrue(login.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void losingTheNetworkShowsOneToastFromTheScreenInFront() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A screen opens over the main screen, whose pages pause with it.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        launch(LoginActivity.class);
        // Clears the toasts from the launches so the count covers only the broadcast.
        ShadowToast.reset();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // With the stopped main screen behind and the login screen in front, exactly one toast is
        // expected.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.base_toast_net_unavailable), toast());
    }
}
