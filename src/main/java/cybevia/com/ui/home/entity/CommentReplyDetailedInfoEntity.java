/*
 * Describes one reply to a comment for display. It adds the user records of the replier and of the
 * person replied to onto the reply fields inherited from CommentReplyInfoEntity. It has plain
 * getters and setters, and toString covers all eight fields.
 */
package cybevia.com.ui.home.entity;

/**
 * 评论回复信息
 *
 */
public class CommentReplyDetailedInfoEntity extends CommentReplyInfoEntity {

    private OperatorInfoEntity toUserInfo;//回复谁
    private OperatorInfoEntity fromUserInfo;//扩展字段,本人信息或别人信息;

    @Override
    public String toString() {
        // Each field after the first is preceded by a single quote, and the text ends with '}.
        return "CommentReplyDetailedInfoEntity{" +
                "id="+id +
                "'createTime=" +createTime+
                "'dynamicId=" +dynamicId+
                "'replyContent=" +replyContent+
                "'toId=" +toId+
                "'fromId=" +fromId+
                "'toUserInfo=" +toUserInfo+
                "'fromUserInfo=" +fromUserInfo+
                '\'' +
                '}';
    }

    public OperatorInfoEntity getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(OperatorInfoEntity toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    public OperatorInfoEntity getFromUserInfo() {
        return fromUserInfo;
    }

    public void setFromUserInfo(OperatorInfoEntity fromUserInfo) {
        this.fromUserInfo = fromUserInfo;
    }
}
