package backend;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Stands in for the backend's voice and video call endpoints (the VoIP calls' and the astromall
 * video calls'). A call order is made like a chat
 * order (the queue token of {@link ChatPaths}, with a call intake form); once its astrologer
 * took it, the user joins or accepts it (the order starts and gets an RTC channel token), asks
 * its status (with the seconds the wallet still pays for), rejects or ends it; ending bills every
 * started minute ({@link Store#end}).
 */
final class CallPaths {

    private CallPaths() {
    }

    static void register(Backend b) {
        Store store = b.store;

        Backend.Path join = call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "callId"));
            if (c == null || "CHAT".equals(c.type)) return Json.fail("No such call");
            if (!"REQUESTED".equals(c.status)) return Json.fail("This call is " + c.status.toLowerCase());
            if (!ChatPaths.taken(c)) return Json.fail("The astrologer has not accepted yet");
            store.accept(c);
            return Json.obj("status", "success", "token", UUID.randomUUID().toString());
        };
        b.on("voip/join/call", join);
        b.on("astromall/video/join", join);
        // the user's call going on, to join again after leaving the call screen
        b.on("voip/status/rejoin", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            for (Store.Consultation c : new ArrayList<>(u.consultations)) {
                if ("CHAT".equals(c.type) || !"ONGOING".equals(c.status)) continue;
                Store.Astrologer a = store.astrologer(c.astrologerId);
                return Json.success(Json.obj("id", c.id, "consultantId", c.astrologerId, "name", a == null ? "" : a.name, "pic", "",
                        "token", UUID.randomUUID().toString()));
            }
            return Json.fail("No call to rejoin");
        });
        // the user accepts a call its astrologer took (the waitlist's Join): it starts
        b.on("voip/accept/status", call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "callId"));
            if (c == null || "CHAT".equals(c.type)) return Json.fail("No such call");
            if (ChatPaths.taken(c)) store.accept(c);
            if (!"ONGOING".equals(c.status)) return Json.fail("This call is " + ChatPaths.callStatus(c).toLowerCase());
            Store.Astrologer a = store.astrologer(c.astrologerId);
            return Json.obj("status", "success", "token", UUID.randomUUID().toString(), "consultantId", c.astrologerId,
                    "consultantName", a == null ? "" : a.name, "consultantPic", "");
        });

        Backend.Path callStatus = call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "callId"));
            if (c == null || "CHAT".equals(c.type)) return Json.fail("No such call");
            String status, sub;
            long remaining = 0;
            switch (c.status) {
                case "ONGOING":
                    status = "in-progress";
                    sub = "IN_PROGRESS";
                    long paidUntil = c.startTime + (long) Math.floor(u.walletBalance / c.price) * 60_000;
                    remaining = Math.max(0, (paidUntil - System.currentTimeMillis()) / 1000);
                    break;
                case "COMPLETED":
                    status = "completed";
                    sub = "CONSULTANT_END";
                    break;
                case "CANCELLED":
                    status = "failed";
                    sub = "CONSULTANT_REJECTED";
                    break;
                default:
                    status = ChatPaths.taken(c) ? "in-progress" : "initiated";
                    sub = ChatPaths.taken(c) ? "CONSULTANT_ACCEPTED" : "RINGING";
            }
            // the free first call is not bounded by the wallet: no remaining time to count down
            return Json.obj("status", "success", "data", Json.obj("status", status, "subStatus", sub, "remainingTime", c.free ? null : remaining,
                    "consultantId", c.astrologerId, "callType", c.type, "isMuteConsultant", false, "isVideoMuteConsultant", false,
                    "isVideoOffConsultant", false));
        };
        b.on("voip/status", callStatus);
        b.on("astromall/video/status", callStatus);
        b.on("astromall/video/status/v2", callStatus);

        Backend.Path end = call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "callId", "id"));
            if (c == null || "CHAT".equals(c.type)) return Json.fail("No such call");
            store.end(u, c);
            return Json.obj("status", "success", "message", "call " + c.status.toLowerCase());
        };
        b.on("voip/end/call", end);
        b.on("voip/reject/call", end);
        b.on("calling/agora-voip/call/end", end);
        b.on("astromall/video/end", end);
        b.on("astromall/video/reject", end);
        // the user's microphone: nothing to keep here, the call must exist
        b.on("astromall/video/audio/state", call -> {
            Store.User u = call.user(store);
            Store.Consultation c = u == null ? null : store.consultation(u, call.longParam(-1, "callId"));
            return c == null || "CHAT".equals(c.type) ? Json.fail("No such call") : Json.obj("status", "success");
        });
    }
}
