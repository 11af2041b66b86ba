/*
 * The stand-in server's paths for pejvv's logins, tourist home and home: SMS codes and the three
 * logins, the logout (which ends the caller's session), the room lists by category (category 0 is
 * the caller's favourites, its account's "collections" of room ids; the rooms are Store.rooms), the
 * notices, the praise reward, the recharge switch ("rechargeShow" in Store.home) and the newest
 * version. Server-wide data lives in Store.home; what an account has seen or got
 * lives in the account ("announced", "praised", "balance").
 */
package standin.pejvv;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.TreeMap;

class HomeRoutes {
    private static final int PAGE_SIZE = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final ApiServer server) {
        final Store store = server.store;
        final JSONObject home = store.home;
        server.on("/mobile/auth/sms", call -> {
            String mobile = call.json.optString("mobile");
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            synchronized (home) {
                if (!home.has("smsCodes")) {
                    home.put("smsCodes", new JSONObject());
                }
                home.getJSONObject("smsCodes").put(mobile, code);
            }
            return new JSONObject().put("smsCode", code);
        });
        server.on("/mobile/auth/smsLogin", call -> {
            String mobile = call.json.optString("mobile");
            JSONObject codes = home.optJSONObject("smsCodes");
            if (codes == null || !call.json.optString("smsCode").equals(codes.optString(mobile, null))) {
                throw new ApiServer.Refusal(0, "验证码错误");
            }
            codes.remove(mobile);
            return login(server, "mobile", mobile, call.json.optString("mobile"), "");
        });
        server.on("/mobile/appWXLogin", call -> login(server, "openId", call.json.optString("openId"),
                call.json.optString("nickName"), call.json.optString("portrait")));
        server.on("/mobile/appHWLogin", call -> login(server, "hwopenid", call.json.optString("hwopenid"),
                call.json.optString("nickName"), call.json.optString("portrait")));
        server.on("/mobile/logout", call -> {
            store.endSession(call);
            return null;
        });
        server.on("/mobile/index/touristIndex", call -> index(store, call.json, null));
        server.on("/mobile/index/index", call -> {
            JSONObject account = store.account(call);
            JSONObject index = index(store, call.json, account.optJSONArray("collections")).put("account", account);
            if (account.has("playing")) {
                index.put("playing", new JSONObject().put("roomId", account.getInt("playing")));
            }
            return index;
        });
        server.on("/mobile/push/announce", call -> {
            JSONObject account = store.account(call);
            JSONArray announces = home.optJSONArray("announces");
            int seen = account.optInt("announced");
            if (announces == null || seen >= announces.length()) {
                return null;
            }
            account.put("announced", seen + 1);
            return new JSONObject().put("size", 1).put("announceData", announces.get(seen));
        });
        server.on("/mobile/reputation/enable", call -> new JSONObject()
                .put("show", home.optInt("praiseReward") > 0 && !store.account(call).optBoolean("praised"))
                .put("reward", home.optInt("praiseReward")));
        server.on("/mobile/reputation/balance", call -> {
            JSONObject account = store.account(call);
            synchronized (account) {
                boolean reward = call.json.optInt("whether") == 1 && home.optInt("praiseReward") > 0
                        && !account.optBoolean("praised");
                if (reward) {
                    account.put("praised", true).put("balance", account.optLong("balance") + home.optInt("praiseReward"));
                }
                return new JSONObject().put("whether", reward).put("balance", account.optLong("balance"));
            }
        });
        server.on("/mobile/recharge/enable", call -> new JSONObject().put("show", home.optBoolean("rechargeShow", true)));
        server.on("/mobile/app/version/upToDate", call -> new JSONObject().put("appVersions",
                home.has("version") ? new JSONArray().put(home.get("version")) : new JSONArray()));
    }

    /** Signs in the account whose key has the value, made on its first login; data.info is the account. */
    private static JSONObject login(ApiServer server, String key, String value, String nickName, String portrait)
            throws Exception {
        if (value.isEmpty()) {
            throw new ApiServer.Refusal(0, "登录信息不全");
        }
        JSONObject account = null;
        synchronized (server.store.accounts) {
            for (JSONObject known : server.store.accounts.values()) {
                if (value.equals(known.optString(key))) {
                    account = known;
                    known.put("fristLogin", 0);
                }
            }
            if (account == null) {
                int id = 1000 + server.store.accounts.size() + 1;
                account = new JSONObject().put("id", id).put(key, value).put("nickName", nickName)
                        .put("portrait", portrait).put("balance", 0).put("fristLogin", 1);
                server.store.accounts.put(id, account);
            }
        }
        server.login(account.getInt("id"));
        return new JSONObject().put("info", account);
    }

    /** A page of rooms of the category asked for (the first when none; 0 is the favourites). */
    private static JSONObject index(Store store, JSONObject request, JSONArray favourites) throws Exception {
        JSONObject home = store.home;
        JSONArray categories = home.optJSONArray("categories");
        int category = request.optInt("categoryId", categories == null || categories.length() == 0
                ? -1 : categories.getJSONObject(0).getInt("categoryId"));
        int page = Math.max(request.optInt("pageNum", 1), 1);
        int size = request.optInt("pageSize", PAGE_SIZE);
        JSONArray chosen = new JSONArray();
        for (JSONObject room : new TreeMap<>(store.rooms).values()) {
            if (category == 0 ? contains(favourites, room.getInt("roomId")) : room.optInt("categoryId") == category) {
                chosen.put(room);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < chosen.length() && i < page * size; i++) {
            list.put(chosen.get(i));
        }
        return new JSONObject().put("haspages", page * size < chosen.length()).put("pageSize", size)
                .put("category", categories == null ? new JSONArray() : categories)
                .put("banner", home.optJSONArray("banners") == null ? new JSONArray() : home.getJSONArray("banners"))
                .put("roomList", list);
    }

    private static boolean contains(JSONArray ids, int id) {
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.optInt(i) == id) {
                return true;
            }
        }
        return false;
    }
}
