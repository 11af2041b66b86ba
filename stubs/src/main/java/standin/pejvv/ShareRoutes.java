/*
 * The stand-in server's paths for pejvv's push list and floats. What they answer is kept in the
 * caller's account: "pushes" (the push messages sent to it, oldest first, each {title, content,
 * createDate}), "grandPrix" ({show, grandPrixUrl, grandPrixTitle}) with "sumCollectIntegral",
 * and "questionnaire" ({show, coverPic, url, name}). A float whose object is missing is off.
 */
package standin.pejvv;

import org.json.JSONArray;
import org.json.JSONObject;

class ShareRoutes {
    private static final int PAGE_SIZE = 10;

    static void register(final ApiServer server) {
        server.on("/mobile/push/announceList", call -> {
            JSONArray pushes = server.store.account(call).optJSONArray("pushes");
            JSONArray page = new JSONArray();
            int from = (Math.max(call.json.optInt("pageNum", 1), 1) - 1) * PAGE_SIZE;
            for (int i = from; pushes != null && i < pushes.length() && i < from + PAGE_SIZE; i++) {
                page.put(pushes.get(pushes.length() - 1 - i));
            }
            return new JSONObject().put("list", page);
        });
        server.on("/mobile/grandPrix/enable", call -> {
            JSONObject account = server.store.account(call);
            JSONObject kept = account.optJSONObject("grandPrix");
            if (kept == null || !kept.optBoolean("show")) {
                return new JSONObject().put("show", false);
            }
            return new JSONObject(kept.toString()).put("customerGrandPrixVo",
                    new JSONObject().put("sumCollectIntegral", account.optInt("sumCollectIntegral")));
        });
        server.on("/mobile/questionnaire/enable", call -> {
            JSONObject questionnaire = server.store.account(call).optJSONObject("questionnaire");
            return questionnaire != null ? questionnaire : new JSONObject().put("show", false);
        });
    }
}
