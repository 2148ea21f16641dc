/*
 * Keeps friend requests in a list and friendships as one set per user, and answers the routes its
 * constructor registers on the Server. A request may not target oneself or an existing friend, or
 * repeat an untreated request to the same user. Only its recipient can dispose of it, and only
 * once; accepting it adds each user to the other's set. Request ids count up from the list size.
 */
package cybevia.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A stand-in for the app's backend server, the friends area: friend requests (apply, the list of those sent to
 * the user, accept or refuse) and the friend list.
 */
final class Friends {

    private static final int STATE_UNTREATED = 0;
    private static final int STATE_ACCEPT = 1;
    private static final int STATE_REFUSE = 2;

    /** A friend request; the fields are the JSON keys of the app's ApplyAddFriendEntity. */
    static final class Request {
        long id;
        String createTime, disposeTime;
        long fromId, toId;
        int disposeState;
    }

    private final Server m_server;
    private final List<Request> m_lsRequests = new ArrayList<>();
    /** user id → the ids of the user's friends, in the order they became friends */
    private final Map<Long, Set<Long>> m_mapFriends = new HashMap<>();

    Friends(Server server) {
        m_server = server;
        server.route("applyAddFriend", this::apply);
        server.route("getRequestListOfAddFriend", this::requestList);
        server.route("disposeRequestOfAddFriend", this::dispose);
        server.route("getFriendInfoList", c -> {
            Accounts.User viewer = c.user();
            List<JsonObject> lsFriends = new ArrayList<>();
            for (long id : friendsOf(viewer.id)) {
                lsFriends.add(m_server.m_mine.detail(m_server.m_accounts.user(id), viewer));
            }
            return lsFriends;
        });
    }

    boolean areFriends(long a, long b) {
        return friendsOf(a).contains(b);
    }

    private Set<Long> friendsOf(long id) {
        return m_mapFriends.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    private Object apply(Server.Call c) throws Server.Refusal {
        Accounts.User viewer = c.user();
        Accounts.User to = m_server.m_accounts.user(c.id("addUserId"));
        if (to.id == viewer.id) {
            throw Server.refuse("不能添加自己为好友");
        } else if (areFriends(viewer.id, to.id)) {
            throw Server.refuse("你们已经是好友了");
        }
        for (Request r : m_lsRequests) {
            if (r.fromId == viewer.id && r.toId == to.id && r.disposeState == STATE_UNTREATED) {
                throw Server.refuse("已发送过好友申请，请等待对方处理");
            }
        }
        Request request = new Request();
        request.id = m_lsRequests.size() + 1;
        request.createTime = Server.now();
        request.fromId = viewer.id;
        request.toId = to.id;
        m_lsRequests.add(request);
        return null;
    }

    /** The requests sent to the user, newest first, each with its sender as fromUserInfo. */
    private Object requestList(Server.Call c) throws Server.Refusal {
        Accounts.User viewer = c.user();
        List<Request> lsMine = new ArrayList<>();
        for (int i = m_lsRequests.size() - 1; i >= 0; i--) {
            if (m_lsRequests.get(i).toId == viewer.id) {
                lsMine.add(m_lsRequests.get(i));
            }
        }
        List<JsonObject> lsItems = new ArrayList<>();
        for (Request r : c.page(lsMine)) {
            JsonObject jo = Server.tree(r);
            jo.add("fromUserInfo", Server.tree(m_server.m_accounts.user(r.fromId)));
            lsItems.add(jo);
        }
        return lsItems;
    }

    private Object dispose(Server.Call c) throws Server.Refusal {
        Accounts.User viewer = c.user();
        long lnId = c.id("requestId");
        int nState = c.integer("disposeState", -1);
        Request request = null;
        for (Request r : m_lsRequests) {
            if (r.id == lnId && r.toId == viewer.id) {
                request = r;
            }
        }
        if (request == null) {
            throw new Server.Refusal(404, "好友申请不存在");
        } else if (request.disposeState != STATE_UNTREATED) {
            throw Server.refuse("该好友申请已处理");
        } else if (nState != STATE_ACCEPT && nState != STATE_REFUSE) {
            throw Server.refuse("处理状态错误");
        }
        request.disposeState = nState;
        request.disposeTime = Server.now();
        if (nState == STATE_ACCEPT) {
            friendsOf(request.fromId).add(request.toId);
            friendsOf(request.toId).add(request.fromId);
        }
        return null;
    }
}
