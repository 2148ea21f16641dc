package cybevia.com.ui.mine;

import cybevia.com.AppHarness;
import cybevia.com.MainActivity;
import cybevia.com.R;

/**
 * What the mine tests share: the main screen with its Mine tab and a profile filled in through the server.
 */
public abstract class MineHarness extends AppHarness {

    /** An account whose profile is filled in through the server: places, affective state, work, schools, hobbies. */
    protected Session fullProfile(String account, String nickname) throws Exception {
        Session session = register(account, nickname);
        api("editUserInfo", session.token, "locationProvinceId", "3", "locationCityId", "302", "hometownProvinceId", "4",
                "hometownCityId", "401", "affectiveState", 2, "profession", "工程师", "industry", "互联网",
                "userUniversity", "浙江大学", "middleSchool", "杭州二中", "userLike", "读书,游泳,跑步");
        return session;
    }

    /** The main screen as the app starts it after a login; returns its Mine tab once it shows the user's name. */
    protected MineFragment openMine(Session session) throws Exception {
        saveLogin(session);
        MineFragment mine = fragment(startMain(), MineFragment.class);
        waitFor("the user's name", () -> text(mine.getView(), R.id.tv_user_name).startsWith("张"));
        return mine;
    }

    /** The main screen, built as Android builds it. */
    protected MainActivity startMain() {
        return launch(MainActivity.class);
    }
}
