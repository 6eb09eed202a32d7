package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the backend's horoscope and content endpoints: the daily horoscope (the user's
 * sun sign, from the sign the user chose or the date of birth, and the day's texts and scores
 * drawn from the store's horoscope lines by sign and date), the insights screen's copy of it and
 * the subscription on offer, love compatibility of two signs (by their elements) with the user's
 * card and last partner, the moon's phase and sign for a day, a week and a month (computed from
 * the mean synodic month and the moon's mean longitude), the moon phase screen's birth details and
 * its consultant of the day, the day's tarot reading of the cards the user drew, the daily streak's
 * rewards, the order history's suggested remedies, and the user's saved kundlis (birth details:
 * save, list, search, view, delete).
 */
final class ContentPaths {

    static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius",
            "Capricorn", "Aquarius", "Pisces"};
    /** The first day of each sign from Capricorn on (month, day), in calendar order. */
    private static final int[][] SIGN_STARTS = {{1, 20}, {2, 19}, {3, 21}, {4, 20}, {5, 21}, {6, 21}, {7, 23}, {8, 23}, {9, 23},
            {10, 23}, {11, 22}, {12, 22}};
    private static final String[] ELEMENTS = {"fire", "earth", "air", "water"};
    private static final double SYNODIC_MONTH = 29.530588853;
    /** A new moon: 2000-01-06 18:14 UTC, in days since 1970-01-01. */
    private static final double NEW_MOON_EPOCH = LocalDate.of(2000, 1, 6).toEpochDay() + (18 * 60 + 14) / 1440.0;

    private ContentPaths() {
    }

    static void register(Backend b) {
        Store store = b.store;

        b.on("horoscope/update/sun/sign", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            String sign = sign(call.param("sunSign"));
            if (sign == null) return Json.fail("No such sign");
            u.sunSign = sign;
            return Json.obj("status", "success", "message", "saved");
        });

        b.on("api/ac/daily-horoscope", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            JsonObject data = daily(store, u);
            if (data == null) return Json.obj("success", false, "status", "fail", "reason", "Add your date of birth to your profile");
            return Json.obj("success", true, "data", data);
        });

        // the insights screen: the same day's horoscope, behind the insights subscription
        b.on("api/ac/get/bundle/insight/details", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            JsonObject daily = daily(store, u);
            if (daily == null) return Json.obj("success", false, "status", "fail", "reason", "Add your date of birth to your profile");
            JsonObject signs = daily.getAsJsonObject("zodiac_signs");
            // no one holds the subscription here (a purchase never completes): each card shows locked
            boolean active = false;
            String cta = active ? "Check Now" : "Unlock", sun = signs.getAsJsonObject("sun").get("sign").getAsString();
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            List<String> love = store.horoscopeLines().get("love"), career = store.horoscopeLines().get("career");
            JsonObject horoscope = daily.getAsJsonObject("daily_horoscope");
            horoscope.add("description", horoscope.get("content"));
            horoscope.addProperty("ctaText", cta);
            horoscope.addProperty("isToShowBlur", !active);
            daily.add("daily_Compatibility", Json.obj("title", "Daily compatibility", "description",
                    sun + " in love today: " + love.get(pick(sun, today, "compatibility", love.size())),
                    "ctaText", cta, "isToShowBlur", !active));
            daily.add("daily_Reading", Json.obj("title", "Daily tarot reading", "description",
                    "What the cards tell " + sun + " today: " + career.get(pick(sun, today, "reading", career.size())),
                    "ctaText", cta, "isToShowBlur", !active));
            return Json.obj("success", true, "data", Json.obj("dailyHoroscope", daily, "isSubscriptionActive", active,
                    "zodiacSigns", Json.obj("sunSign", signs.getAsJsonObject("sun").get("sign"),
                            "moonSign", signs.getAsJsonObject("moon").get("sign"),
                            "ascendant", signs.getAsJsonObject("ascendant").get("sign"))));
        });
        // the subscription on offer; no one holds one here (a purchase never completes)
        b.on("api/subscription/get/paywall-date-with-sku", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            String[] sku = store.subscriptionSku;
            double amount = Double.parseDouble(sku[1]);
            int gst = 18;
            double price = Math.round(amount * (100 + gst)) / 100.0;
            return Json.obj("success", true, "data", Json.obj("isPaywallEnabled", true, "subscription", null,
                    "paywallConfig", Json.obj(
                            "paywallContent", Json.obj("title", sku[0], "subtitle", sku[2] + " days",
                                    "description", "Your full horoscope, tarot reading and compatibility every day"),
                            "paywallPricing", Json.obj("finalPrice", price, "actualPrice", price, "currencySymbol", "₹", "hasDiscount", false),
                            "paywallActions", Json.obj("button", Json.obj("text", "Subscribe for ₹" + price, "action", "subscribe"))),
                    "sku", Json.obj("id", 1, "name", sku[0], "validityInDays", Integer.parseInt(sku[2]), "amount", amount, "discount", 0,
                            "gstPercentage", gst, "finalAmount", price, "currencyIsoCode", "INR",
                            "skuType", ProfilePaths.or(call.param("skuType"), "INSIGHTS"))));
        });

        // the user's card and the partner of the last calculation, with the intake's questions
        b.on("api/ac/love-compatibility/user-details", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Map<String, String> p = u.partner;
            return Json.success(Json.obj(
                    "user", person(u.name, u.gender, u.dob, u.timeOfBirth, u.placeOfBirth, u.sunSign, u.pic),
                    "partner", p.isEmpty() ? null : person(p.get("name"), p.get("gender"), p.get("dob"), p.get("tob"), p.get("pob"), "", ""),
                    "content", Json.obj("title", "Daily compatibility", "subtitle", "How your signs get on today"),
                    "featureConfig", Json.obj(
                            "userNameIntakeTitle", "Let's start with a name...", "partnerNameIntakeTitle", "What's your partner's name?",
                            "userGenderIntakeTitle", "What's your gender?", "partnerGenderIntakeTitle", "What's your partner's gender?",
                            "userDateOfBirthIntakeTitle", "Your Date of Birth", "partnerDateOfBirthIntakeTitle", "Partner's Date of Birth",
                            "userDateOfBirthIntakeDescription", "dd-mm-yyyy", "partnerDateOfBirthIntakeDescription", "dd-mm-yyyy",
                            "userPlaceOfBirthIntakeTitle", "Where were you born?", "partnerPlaceOfBirthIntakeTitle", "Where was your partner born?")));
        });
        b.on("api/ac/love-compatibility/calculate", call -> {
            Store.User u = call.user(store);
            String one = sign(call.param("userZodiac")), two = sign(call.param("partnerZodiac"));
            if (one == null) one = sunSign(date(call.param("userDob")));
            if (two == null) two = sunSign(date(call.param("partnerDob")));
            if (one == null || two == null) return Json.fail("Enter both dates of birth");
            int a = index(one), c = index(two);
            // same element best, then the complementary pairs (fire-air, earth-water), then the rest
            int ea = a % 4, ec = c % 4;
            int base = ea == ec ? 85 : (ea + ec == 2 || ea + ec == 4) && Math.abs(ea - ec) == 2 ? 75 : 55;
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            JsonArray breakdown = new JsonArray();
            int sum = 0;
            for (String category : List.of("Love", "Communication", "Trust")) {
                int score = Math.min(100, base + pick(one + two, today, category, 15) - 5);
                sum += score;
                breakdown.add(Json.obj("category", category, "score", score,
                        "description", one + " and " + two + ": " + (score >= 75 ? "strong" : score >= 60 ? "steady" : "needs work")
                                + " " + category.toLowerCase() + "."));
            }
            int overall = sum / 3;
            if (u != null) {
                u.partner = Map.of("name", ProfilePaths.or(call.param("partnerName"), ""), "gender", ProfilePaths.or(call.param("partnerGender"), ""),
                        "dob", ProfilePaths.or(call.param("partnerDob"), ""), "tob", ProfilePaths.or(call.param("partnerTob"), ""),
                        "pob", ProfilePaths.or(call.param("partnerPob"), ""));
            }
            String vibe = ELEMENTS[ea] + " and " + ELEMENTS[ec];
            return Json.success(Json.obj("date", today.toString(),
                    "users", Json.obj("user1", Json.obj("name", call.param("userName"), "zodiac", one),
                            "user2", Json.obj("name", call.param("partnerName"), "zodiac", two)),
                    "compatibility", Json.obj("overallScore", overall, "title", one + " & " + two,
                            "subtitle", overall + "% compatible", "vibe", Json.obj("title", vibe, "headline", vibe,
                                    "description", "A match of " + vibe + " signs."), "breakdown", breakdown),
                    "shouldCollectReview", false));
        });

        b.on("moon-phase/daily", call -> {
            LocalDate day = call.param("date") == null ? LocalDate.now(ZoneOffset.UTC) : date(call.param("date"));
            if (day == null) return Json.fail("Bad date");
            JsonObject moon = moon(day);
            int score = dayScore(day);
            String phase = moon.get("phase").getAsString(), sign = moon.get("sign").getAsString();
            List<String> tips = store.horoscopeLines().get("tip");
            return Json.success(Json.obj(
                    "date", Json.obj("date_str", day.format(DateTimeFormatter.ofPattern("EEE, MMM d", Locale.ENGLISH)).toUpperCase(Locale.ROOT),
                            "dow", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                            "month", day.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH), "day", day.getDayOfMonth()),
                    "day_score", score / 10.0, "day_label", label(score), "color", label(score), "static", dayColors(),
                    "day_emoji", score >= 80 ? "😊" : score >= 60 ? "🙂" : "😐",
                    "headline", phase + " in " + sign,
                    "moon_paragraph", "The moon is " + moon.get("illumination").getAsInt() + "% lit and moves through " + sign + ".",
                    "tip", Json.obj("body", tips.get(pick(phase + sign, day, "tip", tips.size()))),
                    "moon", moon));
        });
        b.on("moon-phase/month-calendar", call -> {
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            int month = (int) call.longParam(today.getMonthValue(), "calendarMonth");
            int year = (int) call.longParam(today.getYear(), "calendarYear");
            if (month < 1 || month > 12) return Json.fail("Bad month");
            LocalDate first = LocalDate.of(year, month, 1);
            JsonObject calendar = new JsonObject();
            for (LocalDate d = first; d.getMonthValue() == month; d = d.plusDays(1)) {
                int score = dayScore(d);
                calendar.add(String.valueOf(d.getDayOfMonth()), Json.obj("date", d.toString(), "is_locked", false,
                        "day_score", score / 10.0, "day_label", label(score), "state", moon(d).get("phase_short").getAsString()));
            }
            return Json.success(Json.obj("month", month, "year", year,
                    "monthName", first.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                    "todayDate", today.getMonthValue() == month && today.getYear() == year ? today.getDayOfMonth() : 0,
                    "calendar", calendar));
        });

        b.on("moon-phase/week-overview", call -> {
            LocalDate from = call.param("target_date") == null ? LocalDate.now(ZoneOffset.UTC) : date(call.param("target_date"));
            if (from == null) return Json.fail("Bad date");
            int days = (int) Math.max(1, Math.min(31, call.longParam(7, "day_range")));
            JsonArray events = new JsonArray();
            for (LocalDate d = from; d.isBefore(from.plusDays(days)); d = d.plusDays(1)) {
                JsonObject moon = moon(d);
                int score = dayScore(d);
                events.add(Json.obj("dow", d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                        "dow_short", d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH), "date", d.getDayOfMonth(),
                        "month", d.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH), "target_date", d.toString(),
                        "name", moon.get("phase").getAsString(), "moon_phase", moon.get("phase").getAsString(),
                        "moon_sign", moon.get("sign").getAsString(), "state", moon.get("phase_short").getAsString(),
                        "day_label", label(score), "color", label(score), "is_locked", false));
            }
            return Json.success(Json.obj("target_date", from.toString(), "events", events, "static", dayColors()));
        });
        // the moon phase screen's consultant for a day (dd/MM/yyyy), or for the user's question of that day: an
        // online astrologer the user hasn't blocked, picked by the day's moon (and the question)
        Backend.Path moonConsultant = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            LocalDate day = date(call.param("date"));
            if (day == null) return Json.fail("Bad date");
            List<Store.Astrologer> online = new ArrayList<>();
            for (Store.Astrologer a : store.astrologers()) if (a.online && !u.blockedAstrologers.contains(a.id)) online.add(a);
            if (online.isEmpty()) return Json.fail("No astrologer is online");
            String question = ProfilePaths.or(call.param("question"), "").trim();
            JsonObject moon = moon(day);
            String phase = moon.get("phase").getAsString() + " in " + moon.get("sign").getAsString();
            Store.Astrologer a = online.get(pick(phase + question, day, "consultant", online.size()));
            JsonObject data = AstrologerPaths.astrologer(a, 0, store.currency(u));
            data.addProperty("moonPhaseTitle", question.isEmpty() ? "Talk about the " + phase : "Ask " + a.name + " about it");
            data.addProperty("moonPhaseDescription", question.isEmpty()
                    ? a.name + " reads what the " + phase + " brings you" : a.name + " answers \"" + question + "\" under the " + phase);
            data.addProperty("moonPhaseCtaText", "Chat");
            data.addProperty("moonPhasePriceText", rupees(a.price) + "/min");
            data.addProperty("tick", true);
            return Json.success(data);
        };
        b.on("freeAPI/consultant/get/moon-phase-consultant", moonConsultant);
        b.on("freeAPI/consultant/get/moon-phase-consultant/question", moonConsultant);

        // the order history's Remedies tab: the remedies consultants suggested to the user; no consultant's chat
        // carries a suggestion here, so the user's list is empty
        b.on(path(AppConstants.SUGGESTED_REMEDIES_URL), call -> {
            if (call.user(store) == null) return Json.fail("not signed in");
            return Json.obj("status", "success", "data", new JsonArray(), "totalPages", 0);
        });

        // the moon phase screen's birth details, kept as the user's own
        b.on("moon-phase/user-detail/save", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            int day = (int) call.longParam(0, "birth_day"), month = (int) call.longParam(0, "birth_month");
            int year = (int) call.longParam(0, "birth_year"), hour = (int) call.longParam(0, "birth_hour"), min = (int) call.longParam(0, "birth_min");
            LocalDate dob;
            try {
                dob = LocalDate.of(year, month, day);
            } catch (RuntimeException e) {
                return Json.fail("Enter a valid date of birth");
            }
            synchronized (u) {
                if (u.name.isEmpty()) u.name = ProfilePaths.or(call.param("name"), "");
                u.dob = dob.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
                u.timeOfBirth = String.format(Locale.ROOT, "%02d:%02d", hour, min);
                u.placeOfBirth = ProfilePaths.or(call.param("place"), u.placeOfBirth);
                u.placeLatitude = ProfilePaths.number(call.param("lat"), u.placeLatitude);
                u.placeLongitude = ProfilePaths.number(call.param("lon"), u.placeLongitude);
            }
            return Json.success(Json.obj("name", call.param("name"), "birth_day", day, "birth_month", month, "birth_year", year,
                    "birth_hour", hour, "birth_min", min, "lat", u.placeLatitude, "lon", u.placeLongitude, "place", u.placeOfBirth));
        });

        b.on("api/tarot/daily-reading", call -> {
            JsonElement names = call.body == null ? null : call.body.get("cardNames");
            if (names == null || !names.isJsonArray() || names.getAsJsonArray().size() == 0) return Json.obj("success", false);
            List<String> cards = new ArrayList<>();
            for (JsonElement e : names.getAsJsonArray()) cards.add(e.getAsString());
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            Map<String, List<String>> lines = store.horoscopeLines();
            // the cards read for the drawer's sun sign (by the date of birth sent, else the user's)
            Store.User u = call.user(store);
            String sun = sunSign(date(call.param("dateOfBirth")));
            if (sun == null && u != null) sun = !u.sunSign.isEmpty() ? u.sunSign : sunSign(date(u.dob));
            String key = String.join(",", cards) + "|" + (sun == null ? "" : sun);
            JsonArray categories = new JsonArray();
            for (String category : List.of("love", "career", "health")) {
                List<String> l = lines.get(category);
                categories.add(Json.obj("name", category.substring(0, 1).toUpperCase() + category.substring(1),
                        "successRate", 50 + pick(key, today, category, 50), "description", l.get(pick(key, today, category + "!", l.size()))));
            }
            JsonArray drawn = new JsonArray();
            for (String c : cards) drawn.add(Json.obj("name", c, "imageUrl", ""));
            long now = System.currentTimeMillis();
            long nextDay = today.plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            return Json.obj("success", true, "data", Json.obj("name", call.param("name"), "date", today.toString(), "drawnCards", drawn,
                    "categories", categories, "timeRemainingForNextReading", nextDay - now, "createdAt", now, "updatedAt", now));
        });

        // the daily streak: seven days from the day the user first opens it (a new streak once they have passed);
        // each day's reward goes to the wallet when claimed on that day
        b.on("reward/config", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            long today = LocalDate.now(ZoneOffset.UTC).toEpochDay();
            double[] rewards = store.streakRewards;
            synchronized (u) {
                if (u.streakStart == 0 || today >= u.streakStart + rewards.length) {
                    u.streakStart = today;
                    u.streakClaimed.clear();
                }
            }
            JsonArray days = new JsonArray();
            double earned = 0, pool = 0;
            for (int i = 0; i < rewards.length; i++) {
                long day = u.streakStart + i;
                boolean claimed = u.streakClaimed.contains(day);
                if (claimed) earned += rewards[i];
                pool += rewards[i];
                LocalDate date = LocalDate.ofEpochDay(day);
                String dateText = date.getDayOfMonth() + " " + date.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
                days.add(Json.obj(
                        "dayInfo", Json.obj("label", "Day " + (i + 1), "startTime", date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
                                "isToday", day == today, "dateText", dateText),
                        "timeLineConfig", Json.obj("dayText", "Day " + (i + 1), "mainText", String.valueOf(i + 1)),
                        "rewardAmount", Json.obj("amount", rewards[i], "amountString", rupees(rewards[i])),
                        "state", claimed ? (day == today ? "TODAY_CLAIMED" : "CLAIMED")
                                : day == today ? "CLAIMABLE" : day < today ? "EXPIRED" : "UPCOMING",
                        "ctaButton", Json.obj("redeemId", day)));
            }
            return Json.success(Json.obj(
                    "dashboardConfig", Json.obj("headerConfig", Json.obj("title", "Daily Streak", "subtitle", "Claim a reward each day for "
                            + rewards.length + " days"), "progressBarCard", Json.obj("title", "Earned so far"),
                            "footerConfig", Json.obj("title", "Rewards go to your wallet")),
                    "walletConfig", Json.obj("walletBalance", u.walletBalance, "walletBalanceString", rupees(u.walletBalance)),
                    "progressBarConfig", Json.obj("earnedAmount", earned, "earnedString", rupees(earned), "totalPoolAmount", pool,
                            "totalPoolString", rupees(pool), "filledPercent", (int) Math.round(earned * 100 / pool)),
                    "rewardConfig", days));
        });
        b.on("reward/redeem", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            long day = call.longParam(-1, "id"), today = LocalDate.now(ZoneOffset.UTC).toEpochDay();
            int i = (int) (day - u.streakStart);
            String reason = day != today || u.streakStart == 0 || i < 0 || i >= store.streakRewards.length ? "Only today's reward can be claimed"
                    : !u.streakClaimed.add(day) ? "Today's reward is already claimed" : null;
            if (reason != null) return Json.obj("status", "fail", "data", Json.obj("redeemed", false, "redeemId", day, "reason", reason));
            double reward = store.streakRewards[i];
            store.bookCashback(u, reward, "Daily streak reward");
            return Json.success(Json.obj("redeemed", true, "redeemId", day,
                    "updatedWalletBalanceConfig", Json.obj("walletBalance", u.walletBalance, "walletBalanceString", rupees(u.walletBalance)),
                    "rewardAmount", Json.obj("amount", reward, "amountString", rupees(reward))));
        });

        // kundlis
        b.on("birthdetail/save/planets", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            String name = call.param("name");
            if (name == null || name.trim().isEmpty()) return Json.fail("Enter the name");
            int day = (int) call.longParam(0, "day"), month = (int) call.longParam(0, "month"), year = (int) call.longParam(0, "year");
            try {
                LocalDate.of(year, month, day);
            } catch (RuntimeException e) {
                return Json.fail("Enter a valid date of birth");
            }
            Store.Kundli k = new Store.Kundli(store.nextId(), name.trim(), ProfilePaths.or(call.param("gender"), ""),
                    ProfilePaths.or(call.param("place"), ""), day, month, year, (int) call.longParam(0, "hour"), (int) call.longParam(0, "min"),
                    ProfilePaths.number(call.param("lat"), 0), ProfilePaths.number(call.param("lon"), 0),
                    ProfilePaths.number(call.param("tzone"), 5.5), System.currentTimeMillis());
            u.kundlis.add(0, k);
            return Json.obj("status", "success", "id", k.id);
        });
        Backend.Path kundlis = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            String q = call.param("query");
            List<Store.Kundli> found = new ArrayList<>();
            for (Store.Kundli k : new ArrayList<>(u.kundlis)) {
                if (q == null || k.name.toLowerCase(Locale.ROOT).contains(q.trim().toLowerCase(Locale.ROOT))) found.add(k);
            }
            long size = call.longParam(20, "size", "pageSize");
            JsonArray data = new JsonArray();
            for (Store.Kundli k : Json.page(found, call.longParam(0, "page", "pageNo"), size)) {
                data.add(Json.obj("id", k.id, "userId", u.id, "name", k.name, "gender", k.gender, "place", k.place, "day", k.day,
                        "month", k.month, "year", k.year, "hour", k.hour, "min", k.min, "lat", k.lat, "lon", k.lon, "tzone", k.tzone,
                        "timeZone", k.tzone, "creationTime", k.creationTime, "updationTime", k.creationTime));
            }
            return Json.obj("status", "success", "data", data, "totalPages", Json.pages(found.size(), size),
                    "lastUsedKundliId", found.isEmpty() ? 0 : found.get(0).id);
        };
        b.on("birthdetail/getSortedList", kundlis);
        b.on("kundli/sorted/list", kundlis);
        b.on("kundli/search", kundlis);
        b.on("kundli/sorted/list/intake", kundlis);
        b.on("kundli/view", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            long id = call.longParam(-1, "kundliId");
            for (Store.Kundli k : new ArrayList<>(u.kundlis)) {
                if (k.id == id) {
                    return Json.success(Json.obj("id", k.id, "name", k.name, "gender", k.gender, "place", k.place, "day", k.day,
                            "month", k.month, "year", k.year, "hour", k.hour, "min", k.min, "lat", k.lat, "lon", k.lon, "tzone", k.tzone));
                }
            }
            return Json.fail("No such kundli");
        });
        b.on("kundli/delete", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            long id = call.longParam(-1, "kundliId");
            return u.kundlis.removeIf(k -> k.id == id) ? Json.obj("status", "success") : Json.fail("No such kundli");
        });
    }

    /**
     * An edit of a saved kundli (the birth details form posts them with the kundli's id as
     * birthDetailId and the birth as "12-April-1994,06:30 AM"): the kundli takes the entered details.
     */
    static void editKundli(Store.User u, Backend.Call call) {
        long id = call.longParam(-1, "birthDetailId");
        String dob = call.param("dob");
        if (id < 0 || dob == null) return;
        java.time.LocalDateTime birth;
        try {
            birth = java.time.LocalDateTime.parse(dob.trim(), DateTimeFormatter.ofPattern("dd-MMMM-yyyy,hh:mm a", Locale.ENGLISH));
        } catch (RuntimeException e) {
            return;
        }
        synchronized (u.kundlis) {
            for (int i = 0; i < u.kundlis.size(); i++) {
                Store.Kundli k = u.kundlis.get(i);
                if (k.id != id) continue;
                u.kundlis.set(i, new Store.Kundli(k.id, ProfilePaths.or(call.param("name"), k.name).trim(), ProfilePaths.or(call.param("gender"), k.gender),
                        ProfilePaths.or(call.param("placeOfBirth"), k.place), birth.getDayOfMonth(), birth.getMonthValue(), birth.getYear(),
                        birth.getHour(), birth.getMinute(), ProfilePaths.number(call.param("lat"), k.lat), ProfilePaths.number(call.param("lon"), k.lon),
                        ProfilePaths.number(call.param("tzOffSet"), k.tzone), k.creationTime));
                return;
            }
        }
    }

    static String rupees(double amount) {
        return "₹" + (amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format(Locale.ROOT, "%.2f", amount));
    }

    /** A person of the compatibility screen: the age and sun sign from the date of birth (or the chosen sign). */
    static JsonObject person(String name, String gender, String dob, String tob, String pob, String chosenSign, String avatar) {
        LocalDate birth = date(dob);
        String sun = !chosenSign.isEmpty() ? chosenSign : sunSign(birth);
        return Json.obj("name", name, "gender", gender, "dob", birth == null ? dob : birth.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                "tob", tob, "pob", pob, "zodiac", sun == null ? "" : sun, "avatarUrl", avatar,
                "age", birth == null ? 0 : java.time.Period.between(birth, LocalDate.now(ZoneOffset.UTC)).getYears());
    }

    /** The user's horoscope of the day, or null without a sun sign or date of birth. */
    static JsonObject daily(Store store, Store.User u) {
        String sun = !u.sunSign.isEmpty() ? u.sunSign : sunSign(date(u.dob));
        if (sun == null) return null;
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        Map<String, List<String>> lines = store.horoscopeLines();
        JsonArray aspects = new JsonArray();
        for (String aspect : List.of("love", "family", "career", "health")) {
            aspects.add(Json.obj("type", aspect, "label", aspect.substring(0, 1).toUpperCase() + aspect.substring(1),
                    "percentage", 40 + pick(sun, today, aspect, 61)));
        }
        StringBuilder content = new StringBuilder();
        for (String aspect : List.of("love", "career", "health", "family")) {
            List<String> l = lines.get(aspect);
            content.append(content.length() == 0 ? "" : " ").append(l.get(pick(sun, today, aspect, l.size())));
        }
        List<String> tips = lines.get("tip");
        String[] natal = natal(u, sun);
        JsonObject data = Json.obj(
                "user", Json.obj("name", u.name, "avatar_url", u.pic),
                "zodiac_signs", Json.obj("sun", Json.obj("sign", sun, "icon", ""), "moon", Json.obj("sign", natal[0], "icon", ""),
                        "ascendant", Json.obj("sign", natal[1], "icon", "")),
                "life_aspects", aspects,
                "daily_horoscope", Json.obj("date", today.format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH)),
                        "title", sun + " today", "content", content.toString(), "icon", ""),
                "tip_of_day", Json.obj("title", "Tip of the day", "message", tips.get(pick(sun, today, "tip", tips.size()))),
                "recommendations", Json.obj(
                        "positive", Json.obj("title", "Do", "items", two(lines.get("do"), sun, today)),
                        "negative", Json.obj("title", "Avoid", "items", two(lines.get("avoid"), sun, today))));
        return data;
    }

    // ---- signs, days and the moon

    static String sign(String name) {
        if (name == null) return null;
        for (String s : SIGNS) if (s.equalsIgnoreCase(name.trim())) return s;
        return null;
    }

    static int index(String sign) {
        for (int i = 0; i < SIGNS.length; i++) if (SIGNS[i].equals(sign)) return i;
        return -1;
    }

    static String sunSign(LocalDate date) {
        if (date == null) return null;
        int m = date.getMonthValue(), d = date.getDayOfMonth();
        // Capricorn (index 9) until Jan 19, then one sign per start date
        int sign = 9;
        for (int i = 0; i < SIGN_STARTS.length; i++) {
            if (m > SIGN_STARTS[i][0] || (m == SIGN_STARTS[i][0] && d >= SIGN_STARTS[i][1])) sign = (10 + i) % 12;
        }
        return SIGNS[sign];
    }

    /** A date in the forms the app sends (2024-05-01, 01-05-2024, 01/05/2024, 01-May-2024, 1 May 2024, 01-May-2024). */
    static LocalDate date(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        for (String pattern : List.of("yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "dd-MMMM-yyyy", "dd-MMM-yyyy", "d MMMM yyyy", "d MMM yyyy")) {
            try {
                return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    /** A number in [0, n) fixed by the key, the day and the topic. */
    static int pick(String key, LocalDate day, String topic, int n) {
        return Math.floorMod((key + "|" + day + "|" + topic).hashCode() * 31 + 7, n);
    }

    static List<String> two(List<String> from, String key, LocalDate day) {
        int first = pick(key, day, "first", from.size());
        return List.of(from.get(first), from.get((first + 1 + pick(key, day, "second", from.size() - 1)) % from.size()));
    }

    /**
     * The user's moon sign and ascendant at birth: the birth time (10:30, 10:30 AM) in the
     * region's time (UTC+5:30), noon when unknown; the ascendant from the local sidereal time and
     * the place's latitude, or the sun sign (a sunrise chart) when the time or place is unknown.
     */
    static String[] natal(Store.User u, String sun) {
        LocalDate dob = date(u.dob);
        if (dob == null) return new String[]{sun, sun};
        LocalTime time = null;
        for (String pattern : List.of("HH:mm", "hh:mm a", "h:mm a", "HH:mm:ss")) {
            try {
                time = LocalTime.parse(u.timeOfBirth.trim().toUpperCase(Locale.ROOT), DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
                break;
            } catch (RuntimeException ignored) {
            }
        }
        double ut = dob.toEpochDay() + ((time == null ? 12 * 3600 : time.toSecondOfDay()) - 5.5 * 3600) / 86400.0;
        String moon = SIGNS[moonSignIndex(ut)];
        if (time == null || (u.placeLatitude == 0 && u.placeLongitude == 0)) return new String[]{moon, sun};
        double d = ut - (LocalDate.of(2000, 1, 1).toEpochDay() + 0.5);
        double lst = Math.toRadians(((280.46061837 + 360.98564736629 * d + u.placeLongitude) % 360 + 360) % 360);
        double e = Math.toRadians(23.4393), phi = Math.toRadians(u.placeLatitude);
        double asc = Math.toDegrees(Math.atan2(Math.cos(lst), -(Math.sin(lst) * Math.cos(e) + Math.tan(phi) * Math.sin(e))));
        return new String[]{moon, SIGNS[(int) (((asc % 360) + 360) % 360 / 30)]};
    }

    /** The moon's age in days at the time (days since 1970-01-01 UTC). */
    static double moonAge(double epochDay) {
        return ((epochDay - NEW_MOON_EPOCH) % SYNODIC_MONTH + SYNODIC_MONTH) % SYNODIC_MONTH;
    }

    /** The sign of the moon's mean ecliptic longitude (218.316 + 13.176396 degrees a day from J2000). */
    static int moonSignIndex(double epochDay) {
        double j2000 = epochDay - (LocalDate.of(2000, 1, 1).toEpochDay() + 0.5);
        double longitude = ((218.316 + 13.176396 * j2000) % 360 + 360) % 360;
        return (int) (longitude / 30);
    }

    static JsonObject moon(LocalDate day) {
        double t = day.toEpochDay() + LocalTime.NOON.toSecondOfDay() / 86400.0;
        double age = moonAge(t);
        int illumination = (int) Math.round(50 * (1 - Math.cos(2 * Math.PI * age / SYNODIC_MONTH)));
        String[] names = {"New Moon", "Waxing Crescent", "First Quarter", "Waxing Gibbous", "Full Moon", "Waning Gibbous",
                "Last Quarter", "Waning Crescent"};
        String[] shorts = {"new", "waxing_crescent", "first_quarter", "waxing_gibbous", "full", "waning_gibbous", "last_quarter",
                "waning_crescent"};
        int phase = (int) Math.floor(age / SYNODIC_MONTH * 8 + 0.5) % 8;
        return Json.obj("sign", SIGNS[moonSignIndex(t)], "phase", names[phase], "phase_short", shorts[phase],
                "illumination", illumination, "is_full_moon", phase == 4);
    }

    /** A day's score out of 100: highest near the full moon. */
    static int dayScore(LocalDate day) {
        return 40 + (int) Math.round(60 * moon(day).get("illumination").getAsInt() / 100.0);
    }

    static String label(int score) {
        return score >= 80 ? "Great" : score >= 60 ? "Good" : "Calm";
    }

    /** The colours of a day of each label, as the moon phase screen's strip and badge take them. */
    static JsonObject dayColors() {
        return Json.obj("state_colors", Json.obj("Great", Json.obj("bg", "#F5C842", "title_color", "#1B1838"),
                "Good", Json.obj("bg", "#EFE4FE", "title_color", "#1B1838"), "Calm", Json.obj("bg", "#E3E8F0", "title_color", "#1B1838")));
    }
}
