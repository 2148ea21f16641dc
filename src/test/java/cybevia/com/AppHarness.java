package cybevia.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import cybevia.com.ui.login.LoginActivity;
import cybevia.com.until.SPUtils;
import cybevia.com.widget.CardSlidePanel.CardSlidePanel;
import cybevia.server.Server;

/**
 * What every screen test shares: the replacement server started for each test with the setting pointing at it, accounts
 * made through the server's API, a saved login as LoginActivity stores it, and driving screens as a user does (type,
 * click, let the IO threads answer and the main looper run).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected static final String PASSWORD = "abc12345";
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Gson GSON = new Gson();

    protected String m_strServer;

    @Before
    public void startServer() throws Exception {
        m_strServer = Server.start();
        System.setProperty("cybevia.server", m_strServer);
    }

    @After
    public void stopServer() throws Exception {
        Server.stop();
        System.clearProperty("cybevia.server");
        // Screens a test left open stay subscribed: the next test gets an EventBus of its own, as a new process would.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** A login as the server gives it. */
    protected static class Session {
        public String token;
        public String usersig;
        public String userId;
    }

    /** Calls an endpoint of the server (path after "app/") with a JSON body of keys and values; returns "data". */
    protected JsonObject api(String name, String token, Object... keysAndValues) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        Request.Builder request = new Request.Builder().url(m_strServer + "/cybevia/app/" + name)
                .post(RequestBody.create(body.toString(), MediaType.parse("application/json; charset=utf-8")));
        if (token != null) {
            request.header("cybevia-token", token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            JsonObject jo = new JsonParser().parse(response.body().string()).getAsJsonObject();
            assertEquals(name + ": " + jo, 200, jo.get("code").getAsInt());
            return jo.has("data") && jo.get("data").isJsonObject() ? jo.getAsJsonObject("data") : jo;
        }
    }

    /** The last verification code the server sent to the account. */
    protected static String sentCode(String account) {
        List<String> lsLog = Server.log();
        for (int i = lsLog.size() - 1; i >= 0; i--) {
            Matcher m = Pattern.compile("验证码 (\\d+) 已发送至 " + Pattern.quote(account)).matcher(lsLog.get(i));
            if (m.find()) {
                return m.group(1);
            }
        }
        fail("no code sent to " + account);
        return null;
    }

    /** Registers an account through the server's API with the given match-test answers (question id, option id...). */
    protected Session register(String account, String nickname, long... answers) throws Exception {
        api("sendAuthCode", null, "mobileOrMail", account, "codeType", 0);
        List<Map<String, Long>> lsAnswers = new ArrayList<>();
        for (int i = 0; i + 1 < answers.length; i += 2) {
            Map<String, Long> map = new HashMap<>();
            map.put("questionId", answers[i]);
            map.put("optionsId", answers[i + 1]);
            lsAnswers.add(map);
        }
        JsonObject jo = api("register", null, "mobileOrMail", account, "password", PASSWORD,
                "authCode", sentCode(account), "name", "张" + nickname, "niceName", nickname, "birthday", "1995-05-20",
                "gender", 1, "specialty", "摄影", "userAvatar", "http://images.service.example/avatar-" + nickname,
                "matchTestAnswer", lsAnswers);
        return GSON.fromJson(jo, Session.class);
    }

    /** Saves the login as LoginActivity does after a successful login. */
    protected static void saveLogin(Session session) {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.setSharedStringData(context, "spparams_key_usertoken", session.token);
        SPUtils.setSharedStringData(context, "spparams_key_usersig", session.usersig);
        SPUtils.setSharedStringData(context, "spparams_key_userid", session.userId);
        SPUtils.setSharedBooleanData(context, "spparams_key_islogin", true);
    }

    protected static <A extends Activity> A launch(Class<A> cls) {
        return launch(cls, null);
    }

    protected static <A extends Activity> A launch(Class<A> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen the app started last, as Android would show it. */
    protected static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The class of the screen started last, or null, without starting it. */
    protected static String nextName() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the IO threads answer and the main looper run until the condition holds (10 s at most). */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (long lnEnd = System.currentTimeMillis() + 10000; System.currentTimeMillis() < lnEnd; Thread.sleep(10)) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first user asks the second to be friends and the second agrees, through the server's API. */
    protected void makeFriends(Session a, Session b) throws Exception {
        api("applyAddFriend", a.token, "addUserId", b.userId);
        String strRequestId = api("getRequestListOfAddFriend", b.token, "pageIndex", 0, "pageSize", 10)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        api("disposeRequestOfAddFriend", b.token, "requestId", strRequestId, "disposeState", 1);
    }

    /**
     * Pulls the list down past the threshold: the spinner shows and the layout's refresh listener runs, as it does
     * when the spinner has come in (its animation needs drawing, which does not run here).
     */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The text of the text view with this id under the view. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The address of the picture an image view was last asked to show (Glide's request for it), or null. */
    protected static String imageUrl(View view) {
        Object request = view.getTag(R.id.glide_custom_view_target_tag);
        if (request == null) {
            return null;
        }
        try {
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return String.valueOf(model.get(request));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A small PNG of one colour in the app's cache, as the gallery would hand it over. */
    protected static File png(String name, int color) throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, color);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Taps the view that opens PictureSelector's gallery and picks these files there (answers the screen's listener). */
    protected static void pickInGallery(View opener, File... files) throws Exception {
        // The gallery ignores an opening within 0.8 s (by the clock) of the last one, and that clock starts anew
        // in each test while the library keeps its last time.
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000);
        PictureSelectionConfig.listener = null;
        click(opener);
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        List<LocalMedia> lsMedia = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            lsMedia.add(media);
        }
        PictureSelectionConfig.listener.onResult(lsMedia);
        idle();
    }

    /** The page of this class that the screen holds, e.g. a tab of the main screen. */
    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The intent as the screen it starts gets it on a device: written to a parcel and read back. */
    protected static Intent throughParcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return received;
    }

    /** Drags the top card of the deck half the deck's width to the right and lets it go, as a finger does. */
    protected static void swipe(CardSlidePanel panel) {
        float x = panel.getWidth() / 2f;
        float y = panel.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            panel.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 50, MotionEvent.ACTION_MOVE, x + i * panel.getWidth() / 20f, y, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(time, time + 550, MotionEvent.ACTION_UP, x + panel.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for the screen to open the login screen for a result (skipping the other screens it opened). */
    protected static Intent loginAskedBy(Activity host) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor("the login screen", () -> {
            for (ShadowActivity.IntentForResult asked; found[0] == null
                    && (asked = shadowOf(host).getNextStartedActivityForResult()) != null; ) {
                if (LoginActivity.class.getName().equals(asked.intent.getComponent().getClassName())) {
                    found[0] = asked.intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** RxJava's computation clock, on which the code countdowns run, moved by the test's hand until the test ends. */
    protected static TestScheduler rxClock() {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        return clock;
    }

    @After
    public void resetRxClock() {
        RxJavaHooks.reset();
    }

    /** The texts of the views with this id inside each child of a list (of each child itself for NO_ID). */
    protected static List<String> texts(ViewGroup list, int id) {
        List<String> ls = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = id == View.NO_ID ? list.getChildAt(i) : list.getChildAt(i).findViewById(id);
            if (view != null) {
                ls.add(((TextView) view).getText().toString());
            }
        }
        return ls;
    }
}
