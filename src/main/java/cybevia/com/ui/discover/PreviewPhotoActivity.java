/*
 * Builds a pager from the Intent's URL list, with one zoomable PhotoView per page loaded by Glide.
 * The counter text is kept in step by the page listener, plus one direct call for the first page.
 * The screen runs full-screen without the base top bar and keeps the keyboard hidden. When the
 * extras are missing, the pager is empty and the counter is left as the layout sets it.
 */
package cybevia.com.ui.discover;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

import cybevia.com.R;
import cybevia.com.ui.base.BaseActivity;

/**
 * Full-screen preview of a user's photos. It reads the URLs under "datatransmission_key_photos"
 * and opens at "datatransmission_key_photoindex", with an "n / total" line under the photo. A tap
 * on a photo closes it.
 */
public class PreviewPhotoActivity extends BaseActivity {

    private ViewPager m_vpPhotos;
    private TextView m_tvPhotoIndex;
    /**
     * Filled once in onCreateViewAfter before the adapter is set. The adapter reads it by
     * position, so changing it later needs the adapter to be notified.
     */
    private ArrayList<String> m_lsPhotoUrls = new ArrayList<>();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_preview_photo;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    protected boolean topNavigationBarIsEnable() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        int nPhotoIndex = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<String> lsPhotoUrls = bundle.getStringArrayList("datatransmission_key_photos");
            // A missing list keeps this field's empty list, so getCount returns 0 instead of
            // failing.
            if (lsPhotoUrls != null) m_lsPhotoUrls.addAll(lsPhotoUrls);
            // When the key is absent, the preview starts at the first photo.
            nPhotoIndex = bundle.getInt("datatransmission_key_photoindex", 0);
        }

        m_vpPhotos = findViewById(R.id.vp_photos);
        m_tvPhotoIndex = findViewById(R.id.tv_photo_index);
        m_vpPhotos.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return m_lsPhotoUrls.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // A failed load shows the default photo. No placeholder is set, so the view stays
                // empty while the photo loads.
                RequestBuilder<Drawable> requestBuilder = Glide.with(PreviewPhotoActivity.this).load(m_lsPhotoUrls.get(position)).error(R.mipmap.icon_photo_default);
                requestBuilder.into(photoView);
                photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        // A tap on the picture closes the whole preview and returns to the caller.
                        finish();
                    }
                });
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages that leave the pager's kept range are removed, so only a few PhotoViews
                // exist at once.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the PhotoView itself as the page key, so identity is the
                // match.
                return view == object;
            }
        });
        m_vpPhotos.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPhotoIndex(position);
            }
        });
        // The pager keeps an out-of-range index inside the list.
        m_vpPhotos.setCurrentItem(nPhotoIndex, false);
        // Reads back the index the pager settled on. A request for index 5 with 3 photos shows "3
        // / 3". This call also covers a start at page 0, where no page change fires.
        setPhotoIndex(m_vpPhotos.getCurrentItem());
    }

    /**
     * Shows a 1-based position: position 0 of 3 photos reads "1 / 3".
     */
    private void setPhotoIndex(int position) {
        // With no photos the counter is left untouched, which avoids showing "1 / 0".
        if (m_lsPhotoUrls.size() > 0) {
            m_tvPhotoIndex.setText(String.format("%d / %d", position + 1, m_lsPhotoUrls.size()));
        }
    }
}
