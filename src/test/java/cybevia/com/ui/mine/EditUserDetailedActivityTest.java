/*
 * Tests the profile edit screen as it is reached from the Mine tab through the personal
 * information screen. openEdit walks that path, takes the intent the detail screen starts for
 * result, builds the edit activity from it and waits for the province spinner to fill; it keeps
 * the detail activity and the intent in fields so a test can later hand the edit screen's result
 * back. Tests change fields through the views, save with the toolbar's right button and check the
 * toast, the profile the server holds and the detail screen. The checks cover saving only changed
 * fields, validation of each field, the locked name and the login round trip.
 */
package cybevia.com.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cybevia.com.R;
import cybevia.com.until.SPUtils;

public class EditUserDetailedActivityTest extends MineHarness {

    /**
     * JUnit makes a new instance for each test, so these stay null until openEdit sets them.
     */
    private Activity m_detail;
    private Intent m_editIntent;

    /** The edit screen as the personal information screen opens it, once it has loaded the places. */
    private Activity openEdit(Session session) throws Exception {
        MineFragment mine = openMine(session);
        click(mine.getView().findViewById(R.id.rl_personal_information));
        m_detail = next();
        // The edit screen is started for result; its intent is taken from the shadow instead of
        // being launched, so the test builds the activity itself and can feed its result back
        // later.
        click(m_detail, R.id.tv_base_toptoolbar_right);
        m_editIntent = shadowOf(m_detail).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(EditUserDetailedActivity.class, m_editIntent).setup().get();
        Spinner province = edit.findViewById(R.id.Spinner_location_province);
        // Waits for more than one entry, since a spinner without places to offer holds a single
        // entry, as a province without cities shows for the city spinner.
        waitFor("the places", () -> province.getCount() > 1);
        return edit;
    }

    private static String selected(Activity activity, int id) {
        // String.valueOf turns a missing selection into "null" instead of throwing.
        return String.valueOf(((Spinner) activity.findViewById(id)).getSelectedItem());
    }

    private static void select(Activity activity, int id, String item) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Compares with equals, so the spinner's items must be the strings themselves; idle
            // lets the selection listener run, which refills the dependent city spinner.
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Taps the delete button of the hobby chip with this text and confirms. */
    private static void deleteHobby(Activity edit, String hobby) {
        ViewGroup flow = edit.findViewById(R.id.afl_like_cotent);
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Only the first chip with that text is deleted.
            if (hobby.equals(text(flow.getChildAt(i), R.id.tv_line_content))) {
                click(flow.getChildAt(i).findViewById(R.id.img_del));
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // The confirm dialog must quote the hobby, which also shows the right chip was
                // tapped.
                assertEquals("确定删除爱好“" + hobby + "”吗？", shadowOf(dialog).getMessage().toString());
                click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                return;
            }
        }
        throw new AssertionError("no chip " + hobby);
    }

    private static void addHobby(Activity edit, String hobby) {
        click(edit, R.id.tv_like_add);
        // The input dialog is the latest one shown after the add tap; its confirm adds the typed
        // text as a chip.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_option_input_content)).setText(hobby);
        click(dialog.findViewById(R.id.tv_option_input_confirm));
    }

    @Test
    public void theEditedProfileIsSavedWithOnlyWhatChangedAndShown() throws Exception {
        // fullProfile fills in places, affective state, work, schools and three hobbies, which the
        // first assertions read back from the views.
        Session session = fullProfile("13800000001", "小明");
        Activity edit = openEdit(session);
        assertEquals("张小明", text(edit, R.id.et_name));
        assertTrue(edit.findViewById(R.id.et_name).isEnabled());
        assertEquals("小明", text(edit, R.id.et_nick_name));
        assertEquals("摄影", text(edit, R.id.et_specialty));
        assertEquals("1995-05-20", text(edit, R.id.et_birthday));
        assertTrue(((RadioButton) edit.findViewById(R.id.rd_btn_female)).isChecked());
        assertEquals("恋爱中", selected(edit, R.id.Spinner_affective_state));
        assertEquals("工程师|互联网|浙江大学|杭州二中", text(edit, R.id.et_profession) + "|" + text(edit, R.id.et_industry)
                + "|" + text(edit, R.id.et_university) + "|" + text(edit, R.id.et_middle_school));
        assertEquals("广东省 深圳市 浙江省 杭州市", selected(edit, R.id.Spinner_location_province) + " "
                + selected(edit, R.id.Spinner_location_city) + " " + selected(edit, R.id.Spinner_hometown_province)
                + " " + selected(edit, R.id.Spinner_hometown_city));
        assertEquals("[读书, 游泳, 跑步]", UserDetailedActivityTest.hobbies(edit).toString());
        // Meanwhile the specialty changes elsewhere; a save that sent every field would undo it.
        api("editUserInfo", session.token, "specialty", "绘画");

        type(edit, R.id.et_nick_name, "小明明");
        type(edit, R.id.et_profession, "设计师");
        click(edit, R.id.et_birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.np_date_picker_year);
        year.setValue(1996);
        // setValue does not call the change listener, so the test calls it itself with old 1995
        // and new 1996; the confirm then writes 1996-05-20.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 1995, 1996);
        click(picker.findViewById(R.id.tv_date_picker_confirm));
        assertEquals("1996-05-20", text(edit, R.id.et_birthday));
        addHobby(edit, "爬山");
        deleteHobby(edit, "读书");
        deleteHobby(edit, "跑步");
        // New chips go after the existing ones: adding 爬山 and deleting two leaves [游泳, 爬山].
        assertEquals("[游泳, 爬山]", UserDetailedActivityTest.hobbies(edit).toString());
        select(edit, R.id.Spinner_location_city, "珠海市");
        click(edit, R.id.tv_base_toptoolbar_right);

        waitForToast("资料已保存");
        assertTrue(edit.isFinishing());
        JsonObject jo = api("getUserDetailsInfo", session.token);
        // The name is untouched; nickname, profession, birthday, hobbies and city come from the
        // edits, the city coming back as its id 303; specialty keeps the server's value.
        assertEquals("张小明 小明明 设计师 1996-05-20 游泳,爬山 303 绘画", jo.get("userName").getAsString() + " "
                + jo.get("userNickname").getAsString() + " " + jo.get("profession").getAsString() + " "
                + jo.get("userBirth").getAsString() + " " + jo.get("userLike").getAsString() + " "
                + jo.get("locationCity").getAsString() + " " + jo.get("specialty").getAsString());

        // The edit screen has finished, so its result intent is handed to the detail screen, which
        // updates from it once idle runs.
        shadowOf(m_detail).receiveResult(m_editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idle();
        assertEquals("小明明", text(m_detail, R.id.tv_nickname));
        assertEquals("设计师", text(m_detail, R.id.tv_profession));
        assertEquals("绘画", text(m_detail, R.id.tv_specialty));
        assertEquals("1996-05-20", text(m_detail, R.id.tv_birthday));
        // Location shows province and city, so the city change alone gives 广东省 珠海市.
        assertEquals("广东省 珠海市", text(m_detail, R.id.tv_location));
        assertEquals("[游泳, 爬山]", UserDetailedActivityTest.hobbies(m_detail).toString());
    }

    @Test
    public void hobbiesClearedElsewhereLeavePersonalInformationAfterASave() throws Exception {
        Session session = fullProfile("13800000001", "小明");
        Activity edit = openEdit(session);
        // Hobbies are cleared on the server after the edit screen loaded them; the nickname-only
        // save leaves them cleared, and the detail screen then shows none.
        api("editUserInfo", session.token, "userLike", "");
        type(edit, R.id.et_nick_name, "小明明");
        click(edit, R.id.tv_base_toptoolbar_right);
        waitForToast("资料已保存");
        shadowOf(m_detail).receiveResult(m_editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idle();
        assertEquals("小明明", text(m_detail, R.id.tv_nickname));
        assertEquals("[]", UserDetailedActivityTest.hobbies(m_detail).toString());
    }

    @Test
    public void eachFieldIsCheckedBeforeSaving() throws Exception {
        Activity edit = openEdit(fullProfile("13800000001", "小明"));
        // Fifty-one characters, one over the name's limit of 50; its first 21 characters exceed
        // the limit of 20 on the other fields.
        String strLong = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一";
        // Each row holds a view id, the text to type and the expected toast; a single space counts
        // as no name, and eleven characters exceed the nickname's ten.
        Object[][] checks = {
                {R.id.et_name, " ", "请输入姓名"}, {R.id.et_name, strLong, "姓名不能超过50个字"},
                {R.id.et_nick_name, "", "请输入昵称"}, {R.id.et_nick_name, "一二三四五六七八九十一", "昵称不能超过10个字"},
                {R.id.et_specialty, "", "请输入特长"}, {R.id.et_specialty, strLong.substring(0, 21), "特长不能超过20个字"},
                {R.id.et_birthday, "", "请选择生日"},
                {R.id.et_profession, "", "请输入职业"}, {R.id.et_profession, strLong.substring(0, 21), "职业不能超过20个字"},
                {R.id.et_industry, "", "请输入行业"}, {R.id.et_industry, strLong.substring(0, 21), "行业不能超过20个字"},
                {R.id.et_university, "", "请输入大学"}, {R.id.et_university, strLong.substring(0, 21), "大学名称不能超过20个字"},
                {R.id.et_middle_school, "", "请输入中学"},
                {R.id.et_middle_school, strLong.substring(0, 21), "中学名称不能超过20个字"}};
        for (Object[] check : checks) {
            String strOld = text(edit, (int) check[0]);
            type(edit, (int) check[0], (String) check[1]);
            click(edit, R.id.tv_base_toptoolbar_right);
            assertEquals(check[2], toast());
            // Typing the old text back leaves only one invalid field per save attempt.
            type(edit, (int) check[0], strOld);
        }
        // A province without cities leaves no city of the one before (深圳市, 杭州市) chosen.
        select(edit, R.id.Spinner_location_province, "澳门特别行政区");
        // The city spinner keeps one entry, so no city of the earlier province stays chosen.
        assertEquals(1, ((Spinner) edit.findViewById(R.id.Spinner_location_city)).getCount());
        click(edit, R.id.tv_base_toptoolbar_right);
        assertEquals("请选择所在城市", toast());
        // Choosing the prompt entry leaves no province, which gives the missing-province toast.
        select(edit, R.id.Spinner_location_province, "请选择省份");
        click(edit, R.id.tv_base_toptoolbar_right);
        assertEquals("请选择所在省份", toast());
        select(edit, R.id.Spinner_location_province, "江苏省");
        // A new province resets the city to its prompt entry.
        assertEquals("请选择城市", selected(edit, R.id.Spinner_location_city));
        click(edit, R.id.tv_base_toptoolbar_right);
        assertEquals("请选择所在城市", toast());
        select(edit, R.id.Spinner_location_city, "苏州市");
        select(edit, R.id.Spinner_hometown_province, "澳门特别行政区");
        assertEquals(1, ((Spinner) edit.findViewById(R.id.Spinner_hometown_city)).getCount());
        click(edit, R.id.tv_base_toptoolbar_right);
        assertEquals("请选择家乡城市", toast());
        select(edit, R.id.Spinner_hometown_province, "请选择省份");
        click(edit, R.id.tv_base_toptoolbar_right);
        assertEquals("请选择家乡省份", toast());
        select(edit, R.id.Spinner_hometown_province, "四川省");
        click(edit, R.id.tv_base_toptoolbar_right);
        assertEquals("请选择家乡城市", toast());
        select(edit, R.id.Spinner_hometown_city, "成都市");
        // Deleting all three hobbies gives the at-least-one-hobby toast.
        for (String strHobby : new String[]{"读书", "游泳", "跑步"}) {
            deleteHobby(edit, strHobby);
        }
        click(edit, R.id.tv_base_toptoolbar_right);
        assertEquals("请至少添加一个爱好", toast());
        for (int i = 1; i <= 10; i++) {
            addHobby(edit, "爱好" + i);
        }
        // With ten hobbies the add tap is refused with a toast and the count stays 10.
        click(edit, R.id.tv_like_add);
        assertEquals("爱好最多添加10个", toast());
        assertEquals(10, UserDetailedActivityTest.hobbies(edit).size());
    }

    @Test
    public void anUntouchedProfileIsNotSent() throws Exception {
        Activity edit = openEdit(fullProfile("13800000001", "小明"));
        click(edit, R.id.tv_base_toptoolbar_right);
        // With nothing changed the save is refused with a toast and the screen stays open.
        assertEquals("资料没有修改", toast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theNameStaysLockedForAMonthAfterItChanged() throws Exception {
        Session session = fullProfile("13800000001", "小明");
        // The name is changed through the API before opening, so the screen shows the new name
        // with the field disabled, unlike the first test where it is enabled.
        api("editUserInfo", session.token, "userName", "张大明");
        Activity edit = openEdit(session);
        assertEquals("张大明", text(edit, R.id.et_name));
        assertFalse(edit.findViewById(R.id.et_name).isEnabled());
    }

    @Test
    public void withoutASavedLoginTheEditScreenAsksForOneAndThenLoadsAndSaves() throws Exception {
        Session session = fullProfile("13800000001", "小明");
        MineFragment mine = openMine(session);
        click(mine.getView().findViewById(R.id.rl_personal_information));
        Activity detail = next();
        // With a null token the edit screen asks for a login when it starts; answering RESULT_OK
        // with a saved login lets it load, seen when the location city reaches its saved value.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "spparams_key_usertoken", null);
        click(detail, R.id.tv_base_toptoolbar_right);
        Activity edit = Robolectric.buildActivity(EditUserDetailedActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        Intent login = loginAskedBy(edit);
        saveLogin(session);
        shadowOf(edit).receiveResult(login, Activity.RESULT_OK, null);
        waitFor("the places", () -> "深圳市".equals(selected(edit, R.id.Spinner_location_city)));
        assertTrue(edit.findViewById(R.id.et_name).isEnabled());

        // Clearing the token again makes the save ask for a login; once answered, the save goes
        // through without another tap.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "spparams_key_usertoken", null);
        type(edit, R.id.et_nick_name, "小明明");
        click(edit, R.id.tv_base_toptoolbar_right);
        login = loginAskedBy(edit);
        saveLogin(session);
        shadowOf(edit).receiveResult(login, Activity.RESULT_OK, null);
        waitForToast("资料已保存");
        assertEquals("小明明", api("getUserDetailsInfo", session.token).get("userNickname").getAsString());
    }
}
