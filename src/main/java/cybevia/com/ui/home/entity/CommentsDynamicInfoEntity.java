/*
 * Serializable holder of a comment's id, time, dynamic id, content, author id and delete state,
 * with protected fields and no accessors.
 */
package cybevia.com.ui.home.entity;

import java.io.Serializable;
import java.util.Date;

public class CommentsDynamicInfoEntity implements Serializable {
    protected Long id;
    protected Date createTime;//创建时间
    protected Long dynamicId;//所属动态id
    protected String commentsContent;//评论内容
    protected Long userId;//评论人id
    protected int delState;//评论人自己删除状态  '删除状态：0-未删除，1-已删除',
}
