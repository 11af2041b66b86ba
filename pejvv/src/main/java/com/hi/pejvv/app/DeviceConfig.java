/*
 * Collects device and app identity once: device id, app version name, OS release, model, brand,
 * API level and channel. getInstance creates the shared instance on the first call while holding a
 * class lock. The constructor fills every field by calling the read helpers in turn, and after
 * that the values change only through the setters. The Context from the first call is kept for the
 * life of the instance, and later calls ignore their argument.
 */
package com.hi.pejvv.app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.hi.pejvv.util.ManifestUtil;

public class DeviceConfig {

    /**
     * Created lazily by getInstance, not at class load.
     */
    private static DeviceConfig instance = null;

    private TelephonyManager _tm;

    private String imei;
    private String apkVersion;
    private String sdkVersion;
    private String phoneModel;
    private String phoneBrand;
    private int apiVersion;
    private String channelName;
    private String osType;
    private String appVersionType;

    private Context _context = null;

    /**
     * The null check runs inside the class lock, so concurrent first calls build only one
     * instance. The context passed by the first caller is the one stored.
     */
    public static DeviceConfig getInstance(Context context) {
        synchronized (DeviceConfig.class) {
            if (instance == null)
                instance = new DeviceConfig(context);
        }
        return instance;
    }

    /**
     * Being public, this constructor can also build separate instances outside the singleton.
     * osType and appVersionType are fixed literals rather than values read from the device.
     */
    public DeviceConfig(Context context) {
        _context = context;
        setImei(getDeviceId());
        setApkVersion(readAppVersion());
        setSdkVersion(readOsVersion());
        setPhoneModel(readModel());
        setApiVersion(readApiLevel());
        setPhoneBrand(readBrand());
        setOsType("OS_ANDROID");
        // The channel comes from ManifestUtil using the "UMENG_CHANNEL" key, and isHuawei relies
        // on it.
        setChannelName(ManifestUtil.getAppMetaDataChannelName(_context, "UMENG_CHANNEL"));
        setAppVersionType("OS_SP2_VERSION");
    }

    /**
     * Also stores the TelephonyManager in _tm as a side effect. Returns "" when there is no
     * telephony service or READ_PHONE_STATE is not granted. Otherwise it returns
     * TelephonyManager.getDeviceId, which can itself be null.
     */
    public String getDeviceId() {
        _tm = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        if (_tm != null) {
            if (ActivityCompat.checkSelfPermission(_context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return deviceId;
            }
            deviceId = _tm.getDeviceId();
        }
        return deviceId;
    }

    public String readModel() {
        return Build.MODEL;
    }

    public String readOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public int readApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Static, unlike the other read helpers, so it can be called without an instance.
     */
    public static String readBrand() {
        return Build.BRAND;
    }

    /**
     * Flags 0 asks for basic package info only. Any exception, such as NameNotFoundException,
     * falls back to "1.0.0".
     */
    public String readAppVersion() {
        String version;
        try {
            PackageInfo packinfo = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
            version = packinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = "1.0.0";
        }
        return version;
    }

    /**
     * True only for an exact, case-sensitive match with "huaweiLY". A null channel makes equals
     * throw NullPointerException, which the catch turns into false.
     */
    public boolean isHuawei() {
        try {
            if (getChannelName().equals("huaweiLY"))
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String toString() {
        // Includes the Context and TelephonyManager objects' own toString output alongside the
        // collected fields.
        return "DeviceConfig{" +
                "_context=" + _context +
                ", _tm=" + _tm +
                ", _imei='" + imei + '\'' +
                ", _apkVersion='" + apkVersion + '\'' +
                ", _sdkVersion='" + sdkVersion + '\'' +
                ", _phoneModel='" + phoneModel + '\'' +
                ", _phoneBrand='" + phoneBrand + '\'' +
                ", _apiVersion=" + apiVersion +
                ", channelName='" + channelName + '\'' +
                ", osType='" + osType + '\'' +
                ", appVersionType='" + appVersionType + '\'' +
                '}';
    }

    /**
     * setter and getter
     */
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getAppVersionType() {
        return appVersionType;
    }

    public void setAppVersionType(String appVersionType) {
        this.appVersionType = appVersionType;
    }
}
