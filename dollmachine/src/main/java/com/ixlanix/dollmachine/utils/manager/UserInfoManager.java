/*
 * Keeps one shared UserInfoBean for the user. It is created empty together with the manager and
 * then filled by copying fields from beans parsed out of server responses. The bean object itself
 * is never replaced, so a reference returned by getUserInfoBean keeps seeing later updates.
 */
package com.ixlanix.dollmachine.utils.manager;

import com.ixlanix.dollmachine.model.entity.UserInfoBean;

public class UserInfoManager {

    private static UserInfoManager instance;
    private UserInfoBean mUserInfoBean;


    /**
     * The field is always null at this point, so an empty bean is always created and
     * getUserInfoBean never returns null.
     */
    private UserInfoManager() {
        if (mUserInfoBean == null) {
            mUserInfoBean = new UserInfoBean();
        }
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {

            //抢占同步锁
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {

        // Fields are copied one by one instead of keeping the argument, so a null argument throws
        // a NullPointerException.
        mUserInfoBean.setAvatar(userInfoBean.getAvatar());
        mUserInfoBean.setCoin(userInfoBean.getCoin());
        mUserInfoBean.setId(userInfoBean.getId());
        mUserInfoBean.setLive_openid(userInfoBean.getLive_openid());
        mUserInfoBean.setNickname(userInfoBean.getNickname());
        mUserInfoBean.setQcloud_sig(userInfoBean.getQcloud_sig());
        // The caller passes the raw token; for example, "abc" is stored as "Bearer abc", which
        // HttpManager then sends unchanged.
        mUserInfoBean.setApi_token("Bearer " + userInfoBean.getApi_token());
    }

    /**
     * Same copy without the token, for refreshes whose data does not carry one; the prefixed token
     * already stored stays in use.
     */
    public void setUserInfoBeanWithoutToken(UserInfoBean userInfoBean) {
        mUserInfoBean.setAvatar(userInfoBean.getAvatar());
        mUserInfoBean.setCoin(userInfoBean.getCoin());
        mUserInfoBean.setId(userInfoBean.getId());
        mUserInfoBean.setLive_openid(userInfoBean.getLive_openid());
        mUserInfoBean.setNickname(userInfoBean.getNickname());
        mUserInfoBean.setQcloud_sig(userInfoBean.getQcloud_sig());
    }


    public UserInfoBean getUserInfoBean() {
        return mUserInfoBean;
    }

    public void setToken(String loginToken) {
        mUserInfoBean.setApi_token("Bearer " + loginToken);
    }

}
