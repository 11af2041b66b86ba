/*
 * The stand-in server's paths for pejvv's recharge and pay, sign-in, treasure box and flop
 * lottery. The price list, the sign-in awards and the lottery rewards below are the server's
 * initial data; what each account has is kept in its account object: "balance", "orders" (by order
 * id, each {infoId, amount, diamonds, paid, credited}), "sign" ({days, last}), "box" ({grade, num,
 * next}), "lottery" ({draws, rewards, afterGame: whether a game's result offers a draw}) and "limitedEnd" (when its time-limited discount ends, in
 * ms). An order is created unpaid for each order request; the query credits it only once
 * something has set its "paid" (no pay stand-in does; a test may).
 */
package standin.pejvv;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicLong;

class PayRoutes {
    /** Price list: id, price in yuan, diamonds, extra diamonds. */
    private static final int[][] PRICES = {{1, 6, 60, 0}, {2, 30, 300, 30}, {3, 98, 980, 150}, {4, 198, 1980, 400}};
    /** Percent of the price paid: plain, time-limited (activity 1), lottery preferential (2). */
    private static final int[] PERCENT = {100, 80, 50};
    /** Sign-in awards of a 7-day round: awardType (1 diamonds, 2 box multiplier), value. */
    private static final int[][] SIGN_AWARDS = {{1, 10}, {2, 20}, {1, 20}, {2, 30}, {1, 30}, {2, 50}, {1, 100}};
    /** Flop lottery rewards: lotteryRewardType (1 diamonds, 2 doll, 3 cash coupon, 4 preferential, 5 mail). */
    private static final String[][] REWARDS = {{"1", "钻石 X 10"}, {"2", "娃娃一个"}, {"3", "现金券 5元"}, {"4", "充值5折"}, {"5", "包邮券"}};
    private static final String[] GRADES = {"O", "A", "AA", "AAA", "R", "S", "SR", "SSR"};
    private static final long BOX_PERIOD = 10 * 60 * 1000;
    private static final AtomicLong ORDER_IDS = new AtomicLong(1000);

    static void register(final ApiServer server) {
        server.on("/mobile/recharge/list", call -> prices(call.json.optInt("cheapenRecharge") == 1 ? 1 : 0)
                .put("board", new JSONArray().put(new JSONObject().put("bannerId", 1).put("imageURI", "")
                        .put("bannerType", "BANNER_RECHARGE"))));
        server.on("/mobile/recharge/cheapenIsShow", call -> {
            long end = server.store.account(call).optLong("limitedEnd");
            return new JSONObject().put("show", end > System.currentTimeMillis()).put("endTime", end);
        });
        server.on("/mobile/recharge/lotteryList", call -> {
            JSONObject account = server.store.account(call);
            synchronized (account) {
                String id = call.json.optString("lotteryCustomerRewardId");
                JSONArray rewards = lottery(account).getJSONArray("rewards");
                for (int i = 0; i < rewards.length(); i++) {
                    if (rewards.getJSONObject(i).getString("id").equals(id) && "4".equals(rewards.getJSONObject(i).getString("type"))) {
                        return prices(2);
                    }
                }
                throw new ApiServer.Refusal(50010, "没有这个充值特权");
            }
        });
        server.on("/mobile/recharge/order", call -> order(server.store.account(call), call.json));
        server.on("/mobile/recharge/orderTimeLimited", call -> order(server.store.account(call), call.json));
        server.on("/mobile/recharge/query", call -> {
            JSONObject account = server.store.account(call);
            synchronized (account) {
                JSONObject order = account.optJSONObject("orders") == null ? null
                        : account.getJSONObject("orders").optJSONObject(call.json.optString("orderId"));
                if (order == null) {
                    throw new ApiServer.Refusal(50010, "订单不存在");
                }
                if (!order.optBoolean("paid")) {
                    throw new ApiServer.Refusal(50009, "订单未支付");
                }
                if (!order.optBoolean("credited")) {
                    order.put("credited", true);
                    account.put("balance", account.optLong("balance") + order.getInt("diamonds"));
                }
                return new JSONObject().put("balance", account.getLong("balance"))
                        .put("rmb", order.getDouble("amount")).put("add", order.getInt("diamonds"));
            }
        });
        server.on("/mobile/sign/enable", call -> {
            JSONObject account = server.store.account(call);
            synchronized (account) {
                JSONObject sign = sign(account);
                JSONArray awards = new JSONArray();
                for (int[] award : SIGN_AWARDS) {
                    awards.put(new JSONObject().put("awardType", award[0]).put("availablePoints", award[1])
                            .put("boxMultiplying", award[1] + "%"));
                }
                int streak = streak(sign);
                return new JSONObject().put("signVo", new JSONObject().put("show", !today().equals(sign.optString("last")))
                        .put("gradeawards", awards).put("gradeCode", streak % 7).put("successionDay", streak));
            }
        });
        server.on("/mobile/sign/sign", call -> {
            JSONObject account = server.store.account(call);
            synchronized (account) {
                JSONObject sign = sign(account);
                if (today().equals(sign.optString("last"))) {
                    throw new ApiServer.Refusal(50009, "今天已经签到过了");
                }
                int streak = streak(sign) + 1;
                sign.put("days", streak).put("last", today());
                int[] award = SIGN_AWARDS[(streak - 1) % 7];
                if (award[0] == 1) {
                    account.put("balance", account.optLong("balance") + award[1]);
                } else {
                    JSONObject box = box(account);
                    box.put("grade", Math.min(box.getInt("grade") + 1, GRADES.length - 1));
                }
                return new JSONObject().put("signInVo", new JSONObject().put("successionDay", streak)
                        .put("awardType", award[0]).put("availablePoints", award[1]).put("boxMultiplying", award[1] + "%")
                        .put("balance", account.optLong("balance")));
            }
        });
        server.on("/mobile/box/user/open", call -> {
            JSONObject account = server.store.account(call);
            synchronized (account) {
                JSONObject box = box(account);
                if (call.json.optInt("type") != 1) {
                    return new JSONObject().put("userBox", userBox(box));
                }
                if (box.getInt("num") == 0) {
                    throw new ApiServer.Refusal(50009, "宝箱还未到开启时间");
                }
                int diamonds = 10 * (box.getInt("grade") + 1);
                account.put("balance", account.optLong("balance") + diamonds);
                box.put("num", box.getInt("num") - 1).put("grade", 0);
                if (box.getLong("next") == 0) {
                    box.put("next", System.currentTimeMillis() + BOX_PERIOD);
                }
                return new JSONObject().put("userBox", userBox(box).put("rewardJson", new JSONObject().put("diamonds", diamonds)
                        .put("balance", account.getLong("balance")).put("couponCode", 0).toString()));
            }
        });
        server.on("/mobile/box/user/query", call -> {
            JSONObject account = server.store.account(call);
            synchronized (account) {
                return new JSONObject().put("list", new JSONArray().put(userBox(box(account))));
            }
        });
        server.on("/mobile/lottery/list", call -> {
            JSONObject account = server.store.account(call);
            synchronized (account) {
                JSONObject lottery = lottery(account);
                // the draw after a game (scenes 3 and 4) is offered only while the account's afterGame is on
                String scenes = call.json.optString("scenesType");
                if (("3".equals(scenes) || "4".equals(scenes)) && !lottery.optBoolean("afterGame")) {
                    return new JSONObject().put("isShow", 0);
                }
                int draw = lottery.getInt("draws");
                lottery.put("draws", draw + 1);
                String[] won = REWARDS[draw % REWARDS.length];
                String id = "L" + ORDER_IDS.incrementAndGet();
                lottery.getJSONArray("rewards").put(new JSONObject().put("id", id).put("type", won[0]).put("text", won[1]));
                if ("1".equals(won[0])) {
                    account.put("balance", account.optLong("balance") + 10);
                } else if ("3".equals(won[0])) {
                    account.put("couponCodeTotal", account.optInt("couponCodeTotal") + 1);
                }
                // the won reward lies at obtainRewardIndex, the next rewards of the table on the other cards
                int at = draw % 4;
                JSONArray cards = new JSONArray();
                for (int i = 0; i < 4; i++) {
                    String[] reward = REWARDS[(draw + (i - at + 4) % 4) % REWARDS.length];
                    cards.put(new JSONObject().put("descriptionText", reward[1]).put("lotteryRewardType", reward[0])
                            .put("rewardImageUrl", "").put("balance", account.optLong("balance"))
                            .put("lotteryCustomerRewardId", i == at ? id : ""));
                }
                return new JSONObject().put("isShow", 1).put("obtainRewardIndex", at).put("lotteryRewords", cards);
            }
        });
    }

    private static JSONObject prices(int activity) throws Exception {
        JSONArray list = new JSONArray();
        for (int[] price : PRICES) {
            list.put(new JSONObject().put("rechargeInfoId", price[0]).put("oldPrice", PERCENT[activity] < 100 ? price[1] + "" : "")
                    .put("nowPrice", price[1] * PERCENT[activity] / 100.0 + "").put("diamondNumber", price[2] + price[3])
                    .put("baseDiamondNumber", price[2]).put("extraDiamonNumber", price[3]).put("image", ""));
        }
        return new JSONObject().put("list", list).put("tempDiscount", PERCENT[activity] / 10 + "折");
    }

    /** Creates an unpaid order and answers what the chosen pay SDK needs to start. */
    private static JSONObject order(JSONObject account, JSONObject request) throws Exception {
        int[] price = null;
        for (int[] p : PRICES) {
            price = p[0] == request.optInt("infoId") ? p : price;
        }
        if (price == null) {
            throw new ApiServer.Refusal(50010, "没有这个充值项");
        }
        String orderId = "P" + ORDER_IDS.incrementAndGet();
        double amount = price[1] * PERCENT[Math.min(request.optInt("activityType"), 2)] / 100.0;
        synchronized (account) {
            if (account.optJSONObject("orders") == null) {
                account.put("orders", new JSONObject());
            }
            account.getJSONObject("orders").put(orderId, new JSONObject().put("infoId", price[0])
                    .put("amount", amount).put("diamonds", price[2] + price[3]).put("paid", false));
        }
        String sign = Integer.toHexString((orderId + amount).hashCode());
        JSONObject answer = new JSONObject().put("orderId", orderId);
        switch (request.optString("paymentType")) {
            case "WECHAT":
                return answer.put("payInfo", new JSONObject().put("partnerid", "standin").put("prepayid", orderId)
                        .put("noncestr", Long.toHexString(System.nanoTime())).put("timestamp", System.currentTimeMillis() / 1000 + "")
                        .put("packageName", "Sign=WXPay").put("sign", sign));
            case "ALIPAY":
                return answer.put("payInfo", new JSONObject().put("payodid", orderId)
                        .put("orderInfo", "out_trade_no=" + orderId + "&total_amount=" + amount + "&sign=" + sign));
            default:
                return answer.put("payodid", orderId).put("amount", String.format("%.2f", amount))
                        .put("productName", request.optString("productName")).put("productDesc", request.optString("productDesc"))
                        .put("url", request.optString("url")).put("orderInfo", sign);
        }
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static JSONObject sign(JSONObject account) throws Exception {
        if (account.optJSONObject("sign") == null) {
            account.put("sign", new JSONObject().put("days", 0).put("last", ""));
        }
        return account.getJSONObject("sign");
    }

    /** Days signed in a row, up to today or yesterday; 0 once a day was missed. */
    private static int streak(JSONObject sign) {
        String last = sign.optString("last");
        return today().equals(last) || LocalDate.now().minusDays(1).toString().equals(last) ? sign.optInt("days") : 0;
    }

    /** The account's box, with the boxes that became ready since it was last seen. */
    private static JSONObject box(JSONObject account) throws Exception {
        if (account.optJSONObject("box") == null) {
            account.put("box", new JSONObject().put("grade", 0).put("num", 0).put("next", System.currentTimeMillis() + BOX_PERIOD));
        }
        JSONObject box = account.getJSONObject("box");
        long now = System.currentTimeMillis();
        while (box.getLong("next") > 0 && box.getLong("next") <= now) {
            box.put("num", box.getInt("num") + 1);
            box.put("next", box.getInt("num") < 2 ? box.getLong("next") + BOX_PERIOD : 0);
        }
        return box;
    }

    private static JSONObject userBox(JSONObject box) throws Exception {
        long next = box.getLong("next");
        return new JSONObject().put("boxType", 1).put("gradeStatus", GRADES[box.getInt("grade")])
                .put("mayOpenNum", box.getInt("num")).put("boxStatus", box.getInt("num") > 0 ? "1" : "0")
                .put("countDownTime", next > 0 ? Math.max(next - System.currentTimeMillis(), 0) : 0);
    }

    private static JSONObject lottery(JSONObject account) throws Exception {
        if (account.optJSONObject("lottery") == null) {
            account.put("lottery", new JSONObject().put("draws", 0).put("rewards", new JSONArray()));
        }
        return account.getJSONObject("lottery");
    }
}
