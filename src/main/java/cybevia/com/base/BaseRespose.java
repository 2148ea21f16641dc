package cybevia.com.base;

/**
 * Envelope of every server answer: {"code": int, "message": String, "data": T}.
 * code 200 means success.
 */
public class BaseRespose<T> {
    public int code;
    public String message;
    public T data;

    public boolean isStatus() {
        return code == 200;
    }
}
