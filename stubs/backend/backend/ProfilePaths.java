package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's profile and settings endpoints: the user's profile (read and
 * update), the app languages and the user's choice, name visibility, the notification kinds a
 * user turns off (and the daily horoscope's), the astrologers a user blocked (list, block,
 * unblock), and deleting the account.
 */
final class ProfilePaths {

    private ProfilePaths() {
    }

    static void register(Backend b) {
        Store store = b.store;

        b.on(path(AppConstants.USER_PROFILE_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            return Json.success(Json.obj(
                    "profile_pic", u.pic, "name", u.name, "lastName", u.lastName, "gender", u.gender,
                    "countrycode", u.countryCode, "phone", u.mobile, "email", u.email, "pincode", u.pincode,
                    "placeOfBirth", u.placeOfBirth, "city", u.city, "state", u.state, "country", u.country,
                    "dob", u.dob, "timeOfBirth", u.timeOfBirth, "location", u.address,
                    "pobLatitude", u.placeLatitude, "pobLongitude", u.placeLongitude,
                    "latitude", u.latitude, "longitude", u.longitude));
        });

        Backend.Path update = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            String name = call.param("name");
            if (name != null && name.trim().isEmpty()) return Json.fail("Enter your name");
            synchronized (u) {
                if (name != null) u.name = name.trim();
                u.lastName = or(call.param("lastName"), u.lastName);
                u.pic = or(call.param("profilePic"), u.pic);
                u.placeOfBirth = or(call.param("placeOfBirth"), u.placeOfBirth);
                u.timeOfBirth = or(call.param("timeOfBirth"), u.timeOfBirth);
                u.dob = or(call.param("dateOfBirth"), u.dob);
                u.pincode = or(call.param("pincode"), u.pincode);
                u.city = or(call.param("city"), u.city);
                u.state = or(call.param("state"), u.state);
                u.country = or(call.param("country"), u.country);
                u.address = or(call.param("address"), u.address);
                u.gender = or(call.param("gender"), u.gender);
                u.email = or(call.param("email"), u.email);
                u.placeLatitude = number(call.param("placeLatitude"), u.placeLatitude);
                u.placeLongitude = number(call.param("placeLongitude"), u.placeLongitude);
                u.latitude = number(call.param("latitude"), u.latitude);
                u.longitude = number(call.param("longitude"), u.longitude);
            }
            return Json.success(Json.obj("name", u.name, "lastName", u.lastName, "dateOfBirth", u.dob, "gender", u.gender));
        };
        b.on("user/profile/update", update);
        b.on("user/profile/update/new", update);

        Backend.Path language = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            long id = call.longParam(-1, "languageId");
            if (!store.languages.containsKey(id)) return Json.fail("Choose a language");
            u.languageId = id;
            u.language = store.languages.get(id)[1];
            return Json.obj("status", "success", "message", "language changed");
        };
        b.on(path(AppConstants.CHANGE_LANGUAGE_URL), language);
        b.on(path(AppConstants.UPDATE_LANGUAGE_URL), language);
        b.on(path(AppConstants.userLanguageUrl), language);

        b.on(path(AppConstants.USER_LANGUAGES_URL), call -> {
            JsonArray data = new JsonArray();
            for (Map.Entry<Long, String[]> l : store.languages.entrySet()) {
                data.add(Json.obj("id", l.getKey(), "languageId", l.getKey(), "language", l.getValue()[0]));
            }
            return Json.success(data);
        });

        // the daily horoscope notification for the user's sun sign (when the app sends none: the one held, or the
        // one of the user's date of birth)
        Backend.Path horoscope = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            String asked = call.param("sunSign");
            String sign = asked != null && !asked.isBlank() ? ContentPaths.sign(asked)
                    : !u.sunSign.isEmpty() ? u.sunSign : ContentPaths.sunSign(ContentPaths.date(u.dob));
            if (sign == null) return Json.fail("Choose your sign");
            u.sunSign = sign;
            if ("false".equals(call.param("isActive"))) u.blockedNotificationTypes.add(3L);
            else u.blockedNotificationTypes.remove(3L);
            return Json.obj("status", "success");
        };
        b.on(path(AppConstants.HOROSCOPE_URL), horoscope);
        // the sign-in screens turn the daily horoscope on for the sign the user chose
        b.on(path(AppConstants.HOROSCOPE_STATUS_URL), horoscope);
        b.on(path(AppConstants.horoscopeActivateUrl), horoscope);

        b.on(path(AppConstants.DELETE_ACCOUNT_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            store.deleteAccount(u);
            b.console.println("[backend] deleted the account of user " + u.id);
            return Json.obj("status", "success", "message", "Your account is deleted");
        });

        Backend.Path settings = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            // the sign-in and push screens send the device's push token along
            String pushToken = call.param("gcm_id");
            if (pushToken != null) u.pushToken = pushToken;
            boolean reviewed = false;
            for (Store.Consultation c : new ArrayList<>(u.consultations)) reviewed |= c.rating > 0;
            // the push service and the older sign-in screens store the user's flags (the tabs among them) from this answer
            JsonObject data = StartPaths.userData(store, u);
            data.addProperty("name-visible", u.nameVisible);
            data.addProperty("reviewDone", reviewed);
            return Json.success(data);
        };
        b.on(path(AppConstants.USER_SETTINGS_URL), settings);
        b.on(path(AppConstants.PROFILE_SETTINGS_URL), settings);

        // what the user shares to refer others: the code apply/referral takes (the user's id) and its cashback
        b.on(path(AppConstants.REFERRAL_DETAILS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            return Json.success(Json.obj("referralId", String.valueOf(u.id), "cashbackAmount", String.valueOf((long) Store.REFERRAL_CASHBACK)));
        });
        b.on(path(AppConstants.NAME_VISIBILITY_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            String visible = call.param("nameVisible");
            if (visible == null) return Json.fail("nameVisible is missing");
            u.nameVisible = "1".equals(visible) || Boolean.parseBoolean(visible);
            return Json.success(Json.obj("name-visible", u.nameVisible));
        });

        // the notification kinds, each with whether this user turned it off
        b.on(path(AppConstants.BLOCKED_USERS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            List<Object> content = new ArrayList<>();
            for (Map.Entry<Long, String> t : store.notificationTypes.entrySet()) {
                content.add(Json.obj("id", t.getKey(), "displayName", t.getValue(), "isBlock", u.blockedNotificationTypes.contains(t.getKey())));
            }
            return Json.obj("status", "success", "content", Json.page(content, call.longParam(0, "pageNo"), call.longParam(20, "pageSize")));
        });
        // what the user lets consultants do with the consultation; setting or skipping answers the question
        Backend.Path permissions = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            if ("POST".equals(call.method)) {
                if (call.path.endsWith("skip")) {
                    u.permissionsAnswered = Boolean.parseBoolean(call.param("skip")) || u.permissionsAnswered;
                } else {
                    u.chatVisible = Boolean.parseBoolean(or(call.param("chatVisibilityAllowedToConsultant"), String.valueOf(u.chatVisible)));
                    u.imageDownload = Boolean.parseBoolean(or(call.param("imageDownloadAllowedToConsultant"), String.valueOf(u.imageDownload)));
                    u.snip = Boolean.parseBoolean(or(call.param("snipAllowedToConsultant"), String.valueOf(u.snip)));
                    u.callRecording = Boolean.parseBoolean(or(call.param("callRecordingAllowed"), String.valueOf(u.callRecording)));
                    u.permissionsAnswered = true;
                }
            }
            return Json.success(Json.obj("isAccessPermissionGivenByUser", u.permissionsAnswered, "isChatVisibilityAllowedToConsultant", u.chatVisible,
                    "isImageDownloadAllowedToConsultant", u.imageDownload, "isSnapAllowedToConsultant", u.snip,
                    "callRecordingAccessToConsultant", u.callRecording));
        };
        b.on("intake/permissions", permissions);
        b.on("intake/permissions/skip", permissions);

        b.on(path(AppConstants.NOTIFICATION_SETTINGS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return new Backend.Status(401, Json.fail("not signed in"));
            long type = call.longParam(-1, "notificationTypeId");
            if (!store.notificationTypes.containsKey(type)) return Json.fail("No such notification type");
            if (Boolean.parseBoolean(call.param("isBlock"))) u.blockedNotificationTypes.add(type);
            else u.blockedNotificationTypes.remove(type);
            return Json.obj("status", "success", "message", "saved");
        });

        b.on("teldetra/blocked/list", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            List<Store.Astrologer> blocked = new ArrayList<>();
            for (Store.Astrologer a : store.astrologers()) if (u.blockedAstrologers.contains(a.id)) blocked.add(a);
            long size = call.longParam(20, "size", "pageSize");
            JsonArray content = new JsonArray();
            int i = 0;
            for (Store.Astrologer a : Json.page(blocked, call.longParam(0, "page", "pageNo"), size)) {
                content.add(AstrologerPaths.astrologer(a, i++, store.currency(u)));
            }
            return Json.obj("status", "success", "content", content, "totalPages", Json.pages(blocked.size(), size));
        });
        Backend.Path block = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Astrologer a = store.astrologer(call.longParam(-1, "consultantId"));
            if (a == null) return Json.fail("No such astrologer");
            boolean blocking = Boolean.parseBoolean(call.param("status"));
            if (blocking) u.blockedAstrologers.add(a.id);
            else u.blockedAstrologers.remove(a.id);
            return Json.obj("status", "success", "message", a.name + (blocking ? " is blocked" : " is unblocked"));
        };
        b.on(path(AppConstants.unblockTeldetraUrl), block);
        b.on("user/block/consultant", block);
    }

    static String or(String value, String current) {
        return value == null ? current : value;
    }

    static double number(String value, double current) {
        try {
            return value == null ? current : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return current;
        }
    }
}
