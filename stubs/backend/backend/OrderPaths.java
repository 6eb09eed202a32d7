package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's order history endpoints: the user's consultations by astrologer
 * (the latest order with each, and an ongoing one apart), the list of chat and call orders
 * (paged), the orders with one astrologer and their messages, one order's amount, and deleting
 * orders from the history (one, all with an astrologer, or all); a deleted order stays billed.
 */
final class OrderPaths {

    private OrderPaths() {
    }

    static void register(Backend b) {
        Store store = b.store;

        b.on(path(AppConstants.ORDER_HISTORY_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Map<Long, Store.Consultation> latest = new LinkedHashMap<>();
            JsonObject inProgress = null;
            for (Store.Consultation c : shown(u)) {
                latest.putIfAbsent(c.astrologerId, c);
                if (inProgress == null && "ONGOING".equals(c.status) && !"CHAT".equals(c.type)) {
                    inProgress = Json.obj("consultantId", c.astrologerId, "consultantName", name(store, c), "orderId", c.id, "consultantPic", "");
                }
            }
            JsonArray list = new JsonArray();
            for (Store.Consultation c : Json.page(new ArrayList<>(latest.values()), call.longParam(0, "pageNumber"), call.longParam(15, "pageSize"))) {
                list.add(Json.obj("consultantId", c.astrologerId, "consultantName", name(store, c), "isVerified", true,
                        "consultantPic", "", "chatOrderId", c.id, "lastOrderType", c.type,
                        "lastMessage", c.type.equals("CHAT") ? "Chat " + c.status.toLowerCase() : "Call " + c.status.toLowerCase(),
                        "lastMessageTime", c.endTime > 0 ? c.endTime : c.creationTime, "lastMessageType", "text",
                        "callDuration", c.minutes * 60L, "hasUnreadMessages", false));
            }
            return Json.success(Json.obj("inProgressCallResponse", inProgress, "consultantListResponseList", list));
        });

        // the finished orders with the astrologer of the order named (or the one named), oldest first, as the
        // order details list them: a call as one item, a chat as its messages (the first marks the order) and its rating
        b.on(path(AppConstants.ORDER_HISTORY_DETAILS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Consultation named = store.consultation(u, call.longParam(-1, "chatOrderId"));
            long astrologer = named != null ? named.astrologerId : call.longParam(-1, "consultantId");
            List<Store.Consultation> orders = shown(u);
            java.util.Collections.reverse(orders);
            JsonArray data = new JsonArray();
            for (Store.Consultation c : orders) {
                if (c.astrologerId != astrologer || !closed(c)) continue;
                JsonObject rating = Json.obj("rating", c.rating, "review", c.review, "isRatingActive", c.rating > 0);
                if (!"CHAT".equals(c.type)) {
                    rating.addProperty("duration", c.minutes * 60L);
                    data.add(Json.obj("orderType", "call", "orderId", c.id, "creationTime", c.startTime > 0 ? c.startTime : c.creationTime,
                            "isRecordingExpired", true, "data", rating));
                    continue;
                }
                boolean first = true;
                for (MqttChat.Entry e : MqttChat.shared(store, b.console).entries(String.valueOf(u.id), String.valueOf(c.id))) {
                    if (e.command) continue;
                    long time = e.body.has("timestamp") ? e.body.get("timestamp").getAsLong() : c.startTime;
                    JsonObject message = ChatPaths.message(e, u, c);
                    message.addProperty("creationTime", time);
                    message.addProperty("consultant", message.get("isConsultant").getAsBoolean());
                    data.add(Json.obj("orderType", "chat", "orderId", c.id, "creationTime", time, "isFirstMessage", first, "data", message));
                    first = false;
                }
                data.add(Json.obj("orderType", "chat", "subType", "ORDER_DETAILS", "orderId", c.id, "creationTime", c.endTime, "data", rating));
            }
            return Json.obj("status", "success", "data", data);
        });

        b.on(path(AppConstants.chatOrdersUrl), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            List<Store.Consultation> all = shown(u);
            long size = call.longParam(7, "pagesize", "pageSize");
            JsonArray data = new JsonArray();
            for (Store.Consultation c : Json.page(all, call.longParam(0, "pageno", "pageNo"), size)) data.add(order(store, c));
            return Json.obj("status", "success", "totalPages", Json.pages(all.size(), size), "data", data);
        });

        b.on(path(AppConstants.ORDER_AMOUNT_URL), call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "orderId"));
            if (c == null) return Json.fail("No such order");
            return Json.obj("status", "success", "amount", c.charged, "durationInMin", c.minutes);
        });

        b.on("order/delete/byId", call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "id"));
            if (c == null) return Json.fail("No such order");
            if ("ONGOING".equals(c.status) || "REQUESTED".equals(c.status)) return Json.fail("An open order cannot be deleted");
            c.deleted = true;
            return Json.obj("status", "success", "message", "deleted");
        });
        b.on(path(AppConstants.REMOVE_CHAT_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            long astrologer = call.longParam(-1, "consultantId");
            int n = 0;
            for (Store.Consultation c : shown(u)) {
                if (c.astrologerId == astrologer && closed(c)) {
                    c.deleted = true;
                    n++;
                }
            }
            return n == 0 ? Json.fail("Nothing to delete") : Json.obj("status", "success", "message", n + " deleted");
        });
        // one order when named, else every finished one
        Backend.Path deleteAll = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            long one = call.longParam(-1, "chatOrderId");
            for (Store.Consultation c : shown(u)) if (closed(c) && (one == -1 || c.id == one)) c.deleted = true;
            return Json.obj("status", "success", "message", "history deleted");
        };
        b.on(path(AppConstants.deleteHistoryUrl), deleteAll);
    }

    /** The user's orders not deleted from view, newest first. */
    static List<Store.Consultation> shown(Store.User u) {
        List<Store.Consultation> out = new ArrayList<>();
        synchronized (u.consultations) {
            for (Store.Consultation c : u.consultations) if (!c.deleted) out.add(c);
        }
        return out;
    }

    static boolean closed(Store.Consultation c) {
        return "COMPLETED".equals(c.status) || "CANCELLED".equals(c.status);
    }

    static String name(Store store, Store.Consultation c) {
        Store.Astrologer a = store.astrologer(c.astrologerId);
        return a == null ? "" : a.name;
    }

    /** One order as the order lists show it. */
    static JsonObject order(Store store, Store.Consultation c) {
        return Json.obj("id", c.id, "orderId", String.valueOf(c.id), "consultantId", c.astrologerId, "consultantName", name(store, c),
                "consultantPic", "", "status", c.status, "chatTypeToken", c.type, "creationTime", c.creationTime,
                "startTime", c.startTime, "endTime", c.endTime, "durationInMin", c.minutes,
                "pricePerMinuteInCurrency", c.price, "totalPriceSpentInCurrency", c.charged,
                "rating", c.rating, "reviewPublic", c.review);
    }
}
