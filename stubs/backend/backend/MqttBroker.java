package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the app's MQTT broker (the chat's transport, which the app reaches at
 * AppConstants.MQTT_IP and AppConstants.MQTT_PORT): MQTT 3.1.1 over TCP on 127.0.0.1, with what
 * the app's client (Paho) uses: CONNECT with a user name and password that the backend checks,
 * SUBSCRIBE and UNSUBSCRIBE (filters with + and #), PUBLISH at QoS 0, 1 and 2 both ways, PINGREQ and
 * DISCONNECT. A session that connects without a clean session keeps its subscriptions, and the
 * messages of QoS 1 and 2 that arrive while it is away, until it connects again. Retained messages
 * and wills are not kept.
 *
 * The backend listens to what the clients publish ({@link #addListener}) and publishes to them
 * ({@link #publish}). The port is the setting {@code calritro.mqtt.port} when it is set, else a free
 * one, which is then written to the setting for the app to read.
 */
public final class MqttBroker {

    public static final String PORT_PROPERTY = "calritro.mqtt.port";

    /** Checks a client's credentials: true lets it in. */
    public interface Authenticator {
        boolean allows(String clientId, String username, byte[] password);
    }

    /** Told of every message a client publishes. */
    public interface Listener {
        void published(String clientId, String username, String topic, byte[] payload);
    }

    private static final int CONNECT = 1, CONNACK = 2, PUBLISH = 3, PUBACK = 4, PUBREC = 5, PUBREL = 6,
            PUBCOMP = 7, SUBSCRIBE = 8, SUBACK = 9, UNSUBSCRIBE = 10, UNSUBACK = 11, PINGREQ = 12,
            PINGRESP = 13, DISCONNECT = 14;

    /** What the broker keeps of one client id. */
    private static final class Session {
        final String clientId;
        boolean clean;
        final Map<String, Integer> subscriptions = new LinkedHashMap<>();
        final ArrayDeque<Object[]> waiting = new ArrayDeque<>();
        Connection connection;

        Session(String clientId) {
            this.clientId = clientId;
        }
    }

    private final ServerSocket server;
    private final Authenticator authenticator;
    private final PrintStream console;
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public MqttBroker(int port, Authenticator authenticator, PrintStream console) throws IOException {
        this.authenticator = authenticator;
        this.console = console;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "mqtt-broker");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Publishes a message to the clients subscribed to a topic, as the backend. */
    public void publish(String topic, byte[] payload, int qos) {
        route(topic, payload, qos);
    }

    /** Whether a client with this id is connected now. */
    public synchronized boolean connected(String clientId) {
        Session session = sessions.get(clientId);
        return session != null && session.connection != null;
    }

    /** The topic filters that the clients of this user name hold now. */
    public synchronized Set<String> subscriptionsOf(String username) {
        Set<String> filters = new HashSet<>();
        for (Session session : sessions.values()) {
            Connection c = session.connection;
            if (c != null && username.equals(c.username)) filters.addAll(session.subscriptions.keySet());
        }
        return filters;
    }

    public void close() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> new Connection(socket).run(), "mqtt-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!server.isClosed()) console.println("[mqtt] accept failed: " + e);
            }
        }
    }

    /** Hands a message to every session whose subscriptions match its topic. */
    private void route(String topic, byte[] payload, int qos) {
        synchronized (this) {
            for (Session session : sessions.values()) {
                int granted = -1;
                for (Map.Entry<String, Integer> s : session.subscriptions.entrySet()) {
                    if (matches(s.getKey(), topic)) granted = Math.max(granted, s.getValue());
                }
                if (granted < 0) continue;
                int deliveredQos = Math.min(qos, granted);
                if (session.connection != null) {
                    session.connection.deliver(topic, payload, deliveredQos);
                } else if (deliveredQos > 0) {
                    session.waiting.add(new Object[] {topic, payload, deliveredQos});
                }
            }
        }
    }

    /** MQTT's topic filter matching: + stands for one level, a closing # for any number of them. */
    static boolean matches(String filter, String topic) {
        // Unlike MQTT 3.1.1, a filter whose first level is + or # here also matches topics that
        // begin with $, and a # that is not the last level matches whatever follows instead of
        // being refused as malformed.
        String[] f = filter.split("/", -1);
        String[] t = topic.split("/", -1);
        for (int i = 0; i < f.length; i++) {
            if (f[i].equals("#")) return true;
            if (i >= t.length) return false;
            if (!f[i].equals("+") && !f[i].equals(t[i])) return false;
        }
        return f.length == t.length;
    }

    /** One client's connection: reads its packets on its own thread. */
    private final class Connection {
        final Socket socket;
        final OutputStream out;
        DataInputStream in;
        Session session;
        String username = "";
        int nextPacketId = 1;
        final Set<Integer> receivedQos2 = ConcurrentHashMap.newKeySet();

        Connection(Socket socket) {
            this.socket = socket;
            OutputStream o = null;
            try {
                o = socket.getOutputStream();
                in = new DataInputStream(socket.getInputStream());
            } catch (IOException e) {
                console.println("[mqtt] " + e);
            }
            out = o;
        }

        void run() {
            try {
                socket.setSoTimeout(10_000);
                int first = in.readUnsignedByte();
                if (first >> 4 != CONNECT || !connect(body())) return;
                while (true) {
                    int header = in.readUnsignedByte();
                    DataInputStream body = body();
                    switch (header >> 4) {
                        case PUBLISH:
                            publish(header, body);
                            break;
                        // MQTT 3.1.1 has a broker keep each QoS 1 and 2 message it sends until the
                        // client acknowledges it, and resend it when the session resumes; here
                        // nothing waits on PUBACK, PUBREC or PUBCOMP, so a message lost with the
                        // connection is not sent again.
                        case PUBACK:
                        case PUBCOMP:
                            break;
                        case PUBREC:
                            send(0x62, body.readUnsignedShort());
                            break;
                        case PUBREL: {
                            int id = body.readUnsignedShort();
                            receivedQos2.remove(id);
                            send(PUBCOMP << 4, id);
                            break;
                        }
                        case SUBSCRIBE:
                            subscribe(body);
                            break;
                        case UNSUBSCRIBE:
                            unsubscribe(body);
                            break;
                        case PINGREQ:
                            write(new byte[] {(byte) (PINGRESP << 4), 0});
                            break;
                        case DISCONNECT:
                            return;
                        default:
                            console.println("[mqtt] unexpected packet " + (header >> 4) + " from " + session.clientId);
                            return;
                    }
                }
            } catch (SocketTimeoutException e) {
                console.println("[mqtt] " + (session == null ? "a client" : session.clientId) + " went silent past its keep-alive");
            } catch (EOFException | SocketException e) {
                // the client closed the connection
            } catch (IOException e) {
                console.println("[mqtt] " + e);
            } finally {
                closed();
            }
        }

        /** Reads a packet's remaining length and its body. */
        DataInputStream body() throws IOException {
            int length = 0;
            int multiplier = 1;
            int b;
            do {
                b = in.readUnsignedByte();
                length += (b & 0x7f) * multiplier;
                multiplier *= 128;
            } while ((b & 0x80) != 0);
            byte[] bytes = new byte[length];
            in.readFully(bytes);
            return new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        }

        boolean connect(DataInputStream body) throws IOException {
            String protocol = body.readUTF();
            int level = body.readUnsignedByte();
            int flags = body.readUnsignedByte();
            int keepAlive = body.readUnsignedShort();
            String clientId = body.readUTF();
            if ((flags & 0x04) != 0) {
                body.readUTF();
                body.skipBytes(body.readUnsignedShort());
            }
            if ((flags & 0x80) != 0) username = body.readUTF();
            byte[] password = new byte[0];
            if ((flags & 0x40) != 0) {
                password = new byte[body.readUnsignedShort()];
                body.readFully(password);
            }
            boolean clean = (flags & 0x02) != 0;
            if (!(protocol.equals("MQTT") && level == 4) && !(protocol.equals("MQIsdp") && level == 3)) {
                write(new byte[] {(byte) (CONNACK << 4), 2, 0, 1});
                return false;
            }
            if (clientId.isEmpty() && !clean) {
                write(new byte[] {(byte) (CONNACK << 4), 2, 0, 2});
                return false;
            }
            if (!authenticator.allows(clientId, username, password)) {
                console.println("[mqtt] refused " + clientId + " (user " + username + "): bad user name or password");
                write(new byte[] {(byte) (CONNACK << 4), 2, 0, 4});
                return false;
            }
            boolean present;
            Connection old;
            synchronized (MqttBroker.this) {
                Session s = clientId.isEmpty() ? null : sessions.get(clientId);
                old = s == null ? null : s.connection;
                present = s != null && !clean && !s.clean;
                if (s == null || !present) {
                    s = new Session(clientId.isEmpty() ? "anonymous-" + System.nanoTime() : clientId);
                    sessions.put(s.clientId, s);
                }
                s.clean = clean;
                s.connection = this;
                session = s;
                write(new byte[] {(byte) (CONNACK << 4), 2, (byte) (present ? 1 : 0), 0});
                while (!s.waiting.isEmpty()) {
                    Object[] m = s.waiting.poll();
                    deliver((String) m[0], (byte[]) m[1], (Integer) m[2]);
                }
            }
            if (old != null) old.closeSocket();
            socket.setSoTimeout(keepAlive == 0 ? 0 : keepAlive * 1500);
            console.println("[mqtt] " + session.clientId + " connected (user " + username + ")");
            return true;
        }

        void publish(int header, DataInputStream body) throws IOException {
            int qos = (header >> 1) & 3;
            // Unlike MQTT 3.1.1, a topic name that holds + or # is not refused but handed to the
            // listeners and routed like any other.
            String topic = body.readUTF();
            int id = qos > 0 ? body.readUnsignedShort() : 0;
            byte[] payload = body.readAllBytes();
            boolean fresh = true;
            if (qos == 1) {
                send(PUBACK << 4, id);
            } else if (qos == 2) {
                fresh = receivedQos2.add(id);
                send(PUBREC << 4, id);
            }
            if (!fresh) return;
            for (Listener listener : listeners) {
                try {
                    listener.published(session.clientId, username, topic, payload);
                } catch (RuntimeException e) {
                    console.println("[mqtt] listener failed on " + topic + ": " + e);
                }
            }
            route(topic, payload, qos);
        }

        void subscribe(DataInputStream body) throws IOException {
            int id = body.readUnsignedShort();
            ByteArrayOutputStream granted = new ByteArrayOutputStream();
            List<String> filters = new java.util.ArrayList<>();
            // A SUBSCRIBE that carries no filters, which MQTT 3.1.1 treats as a protocol violation
            // that closes the connection, is answered here with a SUBACK that grants nothing.
            while (body.available() > 0) {
                String filter = body.readUTF();
                // A requested QoS of 3 is granted as 2 here, where MQTT 3.1.1 counts it as
                // malformed and closes the connection; the reserved upper bits of the byte are
                // dropped, not checked.
                int qos = Math.min(body.readUnsignedByte() & 3, 2);
                synchronized (MqttBroker.this) {
                    session.subscriptions.put(filter, qos);
                }
                filters.add(filter);
                granted.write(qos);
            }
            byte[] codes = granted.toByteArray();
            byte[] packet = new byte[4 + codes.length];
            packet[0] = (byte) (SUBACK << 4);
            packet[1] = (byte) (2 + codes.length);
            packet[2] = (byte) (id >> 8);
            packet[3] = (byte) id;
            System.arraycopy(codes, 0, packet, 4, codes.length);
            write(packet);
            console.println("[mqtt] " + session.clientId + " subscribed to " + filters);
        }

        void unsubscribe(DataInputStream body) throws IOException {
            int id = body.readUnsignedShort();
            while (body.available() > 0) {
                String filter = body.readUTF();
                synchronized (MqttBroker.this) {
                    session.subscriptions.remove(filter);
                }
            }
            send(UNSUBACK << 4, id);
        }

        /** Sends a message to this client at the given QoS. */
        void deliver(String topic, byte[] payload, int qos) {
            byte[] name = topic.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream variable = new ByteArrayOutputStream();
            variable.write(name.length >> 8);
            variable.write(name.length);
            variable.write(name, 0, name.length);
            if (qos > 0) {
                int id;
                synchronized (this) {
                    id = nextPacketId;
                    nextPacketId = nextPacketId % 65535 + 1;
                }
                variable.write(id >> 8);
                variable.write(id);
            }
            variable.write(payload, 0, payload.length);
            byte[] rest = variable.toByteArray();
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            packet.write((PUBLISH << 4) | (qos << 1));
            int length = rest.length;
            do {
                int b = length % 128;
                length /= 128;
                packet.write(length > 0 ? b | 0x80 : b);
            } while (length > 0);
            packet.write(rest, 0, rest.length);
            try {
                write(packet.toByteArray());
            } catch (IOException e) {
                closeSocket();
            }
        }

        /** A packet of a fixed header and a packet id. */
        void send(int header, int id) throws IOException {
            write(new byte[] {(byte) header, 2, (byte) (id >> 8), (byte) id});
        }

        void write(byte[] packet) throws IOException {
            synchronized (out) {
                out.write(packet);
                out.flush();
            }
        }

        void closed() {
            synchronized (MqttBroker.this) {
                if (session != null && session.connection == this) {
                    session.connection = null;
                    if (session.clean) sessions.remove(session.clientId);
                    console.println("[mqtt] " + session.clientId + " disconnected");
                }
            }
            closeSocket();
        }

        void closeSocket() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
