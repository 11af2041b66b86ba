/*
 * Holds one photo post and moves it between screens as a Parcelable. writeToParcel writes the ten
 * fields in a fixed order, and the Parcel constructor reads them back in that same order with
 * matching types. Any field added later must go in at the same position, with the same type, in
 * both places, or every field after it is read wrongly.
 */
package com.hi.pejvv.ui.dryingList.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A player's photo post. isLike is 1 when this player likes it; it is sent in Intents, so it is
 * Parcelable.
 */
public class DryingListModel implements Parcelable {
    private int commentId;
    private String nickName;
    private String portrait;
    private String description;
    /**
     * A long value, written with writeLong and read with readLong; the unit is not set here.
     */
    private long createTime;
    private String thumbnail;
    private String picture;
    private int browseNumber;
    private int likeNumber;
    private int isLike;

    public DryingListModel() {
    }

    /**
     * Used only by CREATOR. It reads in write order: commentId, nickName, portrait, description,
     * createTime, thumbnail, picture, browseNumber, likeNumber, isLike. Null strings survive,
     * because Parcel's writeString and readString carry null.
     */
    protected DryingListModel(Parcel in) {
        commentId = in.readInt();
        nickName = in.readString();
        portrait = in.readString();
        description = in.readString();
        createTime = in.readLong();
        thumbnail = in.readString();
        picture = in.readString();
        browseNumber = in.readInt();
        likeNumber = in.readInt();
        isLike = in.readInt();
    }

    /**
     * Android finds this public static field by name when it unparcels a DryingListModel from an
     * Intent, so it must keep this name and be static.
     */
    public static final Creator<DryingListModel> CREATOR = new Creator<DryingListModel>() {
        @Override
        public DryingListModel createFromParcel(Parcel in) {
            return new DryingListModel(in);
        }

        @Override
        public DryingListModel[] newArray(int size) {
            // Returns an array of nulls of the asked size, which the Parcel code then fills.
            return new DryingListModel[size];
        }
    };

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(int browseNumber) {
        this.browseNumber = browseNumber;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor above; change both together.
        dest.writeInt(commentId);
        dest.writeString(nickName);
        dest.writeString(portrait);
        dest.writeString(description);
        dest.writeLong(createTime);
        dest.writeString(thumbnail);
        dest.writeString(picture);
        dest.writeInt(browseNumber);
        dest.writeInt(likeNumber);
        dest.writeInt(isLike);
    }
}
