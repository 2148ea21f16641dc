/*
 * Converts dp to whole pixels, rounding to the nearest, and reads the screen width in pixels from
 * the display metrics.
 */
package cybevia.com.until;

import android.content.Context;

public class DimensionTool {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
