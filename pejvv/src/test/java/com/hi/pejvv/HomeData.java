package com.hi.pejvv;

import com.hi.pejvv.net.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.pejvv.ApiServer;
import standin.pejvv.LongLinkServer;

/**
 * Test data for the home screens on the stand-in server: two categories, twelve rooms in the
 * first (two pages), an offline room in the second, a banner; a signed-in account; the long link.
 */
public final class HomeData {

    /** One long-link server for the run: the app's link client keeps its first server. */
    private static LongLinkServer longLink;

    private HomeData() {
    }

    public static synchronized LongLinkServer longLink() throws Exception {
        if (longLink == null) {
            longLink = LongLinkServer.begin();
            ServerConfig.host = "127.0.0.1";
            ServerConfig.port = longLink.port();
        }
        return longLink;
    }

    public static void fill(ApiServer server) throws Exception {
        server.store.home.put("categories", new JSONArray()
                .put(new JSONObject().put("categoryId", 1).put("categoryName", "热门"))
                .put(new JSONObject().put("categoryId", 2).put("categoryName", "新品")));
        for (int id = 1; id <= 13; id++) {
            server.store.rooms.put(id, new JSONObject().put("roomId", id).put("categoryId", id < 13 ? 1 : 2)
                    .put("title", "娃娃" + id).put("price", 20).put("roomStatus", id < 13 ? "IDLE" : "OFFLINE"));
        }
        server.store.home.put("banners", new JSONArray().put(new JSONObject().put("bannerId", 1)
                .put("imageURI", "").put("bannerType", "BANNER_CATEGORY").put("typeValue", 2)));
    }

    /** An account on the server with 500 diamonds, which the app is logged in as. */
    public static JSONObject signIn(ApiServer server) throws Exception {
        return Accounts.login(server, 1001);
    }
}
