/*
 * Holds one comment on a dynamic as plain fields. Only id, createTime, dynamicId and
 * commentsContent have getters here; userId has none.
 */
package cybevia.com.ui.home.entity;

/**
 * A comment on a dynamic. createTime is "yyyy-MM-dd HH:mm:ss".
 */
public class CommentInfoEntity {
    protected Long id;
    protected String createTime;
    protected Long dynamicId;
    protected String commentsContent;
    protected Long userId;

    public Long getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getDynamicId() {
        return dynamicId;
    }

    public String getCommentsContent() {
        return commentsContent;
    }
}
