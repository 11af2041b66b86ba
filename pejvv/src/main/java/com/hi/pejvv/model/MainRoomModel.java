/*
 * Turns a JSON array of room entries into a list of room models. Two entry points feed the same
 * private loop. One takes a whole response string and reads its data array through BaseModel's
 * shared static state. The other takes an already parsed data object and reads its roomList array.
 * Every key of an entry is optional, so a missing key leaves that field null or 0.
 */
package com.hi.pejvv.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainRoomModel extends BaseModel{
    private String jid;                  //房间ID
    private String roomId;               //服务器房间ID
    private String title;                //房间标题
    private String roomStatus;           //房间状态
    private String roomStatusDesc;       //房间状态描述
    private String pic;                  //房间上的图片
    private String singleConsumeGold;    //单次消耗的代币
    private int newMarkerFlag;           //NEW标志位

    /**
     * A MainInfoModel is built here only so that jsonData is parsed into the shared static object;
     * data is then read as an array. The response code is not checked, so an error response with
     * no data array yields null.
     */
    public static List<MainRoomModel> getMainRoomList(String jsonData) {
        MainInfoModel msgModel = new MainInfoModel(jsonData);
        List<MainRoomModel> mList = null;
        try{
            JSONArray dataArray = getDataJsonArray();
            mList = getListMainRoom(dataArray);
        }catch(Exception e){
            e.printStackTrace();
        }
        return mList;
    }

    public static List<MainRoomModel> getMainRoomList(JSONObject mainJSONObject){
        List<MainRoomModel> mList = null;
        // Returns null when roomList is absent, or is not an array because the JSONException from
        // getJSONArray is swallowed. An empty array gives an empty list.
        if(mainJSONObject.has("roomList")){
            try {
                mList = getListMainRoom(mainJSONObject.getJSONArray("roomList"));
            }catch(Exception e){}
        }
        return mList;
    }

    /**
     * A null array gives null while an empty one gives an empty list, so callers can tell a
     * missing list from an empty one. If an element fails, the loop stops and the list keeps what
     * was already added. For example, if the third element is a string rather than an object, two
     * rooms are returned.
     */
    private static List<MainRoomModel> getListMainRoom(JSONArray dataArr){
        List<MainRoomModel> mList = new ArrayList<MainRoomModel>();
        if(dataArr != null){
            try {
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject JSONObject = dataArr.getJSONObject(i);
                    MainRoomModel model = new MainRoomModel();
                    if (JSONObject.has("jid"))
                        model.setJid(JSONObject.getString("jid"));
                    if (JSONObject.has("roomId"))
                        model.setRoomId(JSONObject.getString("roomId"));
                    if (JSONObject.has("title"))
                        model.setTitle(JSONObject.getString("title"));

                    if (JSONObject.has("roomStatus"))
                        model.setRoomStatus(JSONObject.getString("roomStatus"));
                    if (JSONObject.has("roomStatusDesc"))
                        model.setRoomStatusDesc(JSONObject.getString("roomStatusDesc"));

                    if (JSONObject.has("pic"))
                        model.setPic(JSONObject.getString("pic"));
                    if (JSONObject.has("singleConsumeGold"))
                        model.setSingleConsumeGold(JSONObject.getString("singleConsumeGold"));
                    // The flag is read from the key nneewwFlag, not newMarkerFlag. A non-integer
                    // value throws and ends the loop, keeping only the earlier rooms.
                    if(JSONObject.has("nneewwFlag"))
                        model.setNewMarkerFlag(JSONObject.getInt("nneewwFlag"));
                    mList.add(model);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            mList = null;
        }
        return mList;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getRoomStatusDesc() {
        return roomStatusDesc;
    }

    public void setRoomStatusDesc(String roomStatusDesc) {
        this.roomStatusDesc = roomStatusDesc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSingleConsumeGold() {
        return singleConsumeGold;
    }

    public void setSingleConsumeGold(String singleConsumeGold) {
        this.singleConsumeGold = singleConsumeGold;
    }

    public int getNewMarkerFlag() {
        return newMarkerFlag;
    }

    public void setNewMarkerFlag(int newMarkerFlag) {
        this.newMarkerFlag = newMarkerFlag;
    }

    @Override
    public String toString() {
        return "MainRoomModel{" +
                "jid='" + jid + '\'' +
                ", roomId='" + roomId + '\'' +
                ", title='" + title + '\'' +
                ", roomStatus='" + roomStatus + '\'' +
                ", roomStatusDesc='" + roomStatusDesc + '\'' +
                ", pic='" + pic + '\'' +
                ", singleConsumeGold='" + singleConsumeGold + '\'' +
                ", newMarkerFlag='" + newMarkerFlag + '\'' +
                '}';
    }

    public MainRoomModel() {
        super();
    }

    public MainRoomModel(String strResult) {
        super(strResult);
    }

    public void setRseultCode(int resultCode) {
    }
}
