/*
 * Tests the socket frames in two ways. Pure tests build frames with PacketFactory and read them
 * back with PacketDecoder over ByteBuffers. Link tests point ServerConfig at a loopback
 * ServerSocket, start ConnectionEvents and play the server on the accepted socket. Each frame has
 * a 7-byte header whose bytes 5 and 6 give a big-endian count of the bytes after it; that count is
 * the payload length plus 4. tearDown stops the link and closes the socket after each test.
 */
package com.hi.pejvv.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hi.pejvv.Screens;
import com.hi.pejvv.net.ConnectionEvents;
import com.hi.pejvv.net.ServerConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Job 5: the frames of both links, as PacketFactory builds them and PacketDecoder reads them. */
@RunWith(RobolectricTestRunner.class)
public class SocketFramingTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own decoder; one test
     * can still feed it several buffers in turn.
     */
    private final PacketDecoder decoder = new PacketDecoder();
    /**
     * Stays null in the pure frame tests, which is why tearDown checks it before closing.
     */
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        ConnectionEvents.stop();
        if (server != null) {
            server.close();
        }
    }

    /** Points the control link at a local server. */
    private void listen() throws Exception {
        // Port 0 takes any free port, the backlog is 1 and the socket listens on loopback only.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ServerConfig.host = "127.0.0.1";
        ServerConfig.port = server.getLocalPort();
        // Host and port are both set before apply is called, and a link test then starts the link
        // with ConnectionEvents.start.
        ConnectionEvents.Config.apply();
    }

    /** Starts the control link as the room does and accepts it. */
    private Socket connect() throws Exception {
        listen();
        // Cleared before the start so that the wait below sees the flag set by this connection and
        // not one left from an earlier test.
        SocketThreadManager.connected = false;
        ConnectionEvents.start();
        // accept blocks until the app's link connects.
        Socket link = server.accept();
        Screens.waitFor(() -> SocketThreadManager.connected);
        return link;
    }

    /** The payload of the next command frame the app writes, past its heartbeats. */
    private String nextCommand(Socket link) throws Exception {
        // The read timeout makes readFully throw rather than hang; the loop's own 15 s deadline
        // covers a steady run of heartbeats that never brings a command.
        link.setSoTimeout(15000);
        DataInputStream in = new DataInputStream(link.getInputStream());
        for (long end = System.currentTimeMillis() + 15000; ; ) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            byte[] frame = new byte[7];
            in.readFully(frame);
            // Grows the buffer to header plus counted bytes: a 19-byte JSON payload gives 23 in
            // bytes 5 and 6, so the frame is 7 + 23 = 30 bytes.
            frame = java.util.Arrays.copyOf(frame, 7 + (((frame[5] & 0xff) << 8) | (frame[6] & 0xff)));
            in.readFully(frame, 7, frame.length - 7);
            SocketPacket packet = (SocketPacket) decoder.decode(ByteBuffer.wrap(frame));
            // Type 1 frames carry commands; heartbeats and other types are read and skipped.
            if (packet.getType() == 1) {
                return new String(packet.getPayload(), StandardCharsets.UTF_8);
            }
        }
    }

    @Test
    public void aFrameThatArrivesInTwoPartsReachesTheRoomWhole() throws Exception {
        Socket link = connect();
        byte[] frame = PacketFactory.createTyped((byte) 1, "{\"command\":\"READY\"}".getBytes(StandardCharsets.UTF_8)).toBytes();
        OutputStream out = link.getOutputStream();
        // Only 5 of the header's 7 bytes go first, then the rest after a pause, so the app's
        // reader sees an incomplete frame before it sees the whole one.
        out.write(frame, 0, 5);
        out.flush();
        Thread.sleep(500);
        out.write(frame, 5, frame.length - 5);
        out.flush();
        Screens.waitFor(() -> {
            // Passes when any broadcast carries, under socketMsg, a packet whose payload is the
            // sent command, decoded once from both parts.
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                SocketPacket packet = (SocketPacket) sent.getSerializableExtra("socketMsg");
                if (packet != null && "{\"command\":\"READY\"}".equals(new String(packet.getPayload(), StandardCharsets.UTF_8))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aCommandSentAsTheLinkStartsGoesOutOnceItIsUp() throws Exception {
        listen();
        ConnectionEvents.start();
        // The command is sent before the server accepts, so the app must hold it until the link is
        // up; nextCommand then accepts the link and reads it.
        ConnectionEvents.send("{\"command\":\"REG\"}");
        assertEquals("{\"command\":\"REG\"}", nextCommand(server.accept()));
    }

    @Test
    public void threadsStoppedAndStartedAgainStillSendTheRoomsCommands() throws Exception {
        Socket link = connect();
        SocketThreadManager.getInstance().stopThreads();
        // long enough for the stopped threads' loops to end
        Thread.sleep(2500);
        // Cleared so that the wait sees the restarted threads report the link as connected.
        SocketThreadManager.connected = false;
        ConnectionEvents.start();
        Screens.waitFor(() -> SocketThreadManager.connected);
        ConnectionEvents.send("{\"command\":\"JOIN\"}");
        // Reads from the socket accepted before the stop, so the command must come out on that
        // same connection.
        assertEquals("{\"command\":\"JOIN\"}", nextCommand(link));
    }

    @Test
    public void aBuiltFrameComesBackWithItsTypeAndPayload() throws Exception {
        byte[] json = "{\"command\":\"JOIN\",\"roomId\":7}".getBytes(StandardCharsets.UTF_8);
        byte[] frame = PacketFactory.createTyped((byte) 1, json).toBytes();
        // A 7-byte header and 4 more bytes around the payload: the 28-byte JSON gives a 39-byte
        // frame.
        assertEquals(11 + json.length, frame.length);

        SocketPacket packet = (SocketPacket) decoder.decode(ByteBuffer.wrap(frame));
        assertEquals(1, packet.getType());
        assertArrayEquals(json, packet.getPayload());

        byte[] heartbeat = PacketFactory.createDefault().toBytes();
        // A heartbeat is exactly this fixed 11-byte frame, and it decodes to TYPE_DEFAULT.
        assertArrayEquals(new byte[]{0x5D, 0x13, 1, 0x10, 0, 0, 4, 0, 0, 0, 0}, heartbeat);
        assertEquals(SocketPacket.TYPE_DEFAULT, ((SocketPacket) decoder.decode(ByteBuffer.wrap(heartbeat))).getType());
    }

    @Test
    public void aFrameSplitAcrossReadsWaitsForItsRestAndTwoFramesComeOneByOne() throws Exception {
        byte[] first = PacketFactory.createTyped((byte) 1, "{\"command\":\"QUEUE\"}".getBytes(StandardCharsets.UTF_8)).toBytes();
        byte[] second = PacketFactory.createTyped((byte) 1, "{\"command\":\"READY\"}".getBytes(StandardCharsets.UTF_8)).toBytes();
        // The buffer is moved between filling and reading: flip before each decode, then compact,
        // which keeps the unread bytes and makes room for the next part.
        ByteBuffer buffer = ByteBuffer.allocate(1024);

        buffer.put(first, 0, 5).flip();
        // Only 5 of the 30 bytes are present, so decode returns null and the bytes stay for the
        // next read.
        assertNull(decoder.decode(buffer));
        buffer.compact();
        buffer.put(first, 5, 10).flip();
        // Still 15 of 30 bytes, so it returns null again.
        assertNull(decoder.decode(buffer));
        buffer.compact();
        buffer.put(first, 15, first.length - 15).put(second).flip();

        // Each decode returns one frame and leaves the second frame's bytes in the buffer.
        assertEquals("{\"command\":\"QUEUE\"}", new String(((SocketPacket) decoder.decode(buffer)).getPayload(), StandardCharsets.UTF_8));
        assertEquals("{\"command\":\"READY\"}", new String(((SocketPacket) decoder.decode(buffer)).getPayload(), StandardCharsets.UTF_8));
        // Both frames are used up exactly, with no bytes left over.
        assertEquals(0, buffer.remaining());
    }
}
