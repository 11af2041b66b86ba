/*
 * Carries a won prize between screens: the four PHisBabyModel fields, plus its rewordId, recycle
 * cost, repertory type, reward status, the client-side check flag and the share info.
 * writeToParcel writes these ten values in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two methods must change together.
 * The inherited fields go through setters and getters because they are private in PHisBabyModel.
 */
package com.hi.pejvv.model.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.model.room.PHisBabyModel;

/**
 * A prize the player won. checkbox marks it chosen on the client; it is sent in Intents, so it
 * is Parcelable.
 */
public class PMyGiftModel extends PHisBabyModel implements Parcelable {
    private String rewordId;
    private String recycleCost;
    private int repertoryType;
    private int rewardStatus;
    private boolean checkbox;
    private ShareInfoBean shareInfo;

    public PMyGiftModel() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote them: four parent strings, then two own
     * strings, two ints, one byte and the serialized share info. Reading out of that order would
     * put values into the wrong fields.
     */
    protected PMyGiftModel(Parcel in) {
        setToyId(in.readString());
        setTitle(in.readString());
        setPic(in.readString());
        setTimeString(in.readString());
        rewordId = in.readString();
        recycleCost = in.readString();
        repertoryType = in.readInt();
        rewardStatus = in.readInt();
        // The flag travels as a single byte, so any nonzero byte reads back as true.
        checkbox = in.readByte() != 0;
        // readSerializable can rebuild a ShareInfoBean because it extends PShareModel, which is
        // Serializable.
        shareInfo = (ShareInfoBean) in.readSerializable();
    }

    /**
     * Parcelable requires this static CREATOR; Android calls it to rebuild objects and arrays from
     * a Parcel.
     */
    public static final Creator<PMyGiftModel> CREATOR = new Creator<PMyGiftModel>() {
        @Override
        public PMyGiftModel createFromParcel(Parcel in) {
            return new PMyGiftModel(in);
        }

        @Override
        public PMyGiftModel[] newArray(int size) {
            return new PMyGiftModel[size];
        }
    };

    public String getRewordId() {
        return rewordId;
    }

    public void setRewordId(String rewordId) {
        this.rewordId = rewordId;
    }

    public String getRecycleCost() {
        return recycleCost;
    }

    public void setRecycleCost(String recycleCost) {
        this.recycleCost = recycleCost;
    }

    public int getRepertoryType() {
        return repertoryType;
    }

    public void setRepertoryType(int repertoryType) {
        this.repertoryType = repertoryType;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public boolean isCheckbox() {
        return checkbox;
    }

    public void setCheckbox(boolean checkbox) {
        this.checkbox = checkbox;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getToyId());
        dest.writeString(getTitle());
        dest.writeString(getPic());
        dest.writeString(getTimeString());
        dest.writeString(rewordId);
        dest.writeString(recycleCost);
        dest.writeInt(repertoryType);
        dest.writeInt(rewardStatus);
        dest.writeByte((byte) (checkbox ? 1 : 0));
        dest.writeSerializable(shareInfo);
    }

    public static class ShareInfoBean extends PShareModel {
    }
}
