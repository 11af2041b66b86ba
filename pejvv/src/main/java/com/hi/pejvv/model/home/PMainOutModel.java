/*
 * Holds one page of an index reply: a pagination flag and page size, the category, room and banner
 * lists, and the player's account, running game and share info. Every field is only set and read
 * back, and any of them stays null or zero until its setter runs.
 */
package com.hi.pejvv.model.home;

import java.util.List;

/**
 * One page of the home or tourist index. account, playing and shareInfo come with the home index only.
 */
public class PMainOutModel {
    private boolean haspages;
    private int pageSize;
    private List<PCategoryModel> category;
    private List<PRoomModel> roomList;
    private List<PBannerModel> banner;
    /**
     * Callers reading a tourist index must expect account, playing and shareInfo to be null, since
     * those three come with the home index only.
     */
    private PAccountModel account;
    private PPlayingModel playing;
    private PShareModel shareInfo;

    public boolean isHaspages() {
        return haspages;
    }

    public void setHaspages(boolean haspages) {
        this.haspages = haspages;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<PCategoryModel> getCategory() {
        return category;
    }

    public void setCategory(List<PCategoryModel> category) {
        this.category = category;
    }

    public List<PRoomModel> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<PRoomModel> roomList) {
        this.roomList = roomList;
    }

    public List<PBannerModel> getBanner() {
        return banner;
    }

    public void setBanner(List<PBannerModel> banner) {
        this.banner = banner;
    }

    public PAccountModel getAccount() {
        return account;
    }

    public void setAccount(PAccountModel account) {
        this.account = account;
    }

    public PPlayingModel getPlaying() {
        return playing;
    }

    public void setPlaying(PPlayingModel playing) {
        this.playing = playing;
    }

    public PShareModel getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(PShareModel shareInfo) {
        this.shareInfo = shareInfo;
    }
}
