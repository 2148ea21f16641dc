/*
 * Runs registration end to end from the login screen, then tests the password screen on its own.
 * The full run walks the register, reminder, match-test and profile screens, sends a code and
 * completes the password form with the code the server sent. It then checks the stored user id,
 * the chat login, the server profile, the match answers and the password. A test scheduler from
 * rxClock drives the resend countdown, so time moves only when the test moves it. The second test
 * feeds a table of bad inputs, then drops each profile extra in turn, then sends a wrong code,
 * each expecting its toast.
 */
package cybevia.com.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.schedulers.TestScheduler;

import cybevia.com.AppHarness;
import cybevia.com.MainActivity;
import cybevia.com.R;
import cybevia.com.api.UrlConstant;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.until.SPUtils;

/** Password and code (SetPassWordActivity): the registration itself, at the end of the screens before it. */
public class SetPassWordActivityTest extends AppHarness {

    /**
     * Each field is overwritten, never appended to, so the rows of a table can reuse one screen.
     */
    private static void fill(Activity screen, String code, String password, String confirm) {
        type(screen, R.id.et_authcode, code);
        type(screen, R.id.et_password, password);
        type(screen, R.id.et_confirm_password, confirm);
        click(screen, R.id.btn_next);
    }

    /**
     * Waits until the named activity is the next one started and returns it cast, so each step
     * works on the screen the previous one opened.
     */
    private static <A extends Activity> A nextScreen(Class<A> cls) throws Exception {
        waitFor(cls.getSimpleName(), () -> cls.getName().equals(nextName()));
        return cls.cast(next());
    }

    @Test
    public void registeringMakesTheAccountLogsInAndClosesTheEarlierScreens() throws Exception {
        // The countdown's timing is checked against this clock, which moves only when
        // triggerActions or advanceTimeBy is called.
        TestScheduler clock = rxClock();
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = nextScreen(RegisterActivity.class);
        type(register, R.id.et_user_name, "13800006001");
        click(register, R.id.img_select);
        click(register, R.id.btn_next);
        MatchTestRemindActivity remind = nextScreen(MatchTestRemindActivity.class);
        click(remind, R.id.btn_next);
        MatchTestActivity test = nextScreen(MatchTestActivity.class);
        for (int n = 1; n <= 6; n++) {
            // question 2 takes comedy and romance
            MatchTestActivityTest.pick(test, n == 2 ? new int[]{0, 1} : new int[]{0});
            click(test, R.id.btn_next);
        }
        InputInformationActivity information = nextScreen(InputInformationActivity.class);
        InputInformationActivityTest.fillProfile(information);
        pickInGallery(information.findViewById(R.id.cimg_head), png("avatar", Color.MAGENTA));
        click(information, R.id.btn_next);
        waitFor("the password screen", () -> SetPassWordActivity.class.getName().equals(nextName()));
        // The password screen is built through a controller, which is kept so the test can later
        // pause, stop and destroy it.
        ActivityController<SetPassWordActivity> controller = Robolectric.buildActivity(SetPassWordActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        SetPassWordActivity screen = controller.get();
        String strAvatarUrl = screen.getIntent().getStringExtra("datatransmission_key_avatarurl");

        // The prompt shows the account carried from the first screen.
        assertEquals("验证码将发送到13800006001", ((TextView) screen.findViewById(R.id.tv_send_prompt)).getText().toString());
        click(screen, R.id.btn_send);
        waitForToast("验证码已发送");
        // triggerActions runs the actions due at the current virtual time without advancing it, so
        // the button shows 60s.
        clock.triggerActions();
        idle();
        assertEquals("60s", ((TextView) screen.findViewById(R.id.btn_send)).getText().toString());
        // sentCode supplies the code the server issued for this number. With matching six-to-eight
        // character passwords, registration completes and the main screen starts.
        fill(screen, sentCode("13800006001"), "pwd12345", "pwd12345");
        waitFor("the main screen", () -> MainActivity.class.getName().equals(nextName()));
        assertEquals("注册成功", toast());
        // Each screen of the flow, the login screen included, must be finishing once the main
        // screen has started.
        for (Activity earlier : new Activity[]{login, register, remind, test, information, screen}) {
            assertTrue(earlier.getClass().getSimpleName(), earlier.isFinishing());
        }

        Context app = RuntimeEnvironment.getApplication();
        String strUserId = SPUtils.getSharedStringData(app, "spparams_key_userid");
        // The chat SDK must be logged in as the user id saved in shared preferences.
        assertEquals(strUserId, V2TIMManager.getInstance().getLoginUser());
        JsonObject me = api("getUserDetailsInfo", SPUtils.getSharedStringData(app, "spparams_key_usertoken"));
        assertEquals("13800006001", me.get("mobile").getAsString());
        assertEquals("林小雨", me.get("userName").getAsString());
        assertEquals("雨雨", me.get("userNickname").getAsString());
        assertEquals("1990-01-01", me.get("userBirth").getAsString());
        assertEquals(1, me.get("userGender").getAsInt());
        assertEquals("摄影", me.get("specialty").getAsString());
        assertTrue(strAvatarUrl.startsWith(UrlConstant.BASE_QINIUURL));
        assertEquals(strAvatarUrl, me.get("userAvatar").getAsString());
        // the answers are the server's: someone who likes comedy alone fits half on the one question they share
        Session other = register("13800006002", "小何", 2, 201);
        // The delta of 0 demands exactly 50.0 from the server's fit index.
        assertEquals(50.0, api("getOtherUserDetailsInfo", other.token, "otherUserId", strUserId)
                .get("fitIndices").getAsDouble(), 0);
        // the password logs in
        api("login", null, "mobileOrMail", "13800006001", "password", "pwd12345");

        // the countdown ticks on after the screen has closed
        controller.pause().stop().destroy();
        // Sixty-one one-second steps carry the countdown past its 60 seconds after the screen was
        // destroyed; the test requires only that nothing fails while it ticks.
        for (int i = 0; i < 61; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
        }
    }

    private static Bundle profile() {
        Bundle bundle = new Bundle();
        bundle.putString("datatransmission_key_mobileormail", "13800006003");
        // The avatar only needs the storage base as its prefix; nothing is uploaded in this test.
        bundle.putString("datatransmission_key_avatarurl", UrlConstant.BASE_QINIUURL + "avatar");
        bundle.putString("datatransmission_key_name", "林小雨");
        bundle.putString("datatransmission_key_nickname", "雨雨");
        bundle.putString("datatransmission_key_birthday", "1990-01-01");
        bundle.putString("datatransmission_key_specialty", "摄影");
        return bundle;
    }

    @Test
    public void eachBadInputHasItsToastAndAWrongCodeTheServersMessage() throws Exception {
        SetPassWordActivity screen = launch(SetPassWordActivity.class, profile());
        // Rows hold code, password, confirmation and toast. The code must be digits, and each
        // password must be 6 to 8 characters: abc12 (5) is too short, abc123456 (9) is too long
        // and abc123 (6) passes. Each row has one bad field, and every field before it is valid.
        String[][] cases = {
                {"", "abc123", "abc123", "请输入验证码"},
                {"12a456", "abc123", "abc123", "验证码格式不正确"},
                {"123456", "", "abc123", "请输入密码"},
                {"123456", "abc123456", "abc123", "密码不能超过8位"},
                {"123456", "abc12", "abc123", "密码不能少于6位"},
                {"123456", "abc123", "", "请再次输入密码"},
                {"123456", "abc123", "abc123456", "确认密码不能超过8位"},
                {"123456", "abc123", "abc12", "确认密码不能少于6位"},
                {"123456", "abc123", "abc124", "两次输入的密码不一致"},
        };
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2]);
            assertEquals(String.join("/", c), c[3], toast());
        }
        // what the earlier screens should have given
        String[][] missing = {
                {"datatransmission_key_avatarurl", "头像未设置，请返回完善资料"},
                {"datatransmission_key_name", "姓名未填写，请返回完善资料"},
                {"datatransmission_key_nickname", "昵称未填写，请返回完善资料"},
                {"datatransmission_key_birthday", "生日未设置，请返回完善资料"},
                {"datatransmission_key_specialty", "特长未填写，请返回完善资料"},
        };
        for (String[] m : missing) {
            Bundle bundle = profile();
            // Each run drops one extra from an otherwise full profile and uses valid fields, so
            // only the missing value can cause the refusal.
            bundle.remove(m[0]);
            fill(launch(SetPassWordActivity.class, bundle), "123456", "abc123", "abc123");
            assertEquals(m[0], m[1], toast());
        }

        // A well-formed but wrong code reaches the server, whose refusal is shown as a toast; the
        // screen stays open and nothing is started.
        fill(screen, "000000", "abc123", "abc123");
        waitForToast("验证码错误");
        assertFalse(screen.isFinishing());
        assertNull(nextName());
    }
}
