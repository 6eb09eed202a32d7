package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;

/**
 * Stands in for the backend's notification endpoints: whether the user's device registered its
 * push token, the record of a notification the device showed (kept in the user's notification
 * list), the user's asking to hear when an astrologer comes online, and the user's favourite
 * astrologers. The list screen itself reads the notifications the device stored.
 */
final class NotificationPaths {

    private NotificationPaths() {
    }

    static void register(Backend b) {
        Store store = b.store;

        b.on(path(AppConstants.GCM_STATUS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            return Json.success(Json.obj("hasGcmId", !u.pushToken.isEmpty()));
        });

        b.on(path(AppConstants.NOTIFICATION_TRACK_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            String title = call.param("title");
            if (title == null) return Json.fail("title is missing");
            store.notify(u, title, ProfilePaths.or(call.param("subTitle"), ""));
            return Json.obj("status", "success");
        });

        Backend.Path notifyMe = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Astrologer a = store.astrologer(call.longParam(-1, "consultantId"));
            if (a == null) return Json.fail("No such astrologer");
            if (Boolean.parseBoolean(call.param("isActive"))) u.notifyAstrologers.add(a.id);
            else u.notifyAstrologers.remove(a.id);
            return Json.obj("status", "success", "message", u.notifyAstrologers.contains(a.id)
                    ? "You will hear when " + a.name + " is online" : "Alerts for " + a.name + " are off");
        };
        b.on(path(AppConstants.NOTIFY_ME_URL), notifyMe);
        b.on(path(AppConstants.NOTIFY_ONLINE_URL), notifyMe);
        b.on(path(AppConstants.NOTIFY_URL), notifyMe);

        // the user's favourite astrologers
        b.on(path(AppConstants.FAVOURITE_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Astrologer a = store.astrologer(call.longParam(-1, "consultantId"));
            if (a == null) return Json.fail("No such astrologer");
            if (Boolean.parseBoolean(call.param("addFavourite"))) u.favouriteAstrologers.add(a.id);
            else u.favouriteAstrologers.remove(a.id);
            return Json.obj("status", "success");
        });
    }
}
