/*
 * Opens a WeChat mini program through the WeChat Open SDK, taking its id from the caller or from
 * ids stored in WechatAppletDao.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.text.TextUtils;

import com.hi.pejvv.AppConstants;
import com.hi.pejvv.type.WechatAppletParam;
import com.hi.pejvv.db.WechatAppletDao;
import com.hi.pejvv.model.WechatAppletIdModel;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class ThreeUtils {



    /**
     * 微信小程序跳转
     */
    public static void sendWXSmallApp(Context context,String weChatId,String path){
        // The API object is created with the app's own WeChat app id from AppConstants.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstants.wechatAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // An empty or null id falls back to AppConstants.wechatMiniProgramId.
        if (TextUtils.isEmpty(weChatId)){
            weChatId = AppConstants.wechatMiniProgramId;
        }
        req.userName = weChatId; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页

        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    public static void sendWechatType(Context context,WechatAppletParam param, String path){
        try {
            WechatAppletDao wechatAppletDao = new WechatAppletDao(context);
            // Uses the first stored row for the key. Any exception, such as an empty result list,
            // falls back to the default id with an empty path, which opens the mini program's home
            // page.
            List<WechatAppletIdModel> wechatAppletIdModelList = wechatAppletDao.queryByKey(param.getKey());
            sendWXSmallApp(context,wechatAppletIdModelList.get(0).getWechatMpId(),StringUtils.orEmpty(path));
        }catch (Exception e){
            e.printStackTrace();
            sendWXSmallApp(context,"","");
        }

    }


}
