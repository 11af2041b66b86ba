/*
 * Copies the resultStatus, result and memo entries out of a string map into read-only fields.
 */
package com.hi.pejvv.model;

import android.text.TextUtils;

import java.util.Map;

public class ZFBPayResultModel {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null. Keys other than these three are ignored, and a
     * listed key mapped to null stores null.
     */
    public ZFBPayResultModel(Map<String, String> rawResult){

        if (rawResult != null) {
            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "ZFBPayResultModel{" +
                "resultStatus='" + resultStatus + '\'' +
                ", result='" + result + '\'' +
                ", memo='" + memo + '\'' +
                '}';
    }

    public String getResultStatus(){
        return resultStatus;
    }

    public String getMemo(){
        return memo;
    }

    public String getResult(){
        return result;
    }
}
