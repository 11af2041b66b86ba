/*
 * Stand-in for pejvv's long-link server (no such server exists here): a TCP server on loopback that
 * speaks the app's frames (socket/SocketPacket: 7-byte header 5D 13, request, options, type, then
 * the big-endian u16 length of the rest; u16 key length, key, u16 side length, side, payload). A
 * command's payload is JSON. It keeps who registered from which device and who is in which room:
 * REG is answered with NOTIFY, and a REG of the same customer from another device warns the earlier
 * connection with WARNING and the new deviceIdentity; IN and OUT move the customer in and out of a
 * room, whose members all hear NOTIFY with the count and the room's queue length and current player
 * as the game server last told them. Each win the game server reports goes to every registered
 * customer as CATCHSUCESS (the player, the prize as message, the room). Heartbeats (type 0) are
 * echoed. The app reaches it because the tests set ServerConfig.host and port to it.
 */
package standin.pejvv;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LongLinkServer {
    /** Every command received, in order. */
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    /** Each connection's customerId and roomId. */
    private final Map<Socket, JSONObject> clients = new ConcurrentHashMap<>();
    /** The device each customer last registered from. */
    private final Map<Integer, String> devices = new ConcurrentHashMap<>();
    /** Each room's last NOTIFY from the game server: its queue length and current player. */
    private final Map<Integer, JSONObject> games = new ConcurrentHashMap<>();
    private final ServerSocket server;

    private LongLinkServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public static LongLinkServer begin() throws IOException {
        final LongLinkServer link = new LongLinkServer();
        Thread accept = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        link.serve(link.server.accept());
                    }
                } catch (IOException closed) {
                    // stopped
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
        return link;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Closes every connection, as a restart of the server would; the clients reconnect. */
    public void drop() {
        for (Socket client : clients.keySet()) {
            close(client);
        }
    }

    public void stop() throws IOException {
        server.close();
        drop();
    }

    private void serve(final Socket client) {
        clients.put(client, new JSONObject());
        Thread reader = new Thread() {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(client.getInputStream());
                    while (true) {
                        byte[] header = new byte[7];
                        in.readFully(header);
                        byte[] rest = new byte[((header[5] & 0xFF) << 8) | (header[6] & 0xFF)];
                        in.readFully(rest);
                        int offset = 2 + u16(rest, 0);
                        offset += 2 + u16(rest, offset);
                        if (header[4] == 0) {
                            send(client, 0, new byte[0]);
                        } else {
                            handle(client, new JSONObject(new String(rest, offset, rest.length - offset, StandardCharsets.UTF_8)));
                        }
                    }
                } catch (Exception e) {
                    close(client);
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    private void handle(Socket client, JSONObject command) throws Exception {
        received.add(command);
        JSONObject me = clients.get(client);
        if (me == null) {
            return;
        }
        int customer = command.optInt("customerId");
        int room = command.optInt("roomId");
        me.put("customerId", customer);
        String cmd = command.optString("command");
        if ("REG".equals(cmd)) {
            String device = command.optString("deviceIdentity");
            String known = devices.get(customer);
            if (!device.isEmpty() && known != null && !device.equals(known)) {
                for (Map.Entry<Socket, JSONObject> other : clients.entrySet()) {
                    if (other.getKey() != client && other.getValue().optInt("customerId") == customer) {
                        send(other.getKey(), new JSONObject().put("command", "WARNING").put("customerId", customer)
                                .put("deviceIdentity", device));
                    }
                }
            }
            if (!device.isEmpty()) {
                devices.put(customer, device);
            }
            if (room > 0) {
                me.put("roomId", room);
            }
            send(client, notify(me.optInt("roomId")));
        } else if ("IN".equals(cmd) || "OUT".equals(cmd)) {
            me.put("roomId", "IN".equals(cmd) ? room : 0);
            tell(room, notify(room));
        }
    }

    /** Sends the news to everyone in the room, with how many are in it (circuseeCount). */
    public void tell(int room, JSONObject news) throws Exception {
        news.put("roomId", room).put("circuseeCount", notify(room).get("circuseeCount"));
        if (news.has("queueSize")) {
            games.put(room, news);
        }
        for (Map.Entry<Socket, JSONObject> member : clients.entrySet()) {
            if (member.getValue().optInt("roomId") == room) {
                send(member.getKey(), news);
            }
        }
    }

    /** Tells every registered customer that the player won the prize in the room. */
    public void caught(int room, JSONObject player, String prize) throws Exception {
        JSONObject news = new JSONObject().put("command", "CATCHSUCESS").put("roomId", room).put("playerId", player.optInt("id"))
                .put("playerNickname", player.optString("nickName")).put("playerPortrait", player.optString("portrait"))
                .put("message", prize);
        for (Map.Entry<Socket, JSONObject> client : clients.entrySet()) {
            if (client.getValue().has("customerId")) {
                send(client.getKey(), news);
            }
        }
    }

    /** The room's news: how many are in it, its queue and who plays. */
    private JSONObject notify(int room) throws Exception {
        int count = 0;
        for (JSONObject member : clients.values()) {
            count += member.optInt("roomId") == room ? 1 : 0;
        }
        JSONObject game = games.getOrDefault(room, new JSONObject());
        return new JSONObject().put("command", "NOTIFY").put("roomId", room).put("queueSize", game.optInt("queueSize"))
                .put("playerId", game.optInt("playerId")).put("playerNickname", game.optString("playerNickname"))
                .put("playerPortrait", game.optString("playerPortrait")).put("circuseeCount", count).put("message", "");
    }

    private void send(Socket client, JSONObject message) {
        send(client, 1, message.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void send(Socket client, int type, byte[] payload) {
        int length = 4 + payload.length;
        byte[] frame = new byte[7 + length];
        frame[0] = 0x5D;
        frame[1] = 0x13;
        frame[2] = 1;
        frame[3] = 0x10;
        frame[4] = (byte) type;
        frame[5] = (byte) (length >> 8);
        frame[6] = (byte) length;
        System.arraycopy(payload, 0, frame, 11, payload.length);
        try {
            synchronized (client) {
                OutputStream out = client.getOutputStream();
                out.write(frame);
                out.flush();
            }
        } catch (IOException e) {
            close(client);
        }
    }

    private static int u16(byte[] bytes, int at) {
        return ((bytes[at] & 0xFF) << 8) | (bytes[at + 1] & 0xFF);
    }

    private void close(Socket client) {
        clients.remove(client);
        try {
            client.close();
        } catch (IOException ignored) {
        }
    }
}
