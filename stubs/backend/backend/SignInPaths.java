package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;
import com.google.gson.JsonObject;

/**
 * Stands in for the backend's sign-in endpoints: a mobile number asks for a one-time code (the
 * backend prints it to its console, where a phone would get an SMS), and the code signs the number
 * in, making the user on first sign-in. The answer carries the user and its auth token.
 *
 * Paths: MainService's "v2/login/user/mobile-otp-login" and "login/user/mobile-otp-login/verify",
 * and AppConstants' SEND_OTP_URL, otpSendUrl, LOGIN_URL, OTP_CHECK_URL, VERIFY_OTP_URL; the
 * device registration of a signed-out app (registration before sign-in) and sign-out.
 */
final class SignInPaths {

    private SignInPaths() {
    }

    static void register(Backend b) {
        Store store = b.store;

        Backend.Path sendCode = call -> {
            String countryCode = call.param("countryCode", "country_code");
            String mobile = call.param("mobile", "phone", "mobileNumber");
            if (mobile == null || !mobile.trim().matches("[0-9]{6,15}")) {
                return Json.obj("status", "fail", "reason", "Enter a valid mobile number");
            }
            mobile = mobile.trim();
            if (countryCode == null) countryCode = StartPaths.CALLING_CODE;
            String code = store.newCode(countryCode, mobile);
            b.sendSms("+" + countryCode.replace("+", "") + " " + mobile, "your sign-in code is " + code);
            return Json.obj("status", "success", "vendor", "SMS", "isOtpRequired", true,
                    "isNewUser", store.isNewNumber(countryCode, mobile),
                    "token", store.codeToken(countryCode, mobile));
        };
        b.on("v2/login/user/mobile-otp-login", sendCode);
        b.on(path(AppConstants.SEND_OTP_URL), sendCode);
        b.on(path(AppConstants.otpSendUrl), sendCode);
        b.on(path(AppConstants.LOGIN_URL), sendCode);

        // whether the backend's own code channel serves the number: it serves every number
        b.on(path(AppConstants.OTP_CHECK_URL), call -> Json.obj("status", "success", "isTwilioActive", true));

        Backend.Path verify = call -> {
            String countryCode = call.param("countryCode", "country_code");
            String mobile = call.param("mobile", "phone", "mobileNumber");
            String[] byToken = store.numberOfToken(call.param("token"));
            if ((mobile == null || countryCode == null) && byToken != null) {
                countryCode = byToken[0];
                mobile = byToken[1];
            }
            if (countryCode == null) countryCode = StartPaths.CALLING_CODE;
            Store.User user = mobile == null ? null : store.signIn(countryCode, mobile.trim(), call.param("otp", "code"));
            if (user == null) {
                return Json.obj("status", "fail", "reason", "Invalid OTP", "message", "Invalid OTP");
            }
            b.console.println("[backend] signed in user " + user.id + " (+" + user.countryCode + " " + user.mobile + ")");
            return signedIn(user);
        };
        b.on("login/user/mobile-otp-login/verify", verify);
        b.on(path(AppConstants.VERIFY_OTP_URL), verify);

        // whether this device's session has ended (its token signed out or its account deleted): then the app signs out too
        Backend.Path ended = call -> call.user(store) == null
                ? Json.obj("status", "success", "message", "signed out") : Json.fail("signed in");
        b.on(path(AppConstants.LOGOUT_CHECK_URL), ended);
        b.on("user/token/expired", ended);
        b.on(path(AppConstants.LOGOUT_URL), call -> {
            Store.User user = store.userByToken(call.header("Authorization"));
            if (user != null) store.signOut(user);
            return Json.obj("status", "success");
        });
    }

    /** The sign-in answer: the user, where the app goes next, and the user's place. */
    static JsonObject signedIn(Store.User user) {
        JsonObject data = StartPaths.userData(user);
        return Json.obj(
                "status", "success",
                "isOtpRequired", false,
                "isRegistered", !user.name.isEmpty(),
                // 1: the consultant list (the app's own value when the answer names none); after the name
                // screen, 0 would keep a new user there
                "redirectionV2", 1,
                "isToShowPip", false,
                "liveEvent", 1,
                "country", StartPaths.COUNTRY_CODE,
                "city", "",
                "state", "",
                "data", data);
    }
}
