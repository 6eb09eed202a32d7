package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the backend's astrologer list endpoints behind the home screen: the home list
 * ("freeAPI/consultant/get-list/filter", filtered by group, sorted and paged from the store, less
 * the astrologers the user blocked; the chat and call lists "teldetra/list/sorting..." alike, and
 * by the concern of the category strip asked for, or, on the older chat list that names none, the one the
 * user last picked), the
 * home screen's groups ("user/get/experiments") and the list screen's sort options
 * ("user/get/exp-config").
 */
final class AstrologerPaths {

    private AstrologerPaths() {
    }

    static void register(Backend b) {
        Store store = b.store;

        Backend.Path listed = call -> {
            List<Store.Astrologer> list = new ArrayList<>(store.astrologers());
            Store.User user = call.user(store);
            if (user != null) list.removeIf(a -> user.blockedAstrologers.contains(a.id));
            long group = call.longParam(-1, "groupId");
            if (group > 0) list.removeIf(a -> !a.groups.contains((int) group));
            long concern = call.longParam(call.path.endsWith("sorting") && user != null ? user.concern : -1, "categoryId");
            if (concern > 0) list.removeIf(a -> !store.concernAstrologers.getOrDefault((int) concern, List.of()).contains(a.id));
            if ("true".equals(call.param("isOnline", "online_filter"))) list.removeIf(a -> !a.online);

            Comparator<Store.Astrologer> order;
            if ("true".equals(call.param("sortByExperience"))) order = Comparator.comparingInt(a -> a.experienceYears);
            else if ("true".equals(call.param("sortByPrice"))) order = Comparator.comparingDouble(a -> a.price);
            else if ("true".equals(call.param("sortByRating"))) order = Comparator.comparingDouble(a -> a.rating);
            else if ("true".equals(call.param("sortByOrder"))) order = Comparator.comparingInt(a -> a.orders);
            else order = null;
            if (order != null) {
                if ("true".equals(call.param("isDesc"))) order = order.reversed();
                list.sort(order);
            } else {
                // the default order: online first, then the best rated
                list.sort(Comparator.comparing((Store.Astrologer a) -> !a.online)
                        .thenComparing(Comparator.comparingDouble((Store.Astrologer a) -> a.rating).reversed()));
            }

            int size = (int) Math.max(1, call.longParam(20, "pageSize", "size"));
            int page = (int) Math.max(0, call.longParam(0, "pageNo", "page"));
            int from = Math.min(list.size(), page * size);
            int to = Math.min(list.size(), from + size);
            JsonArray content = new JsonArray();
            for (int i = from; i < to; i++) {
                Store.Astrologer a = list.get(i);
                JsonObject row = astrologer(a, i, store.currency(user));
                // an astrologer in a chat going on with the user shows it in progress (the older chat list's status 6)
                if (user != null && new ArrayList<>(user.consultations).stream()
                        .anyMatch(c -> c.astrologerId == a.id && "CHAT".equals(c.type) && "ONGOING".equals(c.status))) {
                    row.addProperty("status", "6");
                }
                content.add(row);
            }
            return Json.obj(
                    "status", "success",
                    "content", content,
                    "totalElements", list.size(),
                    "totalPages", (list.size() + size - 1) / size,
                    "isFilterApplied", group > 0,
                    "getListParam", Json.obj("listUpdateTime", System.currentTimeMillis()));
        };
        b.on("freeAPI/consultant/get-list/filter", listed);
        // the chat and call screens' astrologer lists
        b.on("teldetra/list/sorting", listed);
        b.on("teldetra/list/sorting/filter", listed);
        b.on("teldetra/list/sorting/filter/new", listed);
        b.on("teldetra/list/must/try", listed);
        b.on("teldetra/list/must/try/new", listed);

        // in place of an astrologer who can't take the user now: the others online, best rated first
        Backend.Path recommended = call -> {
            long away = call.longParam(-1, "consultantId");
            Store.User user = call.user(store);
            List<Store.Astrologer> list = new ArrayList<>();
            for (Store.Astrologer a : store.astrologers()) {
                if (a.id != away && a.online && (user == null || !user.blockedAstrologers.contains(a.id))) list.add(a);
            }
            list.sort(Comparator.comparingDouble((Store.Astrologer a) -> a.rating).reversed());
            JsonArray content = new JsonArray();
            int size = (int) Math.max(1, call.longParam(10, "size"));
            for (int i = 0; i < Math.min(size, list.size()); i++) content.add(astrologer(list.get(i), i, store.currency(user)));
            return Json.obj("status", "success", "content", content);
        };
        // the list filter's choices: the skills and languages of the astrologers listed
        b.on("teldetra/filter", call -> {
            Store.User u = call.user(store);
            if (u != null) u.filterFetches.incrementAndGet();
            java.util.Set<String> skills = new java.util.TreeSet<>(), languages = new java.util.TreeSet<>();
            for (Store.Astrologer a : store.astrologers()) {
                for (String skill : a.skill.split(",")) skills.add(skill.trim());
                languages.addAll(a.languages);
            }
            JsonArray data = new JsonArray();
            int id = 0;
            for (java.util.Set<String> names : List.of(skills, languages)) {
                JsonArray items = new JsonArray();
                for (String name : names) items.add(Json.obj("name", name, "isSelected", false));
                data.add(Json.obj("id", ++id, "name", id == 1 ? "Skill" : "Language", "selectionId", id, "isSelected", false, "items", items));
            }
            return Json.obj("status", "success", "data", data);
        });

        // the search's recent astrologers and products: what the user opened from it lately
        b.on(path(AppConstants.CONSULTANT_VISIT_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Astrologer a = store.astrologer(call.longParam(-1, "consultantId"));
            if (a == null) return Json.fail("No such astrologer");
            remember(u.recentAstrologers, a.id);
            return Json.obj("status", "success");
        });
        b.on(path(AppConstants.PRODUCT_VISIT_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Product p = store.product(call.longParam(-1, "productId"));
            if (p == null) return Json.fail("No such product");
            remember(u.recentProducts, p.id);
            return Json.obj("status", "success");
        });
        b.on(path(AppConstants.LIST_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            boolean astrologers = !"false".equals(call.param("isConsultant"));
            JsonArray data = new JsonArray();
            for (long id : new ArrayList<>(astrologers ? u.recentAstrologers : u.recentProducts)) {
                if (data.size() >= call.longParam(10, "size")) break;
                if (astrologers) {
                    Store.Astrologer a = store.astrologer(id);
                    if (a != null) data.add(Json.obj("consultantId", a.id, "consultantName", a.name, "consultantPic", ""));
                } else {
                    Store.Product p = store.product(id);
                    if (p != null) data.add(Json.obj("productId", p.id, "productName", p.name, "productTypeId", p.categoryId, "pcmId", 0, "image", ""));
                }
            }
            return Json.obj("status", "success", "data", data);
        });
        b.on(path(AppConstants.DELETE_RECENT_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            u.recentAstrologers.clear();
            u.recentProducts.clear();
            return Json.obj("status", "success");
        });
        b.on(path(AppConstants.REMOVE_TELDETRA_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            List<Long> recent = "false".equals(call.param("isConsultant")) ? u.recentProducts : u.recentAstrologers;
            if ("true".equals(call.param("removeAll"))) recent.clear();
            else recent.remove(Long.valueOf(call.longParam(-1, "consultantId", "productId")));
            return Json.obj("status", "success");
        });

        b.on("teldetra/list/recommended", recommended);
        b.on("teldetra/list/recommended/sd/off", recommended);

        b.on("user/get/experiments", call -> {
            JsonArray groups = new JsonArray();
            int order = 1;
            for (Store.Group g : store.groups()) {
                groups.add(Json.obj("id", g.id, "order", order++, "title", g.name, "icon", "", "subtitle", ""));
            }
            JsonObject grouping = Json.obj(
                    "groups", groups,
                    "banners", new JsonArray(),
                    "spellPosition", new JsonArray(),
                    "tarotPosition", new JsonArray(),
                    "horoscopePosition", new JsonArray(),
                    "quickSuggestions", new JsonArray(),
                    "showTrendingPremium", false,
                    "showAiPoweredInLumus", false);
            return Json.success(Json.obj("lumusGroupingBanner", grouping, "orderCount", 0));
        });

        b.on("user/get/exp-config", call -> {
            JsonObject configs = new JsonObject();
            JsonElement names = call.body == null ? null : call.body.get("experiments");
            if (names != null && names.isJsonArray()) {
                for (JsonElement name : names.getAsJsonArray()) {
                    // the orders the list paths sort by, each with the id of the app's sort type
                    configs.add(name.getAsString(), Json.obj("isEnabled", true, "sortOptions", Json.array(List.of(
                            Json.obj("id", 0, "label", "Popularity"),
                            Json.obj("id", 1, "label", "Experience: high to low"),
                            Json.obj("id", 2, "label", "Experience: low to high"),
                            Json.obj("id", 3, "label", "Orders: high to low"),
                            Json.obj("id", 4, "label", "Orders: low to high"),
                            Json.obj("id", 5, "label", "Price: high to low"),
                            Json.obj("id", 6, "label", "Price: low to high"),
                            Json.obj("id", 7, "label", "Rating: high to low"),
                            Json.obj("id", 8, "label", "Rating: low to high")))));
                }
            }
            return Json.success(Json.obj("experimentConfigs", configs));
        });
    }

    /** One astrologer as the home list shows it. */
    /** Puts an astrologer or product the user opened first in the user's recent list (of at most 10). */
    private static void remember(List<Long> recent, long id) {
        synchronized (recent) {
            recent.remove(Long.valueOf(id));
            recent.add(0, id);
            while (recent.size() > 10) recent.remove(recent.size() - 1);
        }
    }

    static JsonObject astrologer(Store.Astrologer a, int position, Store.Currency c) {
        JsonArray languages = new JsonArray();
        int languageId = 1;
        for (String l : a.languages) languages.add(Json.obj("language", l, "languageId", languageId++));
        long joinedDays = (System.currentTimeMillis() - a.joinedAt) / (24L * 3600 * 1000);
        return Json.obj(
                "id", a.id,
                "name", a.name,
                "realName", a.name,
                "skill", a.skill,
                "lang", String.join(", ", a.languages),
                "languages", languages,
                "exp", a.experienceYears + " Years",
                "price", a.price,
                "priceNewInCurrency", CurrencyPaths.inCurrency(c, a.price),
                "netPriceInCurrency", CurrencyPaths.inCurrency(c, a.price),
                "currencySymbol", c.symbol,
                "rating", a.rating,
                "order", a.orders,
                "orderV2", String.valueOf(a.orders),
                "status", a.status(),
                "statusChat", a.status(),
                "statusCall", a.status(),
                "isNew", joinedDays < 90,
                "isPo", a.po,
                "groupId", a.groups,
                "consultantTypeId", 1,
                "pic", "",
                "picId", "",
                "position", position,
                "wt", 0);
    }
}
