/*
 * Assembles the home screen data from one response. parseMainInfo builds the envelope from the
 * string, which also sets BaseModel's shared static JSON. Only when code equals NormalSuccess does
 * it read the data object and hand it in turn to the banner, charge, user, room type, room and
 * share readers, each of which reads its own key. An error code or a missing data object leaves
 * every list and object field null, while code and msg still describe the response.
 */
package com.hi.pejvv.model;

import com.hi.pejvv.model.home.PBannerModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MainInfoModel extends BaseModel {
    private User user;
    private List<PBannerModel> bannerList;
    private List<RoomOrderTypeModel> roomTypeList;
    private List<MainRoomModel> roomList;
    private HashMap<String, ShareTypeModel> shareMap;
    private JSONObject chargeList;

    public static MainInfoModel parseMainInfo(String strResult){
        MainInfoModel model = new MainInfoModel(strResult);
        if (model != null && model.getCode() == BaseModel.NormalSuccess) {
            try {
                // This must follow the constructor directly, because it reads the static object
                // that constructor just parsed; a parse by any other model in between would return
                // that other response's data.
                JSONObject dataJsonObject = getDataJsonObject();
                // An exception thrown by any of these calls skips every setter after it, so the
                // later fields stay null; readers that return null instead let the rest continue.
                if(dataJsonObject != null){
                    model.setBannerList(PBannerModel.getBannerList(dataJsonObject));
                    // optJSONObject leaves chargeList null if it is absent, so user, room types,
                    // rooms and share map are still read.
                    model.setChargeList(dataJsonObject.optJSONObject("chargeList"));
                    model.setUser(User.parseUserMain(dataJsonObject));
                    model.setRoomTypeList(RoomOrderTypeModel.getRoomOrderTypeModelList(dataJsonObject));
                    model.setRoomList(MainRoomModel.getMainRoomList(dataJsonObject));
                    model.setShareMap(ShareTypeModel.getShareTypeMap(dataJsonObject));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<PBannerModel> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<PBannerModel> bannerList) {
        this.bannerList = bannerList;
    }

    public List<RoomOrderTypeModel> getRoomTypeList() {
        return roomTypeList;
    }

    public void setRoomTypeList(List<RoomOrderTypeModel> roomTypeList) {
        this.roomTypeList = roomTypeList;
    }

    public List<MainRoomModel> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<MainRoomModel> roomList) {
        this.roomList = roomList;
    }

    public HashMap<String, ShareTypeModel> getShareMap() {
        return shareMap;
    }

    public void setShareMap(HashMap<String, ShareTypeModel> shareMap) {
        this.shareMap = shareMap;
    }

    public JSONObject getChargeList() {
        return chargeList;
    }

    public void setChargeList(JSONObject chargeList) {
        this.chargeList = chargeList;
    }

    @Override
    public String toString() {
        return "MainInfoModel [user=" + user + ", bannerList=" + bannerList
                + ", roomTypeList=" + roomTypeList + ", roomList=" + roomList
                + "]";
    }

    public MainInfoModel() {
        super();
    }

    public MainInfoModel(String strResult) {
        super(strResult);
    }

}
