package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the backend's database: the in-memory data of the backend replacement. Users sign
 * in by mobile number with a one-time code; each signed-in user holds an auth token that the app
 * sends back as "Authorization: Bearer ...". Astrologers are the consultants the home lists show.
 * Static values are the app's remote settings, by numeric id.
 */
public final class Store {

    public static final class User {
        public final long id;
        public final String countryCode;
        public final String mobile;
        public final long creationTime;
        public String name = "";
        public String email = "";
        public String token;
        public String language = "en";
        public double walletBalance;

        User(long id, String countryCode, String mobile, long creationTime) {
            this.id = id;
            this.countryCode = countryCode;
            this.mobile = mobile;
            this.creationTime = creationTime;
        }
    }

    public static final class Astrologer {
        public final long id;
        public final String name;
        public final String skill;
        public final List<String> languages;
        public final int experienceYears;
        public final double price;
        public final double rating;
        public final int orders;
        public final boolean online;
        public final List<Integer> groups;
        public final long joinedAt;

        public Astrologer(long id, String name, String skill, List<String> languages, int experienceYears,
                          double price, double rating, int orders, boolean online, List<Integer> groups, long joinedAt) {
            this.id = id;
            this.name = name;
            this.skill = skill;
            this.languages = languages;
            this.experienceYears = experienceYears;
            this.price = price;
            this.rating = rating;
            this.orders = orders;
            this.online = online;
            this.groups = groups;
            this.joinedAt = joinedAt;
        }

        public String status() {
            return online ? "ONLINE" : "OFFLINE";
        }
    }

    /** A home list group: a named row of astrologers on the home screen. */
    public static final class Group {
        public final int id;
        public final String name;

        public Group(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final class PendingCode {
        final String code;
        final long expiresAt;

        PendingCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    public static final long OTP_VALIDITY_MS = 10 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextUserId = new AtomicLong(1001);
    private final Map<Long, User> users = new ConcurrentHashMap<>();
    private final Map<String, PendingCode> codes = new ConcurrentHashMap<>();
    private final Map<String, String> codeTokens = new ConcurrentHashMap<>();
    private final List<Astrologer> astrologers = Collections.synchronizedList(new ArrayList<>());
    private final List<Group> groups = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> staticValues = new ConcurrentHashMap<>();

    /** The store the backend starts with: some astrologers in two groups and the app's settings. */
    public static Store seeded() {
        Store s = new Store();
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        s.groups.add(new Group(1, "Top astrologers"));
        s.groups.add(new Group(2, "Tarot readers"));
        s.addAstrologer(new Astrologer(501, "Anand Sharma", "Vedic, Numerology", List.of("Hindi", "English"), 12, 25, 4.9, 18250, true, List.of(1), now - 900 * day));
        s.addAstrologer(new Astrologer(502, "Meera Iyer", "Tarot, Vedic", List.of("Tamil", "English"), 8, 18, 4.8, 9120, true, List.of(1, 2), now - 400 * day));
        s.addAstrologer(new Astrologer(503, "Ravi Kumar", "KP, Prashna", List.of("Hindi", "Telugu"), 15, 30, 4.7, 22040, false, List.of(1), now - 1500 * day));
        s.addAstrologer(new Astrologer(504, "Lakshmi Devi", "Tarot, Face reading", List.of("Tamil", "Kannada"), 5, 12, 4.6, 3110, true, List.of(2), now - 120 * day));
        s.addAstrologer(new Astrologer(505, "Suresh Rao", "Vastu, Vedic", List.of("English", "Hindi"), 20, 40, 4.9, 30500, false, List.of(1), now - 2200 * day));
        s.addAstrologer(new Astrologer(506, "Priya Nair", "Numerology, Tarot", List.of("Malayalam", "English"), 3, 10, 4.5, 860, true, List.of(2), now - 30 * day));
        // remote settings the start reads (ids as the app names them); absent ids take the app's defaults
        s.staticValues.put("320", false);   // maintenance check off
        s.staticValues.put("341", true);    // recommended list shown
        s.staticValues.put("294", true);    // first-order offer shown
        s.staticValues.put("263", false);   // no offer on the home page
        s.staticValues.put("203", false);   // no third-party phone sign-in
        s.staticValues.put("654", "300");   // offer end time, seconds
        return s;
    }

    // ---- users and sign-in

    /**
     * Makes a new one-time code for a mobile number, replacing any earlier one, and returns it. The
     * caller hands it on out of band (the backend prints it to its console).
     */
    public String newCode(String countryCode, String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(key(countryCode, mobile), new PendingCode(code, System.currentTimeMillis() + OTP_VALIDITY_MS));
        return code;
    }

    /** A token naming the number a code was sent to, for a check that sends the token back. */
    public String codeToken(String countryCode, String mobile) {
        String token = UUID.randomUUID().toString();
        codeTokens.put(token, key(countryCode, mobile));
        return token;
    }

    /** The "countryCode mobile" that a code token names, or null. */
    public String[] numberOfToken(String token) {
        String key = token == null ? null : codeTokens.get(token);
        return key == null ? null : key.split(" ", 2);
    }

    /**
     * Checks a code; a right code is used up. Returns the user of that number (made on first
     * sign-in, with a fresh token), or null for a wrong or expired code.
     */
    public User signIn(String countryCode, String mobile, String code) {
        String key = key(countryCode, mobile);
        PendingCode pending = codes.get(key);
        if (pending == null || code == null || pending.expiresAt < System.currentTimeMillis()
                || !pending.code.equals(code.trim())) {
            return null;
        }
        codes.remove(key);
        User user = userByMobile(countryCode, mobile);
        if (user == null) {
            user = new User(nextUserId.getAndIncrement(), normalizeCountry(countryCode), mobile, System.currentTimeMillis());
            users.put(user.id, user);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user;
    }

    public boolean isNewNumber(String countryCode, String mobile) {
        return userByMobile(countryCode, mobile) == null;
    }

    public User userByMobile(String countryCode, String mobile) {
        String cc = normalizeCountry(countryCode);
        for (User u : users.values()) {
            if (u.mobile.equals(mobile) && u.countryCode.equals(cc)) return u;
        }
        return null;
    }

    public User user(long id) {
        return users.get(id);
    }

    /** The user whose token the "Authorization" header carries ("Bearer <token>" or the bare token). */
    public User userByToken(String authorization) {
        if (authorization == null) return null;
        String token = authorization.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        if (token.isEmpty()) return null;
        for (User u : users.values()) {
            if (token.equals(u.token)) return u;
        }
        return null;
    }

    public void signOut(User user) {
        user.token = null;
    }

    private static String key(String countryCode, String mobile) {
        return normalizeCountry(countryCode) + " " + mobile;
    }

    private static String normalizeCountry(String countryCode) {
        String cc = countryCode == null ? "" : countryCode.trim();
        return cc.startsWith("+") ? cc.substring(1) : cc;
    }

    // ---- astrologers

    public void addAstrologer(Astrologer a) {
        astrologers.add(a);
    }

    public List<Astrologer> astrologers() {
        synchronized (astrologers) {
            return new ArrayList<>(astrologers);
        }
    }

    public Astrologer astrologer(long id) {
        for (Astrologer a : astrologers()) {
            if (a.id == id) return a;
        }
        return null;
    }

    public List<Group> groups() {
        synchronized (groups) {
            return new ArrayList<>(groups);
        }
    }

    // ---- settings

    /** The static values asked for that the store holds, by id. */
    public Map<String, Object> staticValues(List<String> ids) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String id : ids) {
            Object v = staticValues.get(id.trim());
            if (v != null) out.put(id.trim(), v);
        }
        return out;
    }
}
