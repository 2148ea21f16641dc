/*
 * Runs the app from its launcher intent against the replacement server and reports what ends up on
 * screen. open builds and idles each screen, and the loop follows whatever each screen starts
 * until nothing is pending. print then walks the final view tree, and the decor view is drawn into
 * a bitmap.
 */
package cybevia.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cybevia.server.Server;

/**
 * The start of the program (README: mvn -q test -Dtest=StartApp): the replacement server, the setting pointing at
 * it, then the app as Android launches it (its Application, then the manifest's launcher screen), the splash let
 * run; prints the screen that then shows with its visible texts and saves its screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String strServer = Server.start();
        System.setProperty("cybevia.server", strServer);
        System.out.println("replacement server: " + strServer);
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("launched: " + screen.getClass().getName());
        // Advances the paused main looper's clock by 1.5 s so that delayed work, such as a
        // splash's timed hand-off, gets to run before started screens are collected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // getNextStartedActivity consumes each intent, so the loop ends once the last screen
        // starts nothing, and screen holds the last one opened.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            screen = open(next);
        }
        System.out.println("screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());

        View decor = screen.getWindow().getDecorView();
        // With the qualifiers above, the window is 360 x 640 dp at xhdpi (2 px per dp), so the
        // bitmap comes out at about 720 x 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        Server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A depth-first walk in which a view that isn't shown (because it or an ancestor is hidden or
     * detached) is skipped along with all its children.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // A view with text prints that text; an empty EditText with the hint "Phone" prints
            // "[Phone]"; any other empty view prints nothing.
            String strText = tv.getText().length() > 0 ? tv.getText().toString()
                    : view instanceof EditText && tv.getHint() != null ? "[" + tv.getHint() + "]" : "";
            if (!strText.isEmpty()) {
                System.out.println("  " + strText);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
