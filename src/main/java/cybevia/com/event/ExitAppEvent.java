package cybevia.com.event;

/**
 * Asks every screen that listens to close, so the app exits.
 */
public class ExitAppEvent {
    private boolean m_bExit;

    public ExitAppEvent(boolean exit) {
        m_bExit = exit;
    }

    public boolean isExit() {
        return m_bExit;
    }
}
