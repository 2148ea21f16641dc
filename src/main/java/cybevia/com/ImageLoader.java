/*
 * Loads images into ImageViews through Glide from a single eagerly created instance; two overloads
 * append a crop query sized to 80% of the requested width and height, and every overload falls
 * back to a default or caller-given drawable on error.
 */
package cybevia.com;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static ImageLoader getInstance() {
        return sInstance;
    }

    private ImageLoader() {
    }


    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static volatile ImageLoader sInstance = new ImageLoader();

    /**
     * 图片剪裁配置
     */
    private static final String RESIZE_URL = "?imageView2/1/w/%d/h/%d";


    /**
     * 加载图片
     */
    public void loadImage(Context context, String url, ImageView img) {
        Glide.with(context).load(url)
                .error(R.mipmap.icon_default_head)
                .into(img);

    }

    /**
     * 加载图片
     */
    public void loadImage(Context context, String url, int defaultImgId, ImageView img) {
        Glide.with(context).load(url)
                .error(defaultImgId)
                .into(img);
    }

    /**
     * 加载图片
     */
    public void loadImage(Context mContext, String imgPath, ImageView img, int width, int height) {

        // Width and height are scaled by 0.8 and truncated. For example, 300 by 200 appends
        // "?imageView2/1/w/240/h/160" to the path.
        imgPath += String.format(RESIZE_URL, (int) (width * 0.8f),
                (int) (height * 0.8f));

        Glide.with(mContext)
                .load(imgPath)
                .error(R.mipmap.icon_default_head)
                .into(img);

    }

    /**
     * 加载图片
     */
    public void loadImage(Context mContext, String imgPath, int defaultImgId, ImageView img, int width, int height) {

        imgPath += String.format(RESIZE_URL, (int) (width * 0.8f),
                (int) (height * 0.8f));
        Glide.with(mContext).load(imgPath)
                .error(defaultImgId)
                .into(img);

    }


}
