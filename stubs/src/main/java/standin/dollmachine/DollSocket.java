/*
 * Stand-in for dollmachine's Socket.IO server, which is not here: a netty-socketio server on
 * loopback speaking the protocol of socket.io-client 1.x. A client joins a channel with
 * "subscribe" {channel, auth} and leaves it with "unsubscribe", its auth carrying the user's
 * token as headers.Authorization; a client that disconnects leaves every channel it joined. Events
 * go out to a channel's members as (event, channel, data), as the app reads them.
 */
package standin.dollmachine;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.DataListener;
import com.corundumstudio.socketio.listener.DisconnectListener;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

public class DollSocket {
    private final SocketIOServer server;
    private final int port;

    /**
     * Called when a client joins or leaves a channel, with the Authorization its auth carries, so
     * the server can tell the channel its state and keep who waits in it.
     */
    public interface SubscribeListener {
        void onSubscribe(String channel, String authorization, boolean joined);
    }

    public DollSocket(final SubscribeListener listener) throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("subscribe", Map.class, new DataListener<Map>() {
            @Override
            public void onData(SocketIOClient client, Map data, AckRequest ack) {
                String channel = String.valueOf(data.get("channel"));
                client.joinRoom(channel);
                joined(client).put(channel, authorization(data));
                listener.onSubscribe(channel, authorization(data), true);
            }
        });
        server.addEventListener("unsubscribe", Map.class, new DataListener<Map>() {
            @Override
            public void onData(SocketIOClient client, Map data, AckRequest ack) {
                String channel = String.valueOf(data.get("channel"));
                client.leaveRoom(channel);
                joined(client).remove(channel);
                listener.onSubscribe(channel, authorization(data), false);
            }
        });
        server.addDisconnectListener(new DisconnectListener() {
            @Override
            public void onDisconnect(SocketIOClient client) {
                for (Map.Entry<String, String> channel : joined(client).entrySet()) {
                    listener.onSubscribe(channel.getKey(), channel.getValue(), false);
                }
            }
        });
        server.start();
    }

    /** The channels the client joined, with the Authorization it joined each with. */
    private static Map<String, String> joined(SocketIOClient client) {
        if (!client.has("joined")) {
            client.set("joined", new HashMap<String, String>());
        }
        return client.get("joined");
    }

    private static String authorization(Map data) {
        Object auth = data.get("auth");
        Object headers = auth instanceof Map ? ((Map) auth).get("headers") : null;
        Object authorization = headers instanceof Map ? ((Map) headers).get("Authorization") : null;
        return authorization == null ? null : String.valueOf(authorization);
    }

    /** host:port, as /api/config hands it to the app. */
    public String host() {
        return "127.0.0.1:" + port;
    }

    public void emit(String channel, String event, Object data) {
        server.getRoomOperations(channel).sendEvent(event, channel, data);
    }

    /** How many clients have joined the channel. */
    public int members(String channel) {
        return server.getRoomOperations(channel).getClients().size();
    }

    public void stop() {
        server.stop();
    }
}
