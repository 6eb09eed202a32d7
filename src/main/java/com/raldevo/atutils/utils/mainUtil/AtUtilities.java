/*
 * Static helpers that forward analytics events to three SDKs: AppsFlyer through the shared
 * instance on EventPollingManager, a Facebook AppEventsLogger, and FirebaseAnalytics. Each log
 * method builds a fresh map or Bundle from its fixed arguments. When isProcess is true and the
 * listener map is non-empty, it copies the listener's entries over those values, so a caller key
 * replaces a fixed key of the same name. It then sends exactly one event. The Facebook
 * purchase-style method also renames some event names first. Date formatters, a magnitude-suffix
 * map and an HTML tag pattern are created once when the class loads.
 */
package com.raldevo.atutils.utils.mainUtil;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.events.EventPollingManager;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

public abstract class AtUtilities {
    private static Boolean disabled = false;
    /**
     * These formatters use the default locale captured at class load for month names. They are
     * shared static instances, and SimpleDateFormat keeps internal parse state, so any use from
     * several threads needs external locking.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    private static SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd MMM yyyy");
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
    private static String[] compactSuffixes = new String[]{"", "k", "m", "b", "t"};
    private static int precision = 4;
    private static int offset = 0;
    private static int retryCount = 0;
    public static boolean loggingEnabled = false;
    private static String cachedValue = "";
    private static String cachedKey = "";
    public static boolean dialogShown = false;
    public static boolean analyticsEnabled = true;
    public static String currencySymbol = "";
    /**
     * Keys are the powers of 1000 from 10^3 up to 10^18, the largest such power that fits in a
     * long. Being sorted ascending, floorEntry(1500000L) returns the 1000000L entry, "M". The map
     * is raw, so callers must cast what they read.
     */
    private static final NavigableMap suffixMap = new TreeMap();
    static Pattern htmlTagPattern;

    static {
        suffixMap.put(1000L, "k");
        suffixMap.put(1000000L, "M");
        suffixMap.put(1000000000L, "G");
        suffixMap.put(1000000000000L, "T");
        suffixMap.put(1000000000000000L, "P");
        suffixMap.put(1000000000000000000L, "E");
        // The literal is non-empty, so the pattern is compiled. It matches '<', then any run of
        // double-quoted strings, single-quoted strings or characters other than quotes and '>',
        // then '>'. A '>' inside a quoted attribute therefore does not end a match: <a
        // title="x>y"> matches as a whole.
        htmlTagPattern = TextUtils.isEmpty("<(\"[^\"]*\"|'[^']*'|[^'\">])*>") ? null
                : Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>");
    }

    /**
     * Uses AppsFlyer
     * @param context context
     * @param customerId coupon code
     * @param eventValue currency
     * @param currency receipt id
     * @param productId price and revenue
     * @param event_name name of the event
     * @param UserType content type
     * @param isProcess whether the entries of listener are added
     * @param listener extra event values
     */


    public static void logPurchaseEvent(Context context, final String customerId, final String eventValue, final String currency,
                                        final double productId, final String event_name, final String UserType, final boolean isProcess, final Map listener) {
            // The fixed AppsFlyer keys are filled from the parameters exactly as wired here,
            // whatever the Javadoc labels say; for example, af_currency takes eventValue and
            // af_receipt_id takes currency.
            Map eventValues = new HashMap();
            eventValues.put("af_coupon_code", customerId);
            eventValues.put("af_content_type", UserType);
            eventValues.put("af_receipt_id", currency);
            eventValues.put("af_price", productId);
            // The same number goes to both price and revenue; 9.99 passed in yields 9.99 for each.
            eventValues.put("af_revenue", productId);
            eventValues.put("af_currency", eventValue);
            // The && short-circuits, so listener may be null when isProcess is false but must be
            // non-null when it is true.
            if (isProcess && !listener.isEmpty()) {
                Iterator iterator = listener.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    eventValues.put(item.getKey(), item.getValue());
                }
            }
            // The shared AppsFlyer instance must already be set on EventPollingManager before any
            // call, or this line fails.
            EventPollingManager.appsFlyerInstance.logEvent(context, event_name, eventValues);
    }

    /**
     * Uses Facebook Sdk
     *
     * @param logger              Instance of Facebook Logger
     * @param customerId          coupon name
     * @param eventValue          currency
     * @param currency            transaction id
     * @param productId           value to sum
     * @param event_name          name of the event; some names are mapped to other Facebook event names
     * @param UserType            content type
     * @param isProcess           whether the entries of listener are added
     * @param listener            extra event values
     */

    public static void logFacebookEvent(AppEventsLogger logger, final String customerId, final String eventValue, final String currency,
                                        final double productId, final String event_name, final String UserType, final boolean isProcess, final Map listener) {


        Bundle eventValues = new Bundle();
        // event_name is compared ignoring case, and a null name throws here. Some names are
        // renamed: "Purchase" is sent as "fb_mobile_purchase", "spent_credit" as
        // "fb_mobile_spent_credits" and "Achieved_Level" as "StartTrial". Other matched names are
        // sent in the literal's own casing, so "SC_30" goes out as "sc_30". A name matching no
        // branch keeps the caller's casing.
        if (event_name.equalsIgnoreCase("purchase")) {

            eventValues.putString("coupon_name", customerId);
            eventValues.putString("fb_currency", eventValue);
            eventValues.putString("transaction_id", currency);
            // The double is stored under the key the Facebook SDK sums across events; each branch
            // stores it the same way.
            eventValues.putDouble("_valueToSum", productId);
            // Only the purchase branch stores UserType under this key; every other branch, the
            // default included, stores it under fb_content_type.
            eventValues.putString("fb_mobile_activate_app", UserType);
            if (isProcess && !listener.isEmpty()) {
                Iterator iterator = listener.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    // Keys and values are cast to String, so a listener holding any other type
                    // throws ClassCastException, and the fixed values put before the failing entry
                    // are never sent.
                    eventValues.putString((String) item.getKey(), (String) item.getValue());
                }
            }
            logger.logEvent("fb_mobile_purchase", eventValues);
        } else if (event_name.equalsIgnoreCase("acquisition")) {

            eventValues.putString("coupon_name", customerId);
            eventValues.putString("fb_currency", eventValue);
            eventValues.putString("transaction_id", currency);
            eventValues.putDouble("_valueToSum", productId);
            eventValues.putString("fb_content_type", UserType);
            if (isProcess && !listener.isEmpty()) {
                Iterator iterator = listener.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    eventValues.putString((String) item.getKey(), (String) item.getValue());
                }
            }
            logger.logEvent("acquisition", eventValues);
        } else if (event_name.equalsIgnoreCase("spent_credit")) {


            eventValues.putString("coupon_name", customerId);
            eventValues.putString("fb_currency", eventValue);
            eventValues.putString("transaction_id", currency);
            eventValues.putDouble("_valueToSum", productId);
            eventValues.putString("fb_content_type", UserType);
            if (isProcess && !listener.isEmpty()) {
                Iterator iterator = listener.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    eventValues.putString((String) item.getKey(), (String) item.getValue());
                }
            }
            logger.logEvent("fb_mobile_spent_credits", eventValues);
        } else if (event_name.equalsIgnoreCase("sc_30")) {

            eventValues.putString("coupon_name", customerId);
            eventValues.putString("fb_currency", eventValue);
            eventValues.putString("transaction_id", currency);
            eventValues.putDouble("_valueToSum", productId);
            eventValues.putString("fb_content_type", UserType);
            if (isProcess && !listener.isEmpty()) {
                Iterator iterator = listener.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    eventValues.putString((String) item.getKey(), (String) item.getValue());
                }
            }
            logger.logEvent("sc_30", eventValues);
        } else if (event_name.equalsIgnoreCase("sc_7")) {

            eventValues.putString("coupon_name", customerId);
            eventValues.putString("fb_currency", eventValue);
            eventValues.putString("transaction_id", currency);
            eventValues.putDouble("_valueToSum", productId);
            eventValues.putString("fb_content_type", UserType);
            if (isProcess && !listener.isEmpty()) {
                Iterator iterator = listener.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    eventValues.putString((String) item.getKey(), (String) item.getValue());
                }
            }
            logger.logEvent("sc_7", eventValues);
        } else if (event_name.equalsIgnoreCase("start_journey")) {


            eventValues.putString("coupon_name", customerId);
            eventValues.putString("fb_currency", eventValue);
            eventValues.putString("transaction_id", currency);
            eventValues.putDouble("_valueToSum", productId);
            eventValues.putString("fb_content_type", UserType);
            if (isProcess && !listener.isEmpty()) {
                Iterator iterator = listener.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    eventValues.putString((String) item.getKey(), (String) item.getValue());
                }
            }
            logger.logEvent("start_journey", eventValues);
        } else if (event_name.equalsIgnoreCase("Achieved_Level")) {


            eventValues.putString("coupon_name", customerId);
            eventValues.putString("fb_currency", eventValue);
            eventValues.putString("transaction_id", currency);
            eventValues.putDouble("_valueToSum", productId);
            eventValues.putString("fb_content_type", UserType);
            if (isProcess && !listener.isEmpty()) {
                Iterator iterator = listener.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    eventValues.putString((String) item.getKey(), (String) item.getValue());
                }
            }
            // The level event is sent under a different Facebook name, so it shows up as
            // "StartTrial" in reports.
            logger.logEvent("StartTrial", eventValues);


        } else if (event_name.equalsIgnoreCase("start_journey_f")) {


            eventValues.putString("coupon_name", customerId);
            eventValues.putString("fb_currency", eventValue);
            eventValues.putString("transaction_id", currency);
            eventValues.putDouble("_valueToSum", productId);
            eventValues.putString("fb_content_type", UserType);
            if (isProcess && !listener.isEmpty()) {
                Iterator iterator = listener.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    eventValues.putString((String) item.getKey(), (String) item.getValue());
                }
            }
            logger.logEvent("start_journey_f", eventValues);
        } else if (event_name.equalsIgnoreCase("purchase_f")) {


            eventValues.putString("coupon_name", customerId);
            eventValues.putString("fb_currency", eventValue);
            eventValues.putString("transaction_id", currency);
            eventValues.putDouble("_valueToSum", productId);
            eventValues.putString("fb_content_type", UserType);
            if (isProcess && !listener.isEmpty()) {
                Iterator iterator = listener.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    eventValues.putString((String) item.getKey(), (String) item.getValue());
                }
            }
            logger.logEvent("purchase_f", eventValues);
        } else if (event_name.equalsIgnoreCase("sc_2")) {


            eventValues.putString("coupon_name", customerId);
            eventValues.putString("fb_currency", eventValue);
            eventValues.putString("transaction_id", currency);
            eventValues.putDouble("_valueToSum", productId);
            eventValues.putString("fb_content_type", UserType);
            if (isProcess && !listener.isEmpty()) {
                Iterator iterator = listener.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    eventValues.putString((String) item.getKey(), (String) item.getValue());
                }
            }
            logger.logEvent("sc_2", eventValues);
        } else if (event_name.equalsIgnoreCase("SC_7_SJ")) {


            eventValues.putString("coupon_name", customerId);
            eventValues.putString("fb_currency", eventValue);
            eventValues.putString("transaction_id", currency);
            eventValues.putDouble("_valueToSum", productId);
            eventValues.putString("fb_content_type", UserType);
            if (isProcess && !listener.isEmpty()) {
                Iterator iterator = listener.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    eventValues.putString((String) item.getKey(), (String) item.getValue());
                }
            }
            logger.logEvent("SC_7_SJ", eventValues);
        } else {


            eventValues.putString("coupon_name", customerId);
            eventValues.putString("fb_currency", eventValue);
            eventValues.putString("transaction_id", currency);
            eventValues.putDouble("_valueToSum", productId);
            eventValues.putString("fb_content_type", UserType);
            if (isProcess && !listener.isEmpty()) {
                Iterator iterator = listener.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    eventValues.putString((String) item.getKey(), (String) item.getValue());
                }
            }
            // Any unmatched name gets the same payload as the named branches and is logged
            // unchanged.
            logger.logEvent(event_name, eventValues);
        }
    }

    /**
     * Uses Firebase - Google Sdk
     * @param firebaseAnalytics fireBaseAnalytics
     * @param couponName coupon
     * @param currency currency
     * @param tId transaction id
     * @param price value and price
     * @param payment_status payment status
     * @param event_name name of the event
     * @param UserType content type
     * @param isProcess whether the entries of listener are added
     * @param listener extra event values
     */

    public static void logFirebasePurchase(FirebaseAnalytics firebaseAnalytics, final String couponName, final String currency, final String tId,  final double price, final String payment_status, final String event_name,
                                           final String UserType, final boolean isProcess, final Map listener) {

            // A fresh Bundle per call, so nothing carries over between events.
            Bundle eventValues = new Bundle();

            eventValues.putString("coupon", couponName);
            eventValues.putString("currency", currency);
            eventValues.putString("transaction_id", tId);
            // The same price is written under both value and price.
            eventValues.putDouble("value", price);
            eventValues.putDouble("price", price);
            eventValues.putString("Payment_status", payment_status);
            eventValues.putString("content_type", UserType);


            // As in the other helpers, listener keys override the fixed ones, and every listener
            // key and value must be a String.
            if (isProcess && !listener.isEmpty()) {
                Iterator iterator = listener.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    eventValues.putString((String) item.getKey(), (String) item.getValue());
                }
            }

            // The event name goes to Firebase as given, with no renaming, unlike the Facebook
            // purchase helper.
            firebaseAnalytics.logEvent(event_name, eventValues);

    }

    /**
     * Uses AppsFlyer
     *
     * @param context    context
     * @param event_name name of the event
     * @param isProcess  whether the entries of listener are added
     * @param listener   extra event values
     */

    public static void logCustomEvent(final Context context, String event_name, final boolean isProcess, final Map listener) {
        // Only listener entries fill this map. With isProcess false or an empty listener,
        // AppsFlyer receives the event with an empty value map.
        Map eventValues = new HashMap();
        if (isProcess && !listener.isEmpty()) {
            Iterator iterator = listener.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry item = (Map.Entry) iterator.next();
                eventValues.put(item.getKey(), item.getValue());
            }
        }

        // The map is handed over as built; no keys are added or renamed.
        EventPollingManager.appsFlyerInstance.logEvent(context, event_name, eventValues);

    }


    /**
     * Uses Facebook Sdk
     *
     * @param logger              Instance of Facebook Logger
     * @param event_name          name of the event
     * @param isProcess           whether the entries of listener are added
     * @param listener            extra event values
     */

    public static void logFacebookSimpleEvent(AppEventsLogger logger, final String event_name, final boolean isProcess, final Map listener) {

        // The Bundle is sent even when empty, so the event is still logged without parameters.
        Bundle eventValues = new Bundle();
        if (isProcess && !listener.isEmpty()) {
            Iterator iterator = listener.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry item = (Map.Entry) iterator.next();
                // Listener keys and values must be Strings; any other type throws before the event
                // is logged.
                eventValues.putString((String) item.getKey(), (String) item.getValue());
            }
        }
        logger.logEvent(event_name, eventValues);

    }

    /**
     * Uses Firebase - Google Sdk
     * @param firebaseAnalytics fireBaseAnalytics
     * @param event_name event
     * @param isProcess whether the entries of listener are added
     * @param listener extra event values
     */

    public static void logFirebaseEvent(FirebaseAnalytics firebaseAnalytics, final String event_name, final boolean isProcess, final Map listener) {

        // Same flow as the Facebook simple helper, but the Bundle goes to Firebase.
        Bundle eventValues = new Bundle();
        if (isProcess && !listener.isEmpty()) {
            Iterator iterator = listener.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry item = (Map.Entry) iterator.next();
                eventValues.putString((String) item.getKey(), (String) item.getValue());
            }
        }

        // The event name is passed to Firebase unchanged.
        firebaseAnalytics.logEvent(event_name, eventValues);

    }

    /**
     * Declares no methods, so an implementing class adds no code by implementing it.
     */
    public interface NpsDialogCallback {

    }

    /**
     * Declares no methods, so an implementing class adds no code by implementing it.
     */
    public interface LogoutClick {

    }



}
