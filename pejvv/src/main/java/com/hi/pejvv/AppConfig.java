package com.hi.pejvv;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Process-wide settings and flags, set by the screens and by the server's answers.
 */
public class AppConfig {

    public static Context appContext;

    /** Null keeps the system's default face. */
    public static Typeface typefaceBold;
    public static Typeface textTypeface;
    public static Typeface timeTypeface;

    /** The push registration id, sent as the device token. */
    public static String userToken = "";
    /** The game room's control link. */
    public static String currentServerHost;
    public static int currentServerPort;

    /** Home layout style, 0 or 1. */
    public static int isFirstRun = 0;
    /** Room list and dialog style, 0 or 1. */
    public static int retryTimes = 0;
    /** The room the user is in, -1 when none. */
    public static int lastErrorCode = -1;

    /** The recharge entry is shown. */
    public static boolean isPaused;
    /** The grand-prix float is on. */
    public static boolean isUpdating;
    /** The limited-time discount is on. */
    public static boolean isWaitingPay;
    /** The questionnaire float is on. */
    public static boolean isCameraOpen;
    /** A newer version is available. */
    public static boolean isMuted;
    public static boolean isLimited;
    /** The update check may still run once. */
    public static boolean isVibrateEnabled = true;
    public static boolean isAutoPlay;
    public static boolean isConnected;
    /** The sign-in popup was shown. */
    public static boolean isGameOver;
    public static boolean isInBackground;
    /** False: requests go to ApiUrls.defaultHostUrl. */
    public static boolean isKicked;
    public static boolean isLoading;
    public static boolean isMaintenance;
    public static boolean isNeedRefresh;
    /** The guides are shown on first entry. */
    public static boolean isPlaying = true;
    public static boolean isPopupShowing;
    public static boolean isRecording;
    public static boolean isShowGuide;
    public static boolean isShowingDialog;
    public static boolean isVideoReady;
    public static boolean isLimitedClickDisabled;
}
