/*
 * What pejvv's stand-in API server keeps: accounts, their sessions, and the splash advert.
 * Each part's routes keep the rest of their own state.
 */
package standin.pejvv;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    /** The splash advert: its image URL (null for none) and how long it shows. */
    public volatile String advertUrl;
    public volatile int advertTime = 3000;

    /**
     * The home's data (HomeRoutes): "categories" [{categoryId, categoryName}], "banners", "announces" [{title, content}], "praiseReward", "version" {mayVersion,
     * mustVersion, downloadSrc, isAppStore}, "rechargeShow" (whether recharging shows; true when absent), and the SMS codes issued, "smsCodes" {mobile: code}.
     */
    public final JSONObject home = new JSONObject();
    /**
     * Rooms by id, as the room list and the room detail show them (roomId, categoryId, toyId,
     * machineName, price, roomStatus, coverPic, ...).
     */
    public final Map<Integer, JSONObject> rooms = new ConcurrentHashMap<>();

    /** Accounts by id, as the app reads them (id, nickName, mobile, balance, ...). */
    public final Map<Integer, JSONObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();

    String newSession(int userId) {
        String cookie = "SESSION=" + UUID.randomUUID();
        sessions.put(cookie, userId);
        return cookie;
    }

    /** Ends the call's session: its cookie no longer names an account. */
    void endSession(ApiServer.Call call) {
        if (call.cookie != null) {
            sessions.remove(call.cookie);
        }
    }

    /** The account of the call's session; an unknown session ends with code 10. */
    public JSONObject account(ApiServer.Call call) {
        Integer id = call.cookie == null ? null : sessions.get(call.cookie);
        JSONObject account = id == null ? null : accounts.get(id);
        if (account == null) {
            throw new ApiServer.Refusal(10, "请重新登录");
        }
        return account;
    }
}
