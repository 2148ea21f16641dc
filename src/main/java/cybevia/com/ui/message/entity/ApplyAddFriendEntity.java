package cybevia.com.ui.message.entity;

import android.os.Parcelable;

/**
 * A friend request. disposeState: 0 waiting, 1 agreed, 2 refused. The subclass parcels these
 * fields itself.
 */
public abstract class ApplyAddFriendEntity implements Parcelable {
    protected Long id;
    protected String createTime;
    protected String disposeTime;
    protected Long fromId;
    protected Long toId;
    protected int disposeState;

    public Long getId() {
        return id;
    }

    public int getDisposeState() {
        return disposeState;
    }

    public void setDisposeState(int disposeState) {
        this.disposeState = disposeState;
    }
}
