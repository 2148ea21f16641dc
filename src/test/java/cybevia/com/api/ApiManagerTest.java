/*
 * Calls the app's ApiManager against the replacement server and checks what reaches an
 * RxSubscriber: a login's entity, a server refusal's message, and a network error when the server
 * is down. run subscribes on the IO scheduler, observes on the app's main-thread scheduler, and
 * waits until either callback has fired, idling the main looper as it goes.
 */
package cybevia.com.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.schedulers.Schedulers;

import cybevia.com.AppHarness;
import cybevia.com.R;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.until.json.JsonParseUtil;
import cybevia.server.Server;

/** The base layer through the app's own ApiManager, with the setting pointing at the replacement server. */
public class ApiManagerTest extends AppHarness {

    /** What a subscriber got: the data, or the error message and whether it was a network error. */
    private static class Outcome<T> {
        T data;
        String error;
        /**
         * Stays null unless _onError ran, so asserting true or false here also proves that the
         * error path was taken.
         */
        Boolean networkError;
        /**
         * Set by both callbacks; waitFor polls it every 10 ms and fails after 10 s.
         */
        boolean done;
    }

    private static <T> Outcome<T> run(Observable<T> observable) throws InterruptedException {
        Outcome<T> outcome = new Outcome<>();
        // Results are delivered through the main looper, so they only arrive while waitFor idles
        // it.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<T>(RuntimeEnvironment.getApplication(), false) {
                    @Override
                    protected void _onNext(T t) {
                        outcome.data = t;
                        outcome.done = true;
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError) {
                        outcome.error = message;
                        outcome.networkError = isNetWorkError;
                        outcome.done = true;
                    }
                });
        waitFor("the call", () -> outcome.done);
        return outcome;
    }

    /**
     * Pairs alternate key and value; an odd count throws ArrayIndexOutOfBoundsException, and a
     * repeated key keeps its last value.
     */
    private static Map<String, Object> body(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void loginGivesTheTokenAndAWrongPasswordTheServersMessage() throws Exception {
        Session session = register("13800000001", "小明");

        Outcome<?> ok = run(ApiManager.Instance().USER_LOHIN(UrlConstant.LOGIN,
                JsonParseUtil.parseObjectToBody(body("mobileOrMail", "13800000001", "password", PASSWORD))));
        assertNull(ok.error);
        cybevia.com.ui.login.entity.UserLoginRevEntity entity = (cybevia.com.ui.login.entity.UserLoginRevEntity) ok.data;
        assertEquals(session.userId, entity.getUserId());
        assertTrue(entity.getToken().length() > 0 && entity.getUsersig().length() > 0);

        Outcome<?> refused = run(ApiManager.Instance().USER_LOHIN(UrlConstant.LOGIN,
                JsonParseUtil.parseObjectToBody(body("mobileOrMail", "13800000001", "password", "wrong123"))));
        assertNull(refused.data);
        assertEquals("账号或密码错误", refused.error);
        // The server answered, so its message comes through as a non-network error.
        assertEquals(false, refused.networkError);
    }

    @Test
    public void aRefusedRawWrapperReachesOnError() throws Exception {
        register("13800000002", "小红");
        run(ApiManager.Instance().SEND_AUTHCODE(UrlConstant.SEND_AUTHCODE,
                JsonParseUtil.parseObjectToBody(body("mobileOrMail", "13800000002", "codeType", 4))));
        // Guarantees a wrong code: if the server sent 000000 the test uses 111111, otherwise it
        // uses 000000.
        String strWrong = sentCode("13800000002").equals("000000") ? "111111" : "000000";

        Outcome<?> refused = run(ApiManager.Instance().RESET_PASSWORD(UrlConstant.RESET_PASSWORD,
                JsonParseUtil.parseObjectToBody(body("mobileOrMail", "13800000002", "newPassword", "new12345",
                        "authCode", strWrong))));
        assertNull(refused.data);
        assertEquals("验证码错误", refused.error);
    }

    @Test
    public void aStoppedServerIsANetworkError() throws Exception {
        // Stopping the server before the call makes the connection fail, which must surface as a
        // network error carrying the app's own message.
        Server.stop();
        Outcome<?> outcome = run(ApiManager.Instance().CHECK_USERISEXISTS(UrlConstant.CHECK_USERISEXISTS,
                JsonParseUtil.parseObjectToBody(body("mobileOrMail", "13800000003"))));
        assertEquals(true, outcome.networkError);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.base_rx_net_error), outcome.error);
    }
}
