package cybevia.com.widget.CommonGridLayout;

import android.graphics.BitmapFactory;
import android.util.Size;

public class MediaUtils {

    /**
     * Reads the size of a local image from its header only. A URL, or a file that is no image,
     * gives 0 x 0: nothing is fetched.
     */
    public static Size getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Size(Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }
}
