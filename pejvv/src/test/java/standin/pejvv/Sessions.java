package standin.pejvv;

/** Test helper: a session on the stand-in server for an account, as a login would start. */
public final class Sessions {
    private Sessions() {
    }

    /** The cookie of a new session of the account. */
    public static String open(ApiServer server, int userId) {
        return server.store.newSession(userId);
    }
}
