package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;

import java.util.ArrayList;

/**
 * Stands in for the backend's membership endpoints: the membership on offer (bought like a
 * recharge, so it starts only when a test settles its payment as paid), the user's membership
 * state, joining an astrologer's loyal club after paying for it, and the settings' subscription
 * card (empty: no subscription is held here).
 */
final class MembershipPaths {

    static final long EXPIRE_SOON_MS = 3 * 86_400_000L;

    private MembershipPaths() {
    }

    static void register(Backend b) {
        Store store = b.store;

        b.on(path(AppConstants.MEMBERSHIP_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            return Json.success(Json.obj("subscription", Json.array(new ArrayList<>()),
                    "membership", Json.obj("mrp", store.membershipMrp, "cost", store.membershipCost,
                            "subscriptionAvailableForDays", String.valueOf(store.membershipDays), "bio", store.membershipPerks)));
        });

        b.on(path(AppConstants.MEMBERSHIP_STATUS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            long now = System.currentTimeMillis();
            boolean active = u.membershipExpireTime > now;
            return Json.success(Json.obj("isMembershipActive", active, "membershipExpireTime", u.membershipExpireTime,
                    "isExpireSoon", active && u.membershipExpireTime - now < EXPIRE_SOON_MS,
                    "description", active ? "Your membership runs for " + ((u.membershipExpireTime - now + 86_399_999L) / 86_400_000L) + " more days"
                            : u.membershipExpireTime > 0 ? "Your membership has ended" : "Become a member"));
        });

        // the settings' subscription card: no one holds a subscription here (see ContentPaths), so there is
        // no payment instrument to show or switch
        b.on("subscription/details", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            return Json.success(Json.obj());
        });
        b.on("subscription/toggle", call -> Json.fail("No subscription is held"));

        // joining a loyal club takes a paid order for it that no club has used yet
        b.on(path(AppConstants.loyalClubMembershipUrl), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Astrologer a = store.astrologer(call.longParam(-1, "consultantId"));
            if (a == null) return Json.fail("No such astrologer");
            String type = ProfilePaths.or(call.param("membershipType"), "");
            synchronized (u) {
                for (Store.Payment p : new ArrayList<>(u.payments)) {
                    if ("SUCCESS".equals(p.status) && type.equals(p.membershipType) && !p.membershipUsed) {
                        p.membershipUsed = true;
                        u.loyalClubs.add(a.id);
                        return Json.success(Json.obj("id", a.id, "name", a.name));
                    }
                }
            }
            return Json.fail("No paid membership to register");
        });
    }
}
