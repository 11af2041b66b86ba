/*
 * Models one home-screen banner as read from server JSON, and turns the "bannerList" array of a
 * response object into a list of these through FaseJsonUtils. The four BANNER_ constants are the
 * string values of bannerType that the class names. The remaining fields are plain properties set
 * by that conversion or by callers.
 */
package com.hi.pejvv.model.home;

import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;

import java.util.List;

public class PBannerModel {
	/**
	 * These are Strings, so a bannerType read from JSON is matched against them with equals; a
	 * value outside these four is still stored as is.
	 */
	public static final String BANNER_ROOM = "BANNER_ROOM";//房间
	public static final String BANNER_CATEGORY = "BANNER_CATEGORY";//分类
	public static final String BANNER_WEB_VIEW = "BANNER_WEB_VIEW";//webview
	public static final String BANNER_RECHARGE = "BANNER_RECHARGE";//充值

	private int bannerId;
	private String imageURI;
	private String htmlURL;
	private String bannerType;
	private String htmlTitle;
	private int typeValue;

	/**
	 * The banners under the data object's "bannerList"; null when it is absent or does not read.
	 */
	public static List<PBannerModel> getBannerList(JSONObject mainJSONObject) {
		try {
			// The object is turned back into text so FaseJsonUtils can parse it again by key; any
			// exception from either step, including a null argument reaching toString, lands in
			// the catch.
			return FaseJsonUtils.toJsonList(mainJSONObject.toString(), "bannerList", PBannerModel.class);
		} catch (Exception e) {
			return null;
		}
	}

	public String getImageURI() {
		return imageURI;
	}

	public void setImageURI(String imageURI) {
		this.imageURI = imageURI;
	}

	public String getHtmlURL() {
		return htmlURL;
	}

	public void setHtmlURL(String htmlURL) {
		this.htmlURL = htmlURL;
	}

	public String getBannerType() {
		return bannerType;
	}

	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}

	public String getHtmlTitle() {
		return htmlTitle;
	}

	public void setHtmlTitle(String htmlTitle) {
		this.htmlTitle = htmlTitle;
	}

	public int getBannerId() {
		return bannerId;
	}

	public void setBannerId(int bannerId) {
		this.bannerId = bannerId;
	}

	public int getTypeValue() {
		return typeValue;
	}

	public void setTypeValue(int typeValue) {
		this.typeValue = typeValue;
	}

	@Override
	public String toString() {
		// Numbers are quoted as well, so bannerId 7 prints as bannerId='7'; the result is log
		// text, not JSON.
		return "PBannerModel{" +
				"bannerId='" + bannerId + '\'' +
				", imageURI='" + imageURI + '\'' +
				", htmlURL='" + htmlURL + '\'' +
				", bannerType='" + bannerType + '\'' +
				", typeValue='" + typeValue + '\'' +
				", htmlTitle='" + htmlTitle + '\'' +
				'}';
	}
}
