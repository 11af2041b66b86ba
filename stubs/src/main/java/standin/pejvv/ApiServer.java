/*
 * Stand-in for pejvv's HTTP API server (no such server exists here), on NanoHTTPD. It listens on
 * loopback only; the app reaches it because the start command and the tests set
 * ApiUrls.defaultHostUrl to url(). Requests come as the app sends them: form fields
 * json=<request bean as JSON> and sign=<md5> (GET requests carry no body). Every answer is the
 * envelope {code, success, message, data}; code 1 with success true is a success. The answers come
 * from what the server keeps (Store, and each part's routes).
 */
package standin.pejvv;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class ApiServer extends NanoHTTPD {

    /** One request: its path, its JSON body (empty when none) and its session cookie. */
    public static class Call {
        public final String path;
        public final JSONObject json;
        public final String cookie;

        Call(String path, JSONObject json, String cookie) {
            this.path = path;
            this.json = json;
            this.cookie = cookie;
        }
    }

    /** A thrown Refusal answers with its code and message instead of data. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Route {
        /** The data object of the answer (null for none). */
        Object answer(Call call) throws Exception;
    }

    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    /** Set by a route to add a Set-Cookie header to its answer. */
    private final ThreadLocal<String> newCookie = new ThreadLocal<>();

    private ApiServer() {
        super("127.0.0.1", 0);
    }

    public static ApiServer begin() throws IOException {
        ApiServer server = new ApiServer();
        Routes.register(server);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts a session for the account: the answer sets its cookie. */
    public void login(int userId) {
        newCookie.set(store.newSession(userId));
    }

    @Override
    public Response serve(IHTTPSession session) {
        JSONObject answer = new JSONObject();
        newCookie.remove();
        try {
            session.parseBody(new HashMap<String, String>());
            String json = session.getParms().get("json");
            Route route = routes.get(session.getUri());
            if (route == null) {
                throw new Refusal(404, "no such path: " + session.getUri());
            }
            Call call = new Call(session.getUri(), json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json),
                    session.getHeaders().get("cookie"));
            Object data = route.answer(call);
            answer.put("code", 1).put("success", true).put("message", "ok");
            if (data != null) {
                answer.put("data", data);
            }
        } catch (Refusal refusal) {
            answer = envelope(refusal.code, refusal.getMessage());
        } catch (Exception e) {
            answer = envelope(500, String.valueOf(e));
        }
        Response response = newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", answer.toString());
        if (newCookie.get() != null) {
            response.addHeader("Set-Cookie", newCookie.get() + "; Path=/");
        }
        return response;
    }

    private static JSONObject envelope(int code, String message) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", code).put("success", false).put("message", message);
        } catch (Exception ignored) {
        }
        return answer;
    }
}
