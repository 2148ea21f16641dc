package cybevia.com.ui.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import cybevia.com.AppHarness;

/** What the message screens' tests share: the requests and friends the server holds, and the texts a screen shows. */
abstract class MessageHarness extends AppHarness {

    /** The ids of the friend requests sent to the user, newest first, as the server lists them. */
    protected List<String> requestIds(Session to) throws Exception {
        List<String> ls = new ArrayList<>();
        JsonArray ja = api("getRequestListOfAddFriend", to.token, "pageIndex", 0, "pageSize", 100).getAsJsonArray("data");
        for (JsonElement e : ja) {
            ls.add(e.getAsJsonObject().get("id").getAsString());
        }
        return ls;
    }

    /** The user names of the user's friends, as the server holds them. */
    protected List<String> friendNames(Session session) throws Exception {
        List<String> ls = new ArrayList<>();
        for (JsonElement e : api("getFriendInfoList", session.token).getAsJsonArray("data")) {
            ls.add(e.getAsJsonObject().get("userName").getAsString());
        }
        return ls;
    }

    /** The texts of the text views shown under root, in the order of the view tree. */
    protected static List<String> shownTexts(View root) {
        List<String> ls = new ArrayList<>();
        if (!root.isShown()) {
            return ls;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            ls.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ls.addAll(shownTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return ls;
    }
}
