package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stands in for the backend's sign-in endpoints: a mobile number asks for a one-time code (the
 * backend prints it to its console, where a phone would get an SMS), and the code signs the number
 * in, making the user on first sign-in. The answer carries the user and its auth token.
 *
 * Paths: MainService's "v2/login/user/mobile-otp-login" and "login/user/mobile-otp-login/verify",
 * and AppConstants' SEND_OTP_URL, otpSendUrl, LOGIN_URL, OTP_CHECK_URL, VERIFY_OTP_URL; the
 * device registration of a signed-out app (registration before sign-in) and sign-out.
 *
 * By email: a Google sign-in (MainService's "v2/login/user-email-mobile", EMAIL_LOGIN_URL) names
 * its address in the ID token; an address the store knows signs its user in, an unknown one asks
 * for the mobile number, whose code then signs in with the address added. Sign-up by email
 * (SEND_EMAIL_OTP_URL, VERIFY_EMAIL_OTP_URL, REGISTER_URL) sends a code to the address (printed on
 * the console, as the SMS code is), and the code lets it register with a password, which then
 * signs in on LOGIN_URL.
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
            String token = store.codeToken(countryCode, mobile);
            // the number step of a Google sign-in: its code signs in with the Google address added
            String email = googleEmail(call.param("googleAuthToken"));
            if (email != null) store.emailForToken(token, email);
            return Json.obj("status", "success", "vendor", "SMS", "isOtpRequired", true,
                    "isNewUser", store.isNewNumber(countryCode, mobile),
                    "token", token);
        };
        b.on("v2/login/user/mobile-otp-login", sendCode);
        b.on(path(AppConstants.SEND_OTP_URL), sendCode);
        b.on(path(AppConstants.otpSendUrl), sendCode);

        // an email address and its password (UserManualLoginActivity; the same path as the number's)
        Backend.Path passwordLogin = call -> {
            String password = call.param("password");
            Store.User user = store.signInByEmail(call.param("email"), password == null ? "" : password);
            if (user == null) return Json.fail("Wrong email or password");
            b.console.println("[backend] signed in user " + user.id + " (" + user.email + ")");
            return signedIn(store, user);
        };
        b.on(path(AppConstants.LOGIN_URL), call -> call.param("email") != null ? passwordLogin.answer(call) : sendCode.answer(call));

        // a Google sign-in: the address of the ID token signs its user in; an unknown address asks
        // for the mobile number, and with a number the code goes to it
        Backend.Path googleLogin = call -> {
            String email = googleEmail(call.param("googleAuthToken"));
            if (email == null) return Json.fail("Google sign-in failed");
            String mobile = call.param("mobile");
            if (mobile != null && !mobile.isBlank()) return sendCode.answer(call);
            Store.User user = store.signInByEmail(email, null);
            if (user == null) {
                return Json.obj("status", "fail", "isMobileRequired", true,
                        "reason", "Enter your mobile number", "message", "Enter your mobile number");
            }
            b.console.println("[backend] signed in user " + user.id + " (" + user.email + ")");
            return signedIn(store, user);
        };
        b.on("v2/login/user-email-mobile", googleLogin);
        b.on(path(AppConstants.EMAIL_LOGIN_URL), googleLogin);

        // the email sign-in screen's banner texts (none are held, so it shows its own); a shop category's
        // banners of the type it names, a list
        b.on(path(AppConstants.OFFER_BANNER_URL), call -> Json.success(call.param("type") == null ? Json.obj()
                : ShopPaths.banners(store, call.param("type"))));

        // sign-up by email: a code to the address, the code given back, then the registration
        b.on(path(AppConstants.SEND_EMAIL_OTP_URL), call -> {
            String email = call.param("email");
            if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Json.fail("Enter a valid email address");
            }
            if (store.userByEmail(email) != null) return Json.fail("This email is already registered: sign in");
            b.sendEmail(email.trim(), "your sign-up code is " + store.newEmailCode(email));
            return Json.obj("status", "success", "message", "code sent", "token", java.util.UUID.randomUUID().toString());
        });
        b.on(path(AppConstants.VERIFY_EMAIL_OTP_URL), call -> store.verifyEmailCode(call.param("email"), call.param("otp"))
                ? Json.obj("status", "success", "message", "verified") : Json.fail("Invalid OTP"));
        b.on(path(AppConstants.REGISTER_URL), call -> {
            String name = call.param("name");
            String password = call.param("password");
            if (name == null || name.isBlank() || password == null || password.isEmpty()) {
                return Json.fail("Enter your name and a password");
            }
            String lastName = call.param("lastName");
            Store.User user = store.signUp(String.valueOf(call.param("email")), password, name.trim(), lastName == null ? "" : lastName.trim());
            if (user == null) return Json.fail("Verify your email with its code first");
            b.console.println("[backend] signed up user " + user.id + " (" + user.email + ")");
            return signedIn(store, user);
        });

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
            String email = store.takeEmailOfToken(call.param("token"));
            if (email != null && user.email.isEmpty()) user.email = email;
            b.console.println("[backend] signed in user " + user.id + " (+" + user.countryCode + " " + user.mobile + ")");
            return signedIn(store, user);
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

    /**
     * The address a Google ID token names: the "email" claim of its payload (a JWT; checking its
     * signature is Google's part), or null.
     */
    static String googleEmail(String idToken) {
        if (idToken == null) return null;
        try {
            String[] parts = idToken.split("\\.");
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            return claims.has("email") ? claims.get("email").getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The sign-in answer: the user with the support prompt, where the app goes next, and the user's place. */
    static JsonObject signedIn(Store store, Store.User user) {
        JsonObject data = StartPaths.userData(store, user);
        data.addProperty("supportEmailPrompt", StartPaths.supportPrompt(store));
        return Json.obj(
                "status", "success",
                "isOtpRequired", false,
                "isRegistered", !user.name.isEmpty(),
                // the older email screens: no verified number is asked for; the user's language is kept
                "isToTakeVerifiedNo_firebase", false,
                "hasLanguage", !user.language.isEmpty(),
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
