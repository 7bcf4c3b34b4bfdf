/*
 * Stand-in for the Brivenor label printer, a device these machines lack. It is not the printer's
 * firmware: it keeps a small state and answers the commands that GoTool and the SDK send, in the
 * reply shapes that their own parsing reads, and it keeps every byte it received.
 * Run by itself:  java stubs/test/printer/StandInPrinter.java [tcpPort=9100] [udpPort=18888]
 * then point the app's printer search at it with -Dbrivenor.search=127.0.0.1:<udpPort>.
 * Tests start it in-process, over TCP or over a pair of streams (Bluetooth and USB shadows).
 */
package printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StandInPrinter implements AutoCloseable {
    public static final String SEARCH_REQUEST = "Where is Brivenor Printer?";

    // The printer's state; a test may change it before the app asks.
    public volatile String name = "BRIVENOR-PRN";
    public volatile String model = "RT200";
    public volatile String firmware = "1.02";
    public volatile String mac = "00:1A:FF:12:34:56";
    public volatile String status = "00";
    public volatile int tphValue = 108;
    public volatile boolean cutterFitted = true;
    public volatile boolean dumpMode;
    public volatile int mileage = 1234;
    public volatile String joinedNetwork = "";
    /** When above 0, each line of a reply goes out on its own, this many milliseconds apart. */
    public volatile int linePauseMs;
    public final List<String[]> networks = new ArrayList<>();
    /** GoConfig settings, set by its Set batch and reported by ^XSET,NETCONFIG and friends. */
    public volatile String dark, speed, stripper, labelsPerCut, mode, tearOff, sensor, codepage, offsetX,
            offsetY, language, keyboard, buzzer, smartBack, topOfForm, simulation, clock;

    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private ServerSocket server;
    private DatagramSocket udp;

    public StandInPrinter() {
        factoryDefault();
        networks.add(new String[] {"-49", "OfficeNet", "WPA2_AES", "26:A4:3C:54:44:54"});
        networks.add(new String[] {"-70", "GuestNet", "NONE", "26:A4:3C:54:44:55"});
        networks.add(new String[] {"-81", "OldNet", "WEP", "26:A4:3C:54:44:56"});
    }

    private void factoryDefault() {
        dark = "8"; speed = "4"; stripper = "0"; labelsPerCut = "0"; mode = "D"; tearOff = "0";
        sensor = "2"; codepage = "0"; offsetX = "0"; offsetY = "0"; language = "0"; keyboard = "0";
        buzzer = "1"; smartBack = "0"; topOfForm = "0"; simulation = "V"; clock = "";
    }

    /** Listens on this machine only; accepts one connection after another. */
    public StandInPrinter startTcp(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    serve(s.getInputStream(), s.getOutputStream());
                } catch (IOException ignored) {
                }
            }
        }, "stand-in printer tcp");
        t.setDaemon(true);
        t.start();
        return this;
    }

    /** Answers the search datagram with one datagram to the sender's address, port 6666. */
    public StandInPrinter startUdp(int port) throws IOException {
        udp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(() -> {
            byte[] buf = new byte[1024];
            while (!udp.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    udp.receive(p);
                    if (new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII).startsWith(SEARCH_REQUEST)) {
                        byte[] a = searchAnswer();
                        udp.send(new DatagramPacket(a, a.length, p.getAddress(), 6666));
                    }
                } catch (IOException ignored) {
                }
            }
        }, "stand-in printer udp");
        t.setDaemon(true);
        t.start();
        return this;
    }

    /** "P" line, name ended by NUL, a free line, MAC (6 bytes), IP (4 bytes), model; CR LF between. */
    byte[] searchAnswer() {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.writeBytes(("PRINTER\r\n" + name + "\0\r\nBRIVENOR\r\n").getBytes(StandardCharsets.US_ASCII));
        for (String part : mac.split(":")) o.write(Integer.parseInt(part, 16));
        o.writeBytes("\r\n".getBytes(StandardCharsets.US_ASCII));
        o.writeBytes(new byte[] {127, 0, 0, 1});
        o.writeBytes(("\r\n" + model + "\r\n").getBytes(StandardCharsets.US_ASCII));
        return o.toByteArray();
    }

    /** Reads commands from in until it ends, writing each reply to out. */
    public void serve(InputStream in, OutputStream out) throws IOException {
        StringBuilder line = new StringBuilder();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            synchronized (received) {
                received.write(buf, 0, n);
            }
            for (int i = 0; i < n; i++) {
                char c = (char) (buf[i] & 0xFF);
                if (c == '\n') {
                    String reply = answer(line.toString().trim());
                    if (reply != null) {
                        for (String part : linePauseMs > 0 ? reply.split("(?<=\n)") : new String[] {reply}) {
                            out.write(part.getBytes(StandardCharsets.ISO_8859_1));
                            out.flush();
                            pause(linePauseMs);
                        }
                    }
                    line.setLength(0);
                } else {
                    line.append(c);
                }
            }
        }
    }

    private static void pause(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public byte[] receivedBytes() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    public String receivedText() {
        return new String(receivedBytes(), StandardCharsets.ISO_8859_1);
    }

    public void clearReceived() {
        synchronized (received) {
            received.reset();
        }
    }

    /** The reply to one command line, or null for a command that has none or is not known. */
    synchronized String answer(String cmd) {
        if (cmd.equals("~B")) {
            return "BRIVENOR LABEL PRINTER\r\nMODEL:" + model + " " + simulation + firmware + "\r\n^H" + dark + "\r\n^S" + speed + "\r\n";
        }
        if (cmd.equals("^XSET,NETCONFIG")) {
            return ";^H" + dark + ";^S" + speed + ";^O" + stripper + ";^D" + labelsPerCut + ";^A" + mode + ";^E" + tearOff
                    + ";^G" + sensor + ";^XSET,CODEPAGE," + codepage + ";^XSET,BUZZER," + buzzer + ";^XSET,SMARTBACK," + smartBack
                    + ";^XSET,TOPOFFORM," + topOfForm + ";^Y9600,N,8,1\r\n";
        }
        if (cmd.equals("~S,OFFSETX")) return offsetX + "\r\n";
        if (cmd.equals("~S,OFFSETY")) return offsetY + "\r\n";
        if (cmd.equals("^XGET,LANGUAGE")) return language + "\r\n";
        if (cmd.equals("^XGET,KEYBOARD")) return keyboard + "\r\n";
        if (cmd.equalsIgnoreCase("~S,CHECK")) return status + "\r\n";
        if (cmd.equals("^XGET,CONFIG")) {
            return "MODEL: " + model + "\r\nFIRMWARE: " + simulation + firmware + "\r\nDARKNESS: " + dark + "\r\nSPEED: " + speed
                    + "\r\nSENSOR: " + sensor + "\r\nCUTTER: " + (cutterFitted ? "YES" : "NO") + "\r\n";
        }
        if (cmd.equals("~X6")) return "TPH MILEAGE: " + mileage + " m\r\n";
        if (cmd.equals("^XGET,TPHRESISTANCE")) {
            return "DOT 1: 650 ohm\r\nDOT 2: 652 ohm\r\nBAD DOTS: 0\r\nAverage: 651 ohm\r\n";
        }
        if (cmd.equals("~~INTERNALCOMMANDM5,24")) return "EEPROM[24]=" + tphValue + "\r\n";
        if (cmd.equals("^NW,WSETSCAN,1")) {
            StringBuilder sb = new StringBuilder("WSETSCAN OK\r\n");
            for (int i = 0; i < networks.size(); i++) {
                String[] ap = networks.get(i);
                sb.append(String.format("%-3d %-32s   %-16s%-18s%-3s\r\n", i + 1, ap[1], ap[2], ap[3], "INF"));
            }
            return sb.toString();
        }
        if (cmd.startsWith("^NW,WSETJBSS,")) {
            String[] f = cmd.split(",");
            joinedNetwork = networks.get(Integer.parseInt(f[2].trim()) - 1)[1];
            return null;
        }
        if (cmd.equals("^XSETCUT,DOCUTTING,1")) {
            if (!cutterFitted) status = "10";
            return "";
        }
        if (cmd.equals("~S,CANCEL")) status = "00";
        else if (cmd.equals("~S,DUMP")) dumpMode = true;
        else if (cmd.equals("~S,FEED")) dumpMode = false;
        else if (cmd.equals("^Z")) factoryDefault();
        else if (cmd.startsWith("~S,ES") && cmd.length() == 6) simulation = cmd.charAt(5) == 'A' ? "V" : cmd.substring(5);
        else if (cmd.startsWith("~S,OFFSETX,")) offsetX = cmd.substring(11);
        else if (cmd.startsWith("~S,OFFSETY,")) offsetY = cmd.substring(11);
        else if (cmd.startsWith("^XSET,")) {
            String[] f = cmd.split(",");
            if (f.length == 3) {
                switch (f[1]) {
                    case "CODEPAGE": codepage = f[2]; break;
                    case "LANGUAGE": language = f[2]; break;
                    case "KEYBOARD": keyboard = f[2]; break;
                    case "BUZZER": buzzer = f[2]; break;
                    case "SMARTBACK": smartBack = f[2]; break;
                    case "TOPOFFORM": topOfForm = f[2]; break;
                    default: break;
                }
            }
        } else if (cmd.startsWith("~D")) clock = cmd.substring(2);
        else if (cmd.length() > 2 && cmd.charAt(0) == '^' && cmd.substring(2).matches("-?\\d+|[TD]")) {
            String v = cmd.substring(2);
            switch (cmd.charAt(1)) {
                case 'H': dark = v; break;
                case 'S': speed = v; break;
                case 'O': stripper = v; break;
                case 'D': labelsPerCut = v; break;
                case 'A': mode = v; break;
                case 'E': tearOff = v; break;
                case 'G': sensor = v; break;
                default: break;
            }
        }
        return null;
    }

    @Override
    public void close() throws IOException {
        if (server != null) server.close();
        if (udp != null) udp.close();
    }

    public static void main(String[] args) throws Exception {
        int tcp = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
        int udpPort = args.length > 1 ? Integer.parseInt(args[1]) : 18888;
        new StandInPrinter().startTcp(tcp).startUdp(udpPort);
        System.out.println("Stand-in printer on 127.0.0.1: TCP " + tcp + ", UDP " + udpPort);
        Thread.currentThread().join();
    }
}
