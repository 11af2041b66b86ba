/*
 * Carries the detail of a game room: video stream addresses, the control endpoint as IP and port,
 * account and share data, pictures, status, price and game length. parserJson pulls the "detail"
 * object out of a response and maps it onto this class with FaseJsonUtils. Being Serializable, an
 * instance can be passed in an Intent or Bundle or written by ObjectOutputStream.
 */
package com.hi.pejvv.model.room;

import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * Java serialization also writes myInfo, shareInfo, inviteShareInfo and the pics list, so it fails
 * with NotSerializableException at run time if any of their actual types is not Serializable; with
 * no serialVersionUID, changing fields changes the derived one.
 */
public class PGameRoomOutModel implements Serializable {
    private int roomId;
    private String videoAUrl;
    private String videoBUrl;
    private int toyId;
    /**
     * controlIp and controlPort together form one endpoint; as an int the port starts at 0, so an
     * unset port reads 0.
     */
    private String controlIp;
    private int controlPort;
    private PAccountModel myInfo;
    private PShareModel shareInfo;
    private List<String> pics;
    private String roomStatus;
    private boolean collected;
    private long gameDuration;
    private int price;
    private String coverPic;
    private String machineName;
    private PShareModel inviteShareInfo;
    /**
     * Returns null for a null argument and for every failure along the way, since exceptions are
     * caught and dropped.
     */
    public static PGameRoomOutModel parserJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            // On org.json getJSONObject throws JSONException when "detail" is missing or not an
            // object, so that case goes to the catch and gives null.
            JSONObject detail = json.getJSONObject("detail");
            if (detail == null) {
                return null;
            }
            // Only the inner object is turned to text, so keys outside "detail" never reach the
            // bean.
            return FaseJsonUtils.toJSONBean(detail.toString(), PGameRoomOutModel.class);
        } catch (Exception e) {
        }
        return null;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getVideoAUrl() {
        return videoAUrl;
    }

    public void setVideoAUrl(String videoAUrl) {
        this.videoAUrl = videoAUrl;
    }

    public String getVideoBUrl() {
        return videoBUrl;
    }

    public void setVideoBUrl(String videoBUrl) {
        this.videoBUrl = videoBUrl;
    }

    public String getControlIp() {
        return controlIp;
    }

    public void setControlIp(String controlIp) {
        this.controlIp = controlIp;
    }

    public int getControlPort() {
        return controlPort;
    }

    public void setControlPort(int controlPort) {
        this.controlPort = controlPort;
    }

    public PAccountModel getMyInfo() {
        return myInfo;
    }

    public void setMyInfo(PAccountModel myInfo) {
        this.myInfo = myInfo;
    }

    public PShareModel getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(PShareModel shareInfo) {
        this.shareInfo = shareInfo;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
    public int getToyId() {
        return toyId;
    }

    public void setToyId(int toyId) {
        this.toyId = toyId;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public long getGameDuration() {
        return gameDuration;
    }

    public void setGameDuration(long gameDuration) {
        this.gameDuration = gameDuration;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public PShareModel getInviteShareInfo() {
        return inviteShareInfo;
    }

    public void setInviteShareInfo(PShareModel inviteShareInfo) {
        this.inviteShareInfo = inviteShareInfo;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so the output can be long; coverPic and
        // machineName appear without quotes, unlike roomStatus.
        return "PGameRoomOutModel{" +
                "roomId=" + roomId +
                ", toyId=" + toyId +
                ", roomStatus='" + roomStatus + '\'' +
                ", videoAUrl='" + videoAUrl + '\'' +
                ", videoBUrl='" + videoBUrl + '\'' +
                ", controlIp='" + controlIp + '\'' +
                ", controlPort=" + controlPort +
                ", myInfo=" + myInfo +
                ", shareInfo=" + shareInfo +
                ", pics=" + pics +
                ", collected=" + collected +
                ", gameDuration=" + gameDuration +
                ", price=" + price +
                ", coverPic=" + coverPic +
                ", machineName=" + machineName +
                ", inviteShareInfo=" + inviteShareInfo +
                '}';
    }
}
