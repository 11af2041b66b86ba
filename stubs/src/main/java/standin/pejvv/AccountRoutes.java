/*
 * The stand-in API server's paths for pejvv's account part: the area list, nickname, coupons,
 * balance records, prizes (recycling, history), addresses, mailing with postage, and the players'
 * photo posts with their likes and views. What they keep lives in the caller's account (a
 * JSONObject in Store) under "coupons", "records", "gifts", "addresses", "mailOrders" and "posts";
 * the postage it pays is its "postagePayType" (0 diamonds, 1 money, 2 bond, 3 free; free too while
 * "newcomerMail", the newcomer's one free mailing, is set), "postageDiamonds" and "postageMoney";
 * the free mailing (/mobile/mail) is refused unless the postage is free, and payPostage2 takes the
 * diamonds unless it is. A gift with no
 * "rewardStatus" is still held; 0 is mailed, 1 recycled for diamonds, 2 mailed with its postage not
 * yet paid. Money is never marked paid.
 */
package standin.pejvv;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class AccountRoutes {
    private static final int PAGE = 10;
    /** The regions the server knows: provinces, their cities, their areas. */
    private static final String AREAS = "[{'name':'广东省','cityList':[{'name':'广州市','areaList':[{'name':'天河区'},"
            + "{'name':'越秀区'}]},{'name':'深圳市','areaList':[{'name':'南山区'},{'name':'福田区'}]}]},"
            + "{'name':'浙江省','cityList':[{'name':'杭州市','areaList':[{'name':'西湖区'},{'name':'滨江区'}]}]}]";

    static void register(final ApiServer server) {
        final Store store = server.store;
        server.on("/mobile/nationalAreaJson", call -> new JSONObject().put("cityList", new JSONArray(AREAS)));
        server.on("/mobile/customer/updateNickName", call -> {
            String name = call.json.optString("nickName");
            if (!name.isEmpty()) {
                store.account(call).put("nickName", name);
            }
            return new JSONObject().put("result", !name.isEmpty());
        });
        server.on("/mobile/ticket/cashTicketList",
                call -> new JSONObject().put("cashTicketList", list(store.account(call), "coupons")));
        server.on("/mobile/customer/getCustomerPointLog",
                call -> new JSONObject().put("list", page(list(store.account(call), "records"), call)));

        // prizes
        server.on("/mobile/account/reward", call -> {
            JSONObject account = store.account(call);
            JSONArray held = gifts(account, true);
            long deadline = 0;
            for (int i = 0; i < held.length(); i++) {
                long d = held.getJSONObject(i).optLong("deadline");
                deadline = d > 0 && (deadline == 0 || d < deadline) ? d : deadline;
            }
            return new JSONObject().put("balance", account.optLong("balance"))
                    .put("ticketCount", account.optInt("couponCodeTotal")).put("rewards", held)
                    .put("deadlineTimestamps", String.valueOf(deadline));
        });
        server.on("/mobile/account/recycle", call -> {
            JSONObject account = store.account(call);
            JSONObject gift = heldGift(account, call.json.optString("rewordId"));
            gift.put("rewardStatus", 1);
            addBalance(account, Long.parseLong(gift.optString("recycleCost", "0")), "回收" + gift.optString("title"));
            return null;
        });
        server.on("/mobile/account/rewardHistory",
                call -> new JSONObject().put("list", page(gifts(store.account(call), false), call)));

        // addresses
        server.on("/mobile/address/list", call -> new JSONObject().put("list", list(store.account(call), "addresses")));
        server.on("/mobile/address/add", call -> {
            JSONArray addresses = list(store.account(call), "addresses");
            int id = 1;
            for (int i = 0; i < addresses.length(); i++) {
                id = Math.max(id, addresses.getJSONObject(i).getInt("id") + 1);
            }
            addresses.put(fill(new JSONObject().put("id", id).put("isDefault", addresses.length() == 0), call.json));
            return null;
        });
        server.on("/mobile/address/edit", call -> {
            fill(address(store.account(call), call.json.optInt("addressId")), call.json);
            return null;
        });
        server.on("/mobile/address/del", call -> {
            JSONArray addresses = list(store.account(call), "addresses");
            addresses.remove(indexOf(addresses, "id", call.json.optString("addressId")));
            return null;
        });

        // mailing
        server.on("/mobile/check/countOrderMailFee", call -> postage(store.account(call)));
        server.on("/mobile/account/checkIdCarder", call -> {
            JSONArray held = gifts(store.account(call), true);
            boolean bonded = false;
            for (int i = 0; i < held.length(); i++) {
                bonded |= held.getJSONObject(i).optBoolean("bonded");
            }
            return new JSONObject().put("checkoutResult", bonded);
        });
        server.on("/mobile/mail", call -> {
            JSONObject account = store.account(call);
            if (postage(account).getInt("payType") != 3) {
                throw new ApiServer.Refusal(102, "这次邮寄需要支付邮费");
            }
            mail(account, call, 0, false);
            account.remove("newcomerMail");
            return new JSONObject().put("balance", account.optLong("balance"))
                    .put("couponCodeTotal", account.optInt("couponCodeTotal"));
        });
        server.on("/mobile/account/payPostage2", call -> {
            JSONObject account = store.account(call);
            long need = postage(account).getInt("payType") == 3 ? 0 : account.optLong("postageDiamonds");
            if (account.optLong("balance") < need) {
                throw new ApiServer.Refusal(102, "钻石不足");
            }
            mail(account, call, 0, true);
            addBalance(account, -need, "邮费");
            return new JSONObject().put("balance", account.optLong("balance"))
                    .put("ticketCount", account.optInt("couponCodeTotal"));
        });
        server.on("/mobile/account/payPostage5", call -> {
            JSONObject account = store.account(call);
            JSONObject order = mail(account, call, 2, false);
            boolean inStock = true;
            for (int i = 0; i < order.getJSONArray("rewardIds").length(); i++) {
                inStock &= heldOrMailed(account, order.getJSONArray("rewardIds").getString(i)).optInt("repertoryType") == 1;
            }
            return new JSONObject().put("isStockout", inStock ? 1 : 0).put("orderId", order.getString("orderId"))
                    .put("payInfo", new JSONObject().put("prepayid", order.getString("orderId"))
                            .put("noncestr", Long.toHexString(System.nanoTime()))
                            .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        });

        // photo posts
        server.on("/mobile/comment/commentList", call -> {
            JSONObject me = store.account(call);
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject account : store.accounts.values()) {
                JSONArray posts = list(account, "posts");
                for (int i = 0; i < posts.length(); i++) {
                    JSONObject post = new JSONObject(posts.getJSONObject(i).toString());
                    JSONArray likes = post.getJSONArray("likes");
                    post.put("nickName", account.optString("nickName")).put("portrait", account.optString("portrait"))
                            .put("likeNumber", likes.length())
                            .put("isLike", indexOf(likes, null, me.optString("id")) >= 0 ? 1 : 0);
                    all.add(post);
                }
            }
            all.sort((a, b) -> Long.compare(b.optLong("createTime"), a.optLong("createTime")));
            return new JSONObject().put("enable", me.optBoolean("dryingEnable", true))
                    .put("descriptions", "晒单暂未开放").put("commentVoList", page(new JSONArray(all), call));
        });
        server.on("/mobile/comment/uploading", call -> {
            JSONObject account = store.account(call);
            JSONArray pictures = call.json.optJSONArray("picture");
            if (pictures == null || pictures.optString(0).isEmpty()) {
                throw new ApiServer.Refusal(102, "请选择要晒的图片");
            }
            if (call.json.optString("toyId").isEmpty()) {
                throw new ApiServer.Refusal(102, "请选择要晒的奖品");
            }
            int id = 1;
            for (JSONObject other : store.accounts.values()) {
                JSONArray posts = list(other, "posts");
                for (int i = 0; i < posts.length(); i++) {
                    id = Math.max(id, posts.getJSONObject(i).getInt("commentId") + 1);
                }
            }
            String picture = "data:image/jpeg;base64," + pictures.getString(0);
            list(account, "posts").put(new JSONObject().put("commentId", id).put("toyId", call.json.optString("toyId"))
                    .put("description", call.json.optString("description")).put("picture", picture)
                    .put("thumbnail", picture).put("createTime", System.currentTimeMillis())
                    .put("browseNumber", 0).put("likes", new JSONArray()));
            return null;
        });
        server.on("/mobile/comment/setLike", call -> {
            String me = store.account(call).optString("id");
            JSONArray likes = post(store, call).getJSONArray("likes");
            int at = indexOf(likes, null, me);
            if (call.json.optInt("likeType") == 1 && at < 0) {
                likes.put(me);
            } else if (call.json.optInt("likeType") == 0 && at >= 0) {
                likes.remove(at);
            }
            return null;
        });
        server.on("/mobile/comment/setBrowseNumber", call -> {
            store.account(call);
            JSONObject post = post(store, call);
            post.put("browseNumber", post.optInt("browseNumber") + 1);
            return null;
        });
    }

    /** The account's array under the key, made empty when it has none. */
    static JSONArray list(JSONObject account, String key) throws JSONException {
        if (account.optJSONArray(key) == null) {
            account.put(key, new JSONArray());
        }
        return account.getJSONArray(key);
    }

    /** The page the call asks for (pageNum, from 1), PAGE items long. */
    private static JSONArray page(JSONArray items, ApiServer.Call call) throws JSONException {
        JSONArray page = new JSONArray();
        int from = (Math.max(call.json.optInt("pageNum", 1), 1) - 1) * PAGE;
        for (int i = from; i < Math.min(items.length(), from + PAGE); i++) {
            page.put(items.get(i));
        }
        return page;
    }

    /** The index of the item whose key (the item itself for a null key) reads as the value, or -1. */
    private static int indexOf(JSONArray items, String key, String value) {
        for (int i = 0; i < items.length(); i++) {
            Object item = key == null ? items.opt(i) : items.optJSONObject(i).opt(key);
            if (String.valueOf(item).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** The gifts still held (held) or the ones no longer held. */
    private static JSONArray gifts(JSONObject account, boolean held) throws JSONException {
        JSONArray all = list(account, "gifts");
        JSONArray result = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).has("rewardStatus") != held) {
                result.put(all.getJSONObject(i));
            }
        }
        return result;
    }

    private static JSONObject heldOrMailed(JSONObject account, String rewordId) throws JSONException {
        JSONArray gifts = list(account, "gifts");
        int at = indexOf(gifts, "rewordId", rewordId);
        if (at < 0) {
            throw new ApiServer.Refusal(102, "没有这个奖品");
        }
        return gifts.getJSONObject(at);
    }

    private static JSONObject heldGift(JSONObject account, String rewordId) throws JSONException {
        JSONObject gift = heldOrMailed(account, rewordId);
        if (gift.has("rewardStatus")) {
            throw new ApiServer.Refusal(102, "这个奖品已经处理过了");
        }
        return gift;
    }

    private static JSONObject address(JSONObject account, int id) throws JSONException {
        JSONArray addresses = list(account, "addresses");
        int at = indexOf(addresses, "id", String.valueOf(id));
        if (at < 0) {
            throw new ApiServer.Refusal(102, "没有这个地址");
        }
        return addresses.getJSONObject(at);
    }

    private static JSONObject fill(JSONObject address, JSONObject form) throws JSONException {
        for (String key : new String[]{"receiver", "mobile", "province", "city", "district", "idCardNo"}) {
            address.put(key, form.optString(key));
        }
        return address.put("addressDetail", form.optString("detail"));
    }

    /** The postage of the account's next mailing: free (payType 3) while its newcomer's free mailing is unused. */
    private static JSONObject postage(JSONObject account) throws JSONException {
        long need = account.optLong("postageDiamonds");
        return new JSONObject().put("payType", account.optBoolean("newcomerMail") ? 3 : account.optInt("postagePayType"))
                .put("needBalance", need).put("neeDmoney", account.optString("postageMoney", "0"))
                .put("isFull", account.optLong("balance") >= need ? 1 : 0);
    }

    /** Mails the call's prizes (rewardIds) to its address: they get the status; the order is kept. */
    private static JSONObject mail(JSONObject account, ApiServer.Call call, int status, boolean paid)
            throws JSONException {
        address(account, call.json.optInt("addressId"));
        JSONArray ids = call.json.optJSONArray("rewardIds");
        if (ids == null || ids.length() == 0) {
            throw new ApiServer.Refusal(102, "请选择要邮寄的奖品");
        }
        for (int i = 0; i < ids.length(); i++) {
            heldGift(account, ids.getString(i));
        }
        for (int i = 0; i < ids.length(); i++) {
            heldGift(account, ids.getString(i)).put("rewardStatus", status);
        }
        JSONArray orders = list(account, "mailOrders");
        JSONObject order = new JSONObject().put("orderId", "M" + account.optString("id") + "-" + (orders.length() + 1))
                .put("addressId", call.json.optInt("addressId")).put("rewardIds", ids)
                .put("paymentTypeEnum", call.json.optString("paymentTypeEnum")).put("paid", paid);
        orders.put(order);
        return order;
    }

    /** Changes the balance and keeps a record of it, newest first. */
    private static void addBalance(JSONObject account, long amount, String remark) throws JSONException {
        long balance = account.optLong("balance") + amount;
        account.put("balance", balance);
        JSONArray records = list(account, "records");
        JSONObject record = new JSONObject().put("type", remark).put("remark", (amount >= 0 ? "+" : "") + amount + "钻")
                .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .put("availableAmount", String.valueOf(balance));
        for (int i = records.length(); i > 0; i--) {
            records.put(i, records.get(i - 1));
        }
        records.put(0, record);
    }

    private static JSONObject post(Store store, ApiServer.Call call) throws JSONException {
        for (JSONObject account : store.accounts.values()) {
            JSONArray posts = list(account, "posts");
            int at = indexOf(posts, "commentId", call.json.optString("commentId"));
            if (at >= 0) {
                return posts.getJSONObject(at);
            }
        }
        throw new ApiServer.Refusal(102, "没有这条晒单");
    }
}
