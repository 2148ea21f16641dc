/*
 * Tests the match-test flow, from the reminder screen through the six questions served by the test
 * server. openTest starts the reminder for a new account, waits for the test screen it opens and
 * returns that screen. The helpers read the counter and the question text, and lay out the options
 * list so its rows exist as children before they are tapped or inspected. The tests check single-
 * and multiple-choice picking, that Next is refused with no answer, back navigation, the answers
 * handed to the profile form, and the error toast when the questions cannot load.
 */
package cybevia.com.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cybevia.com.AppHarness;
import cybevia.com.R;
import cybevia.com.ui.register.entity.MatchTestQuestionOptionsEntity;
import cybevia.com.ui.register.entity.MatchTestResultEntity;
import cybevia.server.Server;

/** The match test (MatchTestRemindActivity, MatchTestActivity) with the questions of the replacement server. */
public class MatchTestActivityTest extends AppHarness {

    /** The reminder for a new account, its Next pressed, and the test it opens. */
    private static MatchTestActivity openTest() throws Exception {
        // The account key passes through the reminder and the test; one test checks that it
        // reaches the profile form unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("datatransmission_key_mobileormail", "13800004001");
        MatchTestRemindActivity remind = launch(MatchTestRemindActivity.class, bundle);
        click(remind, R.id.btn_next);
        waitFor("the match test", () -> MatchTestActivity.class.getName().equals(nextName()));
        return (MatchTestActivity) next();
    }

    private static String counter(MatchTestActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_base_toptoolbar_right)).getText().toString();
    }

    private static String question(MatchTestActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_match_test_question)).getText().toString();
    }

    static RecyclerView options(MatchTestActivity screen) {
        RecyclerView rv = screen.findViewById(R.id.rv_response_options);
        // Measuring and laying out in a fixed 720x1280 box makes the RecyclerView attach its rows
        // as children, which getChildAt and findViewById then rely on. This is redone on every
        // call, so the rows reflect the adapter's latest state.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    /** Taps the options at these positions, as a user does one after the other. */
    static void pick(MatchTestActivity screen, int... positions) {
        for (int position : positions) {
            // The list is laid out again before each tap, since a tap can rebind the rows.
            click(options(screen).getChildAt(position).findViewById(R.id.rl_question_option));
        }
    }

    /** The positions whose radio shows as chosen. */
    private static List<Integer> chosen(MatchTestActivity screen) {
        RecyclerView rv = options(screen);
        List<Integer> ls = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            ImageView img = rv.getChildAt(i).findViewById(R.id.img_select);
            // A row counts as chosen when its radio image was created from the selected-radio
            // drawable resource.
            if (shadowOf(img.getDrawable()).getCreatedFromResId() == R.mipmap.icon_radio_select) {
                ls.add(i);
            }
        }
        return ls;
    }

    @Test
    public void answeringEveryQuestionOpensTheProfileFormWithTheAnswers() throws Exception {
        MatchTestActivity screen = openTest();
        assertEquals("1/6", counter(screen));
        assertEquals("周末你更喜欢怎么度过？", question(screen));
        // The first question offers four options, and option 2 is taken as its single answer.
        assertEquals(4, options(screen).getChildCount());
        pick(screen, 2);
        click(screen, R.id.btn_next);

        assertEquals("2/6", counter(screen));
        assertEquals("你喜欢哪些类型的电影？（可多选）", question(screen));
        // Question 2 is multiple choice, so picking 0 and then 2 keeps both.
        pick(screen, 0, 2);
        assertEquals(Arrays.asList(0, 2), chosen(screen));
        click(screen, R.id.btn_next);
        // back to it, one more pick, and its answer given again
        click(screen, R.id.tv_base_toptoolbar_back);
        assertEquals("2/6", counter(screen));
        // Adding position 1 on the revisit yields three option ids for question 2 in the final
        // result. So the picks from the first visit were kept when the question was shown again.
        pick(screen, 1);
        click(screen, R.id.btn_next);
        // Questions 3 to 6 each take option 1. Next on the sixth starts the profile form instead
        // of showing another question.
        for (int n = 3; n <= 6; n++) {
            assertEquals(n + "/6", counter(screen));
            pick(screen, 1);
            click(screen, R.id.btn_next);
        }

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InputInformationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13800004001", intent.getStringExtra("datatransmission_key_mobileormail"));
        ArrayList<MatchTestResultEntity> lsResults = intent.getParcelableArrayListExtra("datatransmission_key_matchtestquestionresult");
        assertEquals(6, lsResults.size());
        List<Long> lsMovies = new ArrayList<>();
        // Result index 1 is the second question; its selected options are read back as ids, in
        // order.
        for (MatchTestQuestionOptionsEntity option : lsResults.get(1).getSelectOptions()) {
            lsMovies.add(option.getId());
        }
        assertEquals(2L, (long) lsResults.get(1).getQuestionId());
        assertEquals(Arrays.asList(201L, 202L, 203L), lsMovies);
    }

    @Test
    public void aSingleChoiceKeepsOneAnswerNoneChosenIsRefusedAndBackGoesToThePreviousQuestion() throws Exception {
        MatchTestActivity screen = openTest();
        // Next with nothing picked shows the toast and leaves the counter at 1/6.
        click(screen, R.id.btn_next);
        assertEquals("请选择一个答案", toast());
        assertEquals("1/6", counter(screen));

        // Question 1 is single choice, so tapping 3 after 0 moves the one selection to 3.
        pick(screen, 0, 3);
        assertEquals(Arrays.asList(3), chosen(screen));
        click(screen, R.id.btn_next);
        // a multiple-choice answer is taken back by tapping it again
        pick(screen, 1, 4, 1);
        assertEquals(Arrays.asList(4), chosen(screen));

        // Back from question 2 shows question 1 again; back on question 1 finishes the screen.
        click(screen, R.id.tv_base_toptoolbar_back);
        assertEquals("1/6", counter(screen));
        assertEquals("周末你更喜欢怎么度过？", question(screen));
        click(screen, R.id.tv_base_toptoolbar_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void questionsThatDoNotLoadShowTheError() throws Exception {
        // With the server stopped, the reminder's request for the questions fails. The
        // network-error string is shown and no screen is started.
        Server.stop();
        Bundle bundle = new Bundle();
        bundle.putString("datatransmission_key_mobileormail", "13800004002");
        MatchTestRemindActivity remind = launch(MatchTestRemindActivity.class, bundle);
        click(remind, R.id.btn_next);
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.base_rx_net_error));
        assertNull(nextName());
    }
}
