package cybevia.com.event;

import java.util.ArrayList;

import cybevia.com.ui.mine.entity.UserPhotoEntity;

/**
 * Posted when the user's photo list changed, with the whole new list.
 */
public class UserPhotosUpdateEvent {
    private boolean m_bUpdate;
    private ArrayList<UserPhotoEntity> m_lsNewUserPhotos;

    public UserPhotosUpdateEvent(boolean update, ArrayList<UserPhotoEntity> newUserPhotos) {
        m_bUpdate = update;
        m_lsNewUserPhotos = newUserPhotos;
    }

    public boolean isUpdate() {
        return m_bUpdate;
    }

    public ArrayList<UserPhotoEntity> getNewUserPhotos() {
        return m_lsNewUserPhotos;
    }
}
