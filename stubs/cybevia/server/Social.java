package cybevia.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A stand-in for the app's backend server, the social and discover area: the discover list (the other users, best
 * fit index first), say hi, follow and stop following, another user's profile and posts, and how the viewer stands
 * to a user (ConstantUtil's relation values).
 */
final class Social {

    static final int RELATION_FRIEND = 0;
    static final int RELATION_FOCUSON = 1;
    static final int RELATION_STRANGER = 3;
    static final int RELATION_ONESELF = 4;

    private final Server m_server;
    /** follower id → the ids of the users followed */
    private final Map<Long, Set<Long>> m_mapFollowing = new HashMap<>();

    Social(Server server) {
        m_server = server;
        server.route("getDiscoverList", this::discoverList);
        server.route("gotoSayhi", this::sayHi);
        server.route("changeUserFocusOn", this::changeFocusOn);
        server.route("getOtherUserDetailsInfo", c ->
                m_server.m_mine.detail(m_server.m_accounts.user(c.id("otherUserId")), c.user()));
        server.route("getUserDynamicLists", c -> {
            Accounts.User viewer = c.user();
            long lnUserId = m_server.m_accounts.user(c.id("userId")).id;
            return m_server.m_dynamics.items(c.page(m_server.m_dynamics.visible(viewer, d -> d.userId == lnUserId)), viewer);
        });
    }

    boolean follows(long fromId, long toId) {
        return m_mapFollowing.getOrDefault(fromId, new HashSet<>()).contains(toId);
    }

    int fans(long userId) {
        int n = 0;
        for (Set<Long> set : m_mapFollowing.values()) {
            n += set.contains(userId) ? 1 : 0;
        }
        return n;
    }

    int relation(Accounts.User viewer, long userId) {
        if (viewer.id == userId) {
            return RELATION_ONESELF;
        } else if (m_server.m_friends.areFriends(viewer.id, userId)) {
            return RELATION_FRIEND;
        }
        return follows(viewer.id, userId) ? RELATION_FOCUSON : RELATION_STRANGER;
    }

    /** The user as the app's PublisherInfoEntity or OperatorInfoEntity: the user's fields and the relation under key. */
    JsonObject person(long userId, Accounts.User viewer, String key) throws Server.Refusal {
        JsonObject jo = Server.tree(m_server.m_accounts.user(userId));
        jo.addProperty(key, relation(viewer, userId));
        return jo;
    }

    private Object discoverList(Server.Call c) throws Server.Refusal {
        Accounts.User viewer = c.user();
        List<Accounts.User> lsUsers = new ArrayList<>(m_server.m_accounts.m_mapUsers.values());
        lsUsers.removeIf(u -> u.id == viewer.id);
        lsUsers.sort(Comparator.comparingDouble((Accounts.User u) -> -m_server.m_accounts.fit(viewer, u)));
        List<JsonObject> lsCards = new ArrayList<>();
        for (Accounts.User user : c.page(lsUsers)) {
            lsCards.add(m_server.m_mine.detail(user, viewer));
        }
        return lsCards;
    }

    private Object sayHi(Server.Call c) throws Server.Refusal {
        Accounts.User viewer = c.user();
        Accounts.User to = m_server.m_accounts.user(c.id("toUserId"));
        if (to.id == viewer.id) {
            throw Server.refuse("不能和自己打招呼");
        }
        m_server.log("用户 " + viewer.id + " 向用户 " + to.id + " 打招呼");
        return null;
    }

    private Object changeFocusOn(Server.Call c) throws Server.Refusal {
        Accounts.User viewer = c.user();
        Accounts.User to = m_server.m_accounts.user(c.id("toUserId"));
        int nState = c.integer("state", -1);
        if (to.id == viewer.id) {
            throw Server.refuse("不能关注自己");
        } else if (nState == 0) {
            m_mapFollowing.computeIfAbsent(viewer.id, k -> new HashSet<>()).add(to.id);
        } else if (nState == 1) {
            m_mapFollowing.getOrDefault(viewer.id, new HashSet<>()).remove(to.id);
        } else {
            throw Server.refuse("关注状态错误");
        }
        return null;
    }
}
