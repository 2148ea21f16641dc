package cybevia.com.event;

/**
 * Posted after the user's own info changed. The type the posters pass (0 avatar, 1 other) is not
 * kept: the listeners only ask whether there was an update.
 */
public class UserInfoUpdateEvent {
    private boolean m_bUpdate;

    public UserInfoUpdateEvent(boolean update, int type) {
        m_bUpdate = update;
    }

    public boolean isUpdate() {
        return m_bUpdate;
    }
}
