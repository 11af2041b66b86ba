// Stand-in for JAnalytics' PurchaseEvent: what was bought, for how much, and how.
package cn.jiguang.analytics.android.api;

public class PurchaseEvent extends Event {
    public PurchaseEvent(String goodsId, String goodsName, double price, boolean success, Currency currency,
                         String goodsType, int quantity) {
        super("purchase");
        addKeyValue("goodsId", goodsId);
        addKeyValue("goodsName", goodsName);
        addKeyValue("price", String.valueOf(price));
        addKeyValue("success", String.valueOf(success));
        addKeyValue("currency", String.valueOf(currency));
        addKeyValue("goodsType", goodsType);
        addKeyValue("quantity", String.valueOf(quantity));
    }
}
