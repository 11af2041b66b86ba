package com.hi.pejvv;

import android.app.Application;
import android.view.WindowManager;

import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.ui.home.help.IntegralGameFloat;
import com.hi.pejvv.ui.home.help.LimitedTimeFloat;
import com.hi.pejvv.ui.home.help.QuestionnaireFloat;

/**
 * The application: the context the whole app reaches through UIUtils.getContext().
 */
public class PEApplication extends Application {

    private static PEApplication instance;
    /** The floats over every screen, each made on first use. */
    private IntegralGameFloat homeHelper;
    private LimitedTimeFloat roomHelper;
    private QuestionnaireFloat gameHelper;

    public static PEApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.appContext = this;
        UserSession.loadAccount(this);
    }

    /** The grand-prix float. */
    public IntegralGameFloat getHomeHelper() {
        if (homeHelper == null) {
            homeHelper = new IntegralGameFloat();
        }
        return homeHelper;
    }

    /** The time-limited discount float. */
    public LimitedTimeFloat getRoomHelper() {
        if (roomHelper == null) {
            roomHelper = new LimitedTimeFloat();
        }
        return roomHelper;
    }

    /** The questionnaire float. */
    public QuestionnaireFloat getGameHelper() {
        if (gameHelper == null) {
            gameHelper = new QuestionnaireFloat();
        }
        return gameHelper;
    }

    /** Window parameters for one float; each float sets its own type, place and size. */
    public WindowManager.LayoutParams getLayoutParams() {
        return new WindowManager.LayoutParams();
    }
}
