/*
 * Drives the Discover tab inside MainActivity against the server the harness talks to. Each test
 * first registers users and edits them through register and api, then stores one login with
 * saveLogin, then opens the tab and reads the card deck. openDiscoverTab and topCard are static so
 * the fit indices tests can reach a card the same way. Cards and the empty page arrive
 * asynchronously, so each check of a new card or of the no-data view goes through waitFor instead
 * of reading the views at once.
 */
package cybevia.com.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cybevia.com.AppHarness;
import cybevia.com.MainActivity;
import cybevia.com.R;
import cybevia.com.widget.CardSlidePanel.CardSlidePanel;
import cybevia.server.Server;

/** The Discover tab: the card deck of other users, say hi and friend requests from a card. */
public class DiscoverFragmentTest extends AppHarness {

    /** Opens the app's main screen with the saved login and taps the Discover tab. */
    static View openDiscoverTab() {
        // The saved login has to be stored before this launch, because the tab loads the deck with
        // it as soon as it opens; the stale-token test depends on that.
        FragmentActivity main = launch(MainActivity.class);
        click(main, R.id.rl_discover);
        // Later lookups all go through this fragment root view, so the tests never need the
        // activity again.
        return fragment(main, DiscoverFragment.class).getView();
    }

    /** The card on top of the deck, once the deck shows one. */
    static View topCard(View discover) throws InterruptedException {
        // The top card is the panel's last child, the one drawn over the others.
        CardSlidePanel panel = discover.findViewById(R.id.csp_slide_panel);
        // The wait checks both that the data area is shown and that the last child is visible
        // before the card is handed back, so callers can read its fields at once.
        waitFor("a card", () -> discover.findViewById(R.id.rl_card_data).isShown()
                && panel.getChildAt(panel.getChildCount() - 1).getVisibility() == View.VISIBLE);
        return panel.getChildAt(panel.getChildCount() - 1);
    }

    @Test
    public void theTabShowsACardPerUserAndRefreshOnTheEmptyPageReloads() throws Exception {
        Session me = register("13800000001", "小明", 1, 101, 2, 201, 2, 202, 3, 301);
        Session she = register("13800000002", "小红", 1, 101, 2, 201, 3, 302);
        api("editUserInfo", she.token, "birthday", "1996-08-01", "profession", "设计师", "locationProvinceId", 3,
                "locationCityId", 302, "affectiveState", 2);
        saveLogin(me);

        View discover = openDiscoverTab();
        View card = topCard(discover);
        assertEquals("http://images.service.example/avatar-小红", imageUrl(card.findViewById(R.id.img_discover_av)));
        assertEquals("50%", text(card, R.id.tv_fitindices_num));
        assertEquals("小红", text(card, R.id.tv_user_nickname));
        assertEquals(R.mipmap.icon_gender_female_big,
                shadowOf(((ImageView) card.findViewById(R.id.tv_user_gender)).getDrawable()).getCreatedFromResId());
        // Period.between counts whole years. On any day before the birthday in the current year
        // the expected age is one less than on the birthday itself, so the assertion holds
        // whatever day the test runs.
        int nAge = Period.between(LocalDate.of(1996, 8, 1), LocalDate.now()).getYears();
        assertEquals(nAge + " | 设计师 | 广东省深圳市", text(card, R.id.tv_user_info));
        assertEquals("恋爱中", text(card, R.id.tv_user_affective_state));
        assertEquals("摄影", text(card, R.id.tv_user_link));

        // Swiping away the only other user's card leaves the deck empty, which must bring up the
        // no-data view.
        swipe(discover.findViewById(R.id.csp_slide_panel));
        assertTrue(discover.findViewById(R.id.rl_not_data).isShown());

        // A user registered after the deck has emptied is only found once refresh is tapped, which
        // reloads the deck from the server.
        register("13800000003", "小刚", 1, 101, 2, 201, 2, 202, 3, 301);
        click(discover.findViewById(R.id.tv_refresh));
        card = topCard(discover);
        assertEquals("小刚", text(card, R.id.tv_user_nickname));
    }
    @Test
    public void swipingTheLastCardOfAPageLoadsTheNextPageAndThenTheEmptyPage() throws Exception {
        Session me = register("13800000001", "小明");
        // Eleven other users, read in registration order: the first ten fill the first page,
        // swiping the tenth must fetch a second page holding only the eleventh, and swiping that
        // one leaves the empty page.
        for (int i = 1; i <= 11; i++) {
            register(String.format("139000000%02d", i), "用户" + i);
        }
        saveLogin(me);

        View discover = openDiscoverTab();
        for (int i = 1; i <= 10; i++) {
            assertEquals("用户" + i, text(topCard(discover), R.id.tv_user_nickname));
            swipe(discover.findViewById(R.id.csp_slide_panel));
        }
        assertEquals("用户11", text(topCard(discover), R.id.tv_user_nickname));
        swipe(discover.findViewById(R.id.csp_slide_panel));
        assertTrue(discover.findViewById(R.id.rl_not_data).isShown());
    }

    @Test
    public void anEmptyPageAfterAFullOneEndsTheDeckWithTheEmptyPage() throws Exception {
        saveLogin(register("13800000001", "小明"));
        // Exactly ten users fill one page, and the page after it comes back empty. That empty
        // answer is what has to end the deck, so the test waits for the no-data view instead of a
        // card.
        for (int i = 1; i <= 10; i++) {
            register(String.format("139000000%02d", i), "用户" + i);
        }

        View discover = openDiscoverTab();
        for (int i = 1; i <= 10; i++) {
            // topCard is called only to wait until each card is shown before it is swiped.
            topCard(discover);
            swipe(discover.findViewById(R.id.csp_slide_panel));
        }
        waitFor("the empty page", () -> discover.findViewById(R.id.rl_not_data).isShown());
    }

    @Test
    public void sayHiAndAFriendRequestFromACardReachTheServerAndASecondRequestIsRefused() throws Exception {
        Session me = register("13800000001", "小明");
        Session she = register("13800000002", "小红");
        saveLogin(me);
        // Only one other user exists, so the top card is hers.
        View card = topCard(openDiscoverTab());

        click(card.findViewById(R.id.rl_btn_sayhi));
        waitForToast("已打招呼");
        // The server's log is checked because the toast alone does not show that the request
        // reached the server.
        assertTrue(Server.log().contains("用户 " + me.userId + " 向用户 " + she.userId + " 打招呼"));

        click(card.findViewById(R.id.rl_btn_add_friend));
        waitForToast("好友申请已发送");
        JsonObject request = api("getRequestListOfAddFriend", she.token, "pageIndex", 0, "pageSize", 10)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("小明", request.getAsJsonObject("fromUserInfo").get("userNickname").getAsString());

        // A second request to the same user is refused, and the server's message is what the toast
        // shows.
        click(card.findViewById(R.id.rl_btn_add_friend));
        waitForToast("已发送过好友申请，请等待对方处理");
    }

    @Test
    public void aLoadTheServerRefusesShowsItsMessageAndTheEmptyPage() throws Exception {
        Session stale = register("13800000001", "小明");
        // A token the server never issued makes the first load fail, so the tab must show the
        // server's message and fall back to the empty page.
        stale.token = "0123456789abcdef";
        saveLogin(stale);

        View discover = openDiscoverTab();
        waitFor("the empty page", () -> discover.findViewById(R.id.rl_not_data).isShown());
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
    }
}
