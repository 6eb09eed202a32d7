package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the backend's astrologer details endpoints: one astrologer's profile (by id or
 * slug) with its star counts made from the reviews, its long bio, its reviews (paged, a review
 * added by rating an order), its gallery, several astrologers at once, the astrologer search,
 * and whether the user blocked or paid an astrologer.
 */
final class AstrologerProfilePaths {

    private AstrologerProfilePaths() {
    }

    static void register(Backend b) {
        Store store = b.store;

        // an astrologer's profile address (its slug) by the id at the end of the path
        Backend.Path slugOfId = call -> {
            Store.Astrologer a;
            try {
                a = store.astrologer(Long.parseLong(call.path.substring(call.path.lastIndexOf('/') + 1).trim()));
            } catch (NumberFormatException e) {
                a = null;
            }
            if (a == null) return Json.fail("No such astrologer");
            return Json.obj("status", "success", "message", slug(a));
        };
        b.on(path(AppConstants.TELDETRA_PROFILE_URL), slugOfId);
        b.on(path(AppConstants.TELDETRA_DETAIL_URL), slugOfId);
        b.on(path(AppConstants.TELDETRA_DETAILS_URL), slugOfId);
        b.on(path(AppConstants.consultantDetailsUrl), slugOfId);
        b.on(path(AppConstants.CONSULTANT_PROFILE_URL), slugOfId);
        b.on(path(AppConstants.CONSULTANT_SLUG_URL), slugOfId);
        b.on(path(AppConstants.TELDETRA_SLUG_URL), slugOfId);

        b.on("freeAPI/consultant/get/by/slug/v2", call -> {
            Store.Astrologer a = byIdOrSlug(store, call);
            if (a == null) return Json.fail("No such astrologer");
            Store.User u = call.user(store);
            return Json.obj("status", "success", "data", profile(store, a, u));
        });

        b.on("freeAPI/consultant/get/longBio", call -> {
            Store.Astrologer a = store.astrologer(call.longParam(-1, "consultantId"));
            if (a == null) return Json.fail("No such astrologer");
            return Json.obj("status", "success", "content", List.of(Json.obj("id", a.id, "consultantName", a.name,
                    "review", bio(a))), "totalElements", 1, "totalPages", 1);
        });

        Backend.Path reviews = call -> {
            long id = call.longParam(-1, "consultantId");
            if (store.astrologer(id) == null) return Json.fail("No such astrologer");
            List<Store.Review> all = store.reviews(id);
            Store.User viewer = call.user(store);
            if (viewer != null) all.removeIf(r -> viewer.blockedReviews.contains(r.id));
            if ("true".equals(call.param("mostHelpful"))) all.sort((x, y) -> Integer.compare(y.rating, x.rating));
            long size = call.longParam(15, "pageSize");
            JsonArray content = new JsonArray();
            for (Store.Review r : Json.page(all, call.longParam(0, "pageNo"), size)) {
                content.add(Json.obj("id", r.id, "userId", r.userId, "userName", r.userName, "consultantName", store.astrologer(id).name,
                        "rating", r.rating, "review", r.review, "reply", "", "nameVisible", true, "profile_pic", "",
                        "creationTime", r.creationTime, "updationtime", r.creationTime, "isActiveForUser", true, "isActiveForTeldetra", true));
            }
            return Json.obj("status", "success", "content", content, "totalElements", all.size(), "totalPages", Json.pages(all.size(), size));
        };
        b.on("rating-review/get/forProfile", reviews);
        b.on(path(AppConstants.REVIEWS_URL), reviews);

        // reporting a review (of an astrologer or a product) keeps it out of the user's view; unblocking brings it back
        Backend.Path report = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            long id = call.longParam(-1, "ratingReviewId");
            if (id < 0) return Json.fail("No review given");
            if ("false".equals(call.param("isBlock"))) u.blockedReviews.remove(id);
            else u.blockedReviews.add(id);
            return Json.obj("status", "success");
        };
        b.on(path(AppConstants.REPORT_REVIEW_URL), report);
        b.on(path(AppConstants.blockReviewUrl), report);
        b.on("consultant/rating/block/report", report);
        b.on(path(AppConstants.REPORT_ALLOWED_URL), call -> Json.success(call.user(store) != null));

        // whether the user's chat with the astrologer is open: blocked by the user, or never consulted
        b.on("chat-assistance-manager/get/block/assistance", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Astrologer a = store.astrologer(call.longParam(-1, "consultantId"));
            if (a == null) return Json.fail("No such astrologer");
            return Json.obj("status", "success", "isBlockedByUser", u.blockedAstrologers.contains(a.id), "isBlockedByConsultant", false,
                    "canTeldetraReplay", paid(u, a.id));
        });
        b.on("chat-assistance-manager/is/paid/user", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            return Json.obj("status", "success", "isPaidUser", paid(u, call.longParam(-1, "consultantId")));
        });

        // no astrologer has gallery pictures here
        b.on("consultant-gallery/get/allConsultantImages", call -> {
            if (store.astrologer(call.longParam(-1, "consultantId")) == null) return Json.fail("No such astrologer");
            return Json.obj("status", "success", "content", new JsonArray(), "totalElements", 0, "totalPages", 0);
        });

        b.on("freeAPI/consultant/get/multiple/consultants", call -> {
            JsonArray data = new JsonArray();
            String ids = call.param("consultantIds");
            int i = 0;
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                try {
                    Store.Astrologer a = store.astrologer(Long.parseLong(id.trim()));
                    if (a != null) data.add(AstrologerPaths.astrologer(a, i++, store.currency(call.user(store))));
                } catch (NumberFormatException ignored) {
                }
            }
            return Json.obj("status", "success", "data", data);
        });

        Backend.Path search = call -> {
            String query = call.param("query", "searchQuery");
            String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
            List<Store.Astrologer> found = new ArrayList<>();
            for (Store.Astrologer a : store.astrologers()) {
                if (q.isEmpty() || a.name.toLowerCase(Locale.ROOT).contains(q) || a.skill.toLowerCase(Locale.ROOT).contains(q)
                        || String.join(",", a.languages).toLowerCase(Locale.ROOT).contains(q)) {
                    if ("true".equals(call.param("isOnline")) && !a.online) continue;
                    found.add(a);
                }
            }
            long size = call.longParam(15, "size", "pageSize");
            JsonArray content = new JsonArray();
            int i = 0;
            for (Store.Astrologer a : Json.page(found, call.longParam(0, "page", "pageNo"), size)) content.add(AstrologerPaths.astrologer(a, i++, store.currency(call.user(store))));
            return Json.obj("status", "success", "content", content, "totalElements", found.size(), "totalPages", Json.pages(found.size(), size));
        };
        b.on("teldetra/list/search/sort", search);
        b.on("teldetra/list/search/filter/new", search);
    }

    /** Whether the user paid the astrologer for a consultation. */
    static boolean paid(Store.User u, long astrologerId) {
        for (Store.Consultation c : new ArrayList<>(u.consultations)) if (c.astrologerId == astrologerId && c.charged > 0) return true;
        return false;
    }

    static Store.Astrologer byIdOrSlug(Store store, Backend.Call call) {
        long id = call.longParam(-1, "consultantId");
        if (id > 0) return store.astrologer(id);
        String slug = call.param("slug");
        for (Store.Astrologer a : store.astrologers()) if (slug(a).equals(slug)) return a;
        return null;
    }

    static String slug(Store.Astrologer a) {
        return a.name.toLowerCase(Locale.ROOT).replace(' ', '-');
    }

    static String bio(Store.Astrologer a) {
        return a.name + " practises " + a.skill + " and has " + a.experienceYears + " years of experience. Consults in "
                + String.join(", ", a.languages) + ".";
    }

    /** One astrologer's profile page, with the share of each star count among its reviews. */
    static JsonObject profile(Store store, Store.Astrologer a, Store.User u) {
        List<Store.Review> reviews = store.reviews(a.id);
        JsonObject ratings = new JsonObject();
        for (int star = 1; star <= 5; star++) {
            int n = 0;
            for (Store.Review r : reviews) if (r.rating == star) n++;
            ratings.add("star" + star, Json.obj("total", n, "percent", reviews.isEmpty() ? 0.0 : 100.0 * n / reviews.size()));
        }
        JsonArray languages = new JsonArray();
        int languageId = 1;
        for (String l : a.languages) languages.add(Json.obj("language", l, "languageId", languageId++));
        String status = a.status();
        Store.Currency c = store.currency(u);
        // exp is the years alone: the profile's header adds its unit (the lists' cards get it with theirs)
        return Json.obj(
                "id", a.id, "name", a.name, "realName", a.name, "pic", "", "picId", "", "slug", slug(a),
                "shortBio", a.skill, "longBio", bio(a), "skill", a.skill, "exp", String.valueOf(a.experienceYears),
                "rating", a.rating, "order", a.orders, "totalChat", a.orders,
                "price", a.price, "priceNewInCurrency", CurrencyPaths.inCurrency(c, a.price),
                "netPriceInCurrency", CurrencyPaths.inCurrency(c, a.price), "currencySymbol", c.symbol,
                "countryCode", StartPaths.COUNTRY_CODE, "callStatus", status, "chatStatus", status, "videoCallStatus", status,
                "isFavourite", u != null && u.favouriteAstrologers.contains(a.id), "verified", true, "isBlock", u != null && u.blockedAstrologers.contains(a.id),
                "languages", languages, "ratings", ratings, "wt", 0);
    }
}
