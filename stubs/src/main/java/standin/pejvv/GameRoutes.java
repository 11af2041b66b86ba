/*
 * The game room's paths of pejvv's stand-in API server: the room detail (which names the game
 * server through controlIp/controlPort), the play permission (refused with a message while the
 * balance is below the room's price), the result query, collecting, and the histories of the
 * games that the game server kept.
 */
package standin.pejvv;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class GameRoutes {

    private static final int PAGE_SIZE = 10;
    private static final Map<ApiServer, GameServer> GAMES = new ConcurrentHashMap<>();

    private GameRoutes() {
    }

    /** The game server that plays the rooms of this API server. */
    public static GameServer game(ApiServer server) {
        return GAMES.get(server);
    }

    static void register(ApiServer server) {
        Store store = server.store;
        GameServer game;
        try {
            game = new GameServer(store);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        GAMES.put(server, game);
        server.on("/mobile/room/detail", call -> {
            JSONObject account = store.account(call);
            int roomId = call.json.optInt("roomId");
            JSONObject room = store.rooms.get(roomId);
            if (room == null) {
                throw new ApiServer.Refusal(0, "房间不存在");
            }
            return new JSONObject().put("detail", new JSONObject(room.toString())
                    .put("controlIp", game.host()).put("controlPort", game.port())
                    .put("myInfo", account).put("collected", indexOf(collections(account), roomId) >= 0));
        });
        server.on("/mobile/astrict/playGameEnable", call -> {
            JSONObject room = store.rooms.get(call.json.optInt("roomId"));
            if (room != null && store.account(call).optLong("balance") < room.optLong("price")) {
                return new JSONObject().put("success", false).put("message", "钻石不足，充值后再来玩吧");
            }
            return new JSONObject().put("success", true);
        });
        server.on("/mobile/gameResult/query", call -> {
            store.account(call);
            String result = game.result(call.json.optString("gameUniqueCode"));
            if (result == null) {
                throw new ApiServer.Refusal(404, "没有这一局");
            }
            return new JSONObject().put("result", result);
        });
        server.on("/mobile/collection/add", call -> {
            JSONArray collected = collections(store.account(call));
            if (indexOf(collected, call.json.optInt("roomId")) < 0) {
                collected.put(call.json.optInt("roomId"));
            }
            return null;
        });
        server.on("/mobile/collection/del", call -> {
            JSONArray collected = collections(store.account(call));
            collected.remove(indexOf(collected, call.json.optInt("roomId")));
            return null;
        });
        server.on("/mobile/gameRecord/getRecentRecords", call -> new JSONObject().put("gameRoomRecordVos",
                page(game, call, g -> g.optInt("roomId") == call.json.optInt("roomId"))));
        server.on("/mobile/account/othersReward", call -> {
            JSONArray caught = page(game, call, g -> g.optString("customerId").equals(call.json.optString("customerId"))
                    && "CATCH_SUCCESS".equals(g.optString("result")));
            for (int i = 0; i < caught.length(); i++) {
                JSONObject g = caught.getJSONObject(i);
                JSONObject room = store.rooms.get(g.optInt("roomId"));
                g.put("title", room.optString("machineName")).put("pic", room.optString("coverPic"))
                        .put("timeString", g.optString("startTime"));
            }
            return new JSONObject().put("list", caught);
        });
    }

    /** The room ids the account collected, kept in the account as "collections". */
    private static JSONArray collections(JSONObject account) throws JSONException {
        if (!account.has("collections")) {
            account.put("collections", new JSONArray());
        }
        return account.getJSONArray("collections");
    }

    private static int indexOf(JSONArray ids, int id) {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.optInt(i) == id) {
                return i;
            }
        }
        return -1;
    }

    /** The games that match, newest first, the call's page (pageNum from 1) of them, as copies. */
    private static JSONArray page(GameServer game, ApiServer.Call call, Predicate<JSONObject> which) throws JSONException {
        JSONArray page = new JSONArray();
        int skip = (Math.max(call.json.optInt("pageNum"), 1) - 1) * PAGE_SIZE;
        for (int i = game.games.size() - 1; i >= 0 && page.length() < PAGE_SIZE; i--) {
            JSONObject g = game.games.get(i);
            if (which.test(g) && skip-- <= 0) {
                page.put(new JSONObject(g.toString()));
            }
        }
        return page;
    }
}
