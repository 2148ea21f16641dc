package cybevia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the app's backend server, the mine area: a user's whole profile as the app's
 * UserDetailedInfoEntity reads it (places, photos, fit index, follow state, fans), the avatar, the profile edit,
 * the name-change rule (once a month), the photo album (up to 9) and the provinces with their cities
 * (locations.json).
 */
final class Mine {

    private static final long MONTH = 30L * 24 * 3600 * 1000;
    private static final int MAX_PHOTOS = 9;

    /** A photo of a user's album; the fields are the JSON keys of the app's UserPhotoEntity. */
    static final class Photo {
        long id, userId;
        String photoUrl, createTime;
        int photoType;
    }

    private final Server m_server;
    private final JsonArray m_jaProvinces = Server.data("locations.json");
    /** id → province or city, without the cities of a province (the app's LocationInfoEntity) */
    private final Map<Long, JsonObject> m_mapPlaces = new HashMap<>();
    private final List<Photo> m_lsPhotos = new ArrayList<>();
    private long m_lnLastPhotoId;

    Mine(Server server) {
        m_server = server;
        for (JsonElement province : m_jaProvinces) {
            JsonObject jo = province.getAsJsonObject().deepCopy();
            for (JsonElement city : (JsonArray) jo.remove("cityInfos")) {
                m_mapPlaces.put(city.getAsJsonObject().get("id").getAsLong(), city.getAsJsonObject());
            }
            m_mapPlaces.put(jo.get("id").getAsLong(), jo);
        }
        server.route("getAllLocationInfo", c -> m_jaProvinces);
        server.route("getUserDetailsInfo", c -> detail(c.user(), c.user()));
        server.route("isChangeUserNameWithinAMonth", c -> {
            JsonObject jo = new JsonObject();
            jo.addProperty("userNameChangeStatus", mayRename(c.user()) ? 1 : 0);
            return jo;
        });
        server.route("changeUserAvatar", c -> {
            Accounts.User user = c.user();
            user.userAvatar = c.need("userAvatar", "请上传头像");
            return null;
        });
        server.route("editUserInfo", this::edit);
        server.route("addUserPhoto", this::addPhoto);
        server.route("delUserPhoto", c -> {
            Accounts.User user = c.user();
            long lnId = c.id("photoId");
            if (!m_lsPhotos.removeIf(p -> p.id == lnId && p.userId == user.id)) {
                throw new Server.Refusal(404, "照片不存在");
            }
            return null;
        });
    }

    /** The user's whole profile as the viewer sees it. */
    JsonObject detail(Accounts.User user, Accounts.User viewer) {
        JsonObject jo = Server.tree(user);
        jo.add("locationProvinceInfo", place(user.locationProvince));
        jo.add("locationCityInfo", place(user.locationCity));
        jo.add("hometownProvinceInfo", place(user.hometownProvince));
        jo.add("hometownCityInfo", place(user.hometownCity));
        JsonArray jaPhotos = new JsonArray();
        for (Photo photo : m_lsPhotos) {
            if (photo.userId == user.id) {
                jaPhotos.add(Server.tree(photo));
            }
        }
        jo.add("userPhotos", jaPhotos);
        jo.addProperty("fitIndices", m_server.m_accounts.fit(viewer, user));
        jo.addProperty("focusOn", m_server.m_social.follows(viewer.id, user.id));
        jo.addProperty("focusOnNum", m_server.m_social.fans(user.id));
        return jo;
    }

    private JsonObject place(Long id) {
        return id == null ? null : m_mapPlaces.get(id);
    }

    private boolean mayRename(Accounts.User user) {
        return System.currentTimeMillis() - user.nameChangeTime >= MONTH;
    }

    /** Applies the fields sent (the app sends only the changed ones) and answers the whole profile. */
    private Object edit(Server.Call c) throws Server.Refusal {
        Accounts.User user = c.user();
        String strName = c.str("userName", user.userName);
        boolean bRename = !strName.equals(user.userName);
        if (bRename && !mayRename(user)) {
            throw Server.refuse("一个月内只能修改一次姓名");
        } else if (strName.trim().isEmpty() || c.str("userNickname", user.userNickname).trim().isEmpty()) {
            throw Server.refuse("姓名和昵称不能为空");
        }
        Long lnLocationProvince = placeId(c, "locationProvinceId", 1, user.locationProvince);
        Long lnLocationCity = placeId(c, "locationCityId", 2, user.locationCity);
        Long lnHometownProvince = placeId(c, "hometownProvinceId", 1, user.hometownProvince);
        Long lnHometownCity = placeId(c, "hometownCityId", 2, user.hometownCity);
        if (!inProvince(lnLocationCity, lnLocationProvince) || !inProvince(lnHometownCity, lnHometownProvince)) {
            throw Server.refuse("所选城市不属于所选省份");
        }
        int nAffectiveState = c.integer("affectiveState", user.affectiveState);
        if (nAffectiveState < 0 || nAffectiveState > 2) {
            throw Server.refuse("情感状态错误");
        }
        if (bRename) {
            user.userName = strName;
            user.nameChangeTime = System.currentTimeMillis();
        }
        user.userNickname = c.str("userNickname", user.userNickname);
        user.specialty = c.str("specialty", user.specialty);
        user.userBirth = c.str("birthday", user.userBirth);
        user.affectiveState = nAffectiveState;
        user.profession = c.str("profession", user.profession);
        user.industry = c.str("industry", user.industry);
        user.userUniversity = c.str("userUniversity", user.userUniversity);
        user.middleSchool = c.str("middleSchool", user.middleSchool);
        user.userLike = c.str("userLike", user.userLike);
        user.locationProvince = lnLocationProvince;
        user.locationCity = lnLocationCity;
        user.hometownProvince = lnHometownProvince;
        user.hometownCity = lnHometownCity;
        return detail(user, user);
    }

    /** The place id sent under key, which must be a place of that level, or def when none is sent. */
    private Long placeId(Server.Call c, String key, int level, Long def) throws Server.Refusal {
        if (c.str(key) == null) {
            return def;
        }
        JsonObject place = m_mapPlaces.get(c.id(key));
        if (place == null || place.get("locationLevel").getAsInt() != level) {
            throw Server.refuse("地区信息错误");
        }
        return place.get("id").getAsLong();
    }

    private boolean inProvince(Long city, Long province) {
        return city == null || province != null && province == m_mapPlaces.get(city).get("parentId").getAsLong();
    }

    private Object addPhoto(Server.Call c) throws Server.Refusal {
        Accounts.User user = c.user();
        Photo photo = new Photo();
        photo.photoUrl = c.need("photoUrl", "请上传照片");
        photo.photoType = c.integer("photoType", 0);
        if (m_lsPhotos.stream().filter(p -> p.userId == user.id).count() >= MAX_PHOTOS) {
            throw Server.refuse("最多上传" + MAX_PHOTOS + "张照片");
        }
        photo.id = ++m_lnLastPhotoId;
        photo.userId = user.id;
        photo.createTime = Server.now();
        m_lsPhotos.add(photo);
        return photo;
    }
}
