package com.hi.pejvv.util;

import android.content.Context;

import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.model.home.PBannerModel;

/**
 * Tells what a banner tap does by the banner's type: a web banner opens its page here; a room,
 * category or recharge banner is handed to the screen that shows it.
 */
public class BannerDisting {

    public interface OnBannerClick {
        void onRecharge();

        void onRoom(int roomId);

        void onCategory(int categoryId);
    }

    public void distingClick(Context context, PBannerModel model, String from, OnBannerClick click) {
        StatisticsUtils.newInstance().clickBanner(context, model.getBannerId(), "ClickBanner", from);
        String type = model.getBannerType();
        if (PBannerModel.BANNER_ROOM.equals(type)) {
            click.onRoom(model.getTypeValue());
        } else if (PBannerModel.BANNER_CATEGORY.equals(type)) {
            click.onCategory(model.getTypeValue());
        } else if (PBannerModel.BANNER_RECHARGE.equals(type)) {
            click.onRecharge();
        } else if (PBannerModel.BANNER_WEB_VIEW.equals(type)) {
            ActivityNavigator.getInstance().openWeb(context, model.getHtmlTitle(), model.getHtmlURL());
        }
    }
}
