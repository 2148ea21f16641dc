/*
 * Keeps the users, login tokens and pending verification codes in memory and answers the account
 * routes that its constructor registers on the Server by name. A code is stored under its type and
 * account, is replaced by the next one sent, and is removed only when useCode matches it, which
 * register and resetPassword reach after every other check has passed. Each register or login
 * calls session, which stores a random hex token with an expiry seven days ahead; byToken refuses
 * a token that is unknown or past that time. User ids count up from the size of the user map. fit
 * averages, over the questions both users answered, the options in common divided by the options
 * chosen by either: {10,11} against {11,12} gives 1/3, reported as 33.3.
 */
package cybevia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * A stand-in for the app's backend server, the accounts area: whether an account exists, verification codes
 * (each one "sent" is written to the server log, as an SMS gateway would send it), register with the profile and
 * the match-test answers, login tokens, password reset, the match test (questions.json) and the fit index of two
 * users.
 */
final class Accounts {

    private static final int CODE_REGISTER = 0;
    private static final int CODE_RESETPASSWORD = 4;
    private static final long TOKEN_LIFE = 7L * 24 * 3600 * 1000;

    /** A user; the fields that Gson writes are the JSON keys of the app's UserInfoEntity. */
    static final class User {
        long id;
        String createTime, mobile, mail, userAvatar;
        int userGender;
        String userName, userNickname, userBirth, specialty;
        int affectiveState;
        Long locationProvince, locationCity, hometownProvince, hometownCity;
        String userLike, profession, industry, userUniversity, middleSchool;
        transient String password;
        /** question id → the ids of the options chosen */
        transient Map<Long, Set<Long>> answers = new HashMap<>();
        transient long nameChangeTime;
    }

    final Map<Long, User> m_mapUsers = new LinkedHashMap<>();
    private final Server m_server;
    private final Map<String, User> m_mapTokenUsers = new HashMap<>();
    private final Map<String, Long> m_mapTokenExpires = new HashMap<>();
    /** "codeType:account" → the code last sent */
    private final Map<String, String> m_mapCodes = new HashMap<>();
    private final Random m_random = new SecureRandom();

    Accounts(Server server) {
        m_server = server;
        server.route("checkUserIsExists", c -> {
            JsonObject jo = new JsonObject();
            jo.addProperty("isExists", find(c.need("mobileOrMail", "请输入手机号或邮箱")) == null ? 0 : 1);
            return jo;
        });
        server.route("sendAuthCode", this::sendAuthCode);
        server.route("register", this::register);
        server.route("login", this::login);
        server.route("resetPassword", this::resetPassword);
        server.route("getAllMatchTestQuestionInfo", c -> Server.data("questions.json"));
    }

    User user(long id) throws Server.Refusal {
        User user = m_mapUsers.get(id);
        if (user == null) {
            throw new Server.Refusal(404, "用户不存在");
        }
        return user;
    }

    User byToken(String token) throws Server.Refusal {
        Long lnExpire = token == null ? null : m_mapTokenExpires.get(token);
        if (lnExpire == null || lnExpire < System.currentTimeMillis()) {
            throw new Server.Refusal(401, "登录已失效，请重新登录");
        }
        return m_mapTokenUsers.get(token);
    }

    /** The share of the two users' match-test answers that agree, in percent: per question both answered, the
     *  options both chose among the options either chose, averaged. */
    double fit(User a, User b) {
        double dSum = 0;
        int nQuestions = 0;
        for (Map.Entry<Long, Set<Long>> e : a.answers.entrySet()) {
            Set<Long> setOther = b.answers.get(e.getKey());
            if (setOther != null) {
                Set<Long> setBoth = new HashSet<>(e.getValue());
                setBoth.retainAll(setOther);
                Set<Long> setEither = new HashSet<>(e.getValue());
                setEither.addAll(setOther);
                dSum += (double) setBoth.size() / setEither.size();
                nQuestions++;
            }
        }
        return nQuestions == 0 ? 0 : Math.round(dSum / nQuestions * 1000) / 10.0;
    }

    private User find(String account) {
        for (User user : m_mapUsers.values()) {
            if (account.equals(user.mobile) || account.equals(user.mail)) {
                return user;
            }
        }
        return null;
    }

    private Object sendAuthCode(Server.Call c) throws Server.Refusal {
        String strAccount = c.need("mobileOrMail", "请输入手机号或邮箱");
        int nType = c.integer("codeType", -1);
        if (!strAccount.matches("1\\d{10}|[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Server.refuse("手机号或邮箱格式不正确");
        } else if (nType != CODE_REGISTER && nType != CODE_RESETPASSWORD) {
            throw Server.refuse("验证码类型错误");
        } else if (nType == CODE_REGISTER && find(strAccount) != null) {
            throw Server.refuse("该账号已注册");
        } else if (nType == CODE_RESETPASSWORD && find(strAccount) == null) {
            throw Server.refuse("该账号未注册");
        }
        String strCode = String.format("%06d", m_random.nextInt(1000000));
        m_mapCodes.put(nType + ":" + strAccount, strCode);
        m_server.log("验证码 " + strCode + " 已发送至 " + strAccount + "（codeType " + nType + "）");
        return null;
    }

    /** Checks the code last sent to the account for this use, and uses it up. */
    private void useCode(String account, int type, String code) throws Server.Refusal {
        if (code == null || !code.trim().equals(m_mapCodes.get(type + ":" + account))) {
            throw Server.refuse("验证码错误");
        }
        m_mapCodes.remove(type + ":" + account);
    }

    private Object register(Server.Call c) throws Server.Refusal {
        String strAccount = c.need("mobileOrMail", "请输入手机号或邮箱");
        if (find(strAccount) != null) {
            throw Server.refuse("该账号已注册");
        }
        User user = new User();
        user.password = c.need("password", "请输入密码");
        user.userName = c.need("name", "请输入姓名");
        user.userNickname = c.need("niceName", "请输入昵称");
        user.userBirth = c.need("birthday", "请选择生日");
        user.specialty = c.need("specialty", "请输入特长");
        user.userAvatar = c.need("userAvatar", "请上传头像");
        user.userGender = c.integer("gender", 0);
        JsonElement answers = c.m_joBody.get("matchTestAnswer");
        if (answers != null && answers.isJsonArray()) {
            for (JsonElement e : answers.getAsJsonArray()) {
                JsonObject jo = e.getAsJsonObject();
                user.answers.computeIfAbsent(jo.get("questionId").getAsLong(), k -> new HashSet<>())
                        .add(jo.get("optionsId").getAsLong());
            }
        }
        useCode(strAccount, CODE_REGISTER, c.str("authCode"));
        if (strAccount.contains("@")) {
            user.mail = strAccount;
        } else {
            user.mobile = strAccount;
        }
        user.id = m_mapUsers.size() + 1;
        user.createTime = Server.now();
        m_mapUsers.put(user.id, user);
        return session(user);
    }

    private Object login(Server.Call c) throws Server.Refusal {
        User user = find(c.need("mobileOrMail", "请输入手机号或邮箱"));
        if (user == null || !user.password.equals(c.need("password", "请输入密码"))) {
            throw Server.refuse("账号或密码错误");
        }
        return session(user);
    }

    private Object resetPassword(Server.Call c) throws Server.Refusal {
        String strAccount = c.need("mobileOrMail", "请输入手机号或邮箱");
        User user = find(strAccount);
        if (user == null) {
            throw Server.refuse("该账号未注册");
        }
        String strPassword = c.need("newPassword", "请输入新密码");
        useCode(strAccount, CODE_RESETPASSWORD, c.str("authCode"));
        user.password = strPassword;
        return null;
    }

    /** A new login of the user: token, IM signature, user id and expiry time (ms), as UserLoginRevEntity reads. */
    private JsonObject session(User user) {
        String strToken = random(16);
        long lnExpire = System.currentTimeMillis() + TOKEN_LIFE;
        m_mapTokenUsers.put(strToken, user);
        m_mapTokenExpires.put(strToken, lnExpire);
        JsonObject jo = new JsonObject();
        jo.addProperty("token", strToken);
        jo.addProperty("usersig", random(32));
        jo.addProperty("userId", String.valueOf(user.id));
        jo.addProperty("expire", lnExpire);
        return jo;
    }

    private String random(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", m_random.nextInt(256)));
        }
        return sb.toString();
    }
}
