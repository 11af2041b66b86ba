/*
 * The paths of pejvv's stand-in API server, one line per part.
 */
package standin.pejvv;

import org.json.JSONObject;

class Routes {

    static void register(final ApiServer server) {
        server.on("/mobile/app/androidSplash", call -> new JSONObject()
                .putOpt("advertUrl", server.store.advertUrl)
                .put("advertTime", server.store.advertTime));
        HomeRoutes.register(server);
        GameRoutes.register(server);
        PayRoutes.register(server);
        AccountRoutes.register(server);
        ShareRoutes.register(server);
    }
}
