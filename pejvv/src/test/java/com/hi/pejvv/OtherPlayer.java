package com.hi.pejvv;

import com.hi.pejvv.socket.PacketDecoder;
import com.hi.pejvv.socket.PacketFactory;
import com.hi.pejvv.socket.SocketPacket;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import standin.pejvv.GameServer;

/** Test helper: another player in a room of the game server, speaking the app's frames. */
public class OtherPlayer {
    public final Socket socket;
    private final int id;
    private final int roomId;
    private String code = "";

    public OtherPlayer(GameServer game, int id, int roomId) throws Exception {
        this.id = id;
        this.roomId = roomId;
        socket = new Socket(game.host(), game.port());
    }

    /** Sends each command and waits for its answer: READY after JOIN, SUCCESS after CONFIRM, RESULT after CATCH. */
    public OtherPlayer say(String... commands) throws Exception {
        for (String command : commands) {
            JSONObject sent = new JSONObject().put("customerId", id).put("roomId", roomId).put("command", command)
                    .put("gameUniqueCode", code);
            socket.getOutputStream().write(PacketFactory.createTyped((byte) 1, sent.toString().getBytes(StandardCharsets.UTF_8)).toBytes());
            JSONObject answer = read("JOIN".equals(command) ? "READY" : "CONFIRM".equals(command) ? "SUCCESS" : "RESULT");
            if (answer != null && answer.has("gameUniqueCode")) {
                code = answer.getString("gameUniqueCode");
            }
        }
        return this;
    }

    /** Reads the answers until the one named; null if none comes within 2 s. */
    public JSONObject read(String command) throws Exception {
        socket.setSoTimeout(2000);
        InputStream in = socket.getInputStream();
        ByteBuffer buffer = ByteBuffer.allocate(4096);
        PacketDecoder decoder = new PacketDecoder();
        try {
            for (int b = in.read(); b >= 0; b = in.read()) {
                buffer.put((byte) b).flip();
                SocketPacket packet = (SocketPacket) decoder.decode(buffer);
                buffer.compact();
                JSONObject answer = packet == null || packet.getType() == 0 ? null
                        : new JSONObject(new String(packet.getPayload(), StandardCharsets.UTF_8));
                if (answer != null && command.equals(answer.optString("command"))) {
                    return answer;
                }
            }
        } catch (SocketTimeoutException none) {
            // nothing more came
        }
        return null;
    }
}
