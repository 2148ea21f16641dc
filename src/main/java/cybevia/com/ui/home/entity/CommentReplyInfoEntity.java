package cybevia.com.ui.home.entity;

/**
 * A reply to a comment: from whom, to whom, on which dynamic.
 */
public class CommentReplyInfoEntity {
    protected Long id;
    protected String createTime;
    protected Long dynamicId;
    protected String replyContent;
    protected Long toId;
    protected Long fromId;

    public String getReplyContent() {
        return replyContent;
    }
}
