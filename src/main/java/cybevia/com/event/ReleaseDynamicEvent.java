package cybevia.com.event;

/**
 * Posted after a dynamic was released.
 */
public class ReleaseDynamicEvent {
    private boolean m_bReleaseSuc;

    public ReleaseDynamicEvent(boolean releaseSuc) {
        m_bReleaseSuc = releaseSuc;
    }

    public boolean isReleaseSuc() {
        return m_bReleaseSuc;
    }
}
