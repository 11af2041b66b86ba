/*
 * Holds only nickName, a String that stays null unless setNickName is called.
 */
package com.hi.pejvv.volley.bean;

public class UpdateUserParame extends BaseParame {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
