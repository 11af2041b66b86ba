/*
 * Plain property holder for the state of a box, filled through its setters. The only logic is in
 * getGradeStatus, which substitutes a default when no grade status was set.
 */
package com.hi.pejvv.model.home;

import android.text.TextUtils;

public class PMyBoxOpenModel {
	private String gradeStatus;
	private int boxType;
	private String boxStatus;
	private long countDownTime;
	private int mayOpenNum;
	private String openAfterLongTip;
	private String rewardJson;

	public String getGradeStatus() {
		// TextUtils.isEmpty is true for both null and "", so an unset field and an empty string
		// both read back as "O"; the field itself still holds what was set.
		return  TextUtils.isEmpty(gradeStatus) ? "O" : gradeStatus;
	}

	public void setGradeStatus(String gradeStatus) {
		this.gradeStatus = gradeStatus;
	}

	public int getBoxType() {
		return boxType;
	}

	public void setBoxType(int boxType) {
		this.boxType = boxType;
	}

	public String getBoxStatus() {
		return boxStatus;
	}

	public void setBoxStatus(String boxStatus) {
		this.boxStatus = boxStatus;
	}

	public long getCountDownTime() {
		return countDownTime;
	}

	public void setCountDownTime(long countDownTime) {
		this.countDownTime = countDownTime;
	}

	public int getMayOpenNum() {
		return mayOpenNum;
	}

	public void setMayOpenNum(int mayOpenNum) {
		this.mayOpenNum = mayOpenNum;
	}

	public String getOpenAfterLongTip() {
		return openAfterLongTip;
	}

	public void setOpenAfterLongTip(String openAfterLongTip) {
		this.openAfterLongTip = openAfterLongTip;
	}

	public String getRewardJson() {
		return rewardJson;
	}

	public void setRewardJson(String rewardJson) {
		this.rewardJson = rewardJson;
	}

	@Override
	public String toString() {
		// gradeStatus is left out of this text, and the int boxType prints in quotes, so 2 shows
		// as boxType='2'.
		return "PMyBoxOpenModel{" +
				"boxType='" + boxType + '\'' +
				", boxStatus='" + boxStatus + '\'' +
				", countDownTime=" + countDownTime +
				", mayOpenNum=" + mayOpenNum +
				", openAfterLongTip='" + openAfterLongTip + '\'' +
				", rewardJson='" + rewardJson + '\'' +
				'}';
	}
}
