/*
 * Keeps the signed-in user's profile, balance and app settings in static fields shared by the
 * whole process, mirrored in key-value storage through PreTemp. loadAccount must run before the
 * fields are read, since they otherwise hold Java defaults. saveAccount writes only to storage, so
 * the fields change only after a later loadAccount. Each setter writes storage and field together,
 * and clearAccount resets the account fields to empty or zero, which makes isLogin false.
 */
package com.hi.pejvv.app;

import android.content.Context;

import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.util.MediaUtils;
import com.hi.pejvv.util.PreTemp;

/**
 * @Description:用户信息存储
 */
public class UserSession {

    public static String userName;
    public static int userId;
    public static String portrait;
    public static String mobile;
    /**
     * The diamond balance, stored with putLong/getLong under "balance".
     */
    public static long balance;
    public static String inviteCode; //邀请码
    public static int couponCodeTotal; //优惠券

    public static boolean isVolume; //控制直播是否开启声音
    public static boolean isMessageNotification;//是否开启通知

    /**
     * Stored under the key "dayFristTime"; saving and loading both use that spelling, and they
     * must keep matching.
     */
    public static long dayFirstTime; //每日首次启动app时间

    /**
     * Falls back to 5 when nothing is stored yet.
     */
    public static int volumeNumber; //静音音量，

    /**
     * Set only through setHostUrl; loadAccount does not read the "hostUrl" key.
     */
    public static String hostUrl;//服务器地址
    /**
     * Writes only to storage; the static fields keep their old values until loadAccount runs.
     */
    public static void  saveAccount(Context context, PAccountModel pAccountModel){
        PreTemp.putString(context,"userName",pAccountModel.getNickName());
        PreTemp.putInt(context,"userId",pAccountModel.getId());
        PreTemp.putString(context,"portrait",pAccountModel.getPortrait());
        PreTemp.putString(context,"mobile",pAccountModel.getMobile());
        PreTemp.putString(context,"inviteCode",pAccountModel.getInviteCode());
        PreTemp.putLong(context,"balance",pAccountModel.getBalance());
        PreTemp.putInt(context,"couponCodeTotal",pAccountModel.getCouponCodeTotal());
    }

    /**
     * Missing keys fall back to empty strings, 0 or false, and 5 for volumeNumber, so a fresh
     * install reads as logged out.
     */
    public static void   loadAccount(Context context){
        userName = PreTemp.getString(context,"userName","");
        userId = PreTemp.getInt(context,"userId",0);
        portrait = PreTemp.getString(context,"portrait","");
        mobile = PreTemp.getString(context,"mobile","");
        inviteCode = PreTemp.getString(context,"inviteCode","");
        balance = PreTemp.getLong(context,"balance",0);
        couponCodeTotal = PreTemp.getInt(context,"couponCodeTotal",0);

        isVolume = PreTemp.getBoolean(context,"isVolume",false);
        volumeNumber = PreTemp.getInt(context,"volumeNumber",5);
        isMessageNotification = PreTemp.getBoolean(context,"isMessageNotification",false);

        dayFirstTime = PreTemp.getLong(context,"dayFristTime",0);
    }
    //更新用户名称
    public static void setUserName(Context context , String name){
        PreTemp.putString(context,"userName",name);
        userName = name;
    }

    //更新余额
    public static void updateBalance(Context context , long balance , int couponCodeTotal){
        PreTemp.putLong(context,"balance",balance);
        PreTemp.putInt(context,"couponCodeTotal",couponCodeTotal);
        UserSession.balance = balance;
        UserSession.couponCodeTotal = couponCodeTotal;

    }

    //更新钻石余额
    public static void setBalance(Context context , long pBalance ){
        // Zero and negative values are ignored, so this setter cannot bring the balance to 0;
        // updateBalance and clearAccount can.
        if (pBalance > 0){
            PreTemp.putLong(context,"balance",pBalance);
            UserSession.balance = pBalance;
        }
    }

    /**
     * Only a positive id counts as logged in; the load default and clearAccount both leave 0.
     */
    public static boolean isLogin(){
        return userId > 0;
    }

    public static String getUserIdString(){
        return String.valueOf(userId);
    }

    //设置音量

    public static void setVolumeEnabled(Context context ,boolean enable){
        PreTemp.putBoolean(context,"isVolume",enable);
        isVolume = enable;
        // Turning isVolume on stores 0 as volumeNumber. Turning it off sets volumeNumber to 6 only
        // when the device media volume is 0 or less, and otherwise leaves it unchanged.
        if (isVolume){
            setVolumeNumber(context,0);
        }else {
            int media=  new MediaUtils().getMediaVolume(context);
            if (media<=0){
                setVolumeNumber(context,6);
            }
        }
    }

    //设置静音音量
    public static void setVolumeNumber(Context context, int number){
        PreTemp.putInt(context,"volumeNumber",number);
        volumeNumber = number;
    }

    //设置通知
    public static void setMessageNotification(Context context,boolean enable){
        PreTemp.putBoolean(context,"isMessageNotification",enable);
        isMessageNotification = enable;
    }


    //设置每日首次启动时间
    public static void setDayFirstTime(Context context, long time){
        PreTemp.putLong(context,"dayFristTime",time);
        UserSession.dayFirstTime = time;
    }

    /**
     * Persisted under "hostUrl" and kept in the field at once.
     */
    public static void setHostUrl(Context context, String url){
        PreTemp.putString(context,"hostUrl",url);
        UserSession.hostUrl = url;
    }

    //清空用户信息
    public static void clearAccount(Context context){
        // The stored hostUrl is cleared too, but the hostUrl field and the volume, notification
        // and dayFirstTime settings keep their values.
        PreTemp.putString(context,"userName","");
        PreTemp.putInt(context,"userId",0);
        PreTemp.putString(context,"portrait","");
        PreTemp.putString(context,"mobile","");
        PreTemp.putString(context,"inviteCode","");
        PreTemp.putLong(context,"balance",0);
        PreTemp.putInt(context,"couponCodeTotal",0);
        PreTemp.putString(context,"hostUrl","");
        userName = "";
        userId = 0;
        portrait = "";
        mobile = "";
        inviteCode = "";
        balance = 0;
        couponCodeTotal = 0;
    }
}
