/*
 * Tests the first registration step. Each agreement link opens its page. A free account with the
 * agreement ticked moves on to the match-test reminder and carries the account along. Bad input,
 * an unticked agreement or an already registered account each give a toast and start no screen.
 */
package cybevia.com.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cybevia.com.AppHarness;
import cybevia.com.R;

/** Register, step 1 (RegisterActivity): the account is checked with the server and the agreement must be ticked. */
public class RegisterActivityTest extends AppHarness {

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_base_toptoolbar_title)).getText().toString();
    }

    @Test
    public void aFreeAccountWithTheAgreementTickedGoesToTheMatchTestReminder() throws Exception {
        RegisterActivity screen = launch(RegisterActivity.class);
        // Each agreement link starts a page whose title is checked; the register screen stays
        // usable afterwards.
        click(screen, R.id.tv_user_agreement);
        assertEquals("用户协议", title(next()));
        click(screen, R.id.tv_user_privacy_agreement);
        assertEquals("隐私政策", title(next()));

        type(screen, R.id.et_user_name, "lin@example.com");
        click(screen, R.id.img_select);
        click(screen, R.id.btn_next);
        waitFor("the match-test reminder", () -> MatchTestRemindActivity.class.getName().equals(nextName()));
        assertEquals("lin@example.com", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("datatransmission_key_mobileormail"));
    }

    @Test
    public void eachBadInputHasItsToastAndATakenAccountItsOwn() throws Exception {
        // Registers 13800003001 first so that number is taken. The table cases are checked right
        // after the click, while the taken account must wait for the server's toast.
        register("13800003001", "小陈");
        RegisterActivity screen = launch(RegisterActivity.class);
        // The rows are an empty input, ten digits that fail the format check, and a valid free
        // number refused only because the agreement is not ticked yet. That last row also shows
        // the format check comes before the agreement check.
        String[][] cases = {
                {"", "请输入手机号或邮箱"},
                {"1380000300", "手机号或邮箱格式不正确"},
                {"13800003002", "请先阅读并同意用户协议和隐私政策"},
        };
        for (String[] c : cases) {
            type(screen, R.id.et_user_name, c[0]);
            click(screen, R.id.btn_next);
            assertEquals(c[0], c[1], toast());
        }
        // the agreement's text ticks it as the radio does, and a second tap unticks it
        click(screen, R.id.tv_iageree);
        // tv_iageree ticked the agreement and img_select unticks it, so Next is refused again. The
        // next img_select tap ticks it again for the taken-account check.
        click(screen, R.id.img_select);
        click(screen, R.id.btn_next);
        assertEquals("请先阅读并同意用户协议和隐私政策", toast());

        click(screen, R.id.img_select);
        type(screen, R.id.et_user_name, "13800003001");
        click(screen, R.id.btn_next);
        waitForToast("该手机号或邮箱已注册");
        assertNull(nextName());
    }
}
