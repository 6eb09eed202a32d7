package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat side of the backend over MQTT (the app's com.calritro.data.remote.MqttService), on the
 * {@link MqttBroker}: the broker lets in a client whose user name is a signed-in user's id and whose
 * password is the Base64 of that user's token. A message the user publishes to
 * {@code users/<user>/message/outbox/<chat>} is kept with an id and the time it arrived, printed on the
 * console, and sent back to the user's inbox {@code users/<user>/message/inbox/<chat>} as the
 * conversation's copy; commands (typing, seen, delete) on {@code users/<user>/command/outbox/<chat>}
 * are kept and printed. What the consultant says ({@link #sendMessage}, {@link #sendCommand}) goes to
 * the user's inbox topics. Inbox payloads are the Base64 of the message's JSON, as the app decodes them.
 */
public final class MqttChat {

    private static final Pattern OUTBOX = Pattern.compile("users/([^/]+)/(message|command)/outbox/([^/]+)");

    /** One message or command that a user published, or a consultant's message (sent by {@link #sendMessage}). */
    public static final class Entry {
        public final String userId;
        public final String chatId;
        public final boolean command;
        public final JsonObject body;

        Entry(String userId, String chatId, boolean command, JsonObject body) {
            this.userId = userId;
            this.chatId = chatId;
            this.command = command;
            this.body = body;
        }
    }

    private static MqttChat shared;

    public final MqttBroker broker;
    private final Store store;
    private final PrintStream console;
    private final List<Entry> entries = new ArrayList<>();
    private final AtomicLong nextId = new AtomicLong(1);

    private MqttChat(int port, Store store, PrintStream console) throws IOException {
        this.store = store;
        this.console = console;
        broker = new MqttBroker(port, this::allows, console);
        broker.addListener(this::published);
    }

    /** The one MQTT chat of this process, started on first use and named in the setting. */
    public static synchronized MqttChat shared(Store store, PrintStream console) {
        if (shared == null) {
            int port = Integer.getInteger(MqttBroker.PORT_PROPERTY, 0);
            try {
                shared = new MqttChat(port, store, console);
            } catch (IOException e) {
                throw new IllegalStateException("mqtt: cannot listen on 127.0.0.1:" + port, e);
            }
            System.setProperty(MqttBroker.PORT_PROPERTY, String.valueOf(shared.broker.port()));
            console.println("[mqtt] broker listening on 127.0.0.1:" + shared.broker.port());
        }
        return shared;
    }

    private boolean allows(String clientId, String username, byte[] password) {
        String token;
        try {
            token = new String(Base64.getDecoder().decode(password), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        Store.User user = store.userByToken(token);
        return user != null && String.valueOf(user.id).equals(username);
    }

    private void published(String clientId, String username, String topic, byte[] payload) {
        Matcher m = OUTBOX.matcher(topic);
        if (!m.matches()) return;
        String userId = m.group(1);
        String chatId = m.group(3);
        boolean command = m.group(2).equals("command");
        JsonObject body = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
        if (command) {
            JsonObject p = body.has("payload") ? body.getAsJsonObject("payload") : new JsonObject();
            console.println("[chat] user " + userId + ", chat " + chatId + ": command " + text(p, "commandType")
                    + (p.has("status") ? " " + text(p, "status") : ""));
        } else {
            body.addProperty("id", nextId.getAndIncrement());
            body.addProperty("timestamp", System.currentTimeMillis());
            JsonObject p = body.has("payload") ? body.getAsJsonObject("payload") : new JsonObject();
            console.println("[chat] user " + userId + ", chat " + chatId + ": " + textOf(p));
            toInbox("message", userId, chatId, body);
        }
        synchronized (entries) {
            entries.add(new Entry(userId, chatId, command, body));
        }
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** A message's text: the payload's text, or its mediaUrl, where the app's chat window puts what the user typed. */
    public static String textOf(JsonObject payload) {
        String text = text(payload, "text");
        return text.isEmpty() ? text(payload, "mediaUrl") : text;
    }

    /** What was said in a chat (the user's messages and commands, the consultant's messages), oldest first. */
    public List<Entry> entries(String userId, String chatId) {
        List<Entry> found = new ArrayList<>();
        synchronized (entries) {
            for (Entry e : entries) {
                if (e.userId.equals(userId) && e.chatId.equals(chatId)) found.add(e);
            }
        }
        return found;
    }

    /** The texts of a chat's messages (the user's and the consultant's), oldest first. */
    public List<String> texts(String userId, String chatId) {
        List<String> texts = new ArrayList<>();
        for (Entry e : entries(userId, chatId)) {
            if (!e.command) texts.add(textOf(e.body.has("payload") ? e.body.getAsJsonObject("payload") : new JsonObject()));
        }
        return texts;
    }

    /**
     * A user's text message that came by the REST path instead of MQTT: kept like a published one
     * and returned to the user's inbox.
     */
    public void userMessage(String userId, String chatId, String text, String type) {
        JsonObject message = new JsonObject();
        message.addProperty("id", nextId.getAndIncrement());
        message.addProperty("timestamp", System.currentTimeMillis());
        message.addProperty("sender_id", Long.parseLong(userId));
        message.addProperty("chat_id", Long.parseLong(chatId));
        message.addProperty("type", type);
        JsonObject payload = new JsonObject();
        payload.addProperty("text", text);
        message.add("payload", payload);
        console.println("[chat] user " + userId + ", chat " + chatId + ": " + text);
        synchronized (entries) {
            entries.add(new Entry(userId, chatId, false, message));
        }
        toInbox("message", userId, chatId, message);
    }

    /** A consultant's text message to a user's chat. */
    public void sendMessage(String userId, String chatId, long consultantId, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("id", nextId.getAndIncrement());
        message.addProperty("client_generated_id", "consultant-" + message.get("id").getAsLong());
        message.addProperty("timestamp", System.currentTimeMillis());
        message.addProperty("sender_id", consultantId);
        message.addProperty("chat_id", Long.parseLong(chatId));
        message.addProperty("type", "text");
        JsonObject payload = new JsonObject();
        payload.addProperty("text", text);
        message.add("payload", payload);
        message.add("metadata", consultantMetadata(consultantId));
        message.addProperty("mqtt_compatibility_version", "v1");
        synchronized (entries) {
            entries.add(new Entry(userId, chatId, false, message));
        }
        toInbox("message", userId, chatId, message);
    }

    /** A consultant's command (such as "typing" with status "started") to a user's chat. */
    public void sendCommand(String userId, String chatId, long consultantId, String commandType, String status) {
        JsonObject command = new JsonObject();
        command.addProperty("timestamp", System.currentTimeMillis());
        command.addProperty("sender_id", consultantId);
        command.addProperty("chat_id", Long.parseLong(chatId));
        command.addProperty("type", "command");
        JsonObject payload = new JsonObject();
        payload.addProperty("commandType", commandType);
        payload.addProperty("status", status);
        command.add("payload", payload);
        command.add("metadata", consultantMetadata(consultantId));
        command.addProperty("mqtt_compatibility_version", "v1");
        toInbox("command", userId, chatId, command);
    }

    private static JsonObject consultantMetadata(long consultantId) {
        JsonObject metadata = new JsonObject();
        metadata.addProperty("client_sent_at", System.currentTimeMillis());
        metadata.addProperty("client_type", "consultant");
        metadata.addProperty("consultantId", consultantId);
        metadata.addProperty("is_consultant", true);
        return metadata;
    }

    private void toInbox(String kind, String userId, String chatId, JsonObject body) {
        String encoded = Base64.getEncoder().encodeToString(body.toString().getBytes(StandardCharsets.UTF_8));
        broker.publish("users/" + userId + "/" + kind + "/inbox/" + chatId, encoded.getBytes(StandardCharsets.UTF_8), 2);
    }
}
