/*
 * Checks that tapping the personal-information row of the Mine fragment, opened on a full profile,
 * starts a details screen showing the expected values. Those values are the title, each profile
 * text field, the location and hometown pairs and the hobby tags. The hobbies are read from the
 * tag layout's rows in display order and compared as one list string.
 */
package cybevia.com.ui.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.List;

import org.junit.Test;

import cybevia.com.R;

public class UserDetailedActivityTest extends MineHarness {

    @Test
    public void personalInformationShowsEveryFieldThePlacesAndTheHobbies() throws Exception {
        MineFragment mine = openMine(fullProfile("13800000001", "小明"));
        click(mine.getView().findViewById(R.id.rl_personal_information));
        Activity detail = next();

        assertEquals("个人资料", text(detail, R.id.tv_base_toptoolbar_title));
        assertEquals("张小明", text(detail, R.id.tv_name));
        assertEquals("小明", text(detail, R.id.tv_nickname));
        assertEquals("摄影", text(detail, R.id.tv_specialty));
        assertEquals("1995-05-20", text(detail, R.id.tv_birthday));
        assertEquals("金牛座", text(detail, R.id.tv_constellation));
        assertEquals("女", text(detail, R.id.tv_gender));
        assertEquals("恋爱中", text(detail, R.id.tv_affective_state));
        assertEquals("工程师", text(detail, R.id.tv_profession));
        assertEquals("互联网", text(detail, R.id.tv_industry));
        assertEquals("浙江大学", text(detail, R.id.tv_university));
        assertEquals("杭州二中", text(detail, R.id.tv_middle_school));
        assertEquals("广东省 深圳市", text(detail, R.id.tv_location));
        assertEquals("浙江省 杭州市", text(detail, R.id.tv_hometown));
        assertEquals("[读书, 游泳, 跑步]", hobbies(detail).toString());
    }

    /**
     * Collects the tv_line_content texts found under the afl_like_cotent container, so the list
     * order is the order the tags were laid out. The test compares its toString form: three tags
     * a, b and c give "[a, b, c]".
     */
    static List<String> hobbies(Activity activity) {
        return texts(activity.findViewById(R.id.afl_like_cotent), R.id.tv_line_content);
    }
}
