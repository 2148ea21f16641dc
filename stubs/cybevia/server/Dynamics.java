package cybevia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * A stand-in for the app's backend server, the dynamics area: release a post, the feed (newest first, each post
 * shown only to whom its showType lets see it: 0 only oneself, 1 friends, 2 everyone), likes, comments (newest
 * first) and the replies to them.
 */
final class Dynamics {

    private static final int SHOW_ONESELF = 0;
    private static final int SHOW_FRIENDS = 1;
    private static final int SHOW_EVERYONE = 2;

    /** A post; the fields that Gson writes are the JSON keys of the app's DynamicInofEntity. */
    static final class Dynamic {
        long id;
        String dynamicTitle, dynamicContent;
        /** a JSON array of the photo URLs, as a string */
        String dynamicPhotos;
        String dynamicVideo, releaseLocation;
        Double releaseLongitude, releaseLatitude;
        long userId;
        int showType;
        String createTime, updateTime;
        transient Set<Long> likes = new HashSet<>();
    }

    /** A comment; the fields are the JSON keys of the app's CommentInfoEntity. */
    static final class Comment {
        long id, dynamicId, userId;
        String createTime, commentsContent;
    }

    /** A reply to a comment; the fields are the JSON keys of the app's CommentReplyInfoEntity. */
    static final class Reply {
        long id, dynamicId, commentsId, fromId, toId;
        String createTime, replyContent;
    }

    private final Server m_server;
    private final List<Dynamic> m_lsDynamics = new ArrayList<>();
    private final List<Comment> m_lsComments = new ArrayList<>();
    private final List<Reply> m_lsReplies = new ArrayList<>();

    Dynamics(Server server) {
        m_server = server;
        server.route("releaseDynamic", this::release);
        server.route("getDynamicLists", c -> {
            Accounts.User viewer = c.user();
            return items(c.page(visible(viewer, d -> true)), viewer);
        });
        server.route("SetThumbsUpState", this::thumbsUp);
        server.route("getCommentsDetailedList", this::commentList);
        server.route("publishComments", this::comment);
        server.route("replycomment", this::reply);
    }

    /** The posts that pass the filter and that the viewer may see, newest first. */
    List<Dynamic> visible(Accounts.User viewer, Predicate<Dynamic> filter) {
        List<Dynamic> ls = new ArrayList<>();
        for (int i = m_lsDynamics.size() - 1; i >= 0; i--) {
            Dynamic d = m_lsDynamics.get(i);
            if (filter.test(d) && maySee(viewer, d)) {
                ls.add(d);
            }
        }
        return ls;
    }

    /** The posts as the app's DynamicDetailedInfoEntity: the post, its publisher, likes and comments. */
    List<JsonObject> items(List<Dynamic> dynamics, Accounts.User viewer) throws Server.Refusal {
        List<JsonObject> lsItems = new ArrayList<>();
        for (Dynamic d : dynamics) {
            JsonObject jo = new JsonObject();
            jo.add("dynamicInfo", Server.tree(d));
            jo.add("publisher", m_server.m_social.person(d.userId, viewer, "relationState"));
            jo.addProperty("likeNum", d.likes.size());
            jo.addProperty("like", d.likes.contains(viewer.id));
            jo.addProperty("commentsNum", m_lsComments.stream().filter(cm -> cm.dynamicId == d.id).count());
            jo.addProperty("comments", m_lsComments.stream().anyMatch(cm -> cm.dynamicId == d.id && cm.userId == viewer.id));
            lsItems.add(jo);
        }
        return lsItems;
    }

    private boolean maySee(Accounts.User viewer, Dynamic d) {
        return d.userId == viewer.id || d.showType == SHOW_EVERYONE
                || d.showType == SHOW_FRIENDS && m_server.m_friends.areFriends(d.userId, viewer.id);
    }

    /** The post under "dynamicId", which the viewer must be able to see. */
    private Dynamic dynamic(Server.Call c, Accounts.User viewer) throws Server.Refusal {
        long lnId = c.id("dynamicId");
        for (Dynamic d : m_lsDynamics) {
            if (d.id == lnId && maySee(viewer, d)) {
                return d;
            }
        }
        throw new Server.Refusal(404, "动态不存在");
    }

    private Object release(Server.Call c) throws Server.Refusal {
        Accounts.User user = c.user();
        Dynamic d = new Dynamic();
        d.showType = c.integer("showType", SHOW_EVERYONE);
        if (d.showType < SHOW_ONESELF || d.showType > SHOW_EVERYONE) {
            throw Server.refuse("可见范围错误");
        }
        d.dynamicTitle = c.str("dynamicTitle");
        d.dynamicContent = c.str("dynamicContent");
        JsonElement photos = c.m_joBody.get("dynamicPhotos");
        if (photos != null && photos.isJsonArray() && photos.getAsJsonArray().size() > 0) {
            d.dynamicPhotos = photos.toString();
        }
        d.dynamicVideo = c.str("dynamicVideo");
        d.releaseLocation = c.str("releaseLocation");
        d.releaseLongitude = c.number("releaseLongitude");
        d.releaseLatitude = c.number("releaseLatitude");
        d.id = m_lsDynamics.size() + 1;
        d.userId = user.id;
        d.createTime = d.updateTime = Server.now();
        m_lsDynamics.add(d);
        return null;
    }

    private Object thumbsUp(Server.Call c) throws Server.Refusal {
        Accounts.User viewer = c.user();
        Dynamic d = dynamic(c, viewer);
        int nState = c.integer("state", -1);
        if (nState == 0) {
            d.likes.add(viewer.id);
        } else if (nState == 1) {
            d.likes.remove(viewer.id);
        } else {
            throw Server.refuse("点赞状态错误");
        }
        return null;
    }

    /** A page of the post's comments, newest first, each with its commenter and its first replies. */
    private Object commentList(Server.Call c) throws Server.Refusal {
        Accounts.User viewer = c.user();
        Dynamic d = dynamic(c, viewer);
        int nReplies = c.integer("commentsReplyPageSize", 5);
        List<Comment> lsComments = new ArrayList<>();
        for (int i = m_lsComments.size() - 1; i >= 0; i--) {
            if (m_lsComments.get(i).dynamicId == d.id) {
                lsComments.add(m_lsComments.get(i));
            }
        }
        List<JsonObject> lsItems = new ArrayList<>();
        for (Comment comment : c.page(lsComments)) {
            JsonObject jo = Server.tree(comment);
            jo.add("reviewer", m_server.m_social.person(comment.userId, viewer, "friendState"));
            JsonArray jaReplies = new JsonArray();
            for (Reply r : m_lsReplies) {
                if (r.commentsId == comment.id && jaReplies.size() < nReplies) {
                    JsonObject jr = Server.tree(r);
                    jr.add("fromUserInfo", m_server.m_social.person(r.fromId, viewer, "friendState"));
                    jr.add("toUserInfo", m_server.m_social.person(r.toId, viewer, "friendState"));
                    jaReplies.add(jr);
                }
            }
            jo.add("commentsReply", jaReplies);
            lsItems.add(jo);
        }
        return lsItems;
    }

    private Object comment(Server.Call c) throws Server.Refusal {
        Accounts.User viewer = c.user();
        Comment comment = new Comment();
        comment.dynamicId = dynamic(c, viewer).id;
        comment.commentsContent = c.need("commentsContent", "请输入评论内容");
        comment.id = m_lsComments.size() + 1;
        comment.userId = viewer.id;
        comment.createTime = Server.now();
        m_lsComments.add(comment);
        return null;
    }

    /** A reply to a comment of the post, to "toId" or else to the commenter. */
    private Object reply(Server.Call c) throws Server.Refusal {
        Accounts.User viewer = c.user();
        Reply reply = new Reply();
        reply.dynamicId = dynamic(c, viewer).id;
        long lnCommentId = c.id("commentsId");
        Comment comment = m_lsComments.stream().filter(cm -> cm.id == lnCommentId && cm.dynamicId == reply.dynamicId)
                .findFirst().orElseThrow(() -> new Server.Refusal(404, "评论不存在"));
        reply.replyContent = c.need("replyContent", "请输入回复内容");
        reply.commentsId = comment.id;
        reply.fromId = viewer.id;
        reply.toId = c.str("toId") == null ? comment.userId : m_server.m_accounts.user(c.id("toId")).id;
        reply.id = m_lsReplies.size() + 1;
        reply.createTime = Server.now();
        m_lsReplies.add(reply);
        return null;
    }
}
