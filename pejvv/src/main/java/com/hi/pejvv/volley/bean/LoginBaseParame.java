/*
 * Builds the common request parameters for login-type calls. The constructor fills the channel, OS
 * type and app version type from the DeviceConfig singleton for the given context, and stamps the
 * current time through the inherited setTimeStamp. The invite code stays null until a caller sets
 * it.
 */
package com.hi.pejvv.volley.bean;

import android.content.Context;

import com.hi.pejvv.app.DeviceConfig;
import com.hi.pejvv.util.DateUtil;

/**
 * 登录类共有属性
 */
public class LoginBaseParame extends BaseParame {

    private String osType;//类型
    private String appVersionType;//用户使用的app版本类型
    private String channelId;//渠道id
    private String inviteCode;

    /**
     * The context is used only to reach DeviceConfig and is not stored, so the object keeps no
     * reference to it after construction.
     */
    public LoginBaseParame(Context context) {
        setChannelId(DeviceConfig.getInstance(context).getChannelName());
        setOsType(DeviceConfig.getInstance(context).getOsType());
        setAppVersionType(DeviceConfig.getInstance(context).getAppVersionType());
        setTimeStamp(DateUtil.getCurrentTimeMillis());
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getAppVersionType() {
        return appVersionType;
    }

    public void setAppVersionType(String appVersionType) {
        this.appVersionType = appVersionType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public String toString() {
        // Only the four fields declared here are printed; inherited values such as the time stamp
        // do not appear in the output.
        return "LoginBaseParame{" +
                "osType='" + osType + '\'' +
                ", appVersionType='" + appVersionType + '\'' +
                ", channelId='" + channelId + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                '}';
    }

}
