package com.hi.pejvv.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Job 5: the frames of both links, as PacketFactory builds them and PacketDecoder reads them. */
@RunWith(RobolectricTestRunner.class)
public class SocketFramingTest {

    private final PacketDecoder decoder = new PacketDecoder();

    @Test
    public void aBuiltFrameComesBackWithItsTypeAndPayload() throws Exception {
        byte[] json = "{\"command\":\"JOIN\",\"roomId\":7}".getBytes(StandardCharsets.UTF_8);
        byte[] frame = PacketFactory.createTyped((byte) 1, json).toBytes();
        assertEquals(11 + json.length, frame.length);

        SocketPacket packet = (SocketPacket) decoder.decode(ByteBuffer.wrap(frame));
        assertEquals(1, packet.getType());
        assertArrayEquals(json, packet.getPayload());

        byte[] heartbeat = PacketFactory.createDefault().toBytes();
        assertArrayEquals(new byte[]{0x5D, 0x13, 1, 0x10, 0, 0, 4, 0, 0, 0, 0}, heartbeat);
        assertEquals(SocketPacket.TYPE_DEFAULT, ((SocketPacket) decoder.decode(ByteBuffer.wrap(heartbeat))).getType());
    }

    @Test
    public void aFrameSplitAcrossReadsWaitsForItsRestAndTwoFramesComeOneByOne() throws Exception {
        byte[] first = PacketFactory.createTyped((byte) 1, "{\"command\":\"QUEUE\"}".getBytes(StandardCharsets.UTF_8)).toBytes();
        byte[] second = PacketFactory.createTyped((byte) 1, "{\"command\":\"READY\"}".getBytes(StandardCharsets.UTF_8)).toBytes();
        ByteBuffer buffer = ByteBuffer.allocate(1024);

        buffer.put(first, 0, 5).flip();
        assertNull(decoder.decode(buffer));
        buffer.compact();
        buffer.put(first, 5, 10).flip();
        assertNull(decoder.decode(buffer));
        buffer.compact();
        buffer.put(first, 15, first.length - 15).put(second).flip();

        assertEquals("{\"command\":\"QUEUE\"}", new String(((SocketPacket) decoder.decode(buffer)).getPayload(), StandardCharsets.UTF_8));
        assertEquals("{\"command\":\"READY\"}", new String(((SocketPacket) decoder.decode(buffer)).getPayload(), StandardCharsets.UTF_8));
        assertEquals(0, buffer.remaining());
    }
}
