package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the backend's chat consultation endpoints: the intake form (birth details, saved
 * and read back), whether an order can start, starting one with an astrologer (a queue token; at
 * least one minute at the astrologer's price must be in the wallet, one open order at a time; the
 * free first chat needs none and goes to the first astrologer who is free), the user's waitlist
 * and an astrologer's wait time, the user's accepting and rejecting an order, its status and
 * details, its messages (what was said over MQTT, kept by {@link MqttChat}, and what the chat
 * windows send by REST) and pictures, continuing an ended chat, and rating it. The astrologers'
 * side takes each waiting order after a few seconds ({@link Store#takeWaiting}); the user then
 * starts it. Ending an order bills every started minute from the wallet ({@link Store#end}).
 */
final class ChatPaths {

    private ChatPaths() {
    }

    /** A waiting order is on hold while the wallet can't pay its first minute (the free chat never is). */
    static boolean held(Store.User u, Store.Consultation c) {
        return "REQUESTED".equals(c.status) && !c.free && u.walletBalance < c.price;
    }

    /** A consultation still waiting for its astrologer or going on. */
    private static boolean isOpen(Store.Consultation c) {
        return "REQUESTED".equals(c.status) || "ONGOING".equals(c.status);
    }

    /** The minutes a waiting order waits for its astrologer to be free (none once it goes on). */
    private static int waitMinutes(Store store, Store.Consultation c) {
        return "REQUESTED".equals(c.status) ? store.busyMinutes(c.astrologerId) : 0;
    }

    /** The setting: the seconds an online astrologer who is free takes to accept a waiting order. */
    static final String ACCEPT_SECONDS = "calritro.astrologer.acceptSeconds";

    /** A user with no consultation yet holds the one free chat the free-chat screens offer. */
    static boolean holdsFreeChat(Store.User u) {
        return u.consultations.isEmpty();
    }

    /** An order its astrologer took, waiting for the user to start it. */
    static boolean taken(Store.Consultation c) {
        return "REQUESTED".equals(c.status) && c.acceptedTime > 0;
    }

    /** An order's status as the chat screens read it: ASK, ACCEPTED_BY_CONSULTANT, INPROGRESS, COMPLETED or CANCELLED. */
    static String chatStatus(Store.Consultation c) {
        if ("REQUESTED".equals(c.status)) return c.acceptedTime > 0 ? "ACCEPTED_BY_CONSULTANT" : "ASK";
        return "ONGOING".equals(c.status) ? "INPROGRESS" : c.status;
    }

    /** A call order's status as the waitlist reads it: INITIATED, CONSULTANT_ACCEPTED, IN_PROGRESS, COMPLETED or CANCELLED. */
    static String callStatus(Store.Consultation c) {
        if ("REQUESTED".equals(c.status)) return c.acceptedTime > 0 ? "CONSULTANT_ACCEPTED" : "INITIATED";
        return "ONGOING".equals(c.status) ? "IN_PROGRESS" : c.status;
    }

    /**
     * One order's place in its astrologer's waitlist, as the joined-waitlist popups show it: the
     * orders waiting for the astrologer up to this one, the wait, whether the astrologer is
     * offline, and the popup's lines.
     */
    private static Object waitlistEntry(Store store, Store.User u, Store.Consultation c) {
        if (c == null) return Json.fail("No such waitlist entry");
        Store.Astrologer a = store.astrologer(c.astrologerId);
        String name = a == null ? "" : a.name;
        int place = 0;
        for (Store.User other : store.users()) {
            for (Store.Consultation o : new ArrayList<>(other.consultations)) {
                if (o.astrologerId == c.astrologerId && isOpen(o) && o.creationTime <= c.creationTime) place++;
            }
        }
        int wait = waitMinutes(store, c);
        return Json.success(Json.obj("id", c.id, "chatOrderId", c.id, "consultantId", c.astrologerId, "consultantName", name,
                "userName", u.name, "tokentype", "CHAT".equals(c.type) ? "CHAT" : "CALL", "isPo", c.free, "isNew", c.free,
                "waitlistSize", place, "wt", wait, "wtInSecs", wait * 60, "chatStatus", chatStatus(c),
                "isConsultantOffline", a == null || !a.online, "isPrioritize", false,
                "text1", name + " will take your consultation in", "text2", "Your free " + ("CHAT".equals(c.type) ? "chat" : "call") + " with " + name + " starts when " + name + " accepts",
                "text3", "You join " + name + " as soon as " + name + " accepts", "text4", name + " is offline"));
    }

    static void register(Backend b) {
        Store store = b.store;

        Backend.Path saveIntake = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            String name = call.param("name");
            if (name == null || name.trim().isEmpty()) return Json.fail("Enter the name");
            Map<String, String> fields = new LinkedHashMap<>(call.params);
            if (call.body != null) call.body.entrySet().forEach(e -> fields.putIfAbsent(e.getKey(),
                    e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            Store.Intake intake = new Store.Intake(store.nextId(), fields,
                    call.path.startsWith("calling") || call.path.startsWith("save/call") ? "CALL" : "CHAT", System.currentTimeMillis());
            u.intakes.add(0, intake);
            return Json.success(Json.obj("id", intake.id));
        };
        b.on(path(AppConstants.CHAT_INTAKE_FORM_URL), saveIntake);
        b.on("chat/order/fill-intake-form", saveIntake);
        b.on("calling/fill-intake-form", saveIntake);
        b.on(path(AppConstants.SAVE_CHAT_BIRTH_DETAILS_URL), saveIntake);
        b.on(path(AppConstants.SAVE_CALL_BIRTH_DETAILS_URL), saveIntake);

        // the last intake of the type asked for, else the user's own profile
        Backend.Path lastIntake = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            String asked = call.param("type");
            String type = asked == null ? null : asked.toUpperCase().startsWith("CALL") ? "CALL" : "CHAT";
            Store.Intake last = null;
            synchronized (u.intakes) {
                for (Store.Intake i : u.intakes) {
                    if (type == null || i.type.equalsIgnoreCase(type)) {
                        last = i;
                        break;
                    }
                }
            }
            JsonObject data;
            if (last != null) {
                data = new JsonObject();
                for (String key : List.of("name", "lastName", "gender", "dob", "tob", "placeOfBirth", "lat", "lon", "maritialStatus",
                        "occupation", "problemarea", "email", "mobile", "countrycode", "partnername", "partnerdob",
                        "partnertimeofbirth", "partnerplaceofbirth")) {
                    if (last.fields.containsKey(key)) data.addProperty(key, last.fields.get(key));
                }
                data.addProperty("id", last.id);
                data.addProperty("userId", u.id);
                data.addProperty("creationTime", last.creationTime);
            } else {
                // the profile's birth date, in the form the intake form keeps it ("05-March-1990,10:30 AM")
                java.time.LocalDate born = ContentPaths.date(u.dob);
                String dob = born == null ? u.dob : born.format(java.time.format.DateTimeFormatter.ofPattern("dd-MMMM-yyyy", java.util.Locale.ENGLISH))
                        + (u.timeOfBirth == null || u.timeOfBirth.isEmpty() ? "" : "," + u.timeOfBirth);
                data = Json.obj("userId", u.id, "name", u.name, "lastName", u.lastName, "gender", u.gender, "dob", dob,
                        "placeOfBirth", u.placeOfBirth, "mobile", u.mobile, "countrycode", u.countryCode);
            }
            // the intake form reads both places without asking whether they are there
            for (String key : List.of("placeOfBirth", "partnerplaceofbirth")) {
                if (!data.has(key) || data.get(key).isJsonNull()) data.addProperty(key, "");
            }
            return Json.obj("status", "success", "data", data, "isToShowTOB", true, "isAccessPermissionGiven", u.permissionsAnswered);
        };
        b.on("get/lastRecord", lastIntake);
        // the complete chat screen saves an intake form here and reads the last one back
        b.on(path(AppConstants.KUNDLI_URL), call -> {
            if ("GET".equals(call.method)) return lastIntake.answer(call);
            if (call.user(store) != null) ContentPaths.editKundli(call.user(store), call);
            return saveIntake.answer(call);
        });
        // the intake form reads the last one of its type back from here before it is filled
        b.on(path(AppConstants.INTAKE_FORM_URL), call -> "GET".equals(call.method) ? lastIntake.answer(call) : saveIntake.answer(call));

        // a chat or call order with an astrologer, waiting for the user to accept it
        Backend.Path start = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Astrologer a = store.astrologer(call.longParam(-1, "consultantId"));
            // the free first chat (asked for as such, or naming no astrologer) goes to the first astrologer who is free;
            // with the free-consultation form (the setting PO_INTAKE_FORM), so does the free first call
            boolean free = holdsFreeChat(u) && (!"CALL".equalsIgnoreCase(call.param("tokenType")) || Boolean.getBoolean(StartPaths.PO_INTAKE_FORM))
                    && (a == null || "true".equals(call.param("isPo")));
            if (a == null && free) a = store.freeAstrologer();
            if (a == null) return Json.fail("No such astrologer");
            if (u.blockedAstrologers.contains(a.id)) return Json.fail("You blocked " + a.name);
            if (!a.online) return Json.fail(a.name + " is offline");
            long intake = call.longParam(-1, "chatIntakeFormId", "callIntakeFormId");
            if (new ArrayList<>(u.intakes).stream().noneMatch(i -> i.id == intake)) return Json.fail("Fill in the intake form first");
            String tokenType = call.param("tokenType");
            String type = "CALL".equalsIgnoreCase(tokenType) || call.param("callIntakeFormId") != null ? "CALL" : "CHAT";
            String callType = call.param("callType");
            if ("CALL".equals(type) && callType != null && callType.toUpperCase().contains("VIDEO")) type = "VIDEO";
            // one open order at a time: cancelLast cancels a waiting one
            for (Store.Consultation open : new ArrayList<>(u.consultations)) {
                if ("ONGOING".equals(open.status)) return Json.fail("Finish your consultation in progress first");
                if ("REQUESTED".equals(open.status)) {
                    if (!"true".equals(call.param("cancelLast"))) return Json.fail("You are already waiting for a consultation");
                    store.end(u, open);
                }
            }
            Store.Consultation c = free ? store.newFreeConsultation(u, a, type, intake) : store.newConsultation(u, a, type, intake);
            if (c == null) {
                return Json.obj("status", "fail", "reason", "Recharge: at least " + a.price + " is needed for one minute",
                        "minimumRechargeBalanceInCurrency", a.price);
            }
            b.console.println("[backend] " + (free ? "free " : "") + type.toLowerCase() + " order " + c.id + " of user " + u.id + " with " + a.name);
            return Json.success(Json.obj("id", c.id, "chatOrderId", c.id));
        };
        b.on(path(AppConstants.CHAT_TOKEN_URL), start);
        b.on(path(AppConstants.INTAKE_FORM_SUBMIT_URL), start);
        b.on("call-chat/queue/create-token/v2", start);
        b.on("call-chat/queue/create-token/v3", start);
        b.on(path(AppConstants.TOKEN_GENERATE_URL), start);

        // whether the user registered a GST number (the intake form asks as it opens); the store keeps none
        b.on(path(AppConstants.HAS_GST_URL), call -> call.user(store) == null ? Json.fail("not signed in")
                : Json.obj("status", "fail", "hasGst", false, "reason", "No GST number is registered"));

        // what a consultation can be about, and the questions users ask about each
        b.on(path(AppConstants.CHAT_CATEGORIES_URL), call -> {
            JsonArray data = new JsonArray();
            for (Map.Entry<Integer, String> e : store.concerns.entrySet()) data.add(Json.obj("valueId", e.getKey(), "value", e.getValue()));
            return Json.obj("status", "success", "data", data);
        });
        b.on(path(AppConstants.TELDETRA_CATEGORY_URL), call -> {
            Store.User u = call.user(store);
            if (u != null) u.concern = (int) call.longParam(0, "catId");
            JsonArray data = new JsonArray();
            for (String q : store.concernQuestions.getOrDefault((int) call.longParam(0, "catId"), List.of())) data.add(Json.obj("question", q));
            return Json.obj("status", "success", "data", data);
        });

        // whether a chat or call can start now
        Backend.Path canStart = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Astrologer a = store.astrologer(call.longParam(-1, "consultantId"));
            if (a == null) return Json.fail("No such astrologer");
            if (!a.online) return Json.obj("status", "fail", "reason", a.name + " is offline", "message", a.name + " is offline", "flag", "OFFLINE");
            if (u.walletBalance < a.price) {
                return Json.obj("status", "fail", "reason", "Low balance", "message", "Recharge to talk to " + a.name, "flag", "LOW_BALANCE",
                        "minimumRechargeBalance", a.price, "minimumRechargeBalanceInCurrency", a.price);
            }
            // calls here go over VoIP (the call screens join them in the app)
            return Json.obj("status", "success", "data", Json.obj("isAutoDebit", u.autoDebit, "callType", "VOIP"));
        };
        b.on("get/status/for/call-chat/v3", canStart);
        b.on(path(AppConstants.chatRequestUrl), canStart);
        b.on(path(AppConstants.offerCheckUrl), canStart);
        b.on(path(AppConstants.CALL_REQUEST_URL), canStart);
        b.on(path(AppConstants.INITIATE_CALL_URL), canStart);
        b.on(path(AppConstants.CHECK_CALL_URL), canStart);
        b.on(path(AppConstants.CONNECT_URL), canStart);

        // the user's open orders (waiting or going), as the waitlist shows them; one at a time
        Backend.Path waitlist = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            // one order's place in its astrologer's waitlist, when asked for by its id (the list the intake form returns to)
            long asked = call.longParam(-1, "id");
            if (asked != -1) return waitlistEntry(store, u, store.consultation(u, asked));
            JsonArray tokens = new JsonArray();
            for (Store.Consultation c : new ArrayList<>(u.consultations)) {
                if (!isOpen(c)) continue;
                Store.Astrologer a = store.astrologer(c.astrologerId);
                int wait = waitMinutes(store, c);
                boolean chat = "CHAT".equals(c.type);
                // taken by the astrologer or going on, an order is in progress: the user joins it
                tokens.add(Json.obj("id", c.id, "chatOrderId", c.id, "callId", c.id, "consultantId", c.astrologerId,
                        "consultantName", a == null ? "" : a.name, "consultantPic", "", "tokenType", chat ? "CHAT" : "CALL",
                        "isVideoCall", "VIDEO".equals(c.type), "isAgoraVoip", !chat,
                        "tokenStatus", taken(c) || "ONGOING".equals(c.status) ? "IN_PROGRESS" : "WAITING",
                        "chatStatus", chat ? chatStatus(c) : "", "callSubStatus", chat ? "" : callStatus(c), "displayStatus", c.status,
                        "wt", wait, "wtInSecs", wait * 60, "isPo", c.free, "isHold", held(u, c),
                        "isConsultantOffline", a == null || !a.online, "callRateInCurrency", c.price));
            }
            return Json.success(Json.obj("allowed", tokens.size() == 0, "maxWaitlistSize", 1, "isUnHoldUsed", false, "tokens", tokens));
        };
        b.on(path(AppConstants.WAITLIST_URL), waitlist);
        b.on("queue-token/user/waitlist/get/v3", waitlist);
        // whether the user may join a waitlist now (the same answer: one open order at a time)
        b.on(path(AppConstants.WAITLIST_CHECK_URL), waitlist);
        b.on(path(AppConstants.CHECK_WAITLIST_URL), waitlist);
        b.on(path(AppConstants.WAITLIST_ALLOWED_URL), waitlist);
        b.on(path(AppConstants.WAITLIST_STATUS_URL), waitlist);

        // the user's order waiting or going on, if any
        Backend.Path inProgress = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            for (Store.Consultation c : new ArrayList<>(u.consultations)) {
                if (isOpen(c)) {
                    return Json.success(Json.obj("hasOrder", true, "chatStatus", chatStatus(c), "orderId", c.id));
                }
            }
            return Json.success(Json.obj("hasOrder", false));
        };
        b.on(path(AppConstants.inProgressOrderUrl), inProgress);
        b.on(path(AppConstants.ORDER_STATUS_URL), inProgress);

        // one waiting order of the user
        b.on(path(AppConstants.WAITLIST_DETAIL_URL), call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "id", "tokenId"));
            if (c == null) return Json.fail("No such waitlist entry");
            if (!isOpen(c)) return Json.fail("This consultation is " + c.status.toLowerCase());
            return Json.obj("status", "success", "data", Json.obj("id", c.id, "tokenStatus", c.status, "isHold", held(u, c),
                    "wt", waitMinutes(store, c)));
        });

        // leaving the waitlist cancels a waiting order; one that started is ended by the chat screen
        b.on(path(AppConstants.CANCEL_WAITLIST_URL), call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "tokenId"));
            if (c == null) return Json.fail("No such waitlist entry");
            if (!"REQUESTED".equals(c.status)) return Json.fail("This consultation is " + c.status.toLowerCase());
            store.end(u, c);
            return Json.obj("status", "success", "message", "You left the waitlist");
        });

        // a waiting order is on hold while the wallet can't pay its first minute; it goes on once it can
        b.on(path(AppConstants.UNHOLD_URL), call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "queueTokenId"));
            if (c == null || !"REQUESTED".equals(c.status)) return Json.fail("No such waitlist entry");
            if (held(u, c)) {
                return Json.obj("status", "fail", "reason", "LOW_BALANCE", "message", "Recharge: at least " + c.price + " is needed for one minute");
            }
            return Json.obj("status", "success", "message", "You are back in the waitlist");
        });

        // when the astrologer is free: now when online and in no paid consultation
        Backend.Path waitTime = call -> {
            Store.Astrologer a = store.astrologer(call.longParam(-1, "consultantId"));
            if (a == null) return Json.fail("No such astrologer");
            int busy = store.busyMinutes(a.id);
            return Json.success(Json.obj("waitlistWaitTime", busy * 60,
                    "nextOnlineTimeChat", a.online ? System.currentTimeMillis() + busy * 60_000L : 0));
        };
        b.on(path(AppConstants.NEXT_ONLINE_TIME_URL), waitTime);
        b.on(path(AppConstants.nextOnlineUrl), waitTime);
        b.on("consultant/get/total/wait/time", waitTime);

        // continuing an ended chat: a new order with the same astrologer, going at once
        b.on(path(AppConstants.CONTINUE_CHAT_URL), call -> {
            Store.User u = call.user(store);
            Store.Consultation ended = u == null ? null : store.consultation(u, call.longParam(-1, "orderId"));
            if (ended == null || !"COMPLETED".equals(ended.status)) return Json.fail("No ended chat to continue");
            Store.Astrologer a = store.astrologer(ended.astrologerId);
            Store.Consultation c = a == null ? null : store.newConsultation(u, a, ended.type, ended.intakeId);
            if (c == null) return Json.obj("status", "fail", "reason", "Low balance", "flag", "LOW_BALANCE");
            store.accept(c);
            return Json.success(Json.obj("chatOrderId", c.id));
        });

        b.on(path(AppConstants.SEND_MESSAGE_URL), call -> {
            Store.User u = call.user(store);
            // the assistant chat window names its chat by chatId
            if (u != null && call.param("chatOrderId", "callId") == null && call.param("chatId") != null) {
                return SupportPaths.assistantMessage(store, call, u);
            }
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "chatOrderId", "callId"));
            if (c == null) return Json.fail("No such chat");
            if (!"ONGOING".equals(c.status)) return Json.fail("This chat is " + c.status.toLowerCase());
            String text = call.param("message");
            if (text == null) return Json.fail("Type a message");
            MqttChat.shared(store, b.console).userMessage(String.valueOf(u.id), String.valueOf(c.id), text,
                    ProfilePaths.or(call.param("messageType"), "text"));
            return Json.obj("status", "success");
        });

        // the user starts an order its astrologer took
        Backend.Path accept = call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "chatOrderId"));
            if (c == null) return Json.fail("No such chat");
            if (!"REQUESTED".equals(c.status)) return Json.fail("This chat is " + c.status.toLowerCase());
            if (!taken(c)) return Json.fail("The astrologer has not accepted yet");
            store.accept(c);
            return Json.obj("status", "success", "isPo", c.free);
        };
        b.on(path(AppConstants.chatAcceptUrl), accept);
        // the chat list's connecting to an order waiting for the user
        b.on(path(AppConstants.CHAT_CONNECT_URL), accept);

        // rejecting a waiting order cancels it; an ongoing one is ended and billed
        Backend.Path reject = call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "chatOrderId", "tokenId", "orderId"));
            if (c == null) return Json.fail("No such chat");
            store.end(u, c);
            return Json.obj("status", "success", "message", "chat " + c.status.toLowerCase());
        };
        b.on(path(AppConstants.chatRejectUrl), reject);
        b.on(path(AppConstants.REJECT_CHAT_URL), reject);
        b.on(path(AppConstants.CANCEL_REQUEST_URL), reject);

        // an order's status; the chat screens that post it open the chat, which starts an order its astrologer took
        b.on(path(AppConstants.chatOrderStatusUrl), call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "chatOrderId", "orderId"));
            if (c == null) return Json.fail("No such chat");
            if ("POST".equals(call.method) && taken(c)) store.accept(c);
            return Json.obj("status", "success", "isPo", c.free, "data", Json.obj("chatStatus", chatStatus(c), "price", c.price,
                    "isOffer", c.free, "durationInMin", c.minutes, "totalPrice", c.charged));
        });

        // a finished order's details as the complete chat screen shows them; asked for with no
        // order (the home list's chat in progress), the user's order waiting or going on
        b.on(path(AppConstants.chatStatusUrl), call -> {
            if (call.longParam(-1, "orderId", "chatOrderId") == -1) return inProgress.answer(call);
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "orderId", "chatOrderId"));
            if (c == null) return Json.fail("No such order");
            Store.Astrologer a = store.astrologer(c.astrologerId);
            return Json.success(Json.obj("consultantName", a == null ? "" : a.name, "status", c.status, "rating", c.rating,
                    "review", c.review, "updationtime", c.endTime > 0 ? c.endTime : c.creationTime));
        });

        b.on(path(AppConstants.CHAT_ORDER_MESSAGES_URL), call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "chatOrderId"));
            if (c == null) return Json.fail("No such chat");
            JsonArray data = new JsonArray();
            for (MqttChat.Entry e : MqttChat.shared(store, b.console).entries(String.valueOf(u.id), String.valueOf(c.id))) {
                if (e.command) continue;
                JsonObject message = message(e, u, c);
                message.addProperty("creationtime", e.body.has("timestamp") ? e.body.get("timestamp").getAsLong() : 0);
                data.add(message);
            }
            return Json.obj("status", "success", "data", data, "consultantId", c.astrologerId, "consultantName", OrderPaths.name(store, c));
        });

        // searching the user's chats for a text (with one astrologer when named), newest first
        Backend.Path search = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            String query = ProfilePaths.or(call.param("query"), "").trim().toLowerCase();
            long only = call.longParam(-1, "consultantId");
            List<JsonObject> found = new ArrayList<>();
            for (Store.Consultation c : new ArrayList<>(u.consultations)) {
                if (!"CHAT".equals(c.type) || only > 0 && c.astrologerId != only) continue;
                Store.Astrologer a = store.astrologer(c.astrologerId);
                for (MqttChat.Entry e : MqttChat.shared(store, b.console).entries(String.valueOf(u.id), String.valueOf(c.id))) {
                    JsonObject payload = e.body.has("payload") ? e.body.getAsJsonObject("payload") : new JsonObject();
                    String text = MqttChat.textOf(payload);
                    if (e.command || query.isEmpty() || !text.toLowerCase().contains(query)) continue;
                    found.add(0, Json.obj("message", text, "consultantName", a == null ? "" : a.name, "consultantId", c.astrologerId,
                            "messageId", e.body.has("id") ? e.body.get("id").getAsLong() : 0, "chatOrderId", c.id,
                            "creationTime", e.body.has("timestamp") ? e.body.get("timestamp").getAsLong() : c.creationTime));
                }
            }
            long size = call.longParam(10, "pageSize");
            return Json.obj("status", "success", "totalPages", Json.pages(found.size(), size),
                    "content", Json.array(Json.page(found, call.longParam(0, "pageNo"), size)));
        };
        b.on(path(AppConstants.SEARCH_CHAT_MESSAGES_URL), search);
        b.on(path(AppConstants.CHAT_SEARCH_MESSAGES_URL), search);

        // the astrologers the user chatted with, to search one's chats
        b.on(path(AppConstants.CHAT_ASTROLOGERS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            JsonArray data = new JsonArray();
            java.util.Set<Long> seen = new java.util.HashSet<>();
            for (Store.Consultation c : new ArrayList<>(u.consultations)) {
                Store.Astrologer a = store.astrologer(c.astrologerId);
                if (!"CHAT".equals(c.type) || a == null || !seen.add(a.id)) continue;
                data.add(Json.obj("consultantId", a.id, "consultantName", a.name, "profilePic", ""));
            }
            return Json.obj("status", "success", "data", data);
        });

        // the pictures sent in an order's chat
        b.on(path(AppConstants.orderImagesUrl), call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "orderId"));
            if (c == null) return Json.fail("No such order");
            JsonArray data = new JsonArray();
            for (MqttChat.Entry e : MqttChat.shared(store, b.console).entries(String.valueOf(u.id), String.valueOf(c.id))) {
                if (e.command || !e.body.has("type") || !"image".equalsIgnoreCase(e.body.get("type").getAsString())) continue;
                JsonObject payload = e.body.has("payload") ? e.body.getAsJsonObject("payload") : new JsonObject();
                String image = payload.has("url") ? payload.get("url").getAsString() : payload.has("text") ? payload.get("text").getAsString() : null;
                if (image != null) data.add(Json.obj("image", image));
            }
            return Json.obj("status", "success", "data", data);
        });

        // the user's rating of a finished order, kept as a review of its astrologer
        Backend.Path rate = call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "orderId"));
            if (c == null) return Json.fail("No such order");
            if (!"COMPLETED".equals(c.status)) return Json.fail("Only a finished consultation can be rated");
            int rating = (int) call.longParam(0, "rating");
            if (rating < 1 || rating > 5) return Json.fail("Give 1 to 5 stars");
            store.deleteReview(u, c.id);
            c.rating = rating;
            c.review = ProfilePaths.or(call.param("review"), "");
            store.addReview(u, c.astrologerId, rating, c.review).orderId = c.id;
            return Json.obj("status", "success", "message", "Thanks for your review");
        };
        b.on(path(AppConstants.RATING_URL), rate);
        b.on(path(AppConstants.ADD_REVIEW_URL), rate);
        b.on(path(AppConstants.DELETE_REVIEW_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            if (!store.deleteReview(u, call.longParam(-1, "orderId"))) return Json.fail("No review of this order");
            return Json.obj("status", "success");
        });
        b.on(path(AppConstants.INTAKE_DETAILS_URL), lastIntake);

        // the astrologers' side: an online astrologer who is free takes a waiting order after a few seconds
        long delayMs = (long) (Double.parseDouble(System.getProperty(ACCEPT_SECONDS, "3")) * 1000);
        Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "astrologers");
            t.setDaemon(true);
            return t;
        }).scheduleWithFixedDelay(() -> {
            for (Store.Consultation c : store.takeWaiting(delayMs)) {
                Store.Astrologer a = store.astrologer(c.astrologerId);
                b.console.println("[backend] " + a.name + " accepts " + c.type.toLowerCase() + " order " + c.id);
            }
        }, 500, 500, TimeUnit.MILLISECONDS);
    }

    /** One message of a user's chat order as the app's message lists read it: its id, text, sender and receiver, and type. */
    static JsonObject message(MqttChat.Entry e, Store.User u, Store.Consultation c) {
        JsonObject payload = e.body.has("payload") ? e.body.getAsJsonObject("payload") : new JsonObject();
        boolean consultant = e.body.has("metadata") && e.body.getAsJsonObject("metadata").has("is_consultant");
        return Json.obj("id", e.body.has("id") ? e.body.get("id").getAsLong() : 0, "message", MqttChat.textOf(payload),
                "fromId", consultant ? c.astrologerId : u.id, "toId", consultant ? u.id : c.astrologerId,
                "isConsultant", consultant, "type", e.body.has("type") ? e.body.get("type").getAsString() : "text");
    }
}
