package cybevia.com.event;

/**
 * Posted after the user's own info changed; the type tells what changed (0 avatar, 1 other).
 */
public class UserInfoUpdateEvent {
    private boolean m_bUpdate;
    private int m_nType;

    public UserInfoUpdateEvent(boolean update, int type) {
        m_bUpdate = update;
        m_nType = type;
    }

    public boolean isUpdate() {
        return m_bUpdate;
    }
}
