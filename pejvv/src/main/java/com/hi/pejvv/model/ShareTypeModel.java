/*
 * Holds one share configuration (type, url, title, picture and memo). getShareTypeMap builds a map
 * of these from the shareTypeList array of a parsed data object, keyed by each entry's shareType
 * value. Unlike the room list reader, any failure here discards the whole map instead of keeping
 * the entries read so far.
 */
package com.hi.pejvv.model;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareTypeModel implements Serializable{
    /**
     * These constants are static but not final, so an assignment anywhere changes them for every
     * reader.
     */
    public static String SHARE_GAME_SUCCESS = "SHARE_GAME_SUCCESS";
    public static String SHARE_GIFT = "SHARE_GIFT";
    public static String SHARE_GAME_FAILURE = "SHARE_GAME_FAILURE";
    public static String SHARE_GBOX = "SHARE_GBOX";
    public static String SHARE_INVITE_CODE = "SHARE_INVITECODE";
    private String shareType;
    private String shareUrl;
    private String shareTitle;
    private String sharePic;
    private String shareMemo;

    /**
     * Returns null when shareTypeList is missing or not an array, or when any entry is not an
     * object. An entry without shareType is stored under the null key, which HashMap allows. When
     * two entries share a shareType, only the later one remains; for example, two SHARE_GIFT
     * entries keep the second.
     */
    public static HashMap<String,ShareTypeModel> getShareTypeMap(JSONObject mainJSONObject){
        HashMap<String,ShareTypeModel> shareMap = new HashMap<String,ShareTypeModel>();
        try {
            JSONArray dataArray = mainJSONObject.getJSONArray("shareTypeList");
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    ShareTypeModel model = new ShareTypeModel();
                    JSONObject mJsonObject = dataArray.getJSONObject(i);
                    if (mJsonObject.has("shareType"))
                        model.setShareType(mJsonObject.getString("shareType"));
                    if (mJsonObject.has("shareUrl"))
                        model.setShareUrl(mJsonObject.getString("shareUrl"));
                    if (mJsonObject.has("shareTitle"))
                        model.setShareTitle(mJsonObject.getString("shareTitle"));
                    if (mJsonObject.has("sharePic"))
                        model.setSharePic(mJsonObject.getString("sharePic"));
                    if (mJsonObject.has("shareMemo"))
                        model.setShareMemo(mJsonObject.getString("shareMemo"));
                    shareMap.put(model.getShareType(),model);
                }
            }else{
                shareMap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            shareMap = null;
        }
        return shareMap;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareMemo() {
        return shareMemo;
    }

    public void setShareMemo(String shareMemo) {
        this.shareMemo = shareMemo;
    }

    @Override
    public String toString() {
        return "ShareTypeModel{" +
                "shareType='" + shareType + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", sharePic='" + sharePic + '\'' +
                ", shareMemo='" + shareMemo + '\'' +
                '}';
    }
}
