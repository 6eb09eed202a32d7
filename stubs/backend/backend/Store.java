package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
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
        /** The password of a user who signed up by email (none for one who signed in by number). */
        public String password = "";
        public String token;
        public String language = "en";
        /** The sun sign the user chose for the daily horoscope; else it comes from the date of birth. */
        public String sunSign = "";
        public long languageId = 1;
        public double walletBalance;
        /** The part of the balance that came as cashback (offers, coupons, referrals) rather than paid money: spent first. */
        public double virtualBalance;
        // profile
        public String lastName = "";
        public String gender = "";
        public String pic = "";
        public String dob = "";
        public String timeOfBirth = "";
        public String placeOfBirth = "";
        public String pincode = "";
        public String city = "";
        public String state = "";
        public String country = "";
        public String address = "";
        public double placeLatitude, placeLongitude, latitude, longitude;
        public boolean nameVisible = true;
        /** Notification types the user turned off, by id. */
        public final java.util.Set<Long> blockedNotificationTypes = ConcurrentHashMap.newKeySet();
        public final java.util.Set<Long> blockedAstrologers = ConcurrentHashMap.newKeySet();
        /** The concern last picked on the list's category strip (0: all), which the chat list's older call, naming none, follows. */
        public volatile int concern;
        public final List<Transaction> transactions = Collections.synchronizedList(new ArrayList<>());
        public final List<Payment> payments = Collections.synchronizedList(new ArrayList<>());
        public final List<Consultation> consultations = Collections.synchronizedList(new ArrayList<>());
        /** The products the user booked (Buy now), each its own order to pay, by id. */
        public final Map<Long, Booking> bookings = new ConcurrentHashMap<>();
        /** The latest unpaid booking's id (0 for none): what a gateway payment of the cart pays for. */
        public long cartId;
        /** The device's push token, once the app registered it. */
        public String pushToken = "";
        public final java.util.Set<Long> favouriteAstrologers = ConcurrentHashMap.newKeySet();
        /** What the user lets consultants do (see the chat, download pictures, snip, record calls); all allowed, as the app's
         *  toggles start, until the user answers. */
        public volatile boolean permissionsAnswered, chatVisible = true, imageDownload = true, snip = true, callRecording = true;
        /** Reviews (of astrologers or products) the user reported, kept out of the user's view. */
        public final java.util.Set<Long> blockedReviews = ConcurrentHashMap.newKeySet();
        /** The astrologers and products the user opened from the search lately, latest first. */
        public final List<Long> recentAstrologers = Collections.synchronizedList(new ArrayList<>());
        public final List<Long> recentProducts = Collections.synchronizedList(new ArrayList<>());
        /** The birth places the user picked lately, latest first. */
        public final List<Place> recentPlaces = Collections.synchronizedList(new ArrayList<>());
        /** Astrologers whose coming online the user asked to hear of. */
        public final java.util.Set<Long> notifyAstrologers = ConcurrentHashMap.newKeySet();
        /** How often the user's phone fetched the list filter's choices. */
        public final java.util.concurrent.atomic.AtomicInteger filterFetches = new java.util.concurrent.atomic.AtomicInteger();
        /** How often the user's phone fetched the home list's chat settings. */
        public final java.util.concurrent.atomic.AtomicInteger configFetches = new java.util.concurrent.atomic.AtomicInteger();
        /** The user whose referral this user applied (0 for none): its cashback comes with the first paid recharge. */
        public long referredBy;
        /** A card or UPI mandate the user registered for one-touch recharges (no gateway here registers one: only a test sets it). */
        public volatile boolean autoDebit;
        /** The user's choice to recharge by the mandate when the balance runs low. */
        public volatile boolean autoPay;
        public final List<AssistantChat> assistantChats = Collections.synchronizedList(new ArrayList<>());
        public final List<Ticket> tickets = Collections.synchronizedList(new ArrayList<>());
        /** The billing address payments abroad ask for, once given. */
        public volatile Address billingAddress;
        /** When the user's membership ends (0: never had one). */
        public volatile long membershipExpireTime;
        /** The astrologers whose loyal club the user joined. */
        public final java.util.Set<Long> loyalClubs = ConcurrentHashMap.newKeySet();
        /** The currency the user sees amounts in (the wallet is kept in rupees). */
        public volatile String currency = "INR";
        public final List<Address> addresses = Collections.synchronizedList(new ArrayList<>());
        public final List<ShopOrder> shopOrders = Collections.synchronizedList(new ArrayList<>());
        public final List<Kundli> kundlis = Collections.synchronizedList(new ArrayList<>());
        public final List<Notice> notifications = Collections.synchronizedList(new ArrayList<>());
        public final List<Intake> intakes = Collections.synchronizedList(new ArrayList<>());
        /** The partner of the user's last compatibility calculation (name, gender, dob, tob, pob); empty before one. */
        public volatile Map<String, String> partner = Map.of();
        /** The day (days since 1970-01-01) the user's seven-day streak began (0: never opened) and the days claimed in it. */
        public volatile long streakStart;
        public final java.util.Set<Long> streakClaimed = ConcurrentHashMap.newKeySet();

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
        /** Whether the list offers the user a first chat or call with this astrologer free (a PO offer). */
        public volatile boolean po;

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

    /** A wallet entry: a credit (positive) or a debit (negative), with what it was for. */
    public static final class Transaction {
        public final long id;
        public final double amount;
        public final String comment;
        public final long creationTime;

        Transaction(long id, double amount, String comment, long creationTime) {
            this.id = id;
            this.amount = amount;
            this.comment = comment;
            this.creationTime = creationTime;
        }
    }

    /** A recharge order through a gateway: PENDING until paid or refused. */
    public static final class Payment {
        public final long id;
        public final double amount;
        public final double gst;
        /** What the recharge offer adds once it is paid. */
        public final double bonus;
        public final String gatewayOrderId;
        public final long creationTime;
        public volatile String status = "PENDING";
        /** The payment method (its type id) the user chose, and the cashback of the coupon applied. */
        public volatile long typeId;
        public volatile double cashback;
        /** The membership the recharge buys ("" for none), and whether it was registered after payment. */
        public volatile String membershipType = "";
        public volatile boolean membershipUsed;
        /** The cart a product payment pays for (0 for a recharge): once paid, the order is placed from the wallet. */
        public volatile long cartId;

        Payment(long id, double amount, double gst, double bonus, String gatewayOrderId, long creationTime) {
            this.id = id;
            this.amount = amount;
            this.gst = gst;
            this.bonus = bonus;
            this.gatewayOrderId = gatewayOrderId;
            this.creationTime = creationTime;
        }
    }

    /** A chat or call order with an astrologer, billed per started minute at its price. */
    public static final class Consultation {
        public final long id;
        public final long astrologerId;
        /** "CHAT", "CALL" or "VIDEO". */
        public final String type;
        public final double price;
        public final long intakeId;
        public final long creationTime;
        public volatile String status = "REQUESTED";
        public volatile long startTime;
        public volatile long endTime;
        public volatile int minutes;
        public volatile double charged;
        public volatile int rating;
        public volatile String review = "";
        public volatile boolean deleted;
        /** When the astrologer took the order (0: not yet); the user then starts it. */
        public volatile long acceptedTime;
        /** The user's free first chat (or call): it bills nothing. */
        public volatile boolean free;

        Consultation(long id, long astrologerId, String type, double price, long intakeId, long creationTime) {
            this.id = id;
            this.astrologerId = astrologerId;
            this.type = type;
            this.price = price;
            this.intakeId = intakeId;
            this.creationTime = creationTime;
        }
    }

    /** A user's review of an astrologer. */
    public static final class Review {
        public final long id;
        public final long astrologerId;
        public final long userId;
        public final String userName;
        public final int rating;
        public final String review;
        public final long creationTime;
        /** The order the review is of (0 for none). */
        public volatile long orderId;

        Review(long id, long astrologerId, long userId, String userName, int rating, String review, long creationTime) {
            this.id = id;
            this.astrologerId = astrologerId;
            this.userId = userId;
            this.userName = userName;
            this.rating = rating;
            this.review = review;
            this.creationTime = creationTime;
        }
    }

    /** A user's review of a product bought. */
    public static final class ProductReview {
        public final long id;
        public final long productId;
        /** The reviewer (set with the review). */
        public volatile long userId;
        public final String userName;
        public final int rating;
        public final String review;
        public final long creationTime;
        /** The shop order the review came with. */
        public volatile long orderId;

        ProductReview(long id, long productId, String userName, int rating, String review, long creationTime) {
            this.id = id;
            this.productId = productId;
            this.userName = userName;
            this.rating = rating;
            this.review = review;
            this.creationTime = creationTime;
        }
    }

    /** The birth details a user fills in before a chat or call. */
    public static final class Intake {
        public final long id;
        public final Map<String, String> fields;
        public final String type;
        public final long creationTime;

        Intake(long id, Map<String, String> fields, String type, long creationTime) {
            this.id = id;
            this.fields = fields;
            this.type = type;
            this.creationTime = creationTime;
        }
    }

    public static final class Category {
        public final long id;
        public final String name;

        Category(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static final class Product {
        public final long id;
        public final long categoryId;
        public final String name;
        public final String description;
        public final double price;

        Product(long id, long categoryId, String name, String description, double price) {
            this.id = id;
            this.categoryId = categoryId;
            this.name = name;
            this.description = description;
            this.price = price;
        }
    }

    /** A delivery address of the shop's orders. */
    public static final class Address {
        public final long id;
        public final String userName, mobile, countryCode, alternativeMobile, buildingName, locality, landmark, city, state,
                pincode, country;

        public Address(long id, String userName, String mobile, String countryCode, String alternativeMobile, String buildingName,
                       String locality, String landmark, String city, String state, String pincode, String country) {
            this.id = id;
            this.userName = userName;
            this.mobile = mobile;
            this.countryCode = countryCode;
            this.alternativeMobile = alternativeMobile;
            this.buildingName = buildingName;
            this.locality = locality;
            this.landmark = landmark;
            this.city = city;
            this.state = state;
            this.pincode = pincode;
            this.country = country;
        }
    }

    /**
     * A product booked with Buy now: one unit at the price booked, unpaid until paid, to the address chosen for it (a
     * pooja's with the consultant picked to perform it, at that consultant's price).
     */
    public static final class Booking {
        public final long id;
        public final long productId;
        public volatile double price;
        public volatile long addressId, consultantId;
        public volatile boolean paid;

        Booking(long id, long productId, double price) {
            this.id = id;
            this.productId = productId;
            this.price = price;
        }
    }

    /** A shop order paid from the wallet: a booking's product, to its address, under the booking's id. */
    public static final class ShopOrder {
        public final long id;
        public final Map<Long, Integer> lines;
        public final double total;
        public final long addressId;
        public final long creationTime;
        public volatile String status = "PLACED";
        public volatile boolean deleted;
        public volatile int rating;
        /** The gotra and the members' names a pooja is performed for, once the user gives them. */
        public volatile String gotra = "", names = "";
        /** The order's group chat with the consultants who serve it. */
        public final List<Line> chat = Collections.synchronizedList(new ArrayList<>());

        ShopOrder(long id, Map<Long, Integer> lines, double total, long addressId, long creationTime) {
            this.id = id;
            this.lines = lines;
            this.total = total;
            this.addressId = addressId;
            this.creationTime = creationTime;
        }
    }

    /** Saved birth details (a kundli). */
    public static final class Kundli {
        public final long id;
        public final String name, gender, place;
        public final int day, month, year, hour, min;
        public final double lat, lon, tzone;
        public final long creationTime;

        public Kundli(long id, String name, String gender, String place, int day, int month, int year, int hour, int min,
                      double lat, double lon, double tzone, long creationTime) {
            this.id = id;
            this.name = name;
            this.gender = gender;
            this.place = place;
            this.day = day;
            this.month = month;
            this.year = year;
            this.hour = hour;
            this.min = min;
            this.lat = lat;
            this.lon = lon;
            this.tzone = tzone;
            this.creationTime = creationTime;
        }
    }

    /** A notification sent to a user. */
    public static final class Notice {
        public final long id;
        public final String title, message;
        public final long creationTime;

        Notice(long id, String title, String message, long creationTime) {
            this.id = id;
            this.title = title;
            this.message = message;
            this.creationTime = creationTime;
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

    /** A way to pay a recharge: a gateway and a method of it (UPI, card, ...), offered in India or abroad. */
    public static final class PaymentMethod {
        public final long typeId;
        public final long gatewayId;
        /** The gateway's name (gateway.PaymentGateway). */
        public final String gateway;
        public final String methodName;
        public final String category;
        public final boolean foreign;

        public PaymentMethod(long typeId, long gatewayId, String gateway, String methodName, String category, boolean foreign) {
            this.typeId = typeId;
            this.gatewayId = gatewayId;
            this.gateway = gateway;
            this.methodName = methodName;
            this.category = category;
            this.foreign = foreign;
        }
    }

    /** One message of a support ticket or an assistant chat; fromStaff for support's or the assistant's. */
    public static final class Line {
        public final long id;
        public final String text, type;
        public final boolean fromStaff;
        public final long creationTime;
        public volatile boolean seen, deleted, liked;
        /** A voice note's length in seconds. */
        public volatile long duration;

        Line(long id, String text, String type, boolean fromStaff, long creationTime) {
            this.id = id;
            this.text = text;
            this.type = type;
            this.fromStaff = fromStaff;
            this.creationTime = creationTime;
        }
    }

    /** The free chat of a user with an astrologer's assistant. */
    public static final class AssistantChat {
        public final long id;
        public final long astrologerId;
        public final List<Line> lines = Collections.synchronizedList(new ArrayList<>());
        public volatile boolean muted, blocked, removed;
        public volatile String pinnedMessage = "";

        AssistantChat(long id, long astrologerId) {
            this.id = id;
            this.astrologerId = astrologerId;
        }
    }

    /** A support ticket: a chat with support about an order or a question, OPEN until support closes it. */
    public static final class Ticket {
        public final long id;
        public final String heading, orderId, orderType;
        public final long creationTime;
        public final List<Line> lines = Collections.synchronizedList(new ArrayList<>());
        public volatile String status = "OPEN";
        public volatile boolean hidden;

        Ticket(long id, String heading, String orderId, String orderType, long creationTime) {
            this.id = id;
            this.heading = heading;
            this.orderId = orderId;
            this.orderType = orderType;
            this.creationTime = creationTime;
        }
    }

    /** A help topic the support screen shows before a ticket is opened; its children are under it. */
    public static final class HelpTopic {
        public final long id, parentId;
        public final String heading, description;

        public HelpTopic(long id, long parentId, String heading, String description) {
            this.id = id;
            this.parentId = parentId;
            this.heading = heading;
            this.description = description;
        }
    }

    /** A place of birth: where it is and its time zone. */
    public static final class Place {
        public final String name, district, state, country, countryCode, timezone;
        public final double lat, lon;

        public Place(String name, String district, String state, String country, String countryCode, double lat, double lon, String timezone) {
            this.name = name;
            this.district = district;
            this.state = state;
            this.country = country;
            this.countryCode = countryCode;
            this.lat = lat;
            this.lon = lon;
            this.timezone = timezone;
        }
    }

    /** A currency amounts can be shown in: its rupees per unit divide an amount in rupees. */
    public static final class Currency {
        public final String isoCode, symbol, country;
        public final double conversionFactor;

        public Currency(String isoCode, String symbol, String country, double conversionFactor) {
            this.isoCode = isoCode;
            this.symbol = symbol;
            this.country = country;
            this.conversionFactor = conversionFactor;
        }
    }

    /** A recharge coupon: a cashback of a percent of the amount, up to a most, credited once the recharge is paid. */
    public static final class Coupon {
        public final long id;
        public final String code;
        public final int percent;
        public final double maxCashback;
        public final double minAmount;
        public final boolean firstRechargeOnly;

        public Coupon(long id, String code, int percent, double maxCashback, double minAmount, boolean firstRechargeOnly) {
            this.id = id;
            this.code = code;
            this.percent = percent;
            this.maxCashback = maxCashback;
            this.minAmount = minAmount;
            this.firstRechargeOnly = firstRechargeOnly;
        }

        public double cashback(double amount) {
            return Math.min(maxCashback, Math.floor(amount * percent) / 100.0);
        }
    }

    /** An image a user uploaded (a profile picture, a picture sent in a chat), served back by its name. */
    public static final class Image {
        public final String name;
        public final long userId;
        public final String contentType;
        public final byte[] data;

        Image(String name, long userId, String contentType, byte[] data) {
            this.name = name;
            this.userId = userId;
            this.contentType = contentType;
            this.data = data;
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
    /** What a referral adds to the referred user's first paid recharge. */
    public static final double REFERRAL_CASHBACK = 50;

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextUserId = new AtomicLong(1001);
    private final Map<Long, User> users = new ConcurrentHashMap<>();
    private final Map<String, PendingCode> codes = new ConcurrentHashMap<>();
    private final Map<String, String> codeTokens = new ConcurrentHashMap<>();
    /** The email addresses whose code was given back, until they sign up. */
    private final java.util.Set<String> verifiedEmails = ConcurrentHashMap.newKeySet();
    /** By code token: the Google address that a sign-in by that number gives its user. */
    private final Map<String, String> tokenEmails = new ConcurrentHashMap<>();
    private final List<Astrologer> astrologers = Collections.synchronizedList(new ArrayList<>());
    private final List<Group> groups = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> staticValues = new ConcurrentHashMap<>();
    /** The insights subscription on offer: name, price, validity in days. */
    public final String[] subscriptionSku = {"Insights monthly", "199", "30"};
    /** The daily streak's wallet reward for each of its seven days, in rupees. */
    public final double[] streakRewards = {5, 5, 10, 10, 15, 15, 25};
    /** The app's languages by id, with their locale codes. */
    public final Map<Long, String[]> languages = new LinkedHashMap<>();
    /** The recharge amounts offered, with the extra percent each adds (0 for none). */
    public final Map<Integer, Integer> rechargePacks = new LinkedHashMap<>();
    /** The kinds of notification a user can turn off, by id. */
    public final Map<Long, String> notificationTypes = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(70001);
    private final List<Review> reviews = Collections.synchronizedList(new ArrayList<>());
    private final List<ProductReview> productReviews = Collections.synchronizedList(new ArrayList<>());
    private final List<Category> categories = Collections.synchronizedList(new ArrayList<>());
    private final List<Product> products = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Image> images = new ConcurrentHashMap<>();
    /** The ways to pay on offer, in the order shown. */
    public final List<PaymentMethod> paymentMethods = new ArrayList<>();
    /** The currencies on offer, by ISO code; the rupee first. */
    public final Map<String, Currency> currencies = new LinkedHashMap<>();
    /** The membership on offer: its price before and after the offer, its days and what it gives. */
    public final int membershipMrp = 499, membershipCost = 299, membershipDays = 30;
    public final List<String> membershipPerks = List.of("Extra minutes on every recharge", "Priority in waitlists",
            "A free follow-up question after each chat");
    /** The concerns a consultation can be about (by the app's category ids), with questions users ask about each. */
    public final Map<Integer, String> concerns = new LinkedHashMap<>();
    public final Map<Integer, List<String>> concernQuestions = new LinkedHashMap<>();
    /** The astrologers who take each concern, by the concern's id (the astrologer lists' category filter). */
    public final Map<Integer, List<Long>> concernAstrologers = new LinkedHashMap<>();
    /** The places a birth place is searched among. */
    public final List<Place> places = new ArrayList<>();
    /** The help topics, in the order shown. */
    public final List<HelpTopic> helpTopics = new ArrayList<>();
    /** The number support answers on. */
    public String supportMobile = "+91 80000 00000";
    /** The address support answers on. */
    public String supportEmail = "support@calritro.example";
    /** The recharge coupons, by code. */
    public final Map<String, Coupon> coupons = new LinkedHashMap<>();
    /** Horoscope texts by life aspect, from which each sign's day is drawn. */
    private final Map<String, List<String>> horoscopeLines = new LinkedHashMap<>();
    /** The feature flags of the app's feature service, by name, each with its value (absent ones take the app's defaults). */
    public final Map<String, Object> features = new ConcurrentHashMap<>();
    /** The banners of the shop's screens: each an id, its screen's type (RITUALS, ...), its image url and its place. */
    public final List<Map<String, Object>> shopBanners = Collections.synchronizedList(new ArrayList<>());
    /** The reasons a user can give for deleting a shop order, by id. */
    public final Map<Integer, String> deleteReasons = new LinkedHashMap<>();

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
        s.languages.put(1L, new String[]{"English", "en"});
        s.languages.put(2L, new String[]{"Hindi", "hi"});
        s.languages.put(3L, new String[]{"Tamil", "ta"});
        s.languages.put(4L, new String[]{"Punjabi", "pa"});
        s.languages.put(5L, new String[]{"Marathi", "mr"});
        s.languages.put(7L, new String[]{"Bengali", "bn"});
        s.languages.put(10L, new String[]{"Telugu", "te"});
        s.languages.put(11L, new String[]{"Kannada", "kn"});
        s.rechargePacks.put(50, 0);
        s.rechargePacks.put(100, 0);
        s.rechargePacks.put(200, 5);
        s.rechargePacks.put(500, 10);
        s.rechargePacks.put(1000, 15);
        s.rechargePacks.put(2000, 20);
        s.paymentMethods.add(new PaymentMethod(1, 2, "PAYTM", "UPI", "UPI", false));
        s.paymentMethods.add(new PaymentMethod(2, 1, "RAZORPAY", "Credit / Debit card", "CARD", false));
        s.paymentMethods.add(new PaymentMethod(3, 1, "RAZORPAY", "Net banking", "NETBANKING", false));
        s.paymentMethods.add(new PaymentMethod(4, 2, "PAYTM", "Paytm wallet", "WALLET", false));
        s.paymentMethods.add(new PaymentMethod(5, 4, "STRIPE", "Card", "CARD", true));
        s.paymentMethods.add(new PaymentMethod(6, 5, "PAYPAL", "PayPal", "PAYPAL", true));
        s.currencies.put("INR", new Currency("INR", "₹", "India", 1));
        s.currencies.put("USD", new Currency("USD", "$", "United States", 84));
        s.currencies.put("EUR", new Currency("EUR", "€", "Europe", 90));
        s.currencies.put("GBP", new Currency("GBP", "£", "United Kingdom", 106));
        s.currencies.put("AED", new Currency("AED", "AED", "United Arab Emirates", 23));
        s.concerns.put(41, "Love");
        s.concerns.put(59, "Marriage");
        s.concerns.put(74, "Career");
        s.concerns.put(50, "Health");
        s.concerns.put(48, "Wealth");
        s.concerns.put(43, "Education");
        s.concernQuestions.put(41, List.of("When will I meet my partner?", "Is my relationship going to last?"));
        s.concernQuestions.put(59, List.of("When will I get married?", "Is this match right for me?"));
        s.concernQuestions.put(74, List.of("Should I change my job?", "When will I be promoted?"));
        s.concernQuestions.put(50, List.of("How will my health be this year?"));
        s.concernQuestions.put(48, List.of("When will my finances improve?", "Is this a good time to invest?"));
        s.concernQuestions.put(43, List.of("Which field of study suits me?", "Will I pass my exams?"));
        s.concernAstrologers.put(41, List.of(502L, 504L, 506L));
        s.concernAstrologers.put(59, List.of(501L, 502L, 504L));
        s.concernAstrologers.put(74, List.of(501L, 503L, 505L));
        s.concernAstrologers.put(50, List.of(503L, 505L));
        s.concernAstrologers.put(48, List.of(501L, 505L, 506L));
        s.concernAstrologers.put(43, List.of(503L, 506L));
        s.places.add(new Place("New Delhi", "New Delhi", "Delhi", "India", "IN", 28.6139, 77.2090, "Asia/Kolkata"));
        s.places.add(new Place("Mumbai", "Mumbai", "Maharashtra", "India", "IN", 19.0760, 72.8777, "Asia/Kolkata"));
        s.places.add(new Place("Chennai", "Chennai", "Tamil Nadu", "India", "IN", 13.0827, 80.2707, "Asia/Kolkata"));
        s.places.add(new Place("Kolkata", "Kolkata", "West Bengal", "India", "IN", 22.5726, 88.3639, "Asia/Kolkata"));
        s.places.add(new Place("Bengaluru", "Bengaluru Urban", "Karnataka", "India", "IN", 12.9716, 77.5946, "Asia/Kolkata"));
        s.places.add(new Place("Hyderabad", "Hyderabad", "Telangana", "India", "IN", 17.3850, 78.4867, "Asia/Kolkata"));
        s.places.add(new Place("Pune", "Pune", "Maharashtra", "India", "IN", 18.5204, 73.8567, "Asia/Kolkata"));
        s.places.add(new Place("Madurai", "Madurai", "Tamil Nadu", "India", "IN", 9.9252, 78.1198, "Asia/Kolkata"));
        s.places.add(new Place("Varanasi", "Varanasi", "Uttar Pradesh", "India", "IN", 25.3176, 82.9739, "Asia/Kolkata"));
        s.places.add(new Place("Kochi", "Ernakulam", "Kerala", "India", "IN", 9.9312, 76.2673, "Asia/Kolkata"));
        s.places.add(new Place("Kathmandu", "Kathmandu", "Bagmati", "Nepal", "NP", 27.7172, 85.3240, "Asia/Kathmandu"));
        s.places.add(new Place("Dubai", "Dubai", "Dubai", "United Arab Emirates", "AE", 25.2048, 55.2708, "Asia/Dubai"));
        s.places.add(new Place("London", "Greater London", "England", "United Kingdom", "GB", 51.5074, -0.1278, "Europe/London"));
        s.places.add(new Place("New York", "New York County", "New York", "United States", "US", 40.7128, -74.0060, "America/New_York"));
        s.helpTopics.add(new HelpTopic(1, 0, "Wallet and recharge", ""));
        s.helpTopics.add(new HelpTopic(11, 1, "My recharge is not in my wallet",
                "A recharge is added once the payment is confirmed. A failed payment adds nothing and is not charged."));
        s.helpTopics.add(new HelpTopic(12, 1, "A coupon's cashback is missing", "The cashback is added with the recharge it was applied to."));
        s.helpTopics.add(new HelpTopic(2, 0, "Chat and call", ""));
        s.helpTopics.add(new HelpTopic(21, 2, "How am I charged?",
                "Each started minute is charged at the astrologer's price when the consultation ends."));
        s.helpTopics.add(new HelpTopic(3, 0, "Shop orders", ""));
        s.helpTopics.add(new HelpTopic(31, 3, "Where is my order?", "Open the order in your order history to follow it."));
        s.coupons.put("WELCOME50", new Coupon(801, "WELCOME50", 50, 100, 50, true));
        s.coupons.put("SAVE10", new Coupon(802, "SAVE10", 10, 200, 200, false));
        s.notificationTypes.put(1L, "Offers");
        s.notificationTypes.put(2L, "Astrologer online");
        s.notificationTypes.put(3L, "Daily horoscope");
        s.notificationTypes.put(4L, "Chat messages");
        s.categories.add(new Category(1, "Gemstones"));
        // the poojas' category is the product type the app gives poojas (ProductType.POOJA)
        s.categories.add(new Category(3, "Rudraksha"));
        s.categories.add(new Category(2, "Pooja"));
        s.products.add(new Product(301, 1, "Yellow Sapphire", "Natural yellow sapphire, 5 carat", 4500));
        s.products.add(new Product(302, 1, "Red Coral", "Red coral ring stone, 6 carat", 2100));
        s.products.add(new Product(303, 3, "Five Mukhi Rudraksha", "Five-faced rudraksha bead", 499));
        s.products.add(new Product(304, 3, "Rudraksha Mala", "108-bead rudraksha mala", 1299));
        s.products.add(new Product(305, 2, "Navagraha Pooja", "Pooja for the nine planets", 1100));
        s.products.add(new Product(306, 2, "Lakshmi Pooja", "Pooja for prosperity", 851));
        s.reviews.add(new Review(s.nextId.getAndIncrement(), 501, 9001, "Kiran", 5, "Clear and patient answers", now - 3 * day));
        s.reviews.add(new Review(s.nextId.getAndIncrement(), 501, 9002, "Asha", 4, "Helpful reading", now - 10 * day));
        s.reviews.add(new Review(s.nextId.getAndIncrement(), 502, 9003, "Vikram", 5, "Accurate tarot reading", now - 2 * day));
        s.horoscopeLines.put("love", List.of("A warm talk brings you closer to someone dear.", "Give your partner room today.",
                "An old friendship may turn into more.", "Say what you feel; it is heard well."));
        s.horoscopeLines.put("career", List.of("A task you put off pays back today.", "Work steadily; a superior notices.",
                "A new idea at work finds support.", "Avoid quarrels with colleagues."));
        s.horoscopeLines.put("health", List.of("Rest well and drink plenty of water.", "A short walk clears your head.",
                "Mind your diet today.", "Energy is high; use it well."));
        s.horoscopeLines.put("family", List.of("A relative needs your patience today.", "Plan a meal together; it mends a rift.",
                "Good news arrives from home.", "Listen more than you speak at home."));
        s.horoscopeLines.put("tip", List.of("Begin the day with ten quiet minutes.", "Write down one thing you are grateful for.",
                "Keep your promises small and keep them.", "Finish one old task before starting a new one."));
        s.horoscopeLines.put("do", List.of("Wear light colours", "Call an old friend", "Start a new book", "Save a little money",
                "Take a long walk", "Help a neighbour"));
        s.horoscopeLines.put("avoid", List.of("Lending money", "Arguments over trifles", "Late nights", "Hasty decisions",
                "Heavy food", "Gossip"));
        // remote settings the start reads (ids as the app names them); absent ids take the app's defaults
        s.staticValues.put("320", false);   // maintenance check off
        s.staticValues.put("341", true);    // recommended list shown
        s.staticValues.put("294", true);    // first-order offer shown
        s.staticValues.put("263", false);   // no offer on the home page
        s.staticValues.put("203", true);    // Truecaller sign-in shown
        s.staticValues.put("654", "300");   // offer end time, seconds
        // feature flags: the native astrologer profile screen (not the web page)
        s.features.put("should-show-new-profile-screen-lumus", Map.of("shouldShowNewProfileDesign", true));
        s.deleteReasons.put(1, "Ordered by mistake");
        s.deleteReasons.put(2, "No longer needed");
        s.deleteReasons.put(3, "Other");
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

    public List<User> users() {
        return new ArrayList<>(users.values());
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

    // ---- sign-up and sign-in by email

    /** Makes a one-time code for an email address, replacing any earlier one, and returns it. */
    public String newEmailCode(String email) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(emailKey(email), new PendingCode(code, System.currentTimeMillis() + OTP_VALIDITY_MS));
        return code;
    }

    /** Checks an email code; a right code is used up and lets the address sign up. */
    public boolean verifyEmailCode(String email, String code) {
        String key = emailKey(email);
        PendingCode pending = codes.get(key);
        if (pending == null || code == null || pending.expiresAt < System.currentTimeMillis()
                || !pending.code.equals(code.trim())) {
            return false;
        }
        codes.remove(key);
        verifiedEmails.add(key);
        return true;
    }

    /** A new user of an email address whose code was given back and that no user has yet (with a fresh token), else null. */
    public User signUp(String email, String password, String name, String lastName) {
        if (userByEmail(email) != null || !verifiedEmails.remove(emailKey(email))) return null;
        User user = new User(nextUserId.getAndIncrement(), "", "", System.currentTimeMillis());
        user.email = email.trim();
        user.password = password;
        user.name = name;
        user.lastName = lastName;
        users.put(user.id, user);
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user;
    }

    /**
     * Signs in the user of an email address with a fresh token: with its password, or without
     * one when the address was vouched for otherwise (a Google sign-in). Null when none matches.
     */
    public User signInByEmail(String email, String password) {
        User user = userByEmail(email);
        if (user == null || (password != null && (user.password.isEmpty() || !password.equals(user.password)))) return null;
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user;
    }

    /** Keeps the address that the sign-in with this code token gives its user. */
    public void emailForToken(String token, String email) {
        tokenEmails.put(token, email.trim());
    }

    /** The address kept for a code token (used up), or null. */
    public String takeEmailOfToken(String token) {
        return token == null ? null : tokenEmails.remove(token);
    }

    public User userByEmail(String email) {
        if (email == null || email.isBlank()) return null;
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    private static String emailKey(String email) {
        return "email " + (email == null ? "" : email.trim().toLowerCase(java.util.Locale.ROOT));
    }

    /** Deletes a user's account: the user and everything kept for it. */
    public void deleteAccount(User user) {
        users.remove(user.id);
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

    // ---- ids

    public long nextId() {
        return nextId.getAndIncrement();
    }

    // ---- wallet

    /** Adds a wallet entry and changes the balance by its amount. */
    public Transaction book(User user, double amount, String comment) {
        synchronized (user) {
            Transaction t = new Transaction(nextId(), amount, comment, System.currentTimeMillis());
            user.walletBalance = Math.round((user.walletBalance + amount) * 100) / 100.0;
            if (amount < 0) user.virtualBalance = Math.max(0, Math.round((user.virtualBalance + amount) * 100) / 100.0);
            user.transactions.add(0, t);
            return t;
        }
    }

    /** Adds a wallet entry of cashback, which the balance's break-up shows apart from paid money. */
    public Transaction bookCashback(User user, double amount, String comment) {
        synchronized (user) {
            user.virtualBalance = Math.round((user.virtualBalance + amount) * 100) / 100.0;
            return book(user, amount, comment);
        }
    }

    /** A recharge order through a gateway; nothing is credited until it is paid. */
    public Payment newPayment(User user, double amount) {
        double gst = Math.round(amount * 18) / 100.0;
        Integer extra = amount == Math.rint(amount) ? rechargePacks.get((int) amount) : null;
        double bonus = extra == null ? 0 : Math.round(amount * extra) / 100.0;
        Payment p = new Payment(nextId(), amount, gst, bonus, "order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14),
                System.currentTimeMillis());
        user.payments.add(0, p);
        return p;
    }

    /** Why a coupon can't be applied to a recharge of this amount, or null when it can. */
    public String couponRefusal(User user, Coupon c, double amount) {
        if (c == null) return "Invalid coupon code";
        if (amount < c.minAmount) return "This coupon needs a recharge of at least " + (long) c.minAmount;
        if (c.firstRechargeOnly) {
            synchronized (user.payments) {
                for (Payment p : user.payments) if ("SUCCESS".equals(p.status)) return "This coupon is for the first recharge only";
            }
        }
        return null;
    }

    public Currency currency(User user) {
        Currency c = user == null ? null : currencies.get(user.currency);
        return c != null ? c : currencies.get("INR");
    }

    public Coupon coupon(long id) {
        for (Coupon c : coupons.values()) if (c.id == id) return c;
        return null;
    }

    public Payment payment(User user, long id) {
        synchronized (user.payments) {
            for (Payment p : user.payments) if (p.id == id || p.gatewayOrderId.equals(String.valueOf(id))) return p;
        }
        return null;
    }

    /**
     * Settles a recharge order: paid credits its amount to the wallet once, refused leaves the
     * balance. Only a test (or an operator) calls this; no gateway stand-in reports a payment.
     */
    public void settle(User user, Payment p, boolean paid) {
        synchronized (user) {
            if (!"PENDING".equals(p.status)) return;
            boolean first = true;
            for (Payment other : new ArrayList<>(user.payments)) first &= !"SUCCESS".equals(other.status);
            p.status = paid ? "SUCCESS" : "FAILED";
            if (paid) {
                book(user, p.amount, "Recharge " + p.gatewayOrderId);
                if (p.bonus > 0) bookCashback(user, p.bonus, "Recharge offer on " + p.gatewayOrderId);
                if (p.cashback > 0) bookCashback(user, p.cashback, "Coupon cashback on " + p.gatewayOrderId);
                if (first && user.referredBy != 0) bookCashback(user, REFERRAL_CASHBACK, "Referral cashback on " + p.gatewayOrderId);
                Booking booked = user.bookings.get(p.cartId);
                if (booked != null) placeOrder(user, booked);
                if ("MEMBERSHIP".equals(p.membershipType)) {
                    user.membershipExpireTime = Math.max(user.membershipExpireTime, System.currentTimeMillis()) + membershipDays * 86_400_000L;
                    p.membershipUsed = true;
                }
            }
        }
    }

    // ---- consultations

    /** Opens a chat or call order; the user must afford at least one minute at the astrologer's price. */
    public Consultation newConsultation(User user, Astrologer a, String type, long intakeId) {
        if (user.walletBalance < a.price) return null;
        Consultation c = new Consultation(nextId(), a.id, type, a.price, intakeId, System.currentTimeMillis());
        user.consultations.add(0, c);
        return c;
    }

    /** The one free chat (or call) a user holds until the first consultation: it needs no money in the wallet. */
    public Consultation newFreeConsultation(User user, Astrologer a, String type, long intakeId) {
        if (!user.consultations.isEmpty()) return null;
        Consultation c = new Consultation(nextId(), a.id, type, a.price, intakeId, System.currentTimeMillis());
        c.free = true;
        user.consultations.add(0, c);
        return c;
    }

    /** The astrologers in a consultation: one going on, or one they took that waits for its user to start it. */
    private java.util.Set<Long> busyAstrologers() {
        java.util.Set<Long> busy = new java.util.HashSet<>();
        for (User u : users.values()) {
            synchronized (u.consultations) {
                for (Consultation c : u.consultations) {
                    if ("ONGOING".equals(c.status) || "REQUESTED".equals(c.status) && c.acceptedTime > 0) busy.add(c.astrologerId);
                }
            }
        }
        return busy;
    }

    /** The first online astrologer in no consultation. */
    public Astrologer freeAstrologer() {
        java.util.Set<Long> busy = busyAstrologers();
        for (Astrologer a : astrologers()) if (a.online && !busy.contains(a.id)) return a;
        return null;
    }

    /** How long an astrologer waits for the user to start an order they took, before letting it go. */
    public static final long TAKEN_WAIT_MS = 180_000;

    /**
     * The astrologers' side: an online astrologer who is free (in no consultation, and holding no
     * order taken but not started) takes the oldest order waiting for them once it has waited
     * delayMs and its wallet pays its first minute (the free chat needs none), as the astrologer
     * would in their own app; an order taken that its user has not started within TAKEN_WAIT_MS is
     * cancelled. Returns the orders taken now.
     */
    public synchronized List<Consultation> takeWaiting(long delayMs) {
        long now = System.currentTimeMillis();
        List<Consultation> waiting = new ArrayList<>();
        for (User u : users.values()) {
            for (Consultation c : new ArrayList<>(u.consultations)) {
                if (!"REQUESTED".equals(c.status)) continue;
                if (c.acceptedTime > 0 && now - c.acceptedTime > TAKEN_WAIT_MS) end(u, c);
                else if (c.acceptedTime == 0 && (c.free || u.walletBalance >= c.price)) waiting.add(c);
            }
        }
        java.util.Set<Long> busy = busyAstrologers();
        waiting.sort((x, y) -> Long.compare(x.creationTime, y.creationTime));
        List<Consultation> taken = new ArrayList<>();
        for (Consultation c : waiting) {
            Astrologer a = astrologer(c.astrologerId);
            if (a == null || !a.online || busy.contains(a.id) || now - c.creationTime < delayMs) continue;
            c.acceptedTime = now;
            busy.add(a.id);
            taken.add(c);
        }
        return taken;
    }

    public Consultation consultation(User user, long id) {
        synchronized (user.consultations) {
            for (Consultation c : user.consultations) if (c.id == id) return c;
        }
        return null;
    }

    /**
     * The minutes until an astrologer is free: what the wallets of the users in a consultation
     * with the astrologer still pay for.
     */
    public int busyMinutes(long astrologerId) {
        long now = System.currentTimeMillis();
        long until = now;
        for (User u : users.values()) {
            synchronized (u.consultations) {
                for (Consultation c : u.consultations) {
                    if (c.astrologerId == astrologerId && "ONGOING".equals(c.status)) {
                        until = Math.max(until, c.startTime + (long) Math.floor(u.walletBalance / c.price) * 60_000);
                    }
                }
            }
        }
        return (int) ((until - now + 59_999) / 60_000);
    }

    public void accept(Consultation c) {
        if ("REQUESTED".equals(c.status)) {
            c.status = "ONGOING";
            c.startTime = System.currentTimeMillis();
        }
    }

    /**
     * Ends an order: every started minute is billed at its price, and no more minutes than the
     * wallet can pay for. An order never started costs nothing, nor does the free first chat.
     */
    public void end(User user, Consultation c) {
        synchronized (user) {
            if ("COMPLETED".equals(c.status) || "CANCELLED".equals(c.status)) return;
            if (!"ONGOING".equals(c.status)) {
                c.status = "CANCELLED";
                c.endTime = System.currentTimeMillis();
                return;
            }
            c.endTime = System.currentTimeMillis();
            int minutes = (int) Math.max(1, (c.endTime - c.startTime + 59_999) / 60_000);
            if (!c.free) minutes = (int) Math.min(minutes, Math.floor(user.walletBalance / c.price));
            c.minutes = minutes;
            c.charged = c.free ? 0 : minutes * c.price;
            c.status = "COMPLETED";
            if (c.charged > 0) {
                Astrologer a = astrologer(c.astrologerId);
                book(user, -c.charged, c.type.charAt(0) + c.type.substring(1).toLowerCase() + " with " + (a == null ? "astrologer" : a.name)
                        + " for " + minutes + " min");
            }
        }
    }

    // ---- reviews

    public List<Review> reviews(long astrologerId) {
        List<Review> out = new ArrayList<>();
        synchronized (reviews) {
            for (Review r : reviews) if (r.astrologerId == astrologerId) out.add(r);
        }
        out.sort((x, y) -> Long.compare(y.creationTime, x.creationTime));
        return out;
    }

    /** Takes back the user's review of an order: of a consultation, or of a shop order's products. */
    public boolean deleteReview(User user, long orderId) {
        Consultation c = consultation(user, orderId);
        if (c != null && c.rating > 0) {
            c.rating = 0;
            c.review = "";
            reviews.removeIf(r -> r.orderId == orderId && r.userId == user.id);
            return true;
        }
        ShopOrder o = shopOrder(user, orderId);
        if (o != null && o.rating > 0) {
            o.rating = 0;
            productReviews.removeIf(r -> r.orderId == orderId);
            return true;
        }
        return false;
    }

    public Review addReview(User user, long astrologerId, int rating, String text) {
        Review r = new Review(nextId(), astrologerId, user.id, user.name.isEmpty() ? "User" : user.name, rating, text == null ? "" : text,
                System.currentTimeMillis());
        reviews.add(r);
        return r;
    }

    // ---- shop

    public List<Category> categories() {
        synchronized (categories) {
            return new ArrayList<>(categories);
        }
    }

    public List<Product> products() {
        synchronized (products) {
            return new ArrayList<>(products);
        }
    }

    public Product product(long id) {
        for (Product p : products()) if (p.id == id) return p;
        return null;
    }

    /** Books one unit of a product at the price given (the catalogue's when none is given) as a new order of its own, unpaid. */
    public Booking bookProduct(User user, Product p, double price) {
        synchronized (user) {
            Booking k = new Booking(nextId(), p.id, price > 0 ? price : p.price);
            user.bookings.put(k.id, k);
            user.cartId = k.id;
            return k;
        }
    }

    /** The id of the user's latest unpaid booking (0 for none). */
    public long cartId(User user) {
        return user.cartId;
    }

    /** Drops the user's unpaid bookings of a product (of every product for -1); false when there was none. */
    public boolean cancelBookings(User user, long productId) {
        synchronized (user) {
            boolean dropped = user.bookings.values().removeIf(k -> !k.paid && (productId == -1 || k.productId == productId));
            if (!user.bookings.containsKey(user.cartId)) user.cartId = 0;
            return dropped;
        }
    }

    /**
     * Pays a booking from the wallet: its price is debited once and it becomes a shop order under
     * its id. Null when it is paid already or the balance is short.
     */
    public ShopOrder placeOrder(User user, Booking k) {
        synchronized (user) {
            if (k.paid || k.price <= 0 || user.walletBalance < k.price) return null;
            k.paid = true;
            Map<Long, Integer> lines = new LinkedHashMap<>();
            lines.put(k.productId, 1);
            ShopOrder o = new ShopOrder(k.id, lines, k.price, k.addressId, System.currentTimeMillis());
            if (user.cartId == k.id) user.cartId = 0;
            user.shopOrders.add(0, o);
            book(user, -k.price, "Shop order #" + o.id);
            return o;
        }
    }

    /** Rates a delivered or placed order once: a review of each product in it. */
    public boolean rateOrder(User user, ShopOrder o, int rating, String review) {
        synchronized (o) {
            if (o.rating > 0) return false;
            o.rating = rating;
        }
        for (long productId : o.lines.keySet()) {
            ProductReview r = new ProductReview(nextId(), productId, user.name.isEmpty() ? "User" : user.name, rating,
                    review == null ? "" : review, System.currentTimeMillis());
            r.orderId = o.id;
            r.userId = user.id;
            productReviews.add(r);
        }
        return true;
    }

    public List<ProductReview> productReviews(long productId) {
        List<ProductReview> out = new ArrayList<>();
        synchronized (productReviews) {
            for (ProductReview r : productReviews) if (r.productId == productId) out.add(0, r);
        }
        return out;
    }

    public ShopOrder shopOrder(User user, long id) {
        synchronized (user.shopOrders) {
            for (ShopOrder o : user.shopOrders) if (o.id == id) return o;
        }
        return null;
    }

    /** The shop order of this id, whoever placed it (an order's tracking page names only the order). */
    public ShopOrder shopOrder(long id) {
        for (User u : users.values()) {
            ShopOrder o = shopOrder(u, id);
            if (o != null) return o;
        }
        return null;
    }

    /** The units of each product that all users' shop orders hold (products never ordered are left out). */
    public Map<Long, Integer> unitsSold() {
        Map<Long, Integer> sold = new HashMap<>();
        for (User u : users.values()) {
            for (ShopOrder o : new ArrayList<>(u.shopOrders)) o.lines.forEach((id, count) -> sold.merge(id, count, Integer::sum));
        }
        return sold;
    }

    // ---- uploads

    /** Keeps an uploaded image under a new name (with its extension) and returns it. */
    public Image saveImage(User user, String contentType, byte[] data, String extension) {
        String ext = extension == null || !extension.matches("[A-Za-z0-9]{1,5}") ? "jpg" : extension.toLowerCase();
        Image image = new Image("upload/" + nextId() + "." + ext, user.id, contentType, data);
        images.put(image.name, image);
        return image;
    }

    public Image image(String name) {
        return images.get(name);
    }

    // ---- support and assistant chats

    public Line addLine(List<Line> lines, String text, String type, boolean fromStaff) {
        Line line = new Line(nextId(), text, type == null ? "TEXT" : type.toUpperCase(), fromStaff, System.currentTimeMillis());
        lines.add(line);
        return line;
    }

    /** The user's chat with an astrologer's assistant, opened on first use. */
    public AssistantChat assistantChat(User user, long astrologerId) {
        synchronized (user.assistantChats) {
            for (AssistantChat c : user.assistantChats) if (c.astrologerId == astrologerId) return c;
            AssistantChat c = new AssistantChat(nextId(), astrologerId);
            user.assistantChats.add(0, c);
            return c;
        }
    }

    public AssistantChat assistantChatById(User user, long id) {
        synchronized (user.assistantChats) {
            for (AssistantChat c : user.assistantChats) if (c.id == id) return c;
        }
        return null;
    }

    public Ticket openTicket(User user) {
        synchronized (user.tickets) {
            for (Ticket t : user.tickets) if ("OPEN".equals(t.status)) return t;
        }
        return null;
    }

    public Ticket newTicket(User user, String heading, String orderId, String orderType) {
        Ticket t = new Ticket(nextId(), heading, orderId, orderType, System.currentTimeMillis());
        user.tickets.add(0, t);
        return t;
    }

    public Ticket ticket(User user, long id) {
        synchronized (user.tickets) {
            for (Ticket t : user.tickets) if (t.id == id) return t;
        }
        return null;
    }

    // ---- content

    public Map<String, List<String>> horoscopeLines() {
        return horoscopeLines;
    }

    public void notify(User user, String title, String message) {
        user.notifications.add(0, new Notice(nextId(), title, message, System.currentTimeMillis()));
    }
}
