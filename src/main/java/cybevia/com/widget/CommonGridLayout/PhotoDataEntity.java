package cybevia.com.widget.CommonGridLayout;

import android.util.Size;

/**
 * The photo of a grid cell: its path or URL and its size.
 */
public class PhotoDataEntity {

    private String m_strPath;
    private Size m_size;

    public static PhotoDataEntity createFactory(String path, Size size) {
        PhotoDataEntity photoDataEntity = new PhotoDataEntity();
        photoDataEntity.m_strPath = path;
        photoDataEntity.m_size = size;
        return photoDataEntity;
    }

    public String getPath() {
        return m_strPath;
    }
}
