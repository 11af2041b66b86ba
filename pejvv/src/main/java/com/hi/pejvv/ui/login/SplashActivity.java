package com.hi.pejvv.ui.login;

import android.app.Activity;
import android.os.Bundle;

import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.ApiUrls;
import com.hi.pejvv.volley.RequestSender;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.HttpMethod;

import org.json.JSONObject;

/**
 * The launcher: asks the server for the splash advert and opens AdvertActivity with it, which
 * counts down and goes on to the tourist or the home screen. Without an answer the advert shows
 * its placeholder for the default time.
 */
public class SplashActivity extends Activity implements ResponseCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequestSender.getInstance().sendRequest(this, ApiUrls.androidSplashUrl, ApiUrls.androidSplashUrl,
                HttpMethod.POST, false, new BaseParame(), this);
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String msg, JSONObject json) {
        ActivityNavigator.getInstance().openAdvert(this, json.optString("advertUrl", null), json.optInt("advertTime"));
        finish();
    }

    @Override
    public void onError(int code, boolean success, String tag, String msg) {
        ActivityNavigator.getInstance().openAdvert(this, null, 0);
        finish();
    }
}
