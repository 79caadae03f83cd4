package app.serverlist;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Asks a game server for its info over UDP (the game's public query: "SAMP", the server's IPv4
 * bytes, its port as u16 LE, then 'i'); the answer repeats those 11 bytes, then u8 password, u16 LE
 * players, u16 LE max players, and host name, mode and language, each a u32 LE length and its bytes.
 */
public final class ServerQuery {
    public final DatagramSocket socket;
    public final InetAddress address;
    public final int port;
    public final byte[] request;
    /**
     * Null until a query succeeds, and a failed query leaves the previous answer in place.
     */
    public String[] info;

    public ServerQuery(String ipv4, String port) throws IOException {
        this.address = InetAddress.getByName(ipv4);
        this.port = Integer.parseInt(port);
        // The request is 4 + 4 + 2 + 1 = 11 bytes, so the address must be IPv4, because 16 IPv6
        // bytes overflow the buffer and throw here. Port 7777 (0x1E61) goes out as 0x61 0x1E.
        this.request = ByteBuffer.allocate(11).order(ByteOrder.LITTLE_ENDIAN)
                .put("SAMP".getBytes(StandardCharsets.US_ASCII)).put(this.address.getAddress())
                .putShort((short) this.port).put((byte) 'i').array();
        this.socket = new DatagramSocket();
        // A silent server makes receive throw SocketTimeoutException after 1500 ms, and query then
        // returns false.
        this.socket.setSoTimeout(1500);
    }

    /** Sends the query; true only when a well-formed answer to it came back in time. */
    public boolean query() {
        try {
            // The ping counts both sending and waiting, in milliseconds.
            long start = System.currentTimeMillis();
            this.socket.send(new DatagramPacket(this.request, this.request.length, this.address, this.port));
            DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
            this.socket.receive(packet);
            long ping = System.currentTimeMillis() - start;
            ByteBuffer answer = ByteBuffer.wrap(packet.getData(), 0, packet.getLength()).order(ByteOrder.LITTLE_ENDIAN);
            byte[] header = new byte[11];
            // An answer shorter than 11 bytes throws BufferUnderflowException, and the
            // RuntimeException catch turns that into false.
            answer.get(header);
            // An answer that does not echo this exact request, e.g. one from another port, is
            // rejected.
            if (!Arrays.equals(header, this.request)) return false;
            int password = answer.get() & 0xff;
            int players = answer.getShort() & 0xffff;
            int maxPlayers = answer.getShort() & 0xffff;
            String hostname = text(answer), mode = text(answer), language = text(answer);
            // This order is the one getInfo documents: password flag, players, max players, host
            // name, mode, language, ping.
            this.info = new String[] {String.valueOf(password), String.valueOf(players), String.valueOf(maxPlayers),
                    hostname, mode, language, String.valueOf(ping)};
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private static String text(ByteBuffer answer) {
        // The length comes from the packet, so a negative one throws NegativeArraySizeException.
        // One past the end throws BufferUnderflowException, and query returns false for both.
        byte[] bytes = new byte[answer.getInt()];
        answer.get(bytes);
        // ISO-8859-1 maps every byte to one char, so decoding itself cannot fail.
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /** Password flag, players, max players, host name, mode, language and ping in ms. */
    public String[] getInfo() {
        return this.info;
    }

    public void close() {
        // The socket stays open across queries until this is called.
        this.socket.close();
    }
}
