/*
 * Tests the login screen: its links to the reset and register screens, a normal login and the
 * session it stores, a login requested by another screen, and input errors. A normal login must
 * open MainActivity, close the login screen and store the user id, a 64-character user signature,
 * the logged-in flag and a working token. It must also log the IM SDK in as the same user. When
 * another screen asks for the login, the screen only returns RESULT_OK and starts nothing.
 */
package cybevia.com.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cybevia.com.AppHarness;
import cybevia.com.MainActivity;
import cybevia.com.R;
import cybevia.com.ui.register.RegisterActivity;
import cybevia.com.until.SPUtils;

/** Logging in (LoginActivity) against the replacement server. */
public class LoginActivityTest extends AppHarness {

    private static void logIn(Activity login, String account, String password) {
        type(login, R.id.et_user_name, account);
        type(login, R.id.et_user_pwd, password);
        click(login, R.id.btn_login);
    }

    @Test
    public void logsInStoresTheSessionAndOpensTheMainScreen() throws Exception {
        Session session = register("13800001001", "小林");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forgot_pwd);
        // next takes the started screen off the queue, so after the links the queue is empty and
        // the main screen found later comes from the login itself.
        assertEquals(ForgotPasswordActivity.class.getName(), next().getClass().getName());
        click(login, R.id.tv_register);
        assertEquals(RegisterActivity.class.getName(), next().getClass().getName());

        logIn(login, "13800001001", PASSWORD);
        waitFor("the main screen", () -> MainActivity.class.getName().equals(nextName()));
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(session.userId, SPUtils.getSharedStringData(app, "spparams_key_userid"));
        assertEquals(64, SPUtils.getSharedStringData(app, "spparams_key_usersig").length());
        assertTrue(SPUtils.getSharedBooleanData(app, "spparams_key_islogin"));
        // The IM SDK must report this user as logged in, not just the app's saved preferences.
        assertEquals(session.userId, V2TIMManager.getInstance().getLoginUser());
        // the stored token is the server's: it opens the user's own profile
        assertEquals("小林", api("getUserDetailsInfo", SPUtils.getSharedStringData(app, "spparams_key_usertoken"))
                .get("userNickname").getAsString());
    }

    @Test
    public void aLoginAskedForByAnotherScreenReturnsOkToIt() throws Exception {
        register("13800001002", "小周");
        Bundle bundle = new Bundle();
        // LOGIN_TYPE_JUMP marks a login asked for by another screen, which is why the test expects
        // a result code and no started screen.
        bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
        LoginActivity login = launch(LoginActivity.class, bundle);

        logIn(login, "13800001002", PASSWORD);
        waitFor("the login screen to close", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(nextName());
    }

    @Test
    public void eachBadInputHasItsToastAndAWrongPasswordTheServersMessage() throws Exception {
        register("13800001003", "小吴");
        LoginActivity login = launch(LoginActivity.class);
        // A single space counts as no password, and "abc12" at 5 characters is below the 6 to 8
        // range.
        String[][] cases = {
                {"", PASSWORD, "请输入手机号或邮箱"},
                {"13800001003", " ", "请输入密码"},
                {"13800001003", "abc12", "密码长度为6到8位"},
        };
        for (String[] c : cases) {
            logIn(login, c[0], c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], toast());
        }
        // "abc99999" has 8 characters and passes the local checks, so the error comes from the
        // server and nothing is started.
        logIn(login, "13800001003", "abc99999");
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(nextName());
    }
}
