package app.serverlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Test;

/** The game server query against the stand-in (stubs/GameServer.java) and against bad answers. */
public class ServerQueryTest {
    @Test
    public void queryReadsTheGameServerStandIn() throws Exception {
        ServerQuery query = new ServerQuery(InetAddress.getByName("gameserver.example").getHostAddress(), "7777");
        // The build starts the stand-in just before the tests: give it a few tries to come up.
        boolean answered = false;
        for (int i = 0; i < 10 && !answered; i++) answered = query.query();
        assertTrue(answered);
        query.close();
        assertEquals(Arrays.asList("1", "12", "100", "Stand-in Roleplay", "Roleplay 1.0", "English"),
                Arrays.asList(query.getInfo()).subList(0, 6));
    }

    @Test
    public void queryRejectsShortOrForeignAnswer() throws Exception {
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            String port = String.valueOf(server.getLocalPort());
            for (String answer : new String[] {"SAMP", "SAMP\u007f\0\0\u0001\0\0i\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0"}) {
                ServerQuery query = new ServerQuery("127.0.0.1", port);
                new Thread(() -> {
                    try {
                        DatagramPacket packet = new DatagramPacket(new byte[64], 64);
                        server.receive(packet);
                        byte[] bytes = answer.getBytes("ISO-8859-1");
                        server.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
                    } catch (Exception ignored) {}
                }).start();
                assertFalse(answer, query.query());
                query.close();
            }
        }
    }
}
