// Stand-in for JAnalytics' Currency.
package cn.jiguang.analytics.android.api;

public enum Currency {
    CNY
}
