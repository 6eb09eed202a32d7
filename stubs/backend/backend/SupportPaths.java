/*
 * Registers request handlers on the given Backend that answer support and chat paths from its
 * in-memory Store, so register must run before those paths are called. Most handlers first resolve
 * the signed-in user and fail without one. A chatId of -1 stands for the user's open ticket, and
 * that ticket decides whether another may be opened. Reading a ticket, order chat or assistant
 * chat marks the staff's lines as seen. Hidden tickets and removed assistant chats are left out of
 * the paged lists. A message request that carries a chatOrderId is answered by whatever handler is
 * registered for the order-messages path at call time.
 */
package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the backend's support and assistant chats: the help topics shown before a ticket,
 * support tickets (one open at a time; the first message opens one, about an order when it names
 * one; support's answers are added to the store by a test or an operator), and the user's free
 * chats with astrologers' assistants (opened from an astrologer, listed, removed from the list),
 * and a shop order's group chat.
 */
final class SupportPaths {

    private SupportPaths() {
    }

    static void register(Backend b) {
        Store store = b.store;

        // the help topics under a topic (the top ones without an id)
        b.on(path(AppConstants.SUPPORT_AUTOMATED_MESSAGES_URL), call -> {
            long parent = call.longParam(0, "id");
            JsonArray data = new JsonArray();
            int rank = 0;
            for (Store.HelpTopic t : store.helpTopics) {
                if (t.parentId != (parent < 0 ? 0 : parent)) continue;
                boolean children = store.helpTopics.stream().anyMatch(c -> c.parentId == t.id);
                // an answer (a topic with none under it) offers the ticket chat, named by its action
                data.add(Json.obj("id", t.id, "heading", t.heading, "description", t.description, "rank", ++rank,
                        "isChildPresent", children, "actions", children ? null : "CHAT_WITH_US"));
            }
            return Json.obj("status", "success", "data", data);
        });

        // whether the user may open a ticket: not while one is open
        Backend.Path mayOpen = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            if (store.openTicket(u) != null) {
                return Json.obj("status", "fail", "isChatOpen", true, "reason", "You have an open ticket", "message", "You have an open ticket");
            }
            return Json.obj("status", "success", "isChatOpen", false, "message", "");
        };
        b.on(path(AppConstants.CREATE_TICKET_URL), mayOpen);
        b.on(path(AppConstants.SUPPORT_CHAT_STATUS_URL), mayOpen);
        b.on(path(AppConstants.supportUrl), mayOpen);

        // a message to support; the first one (chatId -1) opens a ticket
        b.on(path(AppConstants.supportChatUrl), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            String text = call.param("message");
            if (text == null || text.trim().isEmpty()) return Json.fail("Type a message");
            long chatId = call.longParam(-1, "chatId");
            Store.Ticket t;
            if (chatId == -1) {
                t = store.openTicket(u);
                if (t == null) {
                    t = store.newTicket(u, ProfilePaths.or(call.param("heading"), "Support"), ProfilePaths.or(call.param("orderId"), ""),
                            ProfilePaths.or(call.param("orderType"), ""));
                    b.console.println("[backend] support ticket " + t.id + " of user " + u.id + ": " + t.heading);
                }
            } else {
                t = store.ticket(u, chatId);
                if (t == null) return Json.fail("No such ticket");
                if (!"OPEN".equals(t.status)) return Json.fail("This ticket is closed");
            }
            store.addLine(t.lines, text, call.param("messageType"), false);
            return Json.obj("status", "success", "chatId", t.id);
        });

        // liking one of support's messages
        b.on(path(AppConstants.supportChatUrl) + "/like", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Line line = find(u, call.longParam(-1, "messageId"));
            if (line == null || !line.fromStaff) return Json.fail("No such message");
            line.liked = Boolean.parseBoolean(call.param("isLiked"));
            return Json.obj("status", "success");
        });

        // a ticket's messages (chatId -1: the open ticket, if any); support's are read now
        b.on(path(AppConstants.USER_CHAT_DETAILS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            long chatId = call.longParam(-1, "chatId");
            Store.Ticket t = chatId == -1 ? store.openTicket(u) : store.ticket(u, chatId);
            JsonArray data = new JsonArray();
            if (t == null) return Json.obj("status", "success", "data", data);
            for (Store.Line l : new ArrayList<>(t.lines)) {
                data.add(Json.obj("id", l.id, "type", l.type, "message", l.text, "isSupport", l.fromStaff, "creationtime", l.creationTime,
                        "adminName", l.fromStaff ? "Support" : null, "isDelivered", true, "isSeen", l.seen, "isDeleted", l.deleted));
                if (l.fromStaff) l.seen = true;
            }
            return Json.obj("status", "success", "chatId", t.id, "data", data);
        });

        b.on(path(AppConstants.TICKET_LIST_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            List<Store.Ticket> all = new ArrayList<>();
            for (Store.Ticket t : new ArrayList<>(u.tickets)) if (!t.hidden) all.add(t);
            long size = call.longParam(10, "pagesize", "pageSize");
            JsonArray content = new JsonArray();
            for (Store.Ticket t : Json.page(all, call.longParam(0, "pageno", "pageNo"), size)) {
                List<Store.Line> lines = new ArrayList<>(t.lines);
                Store.Line last = lines.isEmpty() ? null : lines.get(lines.size() - 1);
                int unread = 0;
                for (Store.Line l : lines) if (l.fromStaff && !l.seen) unread++;
                JsonObject o = Json.obj("id", t.id, "chatStatus", t.status, "creationtime", t.creationTime, "chatHeading", t.heading,
                        "noOfUnreadMessage", unread, "isToHideReopen", true);
                if (last != null) {
                    o.addProperty("lastMessage", last.text);
                    o.addProperty("lastMessageTime", last.creationTime);
                    o.addProperty("messageType", last.type);
                }
                content.add(o);
            }
            return Json.obj("status", "success", "totalPages", Json.pages(all.size(), size), "content", content);
        });

        // clearing the list hides the closed tickets; an open one stays
        b.on(path(AppConstants.DELETE_TICKETS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            for (Store.Ticket t : new ArrayList<>(u.tickets)) if (!"OPEN".equals(t.status)) t.hidden = true;
            return Json.obj("status", "success");
        });

        b.on(path(AppConstants.SUPPORT_MOBILE_URL), call -> Json.success(Json.obj("mobile", store.supportMobile)));

        // ---- a shop order's group chat with the consultants who serve it

        b.on(path(AppConstants.ASTROMALL_GROUP_CHAT_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.ShopOrder o = store.shopOrder(u, call.longParam(-1, "orderId"));
            if (o == null) return Json.fail("No such order");
            if ("POST".equals(call.method)) {
                String text = call.param("message");
                if (text == null || text.trim().isEmpty()) return Json.fail("Type a message");
                store.addLine(o.chat, text, call.param("messageType"), false).duration = call.longParam(0, "duration");
                return Json.obj("status", "success");
            }
            JsonArray data = new JsonArray();
            for (Store.Line l : new ArrayList<>(o.chat)) {
                data.add(Json.obj("id", l.id, "type", l.type, "message", l.text, "sender", l.fromStaff ? "admin" : "user",
                        "senderName", l.fromStaff ? "Support" : u.name, "creationtime", l.creationTime, "duration", l.duration,
                        "isDelivered", true, "isSeen", l.seen));
                if (l.fromStaff) l.seen = true;
            }
            return Json.obj("status", "success", "data", data);
        });

        // ---- assistant chats

        // the user's chat with an astrologer's assistant, opened on first use
        b.on(path(AppConstants.ASSISTANT_CHAT_STATUS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Astrologer a = store.astrologer(call.longParam(-1, "consultantId"));
            if (a == null) return Json.fail("No such astrologer");
            Store.AssistantChat c = store.assistantChat(u, a.id);
            c.removed = false;
            return Json.obj("status", "success", "chatId", c.id, "isBlockedByUser", c.blocked, "isMuteByUser", c.muted,
                    "pinnedMessage", c.pinnedMessage);
        });

        b.on(path(AppConstants.CHAT_LIST_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            List<Store.AssistantChat> all = new ArrayList<>();
            for (Store.AssistantChat c : new ArrayList<>(u.assistantChats)) if (!c.removed) all.add(c);
            long size = call.longParam(10, "pageSize");
            JsonArray content = new JsonArray();
            for (Store.AssistantChat c : Json.page(all, call.longParam(0, "pageNo"), size)) {
                Store.Astrologer a = store.astrologer(c.astrologerId);
                List<Store.Line> lines = new ArrayList<>(c.lines);
                Store.Line last = lines.isEmpty() ? null : lines.get(lines.size() - 1);
                content.add(Json.obj("id", c.id, "consultantId", c.astrologerId, "consultantName", a == null ? "" : a.name,
                        "consultantPic", "", "isMuteByUser", c.muted, "isBlockByUser", c.blocked, "pinnedMessage", c.pinnedMessage,
                        "lastMessageType", last == null ? "TEXT" : last.type, "lastMessageTime", last == null ? 0 : last.creationTime));
            }
            return Json.obj("status", "success", "totalPages", Json.pages(all.size(), size), "content", content);
        });

        // removing a chat from the user's list (it comes back when the user opens it again)
        b.on(path(AppConstants.ASSIGN_CHAT_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.AssistantChat c = store.assistantChatById(u, call.longParam(-1, "chatId"));
            if (c == null) return Json.fail("No such chat");
            c.removed = true;
            return Json.obj("status", "success");
        });

        // an assistant chat's messages; asked with a chatOrderId, an order's chat (one page: all of it)
        b.on(path(AppConstants.CHAT_MESSAGES_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            if (call.param("chatOrderId") != null) {
                Object order = b.find(path(AppConstants.CHAT_ORDER_MESSAGES_URL)).answer(call);
                if (order instanceof JsonObject && ((JsonObject) order).has("data")) ((JsonObject) order).addProperty("totalPages", 1);
                return order;
            }
            Store.AssistantChat c = store.assistantChatById(u, call.longParam(-1, "chatId"));
            if (c == null) return Json.fail("No such chat");
            JsonArray data = new JsonArray();
            for (Store.Line l : new ArrayList<>(c.lines)) {
                data.add(Json.obj("id", l.id, "message", l.text, "type", l.type, "creationtime", l.creationTime,
                        "isConsultant", l.fromStaff, "isDeleted", l.deleted, "isSeen", l.seen));
                if (l.fromStaff) l.seen = true;
            }
            return Json.obj("status", "success", "data", data);
        });
    }

    /** A message of the user's tickets by id. */
    private static Store.Line find(Store.User u, long id) {
        for (Store.Ticket t : new ArrayList<>(u.tickets)) {
            for (Store.Line l : new ArrayList<>(t.lines)) if (l.id == id) return l;
        }
        return null;
    }

    /** A message the user sends to an assistant chat (by the chat window's send path). */
    static Object assistantMessage(Store store, Backend.Call call, Store.User u) {
        Store.AssistantChat c = store.assistantChatById(u, call.longParam(-1, "chatId"));
        if (c == null) return Json.fail("No such chat");
        if (c.blocked) return Json.fail("You blocked this chat");
        String text = call.param("message");
        if (text == null || text.trim().isEmpty()) return Json.fail("Type a message");
        store.addLine(c.lines, text, call.param("messageType"), false);
        c.removed = false;
        return Json.obj("status", "success");
    }
}
