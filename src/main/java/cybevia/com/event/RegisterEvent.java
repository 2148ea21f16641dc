package cybevia.com.event;

/**
 * Posted when registration ends: whether the account was made, and whether the login after it
 * worked too.
 */
public class RegisterEvent {
    private boolean m_bRegisterSuccess;
    private boolean m_bLoginSuccess;

    public RegisterEvent(boolean registerSuccess, boolean loginSuccess) {
        m_bRegisterSuccess = registerSuccess;
        m_bLoginSuccess = loginSuccess;
    }

    public boolean isRegisterSuccess() {
        return m_bRegisterSuccess;
    }

    public boolean isLoginSuccess() {
        return m_bLoginSuccess;
    }
}
