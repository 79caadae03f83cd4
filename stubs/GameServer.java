// Stand-in for a game server's query port (the game's public info query over UDP), which cannot be
// had here. It answers each info query ("SAMP", the server's IPv4 bytes, its port as u16 LE, 'i')
// with those 11 bytes, then u8 password, u16 LE players, u16 LE max players, and host name, mode and
// language, each a u32 LE length and its bytes, all taken from its settings file.
// Run: java stubs/GameServer.java <bind address> <settings file>
import java.io.FileReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class GameServer {
    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (FileReader in = new FileReader(args[1], StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        int port = Integer.parseInt(settings.getProperty("port"));
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress(args[0], port));
        System.out.println("game server: " + settings.getProperty("hostname") + " on " + args[0] + ":" + port);
        byte[] buffer = new byte[512];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            String head = new String(buffer, 0, Math.min(4, packet.getLength()), StandardCharsets.ISO_8859_1);
            // Only the info query ('i') gets an answer here; a real server also answers its rules,
            // players and ping queries.
            if (packet.getLength() < 11 || !head.equals("SAMP") || buffer[10] != 'i') {
                continue;
            }
            ByteBuffer answer = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN).put(buffer, 0, 11)
                    .put((byte) (settings.getProperty("password", "").isEmpty() ? 0 : 1))
                    .putShort(Short.parseShort(settings.getProperty("players")))
                    .putShort(Short.parseShort(settings.getProperty("maxplayers")));
            for (String key : new String[] {"hostname", "gamemode", "language"}) {
                byte[] text = settings.getProperty(key).getBytes(StandardCharsets.ISO_8859_1);
                answer.putInt(text.length).put(text);
            }
            socket.send(new DatagramPacket(answer.array(), answer.position(), packet.getSocketAddress()));
            System.out.println("game server: info query from " + packet.getSocketAddress());
        }
    }
}
