package cybevia.com.widget.CommonGridLayout;

import android.util.Size;

/**
 * The photo of a grid cell: its path or URL. The size the callers pass is not kept: nothing reads it.
 */
public class PhotoDataEntity {

    private String m_strPath;

    public static PhotoDataEntity createFactory(String path, Size size) {
        PhotoDataEntity photoDataEntity = new PhotoDataEntity();
        photoDataEntity.m_strPath = path;
        return photoDataEntity;
    }

    public String getPath() {
        return m_strPath;
    }
}
