/*
 * Exercises the profile form of registration. fillProfile types the names and specialty, confirms
 * the date dialog and picks a gender, and the password-screen test reuses it. One test adds an
 * avatar from the gallery and presses Next. It then checks the extras handed to the password
 * screen, and that the uploaded image bytes are served back under the avatar URL's key. The other
 * test runs a table of inputs through the form, each expecting one validation toast and no next
 * screen. It then checks that the specialty field stops at twenty characters.
 */
package cybevia.com.ui.register;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cybevia.com.AppHarness;
import cybevia.com.R;
import cybevia.com.api.UrlConstant;

/** The profile form (InputInformationActivity): its checks, the date picker, the gallery and the avatar upload. */
public class InputInformationActivityTest extends AppHarness {

    /** Fills the form as a user does: names, birthday from the picker, gender, specialty. */
    static void fillProfile(InputInformationActivity screen) {
        type(screen, R.id.et_surname, "林");
        type(screen, R.id.et_name, "小雨");
        type(screen, R.id.et_nick_name, "雨雨");
        click(screen, R.id.et_set_birthday);
        // The date dialog is confirmed unchanged. The test then expects 1990-01-01 as the
        // birthday, which is therefore the date the picker starts on.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_picker_confirm));
        click(screen, R.id.rd_btn_female);
        type(screen, R.id.et_specialty, "摄影");
    }

    @Test
    public void nextUploadsTheAvatarAndGoesOnWithItsUrl() throws Exception {
        Bundle bundle = new Bundle();
        // The account key is passed straight to the form here and must come out unchanged in the
        // password screen's intent.
        bundle.putString("datatransmission_key_mobileormail", "13800005001");
        InputInformationActivity screen = launch(InputInformationActivity.class, bundle);
        fillProfile(screen);
        assertEquals("1990-01-01", text(screen, R.id.et_set_birthday));
        // The counter shows the typed length over the limit: the two-character specialty gives
        // 2/20.
        assertEquals("2/20", text(screen, R.id.tv_specialty_inputlength));
        File png = png("avatar", Color.MAGENTA);
        pickInGallery(screen.findViewById(R.id.cimg_head), png);

        click(screen, R.id.btn_next);
        // Next uploads the avatar before it starts the password screen, so the test waits for that
        // start instead of checking right after the click.
        waitFor("the password screen", () -> SetPassWordActivity.class.getName().equals(nextName()));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("林小雨", intent.getStringExtra("datatransmission_key_name"));
        assertEquals("雨雨", intent.getStringExtra("datatransmission_key_nickname"));
        assertEquals("1990-01-01", intent.getStringExtra("datatransmission_key_birthday"));
        assertEquals("摄影", intent.getStringExtra("datatransmission_key_specialty"));
        // The female radio button gives gender 1; -1 is only the fallback for a missing extra.
        assertEquals(1, intent.getIntExtra("datatransmission_key_gender", -1));
        assertEquals("13800005001", intent.getStringExtra("datatransmission_key_mobileormail"));
        String strUrl = intent.getStringExtra("datatransmission_key_avatarurl");
        // The avatar URL is the storage base plus a key. Stripping the base gives the key under
        // which the test server serves the upload, and those bytes must equal the picked PNG.
        assertTrue(strUrl, strUrl.startsWith(UrlConstant.BASE_QINIUURL));
        // the server holds the photo under the URL's key
        Request get = new Request.Builder().url(m_strServer + "/" + strUrl.substring(UrlConstant.BASE_QINIUURL.length())).build();
        try (Response response = new OkHttpClient().newCall(get).execute()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), response.body().bytes());
        }
    }

    @Test
    public void eachMissingOrTooLongFieldHasItsToastAndTheSpecialtyStopsAtTwenty() throws Exception {
        InputInformationActivity screen = launch(InputInformationActivity.class);
        // Each row holds surname, name, nickname, birthday, specialty and the expected toast. Each
        // row has one bad field, and every field before it is valid, so the checks are shown to
        // run in field order. The long values exceed the limit named in their toast. The last row
        // is fully valid but still fails, because no avatar was picked.
        String[][] cases = {
                {"", "小雨", "雨雨", "1990-01-01", "摄影", "请输入姓氏"},
                {"林林林林林林林林林林林林林林林林林林林林林", "小雨", "雨雨", "1990-01-01", "摄影", "姓氏不能超过20个字"},
                {"林", "", "雨雨", "1990-01-01", "摄影", "请输入名字"},
                {"林", "雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨雨", "雨雨", "1990-01-01", "摄影", "名字不能超过30个字"},
                {"林", "小雨", "", "1990-01-01", "摄影", "请输入昵称"},
                {"林", "小雨", "雨雨雨雨雨雨雨雨雨雨雨", "1990-01-01", "摄影", "昵称不能超过10个字"},
                {"林", "小雨", "雨雨", "", "摄影", "请选择生日"},
                {"林", "小雨", "雨雨", "1990-01-01", "", "请输入特长"},
                {"林", "小雨", "雨雨", "1990-01-01", "摄影", "请设置头像"},
        };
        // These view ids line up with the first five columns of each row. The birthday is typed
        // into its field directly instead of going through the picker.
        int[] ids = {R.id.et_surname, R.id.et_name, R.id.et_nick_name, R.id.et_set_birthday, R.id.et_specialty};
        for (String[] c : cases) {
            for (int i = 0; i < ids.length; i++) {
                type(screen, ids[i], c[i]);
            }
            click(screen, R.id.btn_next);
            // The whole row joined by slashes is the failure message, so a failing case can be
            // identified.
            assertEquals(String.join("/", c), c[5], toast());
        }
        // None of the rows may start the password screen.
        assertNull(nextName());

        EditText specialty = screen.findViewById(R.id.et_specialty);
        // Eighteen characters are typed, then five more are appended through the Editable. The
        // length filter admits only the first two of them, leaving 20 characters and a counter of
        // 20/20.
        type(screen, R.id.et_specialty, "一二三四五六七八九十一二三四五六七八");
        specialty.getText().append("ABCDE");
        assertEquals("一二三四五六七八九十一二三四五六七八AB", specialty.getText().toString());
        assertEquals("20/20", text(screen, R.id.tv_specialty_inputlength));
    }
}
