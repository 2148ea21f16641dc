/*
 * Tests the password reset screen from end to end. One test sends a code, checks the send button's
 * countdown, resets the password with the code the server sent, and then logs in with the new
 * password after the old one fails. It keeps the countdown ticking past the screen's destruction
 * and relies on none of those ticks throwing. The other test runs a table of bad inputs, one toast
 * each, and then a well-formed but wrong code rejected by the server.
 */
package cybevia.com.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.schedulers.TestScheduler;

import cybevia.com.AppHarness;
import cybevia.com.MainActivity;
import cybevia.com.R;

/** Resetting a forgotten password (ForgotPasswordActivity) against the replacement server. */
public class ForgotPasswordActivityTest extends AppHarness {

    /**
     * Fills all four fields and taps Next; in the cases table each row breaks one check while the
     * fields before it are valid.
     */
    private static void fill(ForgotPasswordActivity screen, String mobile, String code, String password, String confirm) {
        type(screen, R.id.et_mobile, mobile);
        type(screen, R.id.et_authcode, code);
        type(screen, R.id.et_password, password);
        type(screen, R.id.et_confirm_password, confirm);
        click(screen, R.id.btn_next);
    }

    @Test
    public void aResetWithTheSentCodeChangesThePasswordAndTheCountdownOutlivesTheScreen() throws Exception {
        register("13800002001", "小郑");
        // The countdown runs on this TestScheduler, so time moves only when the test advances it.
        TestScheduler clock = rxClock();
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forgot_pwd);
        // The screen is built from the intent LoginActivity started, and an ActivityController is
        // kept so the test can destroy the activity later.
        ActivityController<ForgotPasswordActivity> controller = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ForgotPasswordActivity screen = controller.get();

        type(screen, R.id.et_mobile, "13800002001");
        click(screen, R.id.btn_send);
        waitForToast("验证码已发送");
        // After one simulated second the button reads "59s" and stays disabled, so the countdown
        // starts at 60 seconds.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        Button send = screen.findViewById(R.id.btn_send);
        assertEquals("59s", send.getText().toString());
        assertFalse(send.isEnabled());

        // sentCode fetches the code issued for this number, so the reset succeeds on the server.
        fill(screen, "13800002001", sentCode("13800002001"), "new12345", "new12345");
        waitForToast("密码已重置，请重新登录");
        assertTrue(screen.isFinishing());
        // the countdown ticks on after the screen has closed and its views are unbound
        controller.pause().stop().destroy();
        // Sixty ticks carry the countdown past its end on a destroyed screen; the test fails if
        // any tick throws.
        for (int i = 0; i < 60; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
        }

        // The old PASSWORD must now be rejected and "new12345" accepted, which shows the server
        // stored the reset.
        type(login, R.id.et_user_name, "13800002001");
        type(login, R.id.et_user_pwd, PASSWORD);
        click(login, R.id.btn_login);
        waitForToast("账号或密码错误");
        type(login, R.id.et_user_pwd, "new12345");
        click(login, R.id.btn_login);
        waitFor("the main screen", () -> MainActivity.class.getName().equals(nextName()));
    }

    @Test
    public void eachBadInputHasItsToastAndAWrongCodeTheServersMessage() throws Exception {
        register("13800002002", "小王");
        ForgotPasswordActivity screen = launch(ForgotPasswordActivity.class);
        // Each row holds mobile, code, password, confirm and the expected toast; "abc123456" has 9
        // characters and "abc12" has 5, bracketing the 6 to 8 character range.
        String[][] cases = {
                {"", "123456", "abc123", "abc123", "请输入手机号"},
                {"1380000200", "123456", "abc123", "abc123", "手机号格式不正确"},
                {"13800002002", "", "abc123", "abc123", "请输入验证码"},
                {"13800002002", "12a456", "abc123", "abc123", "验证码格式不正确"},
                {"13800002002", "123456", "", "abc123", "请输入密码"},
                {"13800002002", "123456", "abc123456", "abc123", "密码不能超过8位"},
                {"13800002002", "123456", "abc12", "abc123", "密码不能少于6位"},
                {"13800002002", "123456", "abc123", "", "请再次输入密码"},
                {"13800002002", "123456", "abc123", "abc123456", "确认密码不能超过8位"},
                {"13800002002", "123456", "abc123", "abc12", "确认密码不能少于6位"},
                {"13800002002", "123456", "abc123", "abc124", "两次输入的密码不一致"},
        };
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2], c[3]);
            // The assertion message joins the inputs with "/" so a failure names its case.
            assertEquals(String.join("/", c), c[4], toast());
        }
        // "000000" passes the format checks, so the rejection comes from the server and the screen
        // stays open.
        fill(screen, "13800002002", "000000", "abc123", "abc123");
        waitForToast("验证码错误");
        assertFalse(screen.isFinishing());
    }
}
