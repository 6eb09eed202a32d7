package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the backend's shop (astromall and pooja) endpoints: product categories (all or
 * by search), products by category and by search (paged), one product and its reviews, a pooja's performers,
 * bookings (each Buy now books one unit of its product, at the price the app sends, as a new order of its own;
 * a pooja's booking then booked again with the performer picked; its details and bill under its id; a
 * product's unpaid bookings removed), the user's delivery addresses
 * (add, list, delete, choose for a booking), paying a booking from the wallet (its price is debited
 * once and it becomes a paid order under its id; a short balance refuses it), and the orders placed
 * (list, details, tracking, rating, deleting one from the list).
 */
final class ShopPaths {

    private ShopPaths() {
    }

    static void register(Backend b) {
        Store store = b.store;

        Backend.Path categories = call -> {
            String query = call.param("query");
            JsonArray data = new JsonArray();
            for (Store.Category c : store.categories()) {
                if (query != null && !c.name.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT))) continue;
                // no productId: each category here holds a list of products, not one product of its own
                data.add(Json.obj("id", c.id, "name", c.name, "image", "", "tag", "", "isToShowConsultantList", false));
            }
            return Json.success(data);
        };
        b.on(path(AppConstants.PRODUCT_CATEGORIES_URL), categories);
        b.on(path(AppConstants.SEARCH_PRODUCT_CATEGORY_URL), categories);
        // the pooja list's category tags
        b.on(path(AppConstants.GET_CATEGORY_ASTROMALL), call -> {
            JsonArray data = new JsonArray();
            for (Store.Category c : store.categories()) data.add(Json.obj("tagId", c.id, "tagName", c.name, "isActive", true));
            return Json.success(data);
        });

        Backend.Path list = call -> {
            long category = call.longParam(-1, "productTypeId", "categoryId");
            String query = call.param("query", "searchQuery");
            String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
            // the rituals screen sends its sort order in the query: the products in that order rather than matched by it
            boolean ascending = "price_low_to_high".equals(q), descending = "price_high_to_low".equals(q);
            if (ascending || descending) q = "";
            List<Store.Product> found = new ArrayList<>();
            for (Store.Product p : store.products()) {
                if (category > 0 && p.categoryId != category) continue;
                if (!q.isEmpty() && !p.name.toLowerCase(Locale.ROOT).contains(q) && !p.description.toLowerCase(Locale.ROOT).contains(q)) continue;
                found.add(p);
            }
            if (ascending) found.sort(Comparator.comparingDouble(p -> p.price));
            if (descending) found.sort(Comparator.comparingDouble((Store.Product p) -> p.price).reversed());
            long size = call.longParam(20, "pageSize", "size");
            JsonArray content = new JsonArray();
            for (Store.Product p : Json.page(found, call.longParam(0, "pageNo", "page"), size)) content.add(product(p));
            return Json.obj("status", "success", "content", content, "totalPages", Json.pages(found.size(), size), "totalElements", found.size());
        };
        b.on(path(AppConstants.PRODUCT_LIST_URL), list);
        b.on(path(AppConstants.PRODUCT_SEARCH_URL), list);
        b.on(path(AppConstants.SEARCH_URL), list);
        // the rituals screen's products
        b.on("astromall/get/product", list);
        // the pooja list's products of a category, for a signed-in user
        b.on("astromall/product/list", call -> call.user(store) == null ? new Backend.Status(401, Json.fail("not signed in")) : list.answer(call));

        b.on(path(AppConstants.PRODUCT_DETAILS_URL), call -> {
            Store.Product p = store.product(call.longParam(-1, "productId", "id"));
            if (p == null) return Json.fail("No such product");
            // the pooja screen reads the price under the product's consultant mapping (no consultant performs it here)
            JsonObject data = Json.obj("id", p.id, "name", p.name, "description", p.description, "price", p.price, "rating", 0.0,
                    "noOfRating", 0, "productTypeId", p.categoryId, "productTypeName", category(store, p.id), "unit", "piece", "image", "",
                    "isAddressRequired", true, "isCodAvailable", false, "minDeliveryTime", 3, "maxDeliveryTime", 7,
                    "productConsultantMappingDto", Json.obj("price", p.price));
            // a pooja is performed by a consultant the user picks from its performers (the key's presence says so)
            if ("Pooja".equalsIgnoreCase(category(store, p.id))) data.addProperty("isToShowConsultantList", true);
            return Json.success(data);
        });
        // a pooja's performers: the astrologers, each performing it at the product's price, paged
        b.on(path(AppConstants.PRODUCT_TELDETRA_LIST_URL), call -> {
            Store.Product p = store.product(call.longParam(-1, "productId"));
            if (p == null) return Json.fail("No such product");
            List<Store.Astrologer> all = store.astrologers();
            long size = call.longParam(60, "pageSize");
            JsonArray content = new JsonArray();
            for (Store.Astrologer a : Json.page(all, call.longParam(0, "pageNo"), size)) {
                JsonArray languages = new JsonArray();
                for (String l : a.languages) languages.add(Json.obj("language", l));
                content.add(Json.obj("consultantId", a.id, "name", a.name, "title", a.skill, "experience", a.experienceYears + " Years",
                        "languages", languages, "profilePic", "", "price", (int) p.price, "avgRating", a.rating, "noOfRating", a.orders));
            }
            return Json.obj("status", "success", "content", content, "totalPages", Json.pages(all.size(), size));
        });

        // a booking: one unit of the product at the price sent, a new order of its own (answered under its id); an id
        // naming the user's unpaid booking (a pooja's, its performer picked) books that one with the consultant and price
        // sent; its product and total under its id; a product's unpaid bookings removed
        Backend.Path add = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            double price;
            try {
                price = Double.parseDouble(call.param("price"));
            } catch (RuntimeException e) {
                price = 0;
            }
            Store.Booking k = booking(u, call.longParam(-1, "id"));
            if (k != null) {
                k.consultantId = call.longParam(0, "consultantId");
                if (price > 0) k.price = price;
            } else {
                Store.Product p = store.product(call.longParam(-1, "id", "productId"));
                if (p == null) return Json.fail("No such product");
                k = store.bookProduct(u, p, price);
            }
            JsonObject answer = Json.success(Json.obj("id", k.id));
            // the pooja screen reads the id beside the status
            answer.addProperty("id", k.id);
            return answer;
        };
        b.on(path(AppConstants.BOOK_PRODUCT_URL), add);
        b.on(path(AppConstants.BOOK_POOJA_URL), add);
        // the pooja screen's order of its product (one unit at its price)
        b.on(path(AppConstants.CREATE_ORDER_URL), add);
        b.on(path(AppConstants.CART_DETAILS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Booking k = booking(u, call.longParam(-1, "id"));
            if (k == null) return Json.fail("No such order to pay");
            Store.Product p = store.product(k.productId);
            return Json.success(Json.obj("id", k.id, "productName", p == null ? "" : p.name, "amount", k.price,
                    "price", k.price, "walletAmount", u.walletBalance, "isToUseWallet", true,
                    "gstPercent", CheckoutPaths.GST_PERCENT, "addressId", k.addressId, "addOnIds", "",
                    "addOnProductOrderMappingDtos", new JsonArray()));
        });
        // the cart payment screen's bill: the booking named by its id (its product and total then come from its details)
        b.on(path(AppConstants.CART_BILLING_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Booking k = booking(u, call.longParam(-1, "id"));
            if (k == null) return Json.fail("No such order to pay");
            return Json.success(Json.obj("id", k.id, "amount", k.price));
        });
        b.on(path(AppConstants.REMOVE_PRODUCT_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            boolean all = "true".equals(call.param("removeAll"));
            if (!store.cancelBookings(u, all ? -1 : call.longParam(-1, "productId")) && !all) return Json.fail("Not in the cart");
            return Json.obj("status", "success", "message", "removed");
        });

        b.on(path(AppConstants.ADD_ADDRESS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            String name = call.param("userName"), mobile = call.param("mobile"), pincode = call.param("pincode");
            if (name == null || mobile == null || pincode == null || call.param("city") == null) {
                return Json.fail("Fill in the name, mobile, city and pincode");
            }
            Store.Address a = new Store.Address(store.nextId(), name, mobile, ProfilePaths.or(call.param("countryCode"), u.countryCode),
                    ProfilePaths.or(call.param("alternativeMobile"), ""), ProfilePaths.or(call.param("buildingName"), ""),
                    ProfilePaths.or(call.param("locality"), ""), ProfilePaths.or(call.param("landmark"), ""), call.param("city"),
                    ProfilePaths.or(call.param("state"), ""), pincode, ProfilePaths.or(call.param("country"), ""));
            u.addresses.add(a);
            return Json.success(Json.obj("id", a.id));
        });
        // editing an address keeps its id
        b.on(path(AppConstants.submitAddressUrl), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            long id = call.longParam(-1, "id");
            String name = call.param("userName"), mobile = call.param("mobile"), pincode = call.param("pincode");
            if (name == null || mobile == null || pincode == null || call.param("city") == null) {
                return Json.fail("Fill in the name, mobile, city and pincode");
            }
            synchronized (u.addresses) {
                for (int i = 0; i < u.addresses.size(); i++) {
                    if (u.addresses.get(i).id != id) continue;
                    u.addresses.set(i, new Store.Address(id, name, mobile, ProfilePaths.or(call.param("countryCode"), u.countryCode),
                            ProfilePaths.or(call.param("alternativeMobile"), ""), ProfilePaths.or(call.param("buildingName"), ""),
                            ProfilePaths.or(call.param("locality"), ""), ProfilePaths.or(call.param("landmark"), ""), call.param("city"),
                            ProfilePaths.or(call.param("state"), ""), pincode, ProfilePaths.or(call.param("country"), "")));
                    return Json.obj("status", "success");
                }
            }
            return Json.fail("No such address");
        });
        Backend.Path addresses = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            JsonArray data = new JsonArray();
            for (Store.Address a : new ArrayList<>(u.addresses)) {
                data.add(Json.obj("id", a.id, "userName", a.userName, "mobile", a.mobile, "countryCode", a.countryCode,
                        "alternativeMobile", a.alternativeMobile, "alternativeCountryCode", a.countryCode, "buildingName", a.buildingName,
                        "locality", a.locality, "landmark", a.landmark, "city", a.city, "state", a.state, "pincode", a.pincode,
                        "country", a.country, "GSTIN", ""));
            }
            return Json.success(data);
        };
        b.on(path(AppConstants.addressListUrl), addresses);
        b.on(path(AppConstants.USER_ADDRESSES_URL), addresses);
        b.on(path(AppConstants.DELETE_ADDRESS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            long id = call.longParam(-1, "id");
            if (!u.addresses.removeIf(a -> a.id == id)) return Json.fail("No such address");
            for (Store.Booking k : u.bookings.values()) if (k.addressId == id) k.addressId = 0;
            return Json.obj("status", "success", "message", "deleted");
        });
        b.on(path(AppConstants.SELECT_CART_ADDRESS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Booking k = booking(u, call.longParam(-1, "id"));
            if (k == null) return Json.fail("No such order to pay");
            long id = call.longParam(-1, "addressId");
            if (u.addresses.stream().noneMatch(a -> a.id == id)) return Json.fail("No such address");
            k.addressId = id;
            return Json.obj("status", "success", "data", Json.obj("id", k.id));
        });

        // a booking paid whole from the wallet (the cart payment screen's confirm names it by id)
        Backend.Path walletPayment = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Booking k = booking(u, call.longParam(-1, "productOrderId", "id"));
            if (k == null) return Json.fail("No such order to pay");
            if (u.walletBalance < k.price) return Json.fail("Low balance: recharge to pay " + k.price);
            Store.ShopOrder o = store.placeOrder(u, k);
            if (o == null) return Json.fail("The order could not be placed");
            b.console.println("[backend] shop order " + o.id + " of user " + u.id + ": " + o.total + " from the wallet");
            JsonObject answer = Json.success(Json.obj("id", o.id));
            answer.addProperty("id", o.id);
            return answer;
        };
        b.on(path(AppConstants.WALLET_PAYMENT_URL), walletPayment);
        b.on(path(AppConstants.confirmUrl), walletPayment);

        b.on(path(AppConstants.ASTROMALL_HISTORY_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            JsonArray data = new JsonArray();
            for (Store.ShopOrder o : new ArrayList<>(u.shopOrders)) {
                if (o.deleted) continue;
                long first = o.lines.keySet().iterator().next();
                data.add(Json.obj("id", o.id, "orderId", String.valueOf(o.id), "productId", first, "productName", names(store, o.lines),
                        "productTypeName", category(store, first), "productImage", "", "amount", o.total, "gst", 0.0,
                        "status", o.status, "creationTime", o.creationTime, "type", "ASTROMALL ORDERS", "isToShowConsultantList", true));
            }
            return Json.success(data);
        });
        b.on(path(AppConstants.DELETE_ORDER_URL), call -> {
            Store.User u = call.user(store);
            Store.ShopOrder o = u == null ? null : store.shopOrder(u, call.longParam(-1, "id"));
            if (o == null || o.deleted) return Json.fail("No such order");
            o.deleted = true;
            return Json.obj("status", "success", "message", "deleted");
        });
        b.on(path(AppConstants.ORDER_DETAILS_URL), call -> {
            Store.User u = call.user(store);
            Store.ShopOrder o = u == null ? null : store.shopOrder(u, call.longParam(-1, "id"));
            if (o == null) return Json.fail("No such order");
            long first = o.lines.keySet().iterator().next();
            Store.Product p = store.product(first);
            int quantity = o.lines.values().stream().mapToInt(Integer::intValue).sum();
            String address = "";
            synchronized (u.addresses) {
                for (Store.Address a : u.addresses) {
                    if (a.id == o.addressId) address = String.join(", ", a.userName, a.buildingName, a.locality, a.city, a.state, a.pincode, a.country);
                }
            }
            // paid whole from the wallet: the wallet's part is the order's total
            return Json.success(Json.obj("id", o.id, "orderId", String.valueOf(o.id), "status", o.status, "productId", first,
                    "productTypeId", p == null ? 0 : p.categoryId, "productName", names(store, o.lines), "productImage", "",
                    "quantity", quantity, "price", o.total / quantity, "unit", "piece", "amount", o.total, "walletAmount", o.total,
                    "gst", 0.0, "address", address, "isCod", false, "creationTime", o.creationTime, "gotra", o.gotra, "names", o.names));
        });
        // the gotra and names a pooja order is performed for
        b.on(path(AppConstants.UPDATE_GOTRA_NAMES_URL), call -> {
            Store.User u = call.user(store);
            Store.ShopOrder o = u == null ? null : store.shopOrder(u, call.longParam(-1, "orderId"));
            if (o == null) return Json.fail("No such order");
            String names = call.param("names");
            if (names == null || names.trim().isEmpty()) return Json.fail("Enter the names");
            o.gotra = ProfilePaths.or(call.param("gotra"), "");
            o.names = names.trim();
            return Json.obj("status", "success");
        });
        b.on(path(AppConstants.SUBMIT_REVIEW_URL), call -> {
            Store.User u = call.user(store);
            Store.ShopOrder o = u == null ? null : store.shopOrder(u, call.longParam(-1, "orderId"));
            if (o == null) return Json.fail("No such order");
            int rating = (int) call.longParam(0, "rating");
            if (rating < 1 || rating > 5) return Json.fail("Give 1 to 5 stars");
            if (!store.rateOrder(u, o, rating, call.param("review"))) return Json.fail("This order is already rated");
            return Json.obj("status", "success", "message", "Thanks for your review");
        });
        Backend.Path productReviews = call -> {
            if (store.product(call.longParam(-1, "productId")) == null) return Json.fail("No such product");
            List<Store.ProductReview> all = store.productReviews(call.longParam(-1, "productId"));
            Store.User viewer = call.user(store);
            if (viewer != null) all.removeIf(r -> viewer.blockedReviews.contains(r.id));
            long size = call.longParam(15, "pageSize");
            JsonArray content = new JsonArray();
            for (Store.ProductReview r : Json.page(all, call.longParam(0, "pageNo", "page"), size)) {
                content.add(Json.obj("id", r.id, "userId", r.userId, "userName", r.userName, "nameVisible", true, "rating", r.rating,
                        "review", r.review, "reply", "", "consultantName", "", "creationTime", r.creationTime, "updationtime", r.creationTime));
            }
            return Json.obj("status", "success", "content", content, "totalPages", Json.pages(all.size(), size));
        };
        b.on(path(AppConstants.PRODUCT_RATING_URL), productReviews);
        b.on(path(AppConstants.PRODUCT_REVIEWS_URL), productReviews);
        b.on(path(AppConstants.PRODUCT_DESCRIPTION_URL), call -> {
            Store.Product p = store.product(call.longParam(-1, "id", "productId"));
            if (p == null) return Json.fail("No such product");
            return Json.obj("status", "success", "description", p.description);
        });

        // an order's tracking, named by the order or by its booking (the purchased tab's booking id is the order's);
        // the tracking page sends no user, only the order
        Backend.Path tracking = call -> {
            Store.User u = call.user(store);
            long id = call.longParam(-1, "productOrderId", "bookingInfoId");
            Store.ShopOrder o = u == null ? store.shopOrder(id) : store.shopOrder(u, id);
            if (o == null) return Json.fail("No such order");
            JsonArray products = new JsonArray();
            for (Map.Entry<Long, Integer> e : o.lines.entrySet()) {
                Store.Product p = store.product(e.getKey());
                products.add(Json.obj("orderId", String.valueOf(o.id), "productId", e.getKey(), "productName", p == null ? "" : p.name,
                        "price", p == null ? 0 : p.price, "quantity", e.getValue(), "status", o.status, "shipmentStatus", o.status,
                        "orderDate", o.creationTime));
            }
            JsonObject pack = Json.obj("shipmentHeading", "Shipment 1", "shipmentStatus", o.status, "products", products);
            return Json.obj("status", "success", "content", Json.obj("orderId", String.valueOf(o.id), "creationTime", o.creationTime,
                    "shippingPackages", List.of(pack)));
        };
        b.on("astromall/tracking", tracking);
        b.on("astromall/tracking/booking", tracking);

        // the shop home's banners of its type
        b.on(path(AppConstants.BANNER_URL), call -> Json.success(banners(store, call.param("type"))));
        // the shop home's sections, in the order it shows them: top selling (by units ordered), recommended
        // (by the products' average rating) and newly added (the latest products first)
        b.on(path(AppConstants.PRODUCT_SECTIONS_URL), call -> {
            Map<Long, Integer> sold = store.unitsSold();
            Map<Long, Double> rating = new HashMap<>();
            for (Store.Product p : store.products()) {
                List<Store.ProductReview> reviews = store.productReviews(p.id);
                if (!reviews.isEmpty()) rating.put(p.id, reviews.stream().mapToInt(r -> r.rating).average().orElse(0));
            }
            List<Store.Product> top = new ArrayList<>(), recommended = new ArrayList<>(), newest = new ArrayList<>(store.products());
            for (Store.Product p : store.products()) {
                if (sold.containsKey(p.id)) top.add(p);
                if (rating.containsKey(p.id)) recommended.add(p);
            }
            top.sort(Comparator.comparingInt((Store.Product p) -> sold.get(p.id)).reversed());
            recommended.sort(Comparator.comparingDouble((Store.Product p) -> rating.get(p.id)).reversed());
            newest.sort(Comparator.comparingLong((Store.Product p) -> p.id).reversed());
            JsonArray data = new JsonArray();
            data.add(section(store, "Top selling", top));
            data.add(section(store, "Recommended", recommended));
            data.add(section(store, "Newly added", newest));
            return Json.success(data);
        });

        // the rituals screen's banners of its type
        b.on("astromall-banner/get", call -> Json.obj("status", "success", "data", banners(store, call.param("type"))));
        // the pooja (spell) list: the products under the tag it names, paged, for a signed-in user
        b.on("astromall/product/spell", call -> {
            if (call.user(store) == null) return new Backend.Status(401, Json.fail("not signed in"));
            long tag = call.longParam(-1, "tagId");
            List<Store.Product> found = new ArrayList<>();
            for (Store.Product p : store.products()) if (p.categoryId == tag) found.add(p);
            long size = call.longParam(20, "size");
            JsonArray content = new JsonArray();
            for (Store.Product p : Json.page(found, call.longParam(0, "page"), size)) content.add(product(p));
            return Json.obj("status", "success", "content", content, "totalPages", Json.pages(found.size(), size), "totalElements", found.size());
        });
        // the purchased tab: the user's orders older than the cursor (orderCreationTime), newest first, ten a page,
        // each a booking with one item per product
        b.on("astromall/purchase/history", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            long before = call.longParam(Long.MAX_VALUE, "orderCreationTime");
            JsonArray content = new JsonArray();
            long last = -1;
            for (Store.ShopOrder o : new ArrayList<>(u.shopOrders)) {
                if (o.deleted || o.creationTime >= before || content.size() == 10) continue;
                JsonArray items = new JsonArray();
                for (Map.Entry<Long, Integer> e : o.lines.entrySet()) {
                    Store.Product p = store.product(e.getKey());
                    String type = category(store, e.getKey());
                    items.add(Json.obj("id", o.id, "orderId", String.valueOf(o.id), "productId", e.getKey(),
                            "productName", p == null ? "" : line(p, e.getValue()),
                            "productTypeId", p == null ? 0 : p.categoryId, "productTypeName", type, "productImage", "",
                            "amount", p == null ? 0 : p.price * e.getValue(), "gst", 0.0, "status", o.status, "orderSubStatusDesc", o.status,
                            "creationTime", o.creationTime, "isProductActive", true, "isCategoryActive", true, "isToShowConsultantList", true,
                            "isToAddGotraAndName", "Pooja".equalsIgnoreCase(type), "names", o.names, "gotra", o.gotra));
                }
                content.add(Json.obj("type", "ASTROMALL", "bookingItems", items, "booking", Json.obj("id", o.id,
                        "displayBookingId", String.valueOf(o.id), "cartId", o.id, "creationTime", o.creationTime,
                        "isAddressRequired", o.addressId > 0, "trackOrder", true, "orderShipmentStatus", o.status,
                        "isOrderShipmentStatusClickable", true)));
                last = o.creationTime;
            }
            JsonObject reply = Json.obj("status", "success", "content", content);
            if (last != -1) reply.addProperty("finalOrderCreationTime", last);
            return reply;
        });
        // the reasons a user picks from to delete an order
        b.on(path(AppConstants.DELETE_REASONS_URL), call -> {
            JsonArray data = new JsonArray();
            for (Map.Entry<Integer, String> e : store.deleteReasons.entrySet()) data.add(Json.obj("id", e.getKey(), "reason", e.getValue()));
            return Json.success(data);
        });
    }

    /** A product of a list; isToShowConsultantList is true: its details show its price. */
    static JsonObject product(Store.Product p) {
        return Json.obj("id", p.id, "productId", p.id, "name", p.name, "productName", p.name, "description", p.description,
                "shortDescription", p.description, "productDesc", p.description, "productShortDesc", p.description,
                "price", p.price, "priceNew", (int) p.price, "offerPrice", (int) p.price, "offerPercent", 0, "minConsultantPrice", p.price,
                "avgRating", 0, "totalNoOfRating", 0, "unit", "piece", "tag", "", "defaultImage", "", "isToShowConsultantList", true);
    }

    /** The shop's banners of a type (all without one). */
    static JsonArray banners(Store store, String type) {
        JsonArray data = new JsonArray();
        for (Map<String, Object> banner : store.shopBanners) {
            if (type == null || type.equalsIgnoreCase(String.valueOf(banner.get("type")))) data.add(Json.tree(banner));
        }
        return data;
    }

    /** A row of the shop home: isConsultantAssociated (the lists' isToShowConsultantList) shows its price; a pooja's pcmData opens its own page. */
    private static JsonObject section(Store store, String type, List<Store.Product> products) {
        JsonArray list = new JsonArray();
        for (Store.Product p : products) {
            JsonObject row = Json.obj("productId", p.id, "productName", p.name, "productImage", "", "productTypeId", p.categoryId,
                    "isConsultantAssociated", true);
            // its one consultant mapping (no consultant performs it here), which the pooja page sends back as pcmId
            if ("Pooja".equalsIgnoreCase(category(store, p.id))) row.add("pcmData", Json.array(List.of(Json.obj("pcmId", 0))));
            list.add(row);
        }
        return Json.obj("type", type, "productList", list);
    }

    /** The user's unpaid booking of this id, or null. */
    private static Store.Booking booking(Store.User u, long id) {
        Store.Booking k = u.bookings.get(id);
        return k == null || k.paid ? null : k;
    }

    /** The products of an order, each with its count when more than one. */
    static String names(Store store, Map<Long, Integer> lines) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : lines.entrySet()) {
            Store.Product p = store.product(e.getKey());
            if (p != null) names.add(line(p, e.getValue()));
        }
        return String.join(", ", names);
    }

    private static String line(Store.Product p, int count) {
        return p.name + (count > 1 ? " x" + count : "");
    }

    static String category(Store store, long productId) {
        Store.Product p = store.product(productId);
        if (p != null) for (Store.Category c : store.categories()) if (c.id == p.categoryId) return c.name;
        return "";
    }
}
