package standin.pejvv;

import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.volley.util.ApiConstants;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Test helper: signs the app in on the stand-in server as a login would. */
public final class Sessions {
    private Sessions() {
    }

    /** Puts the account on the server and keeps a new session's cookie where the app keeps it. */
    public static JSONObject signIn(ApiServer server, JSONObject account) throws Exception {
        int id = account.getInt("id");
        server.store.accounts.put(id, account);
        PreTemp.putString(RuntimeEnvironment.getApplication(), ApiConstants.COOKIE_KEY, server.store.newSession(id));
        return account;
    }
}
