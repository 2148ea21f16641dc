/*
 * Describes one comment for display. It adds the commenter's user record and the list of reply
 * records to the comment fields inherited from CommentInfoEntity. Callers fill it through the
 * setters and read it back through the getters, and toString prints all seven fields.
 */
package cybevia.com.ui.home.entity;

import java.util.List;

/**
 * 评论信息
 */
public class CommentDetailedInfoEntity extends CommentInfoEntity {

    private OperatorInfoEntity reviewer;//评论人
    private List<CommentReplyDetailedInfoEntity> commentsReply ;//评论回复列表

    @Override
    public String toString() {
        // Fields are joined with a single quote, e.g. id=5'createTime=...'commentsReply=null'}.
        return "CommentDetailedInfoEntity{" +
                "id="+id +
                "'createTime=" +createTime+
                "'dynamicId=" +dynamicId+
                "'commentsContent=" +commentsContent+
                "'userId=" +userId+
                "'reviewer=" +reviewer+
                "'commentsReply=" +commentsReply+
                '\'' +
                '}';
    }

    public OperatorInfoEntity getReviewer() {
        return reviewer;
    }

    public void setReviewer(OperatorInfoEntity reviewer) {
        this.reviewer = reviewer;
    }

    public List<CommentReplyDetailedInfoEntity> getCommentsReply() {
        return commentsReply;
    }

    public void setCommentsReply(List<CommentReplyDetailedInfoEntity> commentsReply) {
        this.commentsReply = commentsReply;
    }
}
