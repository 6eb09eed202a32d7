package backend;

import com.calritro.utils.AppConstants;
import com.google.gson.JsonObject;

import java.util.Arrays;

/**
 * Stands in for the backend's start-up endpoints that the splash screen calls: the app's remote
 * settings (static values), the country of the caller, the push-token registration of a device,
 * the free offer of a user, the install source, and the signed-in user's details.
 */
final class StartPaths {

    /** The region this backend serves (it cannot tell a caller's country from 127.0.0.1). */
    static final String COUNTRY_CODE = "IN";
    static final String CALLING_CODE = "+91";
    /** The setting (a system property, read per request) that gives users the insights tab. */
    static final String INSIGHTS = "calritro.insights";
    /** The setting (a system property, read per request) that gives users the free-consultation form, for a free chat or call. */
    static final String PO_INTAKE_FORM = "calritro.newPoIntakeForm";
    /** The setting (a system property, read per request) that gives users the screen the start opens for them (redirectionV2); unset, 0. */
    static final String REDIRECTION = "calritro.redirection";

    private StartPaths() {
    }

    /** A path of AppConstants' address, relative to its base URL. */
    static String path(String url) {
        return url.substring(AppConstants.BASE_URL.length());
    }

    static void register(Backend b) {
        Store store = b.store;

        b.on(path(AppConstants.STATIC_VALUES_URL), call -> {
            String ids = call.param("ids", "id");
            return Json.success(store.staticValues(Arrays.asList(ids == null ? new String[0] : ids.split(","))));
        });
        // MainService.getStaticValues: one value by id
        b.on("get/static/value", call -> {
            String id = call.param("id");
            return Json.success(store.staticValues(Arrays.asList(id == null ? new String[0] : new String[]{id})));
        });

        // the sign-in screens' single settings (CONFIG_VALUE_URL): the value the store holds, else a
        // failure, on which they take their default
        b.on(path(AppConstants.CONFIG_VALUE_URL), call -> {
            String id = call.param("id");
            Object value = id == null ? null : store.staticValues(Arrays.asList(id)).get(id.trim());
            return value == null ? Json.fail("no such value") : Json.obj("status", "success", "value", value);
        });

        // a signed-in user's first-order (PO) status: whether the user holds the free first chat (ChatPaths)
        Backend.Path poStatus = call -> {
            if (call.user(store) == null) return new Backend.Status(401, Json.fail("not signed in"));
            return Json.success(Json.obj("isPo", ChatPaths.holdsFreeChat(call.user(store))));
        };
        b.on(path(AppConstants.PO_STATUS_URL), poStatus);
        // the home list's chat settings, fetched after each page of the list: the same PO status
        b.on(path(AppConstants.chatConfigUrl), call -> {
            Store.User u = call.user(store);
            if (u != null) u.configFetches.incrementAndGet();
            return poStatus.answer(call);
        });

        b.on(path(AppConstants.COUNTRY_FROM_IP_URL), call ->
                Json.success(Json.obj("countryCode", COUNTRY_CODE, "callingCode", CALLING_CODE)));

        Backend.Path pushToken = call -> {
            Store.User user = call.user(store);
            String token = call.param("gcmId", "gcm_id", "fcmToken", "token");
            if (user != null && token != null) user.pushToken = token;
            return Json.obj("status", "success", "message", "registered");
        };
        b.on(path(AppConstants.GCM_DETAILS_URL), pushToken);
        // a signed-in device's token update answers with the user's settings under "data", which its
        // callers (the home list, the link screen) store
        b.on(path(AppConstants.GCM_UPDATE_URL), call -> {
            Store.User user = call.user(store);
            JsonObject reply = (JsonObject) pushToken.answer(call);
            if (user != null) reply.add("data", userData(store, user));
            return reply;
        });
        // what the app reports of its install, device, sign-in mode and views (analytics: taken and not kept)
        Backend.Path recorded = call -> Json.obj("status", "success", "message", "recorded");
        b.on(path(AppConstants.INSTALL_SOURCE_URL), recorded);
        b.on(path(AppConstants.DEVICE_INFO_URL), recorded);
        b.on(path(AppConstants.LOGIN_TYPE_URL), recorded);
        b.on(path(AppConstants.SIGN_UP_EVENT_URL), recorded);
        b.on("user-device/create", recorded);
        b.on("user/apps/installed", recorded);
        b.on("alerts/logs-save", recorded);
        b.on("gb/track/event", recorded);
        b.on("network/data", recorded);
        b.on("voip/network/details", recorded);
        b.on("voip/intercept", recorded);
        // views and clicks of profiles and products
        b.on(path(AppConstants.PROFILE_VIEW_URL), recorded);
        b.on(path(AppConstants.CONSULTANT_VIEW_URL), recorded);
        b.on(path(AppConstants.CONSULTANT_CLICK_TRACK_URL), recorded);
        // ApiEndPointInterface.updateGcmWithoutLogin: a device registers before anyone signs in
        b.on("gcm/update/without/login", call -> signedOutDevice());

        // FCMMessageHandler.fetchCurrencyInfo: the currency of a device, by its push token and time zone
        b.on(path(AppConstants.CURRENCY_URL), call ->
                Json.success(Json.obj("symbol", "₹", "isoCode", "INR", "conversionFactor", 1, "multipleCurrencyEnabled", false)));

        // the free offer of a user (an object under "data"): whether a paid order of the user waits in a waitlist
        b.on(path(AppConstants.FREE_OFFER_URL), call -> {
            Store.User u = call.user(store);
            boolean paidWaiting = u != null && new java.util.ArrayList<>(u.consultations).stream()
                    .anyMatch(c -> "REQUESTED".equals(c.status) && !c.free);
            return Json.success(Json.obj("hasPaidOrderInWaitlist", paidWaiting));
        });
        // the free first chat is the one offer: on while the user holds it
        Backend.Path offerStatus = call -> {
            boolean holds = call.user(store) != null && ChatPaths.holdsFreeChat(call.user(store));
            return Json.success(Json.obj("offerStatus", holds, "isPo", holds));
        };
        b.on(path(AppConstants.OFFER_STATUS_URL), offerStatus);
        b.on(path(AppConstants.OFFER_URL), offerStatus);
        b.on(path(AppConstants.OFFER_TEXT_URL), call -> Json.success(Json.obj()));

        // RetentionApiInterface.callEventPoll (the in-app event polling): no in-app events are
        // queued for anyone
        b.on("get/poll/queue/v2", call -> Json.obj("success", true, "data", new java.util.ArrayList<>()));

        Backend.Path userDetails = call -> {
            Store.User user = store.userByToken(call.header("Authorization"));
            long asked = call.longParam(-1, "user_id", "userId");
            if (user == null || (asked != -1 && asked != user.id)) {
                return new Backend.Status(401, Json.fail("not signed in"));
            }
            JsonObject data = userData(store, user);
            // the home menu's "Help and support" shows this; the drawer's and the search's support rows show it in place of the tickets
            data.addProperty("supportEmailPrompt", supportPrompt(store));
            return Json.success(data);
        };
        b.on(path(AppConstants.USER_DETAILS_URL), userDetails);
        b.on(path(AppConstants.APP_CONFIG_URL), userDetails);
        // the settings the chat details screen reloads after a consultation (its free-chat flags among them)
        b.on(path(AppConstants.splashUrl), userDetails);
        // the payment screen's user: its mobile number and country code
        b.on(path(AppConstants.userInfoUrl), userDetails);
        // the signed-in user's mobile number (these callers name the user by id)
        Backend.Path mobile = call -> {
            Store.User user = call.user(store);
            if (user == null) return new Backend.Status(401, Json.fail("not signed in"));
            return Json.success(userData(store, user));
        };
        b.on(path(AppConstants.MOBILE_DETAILS_URL), mobile);
        b.on("user/mobile/detail", mobile);
        b.on("user/mobile/get", mobile);

        // the feature service of GrowthBookManager (its client key after the prefix): the flags the store holds
        b.on("api/features/", call -> {
            JsonObject features = new JsonObject();
            store.features.forEach((name, value) -> features.add(name, Json.obj("defaultValue", value)));
            return Json.obj("features", features);
        });
    }

    /**
     * The answer to a signed-out device's registration: how users sign in here and the currency
     * shown before sign-in. The sign-in mode is the setting calritro.signin.mode, read on each
     * call: unset, the newer sign-in screen's mobile mode; else that mode alone (MOBILE or EMAIL),
     * which the older screens take. Google sign-in is on; WhatsApp is off.
     */
    static JsonObject signedOutDevice() {
        String mode = System.getProperty("calritro.signin.mode");
        return Json.obj(
                "status", "success",
                "userLoginMode", mode == null ? "MOBILE" : mode.toUpperCase(java.util.Locale.ROOT),
                "userLoginModeV2", mode == null ? "MOBILE" : null,
                "isGoogleLoginEnabled", true,
                "whatsAppLoginButtonEnabled", false,
                "isToShowWhatsappLoginMethod", false,
                "isVisiblePrirador", false,
                "isToShowOnBoardingChatIntake", false,
                "data", Json.obj("symbol", "₹", "isoCode", "INR", "conversionFactor", 1));
    }

    /** The support prompt of the user's details and the sign-in answer. */
    static String supportPrompt(Store store) {
        return "Write to us at " + store.supportEmail + " or call " + store.supportMobile + ".";
    }

    /** What the app keeps of a user after start-up and sign-in. */
    static JsonObject userData(Store store, Store.User user) {
        boolean foreign = !CALLING_CODE.substring(1).equals(user.countryCode);
        return Json.obj(
                "id", user.id,
                "userId", user.id,
                "name", user.name,
                "email", user.email,
                "profilePic", user.pic,
                "mobile", user.mobile,
                "countryCode", user.countryCode,
                "creationTime", user.creationTime,
                "authToken", user.token,
                "isForeign", foreign,
                // a user signed in with another country's number may show amounts in another currency
                "multipleCurrencyEnabled", foreign,
                "country", COUNTRY_CODE,
                "walletBalance", user.walletBalance,
                // the bottom bar's tabs: tarot, horoscope and moon phase, or insights in place of the first two
                // when the setting INSIGHTS is on
                "isToShowTarotTab", true,
                "isToShowLumusHoroscopeV2Feature", true,
                "isToShowMoonTab", true,
                "dailyInsightsConfig", Json.obj("insightsTabVisible", Boolean.getBoolean(INSIGHTS),
                        "isDailyInsightsActive", Boolean.getBoolean(INSIGHTS), "isActive", Boolean.getBoolean(INSIGHTS),
                        "skuType", "DAILY_INSIGHTS_LUMUS"),
                // the free first chat's offers on the home screen, while the user holds it
                "isPo", ChatPaths.holdsFreeChat(user),
                "isRandompoUiShow", ChatPaths.holdsFreeChat(user),
                // the free-consultation form (chat and call) in place of the older chat-only form, when the setting PO_INTAKE_FORM is on
                "IsNewPoIntakeForm", Boolean.getBoolean(PO_INTAKE_FORM),
                // 0: the home screen, unless the setting REDIRECTION gives another
                "redirectionV2", Integer.getInteger(REDIRECTION, 0),
                "currencyDto", CurrencyPaths.currency(store.currency(user)));
    }
}
