/*
 * Turns a list request's result into PullRefreshUtils calls. It parses the list under the given
 * key, then shows the list, one of the status views or an error text depending on the code.
 */
package com.hi.pejvv.widget.recyclerview.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hi.pejvv.R;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.util.List;

import org.json.JSONObject;

public class PullResponse {

    private Context mContext;
    private PullRefreshUtils mPullRefresh;
    private String TAG = "PullResponse";
    public PullResponse(Context context, PullRefreshUtils pullRefreshUtils){
        this.mContext = context;
        this.mPullRefresh = pullRefreshUtils;
    }

    /**
     * 访问成功
     */
    public void success(int code, String message, JSONObject jsonObject, Class clasz, String key){
        try {
            List hospitals = FaseJsonUtils.toJsonList(jsonObject.toString(),key,clasz);
            Logger2.logDebug(TAG,code + "\t列表解析:"+ hospitals.toString() );
            // Code 1 with items shows the list and passes them to setAdapter, which replaces or
            // appends by page, while code 1 with no items only stops the animations. Code 9 shows
            // the empty view, 5 shows mTextNotWork, and any other code shows the error view with
            // the message.
            if (code == 1) {
                if (hospitals != null && hospitals.size() > 0) {
                    mPullRefresh.setVisible(View.VISIBLE,View.GONE,View.GONE,View.GONE);
                    mPullRefresh.setAdapter(hospitals);
                }else {
                    mPullRefresh.finishAllLoad();
                }
            }else if ( code == 9 ){
                mPullRefresh.setVisible(View.GONE,View.VISIBLE,View.GONE,View.GONE);
            }else if ( code == 5 ){
                mPullRefresh.setVisible(View.GONE,View.GONE,View.VISIBLE,View.GONE);
            }else {
                setError(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setError(null);
        }
    }

    /**
     * 访问失败
     */
    public void error(int code, String message, JSONObject errorJsonObject){

     // A 404 shows the empty view; every other failure shows the error view with the message.
     if (code == 404) {
         mPullRefresh.setVisible(View.GONE,View.VISIBLE,View.GONE,View.GONE);
     } else {
         setError(message);
     }
    }

    private void setError(String error){
        String str;
        // A null or empty message falls back to a string resource.
        if (TextUtils.isEmpty(error)) {
            str = UIUtils.getString(R.string.not_empty_wait_moment);
        }else{
            str = error;
        }
        mPullRefresh.setVisible(View.GONE,View.GONE,View.GONE,View.VISIBLE);
        mPullRefresh.setErrorText(str);
    }
}
