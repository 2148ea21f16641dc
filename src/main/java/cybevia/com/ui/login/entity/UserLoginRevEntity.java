package cybevia.com.ui.login.entity;

/**
 * Data of a login or register answer.
 */
public class UserLoginRevEntity {
    private String token;
    private String usersig;     // TUIKit user signature
    private String userId;
    private long expire;        // token expiry, epoch milliseconds

    public String getToken() {
        return token;
    }

    public String getUsersig() {
        return usersig;
    }

    public String getUserId() {
        return userId;
    }

    public long getExpire() {
        return expire;
    }
}
