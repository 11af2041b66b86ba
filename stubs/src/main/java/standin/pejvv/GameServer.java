/*
 * Stand-in for pejvv's game server (the claw machines' control server; none exists here). It
 * listens on loopback TCP, and the room detail names it (controlIp/controlPort from its own
 * socket). Frames are the ones the app's socket classes make: a 7-byte header (0x5D 0x13, request,
 * options, type, u16 length of the rest), then u16 key length, key, u16 side length, side and the
 * payload; two-byte numbers are big-endian. Type 0 is the heartbeat, answered with one; any other
 * frame carries one JSON command {customerId, roomId, command, gameUniqueCode}. It answers the same
 * way, with a UTF-8 JSON payload.
 * Per room it keeps a queue of players and plays one turn at a time: REG answers REG_STATE; JOIN
 * answers QUEUE, then READY when the turn is the player's; CONFIRM charges the room's price from the
 * account (SUCCESS with the new balance, or BALANCE_LOW); moves are taken; CATCH ends the game with
 * RESULT from its own draw (winRate); PASS gives the turn on. A loss's RESULT is not shown yet: the
 * player is offered the machine again (SLOT with a new game code) for holdTime, and CONFIRM on it
 * plays the next game at the room's price; given up (PASS) or run out, the turn goes on. A player
 * whose link dropped mid-game and who registers again gets RECONNECT with the game's seconds left.
 * Each game is kept for the history. Given the long link (link), it tells each room's players the
 * queue, who plays, each win (a barrage message) and whether the machine is on line, and every
 * customer of each win (the horse-race lamp).
 */
package standin.pejvv;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {

    /** The chance that a catch wins, 0 to 1: 1 always wins, 0 always loses. */
    public volatile double winRate = 0.3;
    /** How long, in ms, the player who has just lost holds the machine for one more game (SLOT). */
    public volatile long holdTime = 10000;
    /** True keeps RESULT back, as if it were lost; the result is still kept for the HTTP query. */
    public volatile boolean resultLost;
    /** The commands received, in order, as "customerId roomId COMMAND". */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** The long link that the rooms' news go out on (queue, player, wins as barrage, machine state); null for none. */
    public volatile LongLinkServer link;
    /** The games played, oldest first: roomId, toyId, customerId, nickName, portrait, startTime, code, result. */
    public final List<JSONObject> games = new CopyOnWriteArrayList<>();

    private final Store store;
    private final ServerSocket socket;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private final Random random = new Random();
    private final Map<Integer, Room> rooms = new HashMap<>();
    private int lastCode;

    private static class Player {
        final OutputStream out;
        int customerId;
        int roomId;

        Player(OutputStream out) {
            this.out = out;
        }
    }

    private static class Room {
        final LinkedList<Player> queue = new LinkedList<>();
        Player turn;
        String offer;
        JSONObject game;
        long started;
    }

    GameServer(Store store) throws IOException {
        this.store = store;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                Socket client = socket.accept();
                daemon(() -> serve(client));
            }
        });
    }

    public String host() {
        return socket.getInetAddress().getHostAddress();
    }

    public int port() {
        return socket.getLocalPort();
    }

    private interface Job {
        void run() throws Exception;
    }

    private static void daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (Exception ignored) {
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** Closes every player's link, as a network cut would; the apps connect and register again. */
    public void drop() throws IOException {
        for (Socket client : clients) {
            client.close();
        }
    }

    private void serve(Socket client) throws Exception {
        clients.add(client);
        Player player = new Player(client.getOutputStream());
        try (DataInputStream in = new DataInputStream(client.getInputStream())) {
            while (true) {
                byte[] header = new byte[7];
                in.readFully(header);
                byte[] rest = new byte[((header[5] & 0xFF) << 8) | (header[6] & 0xFF)];
                in.readFully(rest);
                if (header[4] == 0) {
                    send(player, (byte) 0, new byte[0]);
                    continue;
                }
                ByteBuffer frame = ByteBuffer.wrap(rest);
                for (int section = 0; section < 2; section++) {
                    int length = frame.getShort();
                    frame.position(frame.position() + length);
                }
                byte[] payload = new byte[frame.remaining()];
                frame.get(payload);
                JSONObject command = new JSONObject(new String(payload, StandardCharsets.UTF_8));
                synchronized (this) {
                    handle(player, command);
                }
            }
        } catch (Exception closed) {
            clients.remove(client);
            synchronized (this) {
                leave(player);
            }
        }
    }

    private void handle(Player player, JSONObject command) throws Exception {
        player.customerId = command.optInt("customerId");
        player.roomId = command.optInt("roomId");
        String name = command.optString("command");
        received.add(player.customerId + " " + player.roomId + " " + name);
        Room room = rooms.computeIfAbsent(player.roomId, id -> new Room());
        switch (name) {
            case "REG":
                if (room.game != null && room.turn.customerId == player.customerId) {
                    room.turn = player;
                    long left = store.rooms.get(player.roomId).optLong("gameDuration") - (System.currentTimeMillis() - room.started);
                    answer(player, "RECONNECT", new JSONObject().put("gameUniqueCode", room.game.getString("code"))
                            .put("leftTime", Math.max(left / 1000, 0)));
                    break;
                }
                int index = room.queue.indexOf(player) + 1;
                answer(player, "REG_STATE", new JSONObject().put("inQueue", index > 0).put("queueIndex", index));
                break;
            case "JOIN":
                if (!room.queue.contains(player) && room.turn != player) {
                    room.queue.add(player);
                }
                answer(player, "QUEUE", new JSONObject().put("queueIndex", room.queue.indexOf(player) + 1));
                nextTurn(room);
                news(player.roomId, room, "");
                break;
            case "CONFIRM":
                confirm(player, room, command.optString("gameUniqueCode"));
                break;
            case "PASS":
                if (room.turn == player && room.game == null) {
                    room.turn = null;
                    nextTurn(room);
                    news(player.roomId, room, "");
                }
                break;
            case "CATCH":
                if (room.turn == player && room.game != null) {
                    boolean win = random.nextDouble() < winRate;
                    room.game.put("result", win ? "CATCH_SUCCESS" : "CATCH_FAILED");
                    if (!resultLost) {
                        answer(player, "RESULT", new JSONObject().put("gameUniqueCode", room.game.getString("code"))
                                .put("catchSuccess", win).put("showResult", win));
                    }
                    room.game = null;
                    JSONObject account = store.accounts.get(player.customerId);
                    if (win) {
                        room.turn = null;
                        nextTurn(room);
                        if (link != null) {
                            link.caught(player.roomId, account, store.rooms.get(player.roomId).optString("machineName"));
                        }
                    } else {
                        hold(room, player);
                    }
                    news(player.roomId, room, win ? account.optString("nickName") + " 抓中了娃娃" : "");
                }
                break;
            default:
                break;
        }
    }

    /** Offers the turn to the first in the queue when the machine is free. */
    private void nextTurn(Room room) throws Exception {
        if (room.turn == null && !room.queue.isEmpty()) {
            room.turn = room.queue.removeFirst();
            room.offer = "G" + (++lastCode);
            answer(room.turn, "READY", new JSONObject().put("gameUniqueCode", room.offer));
        }
    }

    private void confirm(Player player, Room room, String code) throws Exception {
        if (room.turn != player || room.game != null || !code.equals(room.offer)) {
            answer(player, "FAILED", new JSONObject().put("message", "这一局已经结束了"));
            return;
        }
        JSONObject account = store.accounts.get(player.customerId);
        JSONObject machine = store.rooms.get(player.roomId);
        long balance = account == null ? 0 : account.optLong("balance");
        long price = machine.optLong("price");
        if (account == null || balance < price) {
            answer(player, "BALANCE_LOW", new JSONObject().put("nowBalance", balance));
            room.turn = null;
            nextTurn(room);
            news(player.roomId, room, "");
            return;
        }
        account.put("balance", balance - price);
        room.game = new JSONObject().put("code", code).put("roomId", player.roomId)
                .put("toyId", machine.optInt("toyId")).put("customerId", player.customerId)
                .put("nickName", account.optString("nickName")).put("portrait", account.optString("portrait"))
                .put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("result", "PLAYING");
        room.started = System.currentTimeMillis();
        games.add(room.game);
        answer(player, "SUCCESS", new JSONObject().put("nowBalance", balance - price));
    }

    /** Offers the player who has just lost the machine again; when the hold runs out, the turn goes on. */
    private void hold(Room room, Player player) throws Exception {
        String code = room.offer = "G" + (++lastCode);
        answer(player, "SLOT", new JSONObject().put("gameUniqueCode", code));
        long time = holdTime;
        daemon(() -> {
            Thread.sleep(time);
            synchronized (this) {
                if (room.turn == player && room.game == null && code.equals(room.offer)) {
                    room.turn = null;
                    nextTurn(room);
                    news(player.roomId, room, "");
                }
            }
        });
    }

    /** A player whose link closed leaves the queues; a turn not yet played goes on. */
    private void leave(Player player) throws Exception {
        for (Map.Entry<Integer, Room> room : new ArrayList<>(rooms.entrySet())) {
            if (room.getValue().queue.remove(player) || room.getValue().turn == player && room.getValue().game == null) {
                if (room.getValue().turn == player) {
                    room.getValue().turn = null;
                    nextTurn(room.getValue());
                }
                news(room.getKey(), room.getValue(), "");
            }
        }
    }

    /** The room's news on the long link: the queue, who plays, and a message for the barrage. */
    private void news(int roomId, Room room, String message) throws Exception {
        JSONObject player = room.turn == null ? null : store.accounts.get(room.turn.customerId);
        if (link != null) {
            link.tell(roomId, new JSONObject().put("command", "NOTIFY").put("queueSize", room.queue.size())
                    .put("playerId", player == null ? 0 : player.optInt("id"))
                    .put("playerNickname", player == null ? "" : player.optString("nickName"))
                    .put("playerPortrait", player == null ? "" : player.optString("portrait")).put("message", message));
        }
    }

    /** Takes the room's machine off line (OFFLINE) or back (ONLINE), as its players hear on the long link. */
    public void setOnline(int roomId, boolean online) throws Exception {
        if (link != null) {
            link.tell(roomId, new JSONObject().put("command", online ? "ONLINE" : "OFFLINE"));
        }
    }

    /** The result of a game by its code: PLAYING, CATCH_SUCCESS or CATCH_FAILED; null if unknown. */
    public String result(String code) {
        for (JSONObject game : games) {
            if (game.optString("code").equals(code)) {
                return game.optString("result");
            }
        }
        return null;
    }

    private void answer(Player player, String command, JSONObject body) throws Exception {
        body.put("command", command).put("timeStamp", String.valueOf(System.currentTimeMillis()));
        send(player, (byte) 1, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(Player player, byte type, byte[] payload) throws IOException {
        ByteBuffer frame = ByteBuffer.allocate(11 + payload.length);
        frame.put((byte) 0x5D).put((byte) 0x13).put((byte) 1).put((byte) 0x10).put(type)
                .putShort((short) (4 + payload.length)).putShort((short) 0).putShort((short) 0).put(payload);
        synchronized (player.out) {
            player.out.write(frame.array());
            player.out.flush();
        }
    }
}
