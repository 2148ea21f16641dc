/*
 * Checks the fit indices screen, reached either by tapping a Discover card or by launching it
 * directly with a user's JSON in the bundle. rows flattens each shown row to plain text with its
 * coloured part in brackets, so a whole list can be compared at once. The second test starts with
 * no saved login and supplies one only after the screen has asked for the login screen.
 */
package cybevia.com.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import cybevia.com.AppHarness;
import cybevia.com.R;

/** The fit indices screen: both users, the fit index and a highlighted row for each thing they share. */
public class FitIndicesDetailedInfoActivityTest extends AppHarness {

    /** Each row's text with its highlighted part in brackets. */
    private static List<String> rows(Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.rv_fit_indices);
        List<String> lsRows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only attached child views are read, so rows scrolled out of view would be missing;
            // the taller screen in the first test keeps all seven on screen. Each row needs at
            // least one ForegroundColorSpan, because the [0] index throws on a row without one.
            Spanned text = (Spanned) ((TextView) rv.getChildAt(i).findViewById(R.id.tv_item_fit_indices)).getText();
            ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
            StringBuilder sb = new StringBuilder(text.toString());
            // The closing bracket goes in first so the span start still points at the right place.
            // For text "ab" with a span from 1 to 2, inserting at 2 and then at 1 gives "a[b]".
            lsRows.add(sb.insert(text.getSpanEnd(span), "]").insert(text.getSpanStart(span), "[").toString());
        }
        return lsRows;
    }

    @Test
    @Config(qualifiers = "h1000dp")  //  tall enough for every row
    public void tappingACardShowsBothUsersTheFitIndexAndWhatTheyShare() throws Exception {
        Session me = register("13800000001", "小明", 1, 101, 3, 301);
        Session she = register("13800000002", "小红", 1, 101, 3, 302);
        // Both users get the same birthday, location, industry, profession and schools, but
        // different hometown cities under the same province. So the hometown row highlights only
        // the province, while the other rows show the full shared value.
        for (Session session : Arrays.asList(me, she)) {
            api("editUserInfo", session.token, "birthday", "1996-08-01", "locationProvinceId", 3, "locationCityId", 302,
                    "hometownProvinceId", 3, "hometownCityId", session == me ? 301 : 303, "industry", "互联网",
                    "profession", "设计师", "userUniversity", "中山大学", "middleSchool", "深圳中学");
        }
        saveLogin(me);

        // The card tap starts the fit indices screen, which next() returns.
        click(DiscoverFragmentTest.topCard(DiscoverFragmentTest.openDiscoverTab()));
        Activity screen = next();
        waitFor("my side", () -> text(screen, R.id.tv_username_left).equals("小明"));
        assertEquals("http://images.service.example/avatar-小明", imageUrl(screen.findViewById(R.id.img_useravatar_left)));
        assertEquals("狮子座", text(screen, R.id.tv_constellation_left));
        assertEquals("http://images.service.example/avatar-小红", imageUrl(screen.findViewById(R.id.img_useravatar_right)));
        assertEquals("小红", text(screen, R.id.tv_username_right));
        assertEquals("狮子座", text(screen, R.id.tv_constellation_right));
        assertEquals("50%", text(screen, R.id.tv_fitindices_num));
        assertEquals(Arrays.asList("你们的星座相同：[狮子座]", "你们都住在：[广东省深圳市]", "你们的家乡都是：[广东省]",
                "你们的行业都是：[互联网]", "你们的职业都是：[设计师]", "你们的大学都是：[中山大学]", "你们的中学都是：[深圳中学]"),
                rows(screen));
    }

    @Test
    public void withoutALoginItOpensTheLoginAndLoadsAfterIt() throws Exception {
        Session me = register("13800000001", "小明");
        Session she = register("13800000002", "小红");
        Bundle bundle = new Bundle();
        // The bundle carries the other user's profile as the server returns it, fetched with a
        // token while no login is saved on the device.
        bundle.putString("datatransmission_key_userinfo",
                api("getOtherUserDetailsInfo", me.token, "otherUserId", she.userId).toString());

        Activity screen = launch(FitIndicesDetailedInfoActivity.class, bundle);
        waitForToast("登录已失效，请重新登录");
        Intent login = loginAskedBy(screen);

        saveLogin(me);
        // Returning RESULT_OK for the login request makes the screen load. The last check shows it
        // then does not ask for the login a second time.
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
        waitFor("my side", () -> text(screen, R.id.tv_username_left).equals("小明"));
        assertEquals(null, shadowOf(screen).getNextStartedActivityForResult());
    }
}
