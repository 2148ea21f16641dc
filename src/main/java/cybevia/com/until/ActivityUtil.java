package cybevia.com.until;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive; BaseActivity adds itself when created and leaves when
 * destroyed.
 */
public class ActivityUtil {

    private static final ActivityUtil instance = new ActivityUtil();

    private final List<Activity> m_lsActivity = new ArrayList<>();

    public static ActivityUtil getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!m_lsActivity.contains(activity)) {
            m_lsActivity.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        m_lsActivity.remove(activity);
    }
}
