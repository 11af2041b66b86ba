// Stand-in for JAnalytics' Account: the signed-in user that events are counted under.
package cn.jiguang.analytics.android.api;

public class Account {
    private final String accountID;
    private String name, phone;
    private int paid;

    public Account(String accountID) {
        this.accountID = accountID;
    }

    public Account setName(String name) {
        this.name = name;
        return this;
    }

    public Account setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public Account setPaid(int paid) {
        this.paid = paid;
        return this;
    }

    @Override
    public String toString() {
        return "Account{" + accountID + ", " + name + ", " + phone + ", paid=" + paid + "}";
    }
}
