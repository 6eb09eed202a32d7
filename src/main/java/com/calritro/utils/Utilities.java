/*
 * Static helpers shared across screens: dialogs and toasts, login, logout and settings navigation,
 * date, text and duration formatting, currency display driven by preferences, checkout key
 * selection, event-polling start-up, the in-app review and rating flow, and many thin wrappers
 * that send an analytics event to Adjust, CleverTap, Facebook app events, Firebase, AppsFlyer or
 * Google Analytics. The currency helpers read the isoCode, symbol and conversionFactor
 * preferences; amounts are divided by the factor for display and multiplied by it to convert back.
 * Shared mutable state is small: a reused Toast, plus the tag pattern and date formatters built
 * once in the static block. The rating flow runs openRatingScreen, then a button handler that
 * starts the Play review flow, posts the user's choice to the rating URL and logs a CleverTap
 * click. Many wrapper families drop an event whose name is exactly purchase, compared
 * case-sensitively.
 */
package com.calritro.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.appsflyer.AppsFlyerLib;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.activities.TeldetraProfileWebViewActivity;
import com.calritro.activities.LoginEmailScreenActvity;
import com.calritro.activities.NewPhoneNumberLogin;
import com.calritro.activities.SplashActivity;
import com.calritro.atPayments.models.ResponseListener;
import com.calritro.authPackage.AuthActivity;
import com.calritro.controller.AppController;
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity;
import com.calritro.models.AppPrefs;
import com.razorpay.Checkout;
import com.squareup.picasso.Picasso;

import analytics3.RudderAnalytics;
import app.domain.EventApiPollingConfigDomain;
import app.events.EventPollingManager;
import logging.Logger;
import app.payments.UpiAppDetector;
import product.ProductType;
import strings.StringHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collection of static helper utilities used across Activities/Fragments.
 */
public abstract class Utilities {

    public static boolean debugEnabled = true;
    /**
     * One Toast shared by showSingleToast, so a new message replaces the text of the existing
     * toast instead of queueing a second one behind it; the toast keeps the Context it was first
     * created with for the life of the process.
     */
    public static Toast currentToast;
    private static int retryCount = 0;
    private static String pendingReferrer = "";
    private static String cachedValue = "";
    private static final NavigableMap compactSuffixMap = new TreeMap();
    /**
     * Compiled once in the static block and read by containsHtmlTag; if it were null, that method
     * would report that no tag is present.
     */
    static Pattern htmlTagPattern;
    private static String[] compactSuffixes;
    private static int maxSuffixIndex;
    private static int pendingCount;
    private static SimpleDateFormat dateTimeFormat;
    private static SimpleDateFormat shortDateFormat;
    /**
     * Shared by formatDate; a SimpleDateFormat holds mutable parse and format state, so every
     * caller of formatDate uses this one instance.
     */
    private static SimpleDateFormat spacedDateFormat;


    public static boolean forceUpdate = false;
    public static boolean showDialog = true;
    public static String lastMessage = "";

    static {
        // The formatters take the default locale at class load, so MMM month names follow the
        // device language as it was when this class was first used.
        shortDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        spacedDateFormat = new SimpleDateFormat("dd MMM yyyy");
        dateTimeFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        compactSuffixes = new String[]{"", "k", "m", "b", "t"};
        maxSuffixIndex = compactSuffixes.length - 1;
        pendingCount = 0;
        compactSuffixMap.put(1000L, "k");
        compactSuffixMap.put(1000000L, "M");
        compactSuffixMap.put(1000000000L, "G");
        compactSuffixMap.put(1000000000000L, "T");
        compactSuffixMap.put(1000000000000000L, "P");
        compactSuffixMap.put(1000000000000000000L, "E");
        // The pattern matches a '<', then any run of double-quoted strings, single-quoted strings
        // or characters other than quotes and '>', then a closing '>'. Quoted parts may contain
        // '>', so an attribute value such as title='a>b' stays inside one tag.
        htmlTagPattern = (TextUtils.isEmpty("<(\"[^\"]*\"|'[^']*'|[^'\">])*>") ? null : Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>"));
    }

    /**
     * Shows HTML content in a centred, title-less dialog that is 70% of the screen width, with one
     * button whose label is also rendered from HTML; null texts become empty strings. It returns
     * silently when the activity is finishing or destroyed, or when the window or either view is
     * missing from the layout.
     */
    public static void showWebViewDialog(Activity activity, String descriptionHtml, String confirmLabel) {
        // A dialog shown for a finishing or destroyed activity has no valid window token, so the
        // call is dropped here instead of failing later in show().
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_web_view_dialog);

        Window window = dialog.getWindow();
        if (window == null) return;

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Clears blur-behind so that only the normal dialog dim shows behind the card.
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(layoutParams);

        // Width = 70% of screen width in px
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        double percentWidth = 0.70;
        // Example: a 1080 px wide display gives (int)(1080 × 0.70) = 756 px, and the height wraps
        // the content.
        int dialogWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * percentWidth);
        lp.width = dialogWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView confirm = dialog.findViewById(R.id.submit_btn);
        WebView webView = dialog.findViewById(R.id.webView);
        if (webView == null || confirm == null) return;

        // With a null base URL, relative links in the markup resolve against about:blank; the data
        // is declared as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, descriptionHtml == null ? "" : descriptionHtml, "text/html", "UTF-8", null);
        // FROM_HTML_MODE_LEGACY lets the button label carry simple markup, such as bold text or
        // entities.
        confirm.setText(Html.fromHtml(confirmLabel == null ? "" : confirmLabel, Html.FROM_HTML_MODE_LEGACY));
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // show() can still throw if the window token goes away between the check at the top and
        // this call; the exception is sent to Crashlytics instead of crashing the screen.
        try {
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Chooses the login screen from preferences: a true loginredirectionauthactivity flag wins;
     * otherwise login_type MOBILE, the default and matched ignoring case, opens phone login, and
     * any other value opens e-mail login. Each path clears the task and finishes the caller
     * through a cast to Activity, so a non-Activity context throws ClassCastException after the
     * new screen has been started.
     */
    public static void redirectToLogin(Context context) {
        if (AppController.getPreferences().getBoolean("loginredirectionauthactivity", false)) {
            Intent loginintent = new Intent(context, AuthActivity.class);
            // CLEAR_TASK only takes effect together with NEW_TASK; together they leave the login
            // screen as the only activity, so Back cannot return to the screen that redirected.
            loginintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginintent);
            ((Activity) context).finish();
        } else {
            if (AppController.getPreferences().getString("login_type", "MOBILE").equalsIgnoreCase("MOBILE")) {
                Intent loginintent = new Intent(context, NewPhoneNumberLogin.class);
                loginintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loginintent);
                ((Activity) context).finish();
            } else {
                Intent loginintent = new Intent(context, LoginEmailScreenActvity.class);
                loginintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loginintent);
                ((Activity) context).finish();
            }
        }
    }


    /**
     * After the first call, later calls reuse the shared toast: they change its text and show it
     * again rather than creating new toasts. A null context on the first call fails inside
     * Toast.makeText.
     */
    public static void showSingleToast(Context context, String msg) {
        if (currentToast == null) {
            currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            currentToast.setText(msg);
        }
        currentToast.show();
    }

    /**
     * Shows a cancelable, themed alert with the open-ticket message and an OK button that only
     * dismisses it; a null context shows nothing.
     */
    public static void showOpenTicketDialog(final Context ctx) {

        if (ctx == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.DialogTheme);
        String ticketMessage = ctx.getString(R.string.report_you_have_an_open_ticket_txt);
        builder.setMessage(ticketMessage)
                .setCancelable(true)
                .setPositiveButton(ctx.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the block-ticket message in the single-button layout. That layout must contain
     * confrim_btn and text_heading, or the setText and listener calls throw a
     * NullPointerException.
     */
    public static void showBlockTicketDialog(final Context context) {

        if (context == null) return;

        final String blockMessage = context.getResources().getString(R.string.block_for_ticket);
        final Dialog dailog = new Dialog(context);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dailog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The transparent background leaves only the layout's own card visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.gravity = Gravity.CENTER;
        dailog.setContentView(R.layout.alert_dialog_with_single_button);


        final TextView confirmBtn = (TextView) dailog.findViewById(R.id.confrim_btn);
        final TextView textHeading = (TextView) dailog.findViewById(R.id.text_heading);
        textHeading.setText(blockMessage);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dailog.dismiss();
            }
        });
        dailog.show();
    }

    /**
     * Null or empty input is rejected before the platform e-mail pattern runs; the whole text must
     * match, so a trailing space makes an address invalid.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Reads the first locale of the system-wide configuration, so a language that the app applies
     * only to its own resources does not change the result.
     */
    public static Locale getSystemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /**
     * Builds a language-country tag from the system locale: for example, language en with country
     * IN gives en-IN; a locale with no country gives the language alone, such as hi; and a blank
     * language falls back to en.
     */
    public static String getLocaleTag() {
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        String language = locale.getLanguage();
        String country = locale.getCountry();

        if (language == null || language.trim().isEmpty()) {
            language = "en";
        }

        if (country == null || country.trim().isEmpty()) {
            return language;
        }

        return language + "-" + country;
    }

    public static boolean isHttpsUrl(String url) {
        if (url == null || url.isEmpty()) return false;
        try {
            URL parsed = new URL(url);
            return "https".equalsIgnoreCase(parsed.getProtocol());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Maps an id onto twelve images by id % 12 + 1. Example: 0 gives 1 (aries), 13 gives 2
     * (taurus), and 11 gives 12 (pices). Java's remainder keeps the sign, so a negative id gives a
     * result of zero or less (-1 gives 0), matches no branch and leaves the ImageView unchanged.
     */
    public static void setZodiacImage(long input_zid, ImageView zodiac) {
        long result = input_zid % 12;
        result = result + 1;
        String zodiacName = result + "";
        if (result == 1) {
            zodiac.setImageResource(R.drawable.zodiac_aries);
        }
        if (result == 2) {
            zodiac.setImageResource(R.drawable.zodiac_taurus);
        }
        if (result == 3) {
            zodiac.setImageResource(R.drawable.zodiac_gemini);
        }
        if (result == 4) {
            zodiac.setImageResource(R.drawable.zodiac_cancer);
        }
        if (result == 5) {
            zodiac.setImageResource(R.drawable.zodiac_leo);
        }
        if (result == 6) {
            zodiac.setImageResource(R.drawable.zodiac_virgo);
        }
        if (result == 7) {
            zodiac.setImageResource(R.drawable.zodiac_libra);
        }
        if (result == 8) {
            zodiac.setImageResource(R.drawable.zodiac_scorpio);
        }
        if (result == 9) {
            zodiac.setImageResource(R.drawable.zodiac_sagitarious);
        }
        if (result == 10) {
            zodiac.setImageResource(R.drawable.zodiac_capricon);
        }
        if (result == 11) {
            zodiac.setImageResource(R.drawable.zodiac_aqarious);
        }
        if (result == 12) {
            zodiac.setImageResource(R.drawable.zodiac_pices);
        }
    }

    /**
     * Disables the view, then re-enables it after time milliseconds through the view's own message
     * queue. Because of the early return, a second tap during the delay neither schedules a second
     * re-enable nor extends the wait, and a view that is already disabled for another reason is
     * left alone rather than being enabled later.
     */
    public static void disableViewTemporarily(final long time, final View view) {
        if (!view.isEnabled()) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            public void run() {
                view.setEnabled(true);
            }
        }, time);
    }

    /**
     * Same guard and re-enable as disableViewTemporarily, with a fixed delay of 500 ms.
     */
    public static void disableViewBriefly(final View view) {
        if (!view.isEnabled()) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            public void run() {
                view.setEnabled(true);
            }
        }, 500L);
    }

    /**
     * Timeout and no-connection errors get the short Time Out Error toast. They are tested first
     * because Volley's NoConnectionError is a subclass of NetworkError and would otherwise reach
     * the Network Error branch. The four other named subclasses get a long toast; any other
     * VolleyError, including a plain one, or null shows nothing.
     */
    public static void showVolleyError(Context activity, VolleyError error) {
        if (!(error instanceof TimeoutError) && !(error instanceof NoConnectionError)) {
            if (error instanceof AuthFailureError) {
                Toast.makeText(activity, "Authentication Failure", Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(activity, "Network Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(activity, "Parse Error", Toast.LENGTH_LONG).show();
            }
        } else {
            showShortToast(activity, "Time Out Error");
        }
    }

    /**
     * A null context is ignored instead of throwing inside Toast.makeText.
     */
    public static void showShortToast(Context mContext, String msg) {
        if (mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the stored JSON array of package names, keeps those that appear in UpiAppDetector's
     * package list in their stored order, and joins them with commas. Example: a stored ["a","b"]
     * with only b known gives "b"; with none known, the result is "". Any exception, such as
     * malformed JSON, is logged, and the apps collected before the failure are still returned.
     */
    public static String getActiveUpiApps() {
        String activeUpiAppsStr = AppPrefs.Companion.getActiveUpiMethod();
        List<String> detectedApps = new ArrayList<>();

        try {
            Logger.log("activeUpiApps" + activeUpiAppsStr);
            JSONArray activeApps = new JSONArray(activeUpiAppsStr);

            for (int i = 0; i < activeApps.length(); i++) {
                String packageName = activeApps.getString(i);

                // Check if this package is a known UPI app
                if (UpiAppDetector.INSTANCE.getUpiPackages().contains(packageName)) {
                    detectedApps.add(packageName);
                }
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        Logger.log("activeUpiApps" + String.join(", ", detectedApps));
        if (detectedApps.isEmpty()) return "";
        return String.join(",", detectedApps);
    }

    /**
     * Applies the same filtering as getActiveUpiApps, but an empty stored string returns "" before
     * any parsing, and only JSONException is caught, so other runtime exceptions reach the caller.
     */
    public static String getInstalledUpiApps(PackageManager packageManager) {
        String activeUpiAppsStr = AppPrefs.Companion.getActiveUpiMethod();
        if (activeUpiAppsStr.isEmpty()) {
            return "";
        }
        List<String> detectedApps = new ArrayList<>();

        try {
            Logger.log("activeUpiApps: " + activeUpiAppsStr);
            JSONArray activeApps = new JSONArray(activeUpiAppsStr);

            for (int i = 0; i < activeApps.length(); i++) {
                String packageName = activeApps.getString(i);

                // Check if this package is a known UPI app
                if (UpiAppDetector.INSTANCE.getUpiPackages().contains(packageName)) {
                    detectedApps.add(packageName);
                }
            }
        } catch (JSONException e) {
            Logger.log("Error parsing active UPI apps: " + e.getMessage());
        }

        Logger.log("Installed UPI apps: " + String.join(", ", detectedApps));
        return !detectedApps.isEmpty() ? String.join(",", detectedApps) : "";
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and that exception is
     * the not-installed answer; flags 0 asks for no extra details. From Android 11, packages
     * hidden by package-visibility rules also count as not installed.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager pm) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Uses find, so a tag anywhere in the text counts: "hi <b>x" is true, while "a < b" is false
     * because no closing '>' follows the '<'. A null message throws.
     */
    public static boolean containsHtmlTag(String message) {
        return htmlTagPattern != null && htmlTagPattern.matcher(message).find();
    }

    private static void logVolleyError(VolleyError error) {
        String err = "userRating" + error.toString();
    }

    /**
     * Compares class names among the running services and also requires the foreground flag, so a
     * started background service of the same class reports false. Since Android 8,
     * getRunningServices returns only the caller's own services, so services of other apps are not
     * seen.
     */
    public static boolean isServiceRunning(Context context, Class serviceClass) {
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName()) && runningServiceInfo.foreground) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the text stored under show_support_screen, or an empty string if none is saved, in a
     * cancelable dialog that is 80% of the screen width. The dialog is built in full, but it is
     * shown only while the activity is not finishing.
     */
    public static void showSupportDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.suport_dailog);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Removes blur-behind; the transparent background on the next line leaves the layout's own
        // card visible.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Set width = 80% of screen width in pixels
        WindowManager.LayoutParams lp2 = new WindowManager.LayoutParams();
        lp2.copyFrom(dialog.getWindow().getAttributes());
        // Example: (int)(1080 × 0.8) = 864 px, and the height wraps the content.
        int dialogWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
        lp2.width = dialogWidth;
        lp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp2);

        final TextView tvDesc = (TextView) dialog.findViewById(R.id.tvHeading);
        final TextView buttonok = (TextView) dialog.findViewById(R.id.buttonok);
        buttonok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvDesc.setText(AppController.getPreferences().getString("show_support_screen", ""));

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Shows a heading, a message and button text in a dialog that is 87% of the screen width. It
     * is dismissed by the button, by a touch outside it or by Back, and it returns early when
     * activity is null.
     */
    public static void showPlatformFeeDialog(final Activity activity, String heading, String msg, String buttonText) {
        if (activity == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.platfrom_fee_info_dialog);
        final Window window = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(lp);
        int displayWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Example: (int)(1080 × 0.87) = (int) 939.6 = 939 px.
        int layoutWidth = (int) (((double) displayWidth) * 0.87d);
        int displayHeight = activity.getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(layoutWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        // Looks up the view whose id is named text through the payment library's R class; library
        // and app R classes share the merged resource ids, so this finds the layout's text view.
        final TextView text = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        final TextView oktext = (TextView) dialog.findViewById(R.id.oktext);
        tvTitle.setText(heading);
        text.setText(msg);
        oktext.setText(buttonText);
        oktext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is dp × density, truncated by the cast.
     * Example: 16 dp at density 2.625 gives 42.0, which becomes 42; 5 dp at density 1.5 gives 7.5,
     * which becomes 7.
     */
    public static int dpToPx(int dp, DisplayMetrics displayMetrics) {
        return (int) TypedValue.applyDimension(1, (float) dp, displayMetrics);
    }

    /**
     * Rewrites a yyyy/MM/dd string as dd MMM yyyy, with the month name in the default locale, and
     * returns "" when parsing fails. SimpleDateFormat is lenient by default, so a month of 13
     * rolls into the next year instead of failing, and any text after a valid date is ignored.
     */
    public static String convertDateFormat(String date) {
        String correctTimestamp = "";
        SimpleDateFormat spf = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat newSpf = new SimpleDateFormat("dd MMM yyyy");
        try {
            return newSpf.format(spf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return correctTimestamp;
        }
    }

    /**
     * Returns the day of the month as text, trying yyyy/MM/dd first and dd MMM yyyy second. The
     * int is concatenated, so a leading zero is dropped: a day written 09 comes back as "9". The
     * second pattern only parses month names in the default locale.
     */
    public static String getDayOfMonth(String date) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat newSpf = new SimpleDateFormat("dd MMM yyyy");
        try {
            Date reformattedStr = spf.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(reformattedStr);
            return cal.get(Calendar.DAY_OF_MONTH) + "";
        } catch (ParseException e) {
            try {
                Date reformattedStr2 = newSpf.parse(date);
                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(reformattedStr2);
                date = cal2.get(Calendar.DAY_OF_MONTH) + "";
            } catch (ParseException e2) {
            }
            // Falls back to the input when neither format matches
            return date;
        }
    }

    /**
     * Returns the abbreviated month name in the default locale, using the same two accepted
     * patterns as getDayOfMonth; in an English locale, a month written 03 gives "Mar".
     */
    public static String getMonthAbbreviation(String date) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat newSpf = new SimpleDateFormat("dd MMM yyyy");
        try {
            Date reformattedStr = spf.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(reformattedStr);
            return new SimpleDateFormat("MMM").format(cal.getTime());
        } catch (ParseException e) {
            try {
                Date reformattedStr2 = newSpf.parse(date);
                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(reformattedStr2);
                date = new SimpleDateFormat("MMM").format(cal2.getTime());
            } catch (ParseException e2) {
            }
            // Falls back to the input when neither format matches
            return date;
        }
    }

    /**
     * Formats epoch milliseconds as dd MMM yyyy in the device's time zone through the shared
     * formatter, so one instant can show as different days on devices in different zones.
     */
    public static String formatDate(long dateMilis) {
        return spacedDateFormat.format(new Date(dateMilis));
    }

    /**
     * Drops everything from the last space onward. Example: "a b c" gives "a b"; "abc" is returned
     * unchanged; "a b " gives "a b" because the last space is the trailing one. A null id throws.
     */
    public static String removeLastWord(String id) {
        int endIndex = id.lastIndexOf(" ");
        if (endIndex != -1) {
            return id.substring(0, endIndex);
        }
        return id;
    }

    /**
     * Returns s itself when StringHelper.contains finds no space, and calls StringHelper.normalize
     * only otherwise.
     */
    public static String normalizeSpaces(String s) {
        if (!StringHelper.contains(s, " ")) {
            return s;
        }
        return StringHelper.normalize(s, " ");
    }

    /**
     * Returns the first 11-character video id (letters, digits, _ and -) that follows a YouTube
     * short-link host or a youtube.com path, or null if none is found. The id must be followed by
     * a character outside that set or by the end of the text, so a longer run is rejected. The
     * negative lookahead rejects a match that sits inside an HTML attribute or directly before
     * </a>. The pattern is compiled case-insensitively on every call.
     */
    public static String extractYoutubeVideoId(String ytUrl) {
        String pattern = "https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*";

        Pattern compiledPattern = Pattern.compile(pattern,
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(ytUrl);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Dims the screen behind a PopupWindow that is already showing, at dimAmount 0.6. The content
     * view's parent is the popup's window view, unless a background drawable is set, in which case
     * one more wrapper sits in between; hence the extra getParent. Flag 2 is FLAG_DIM_BEHIND,
     * OR-ed in so that existing flags are kept. Before the popup is shown, the view has no window
     * layout params, so the cast or updateViewLayout fails.
     */
    public static void dimBehindPopup(Context context, PopupWindow popupWindow) {
        View container = (View) popupWindow.getContentView().getParent();
        if (popupWindow.getBackground() != null) {
            container = (View) container.getParent();
        }
        // "window" is the value of Context.WINDOW_SERVICE; the popup's own context supplies the
        // WindowManager that holds the popup window.
        WindowManager wm = (WindowManager) popupWindow.getContentView().getContext().getSystemService("window");
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags = 2 | p.flags;
        p.dimAmount = 0.6f;
        wm.updateViewLayout(container, p);
    }

    /**
     * Uses the same walk up to the window view and the same dim flag as dimBehindPopup, at
     * dimAmount 0.6.
     */
    public static void dimPopupWindowLight(PopupWindow popupWindow) {
        View container = (View) popupWindow.getContentView().getParent();
        if (popupWindow.getBackground() != null) {
            container = (View) container.getParent();
        }
        WindowManager wm = (WindowManager) popupWindow.getContentView().getContext().getSystemService("window");
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags = 2 | p.flags;
        p.dimAmount = 0.6f;
        wm.updateViewLayout(container, p);
    }

    /**
     * Same as dimPopupWindowLight with dimAmount 0.8; on this scale 0 means no dim and 1 means
     * fully opaque black.
     */
    public static void dimPopupWindowDark(PopupWindow popupWindow) {
        View container = (View) popupWindow.getContentView().getParent();
        if (popupWindow.getBackground() != null) {
            container = (View) container.getParent();
        }
        WindowManager wm = (WindowManager) popupWindow.getContentView().getContext().getSystemService("window");
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags = 2 | p.flags;
        p.dimAmount = 0.8f;
        wm.updateViewLayout(container, p);
    }

    /**
     * A long-duration toast; unlike showShortToast, it has no guard against a null context.
     */
    public static void showToast(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Tells the user that a permission was permanently denied, inserting the permission label into
     * never_ask_again_text_1. The positive button opens this app's system settings page; Cancel
     * has a null listener, so it only closes the dialog.
     */
    public static void showPermissionDeniedDialog(final Context context, String permission) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setMessage((CharSequence) context.getResources().getString(R.string.never_ask_again_text_1, permission));
        builder.setCancelable(true);
        builder.setPositiveButton(context.getResources().getString(R.string.permit_manually), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Utilities.openAppSettings(context, dialog, which);
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * The package: URI built from this app's package name opens the details screen for this app.
     * No NEW_TASK flag is set, so the context must be an Activity context for startActivity to
     * succeed.
     */
    private static void openAppSettings(Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Returns the label used in the permission text: "storage" below API 33 and "media gallery"
     * from 33 on. Example: 32 gives "storage", and 35 gives "media gallery". API 33, Android 13,
     * is the level where access to images moved to media permissions.
     */
    public static String getStoragePermission(Context context, int sdk_int) {
        if (sdk_int == 33) {
            return "media gallery";
        }
        if (sdk_int == 34) {
            return "media gallery";
        }
        if (sdk_int < 33) {
            return "storage";
        }
        return "media gallery";
    }

    /**
     * Reads versionName from this app's own PackageInfo.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    /**
     * Trims from both ends with Character.isWhitespace and returns a subSequence, so a Spanned
     * source keeps its styling. Unlike String.trim, Unicode spaces such as the em space count as
     * whitespace, but the no-break space U+00A0 does not. Example: "  ab\n" gives "ab"; empty or
     * all-whitespace input gives an empty sequence.
     */
    public static CharSequence trimWhitespace(CharSequence source) {
        int i = 0;
        int j = source.length();
        while (i < j && Character.isWhitespace(source.charAt(i))) {
            i++;
        }
        while (i < j && Character.isWhitespace(source.charAt(j - 1))) {
            j--;
        }
        return source.subSequence(i, j);
    }

    /**
     * Formats in the currency style of the system locale, using the currency from isoCode (default
     * INR) and 0 to 2 decimals. Example: 1234.5 with an en-US system locale and USD gives
     * "$1,234.5". Exactly 0 returns "0" with no symbol. An unknown code makes Currency.getInstance
     * throw, which also gives "0". The value is not divided by conversionFactor.
     */
    public static String formatCurrency(double value) {
        if (value == 0.0d) return "0";
        try {
            SharedPreferences preferences = AppController.preferences;
            String currencyCode = preferences.getString("isoCode", "INR");

            Currency currency = Currency.getInstance(currencyCode);
            NumberFormat format = NumberFormat.getCurrencyInstance(getSystemLocale());
            format.setCurrency(currency);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(2);

            return format.format(value);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Formats milliseconds as mm:ss below one hour and as HH:mm:ss from one hour on; each part is
     * the total in that unit minus what the larger unit already covers. Example: 75000 gives
     * "01:15"; 3725000 is 1 h, 62 − 60 = 2 min and 3725 − 3720 = 5 s, giving "01:02:05". Hours of
     * 100 or more widen the first field, and the digits follow the default locale.
     */
    public static String formatDuration(long duration) {
        if (TimeUnit.MILLISECONDS.toHours(duration) == 0) {
            return String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)))});
        } else {
            return String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toHours(duration)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)))});
        }
    }

    /**
     * Writes the bitmap as a JPEG file named fileName in the app's cache directory, at quality 45
     * when isCompressed and 100 otherwise. It returns the File even if creating or writing it
     * failed, because errors are only printed. The whole JPEG is built in memory first, and
     * FileOutputStream truncates an existing file, so reusing a name overwrites the old image.
     */
    public static File saveBitmapToCache(Context context, String fileName, Bitmap bitmap, boolean isCompressed) {
        File file = new File(context.getCacheDir(), fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (isCompressed) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 45, bos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        }
        byte[] bitmapData = bos.toByteArray();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bitmapData);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e22) {
            e22.printStackTrace();
        } finally {
            // This close also runs when write or flush threw, which the close inside the try does
            // not cover; closing an already closed FileOutputStream does nothing.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * A bare intent with no extras or flags; callers add whatever the checkout screen needs before
     * starting it.
     */
    public static Intent createWalletCheckoutIntent(Context context) {
        return new Intent(context, WalletCheckoutActivity.class);
    }

    /**
     * Divides by conversionFactor (a string preference, default "1"), rounds up to 2 decimals,
     * strips trailing zeros and puts getCurrencySymbol's result and a space in front. Example with
     * INR: 100 with factor "3" is 33.333…, which rounds up to 33.34 and gives "₹ 33.34"; 50 with
     * factor "2" gives "₹ 25". A factor of "0" makes the quotient infinite, new BigDecimal rejects
     * it, and the catch returns "₹ 0".
     */
    public static String formatAmountWithSymbol(double value) {
        SharedPreferences sharedPreferences = AppController.getPreferences();
        String currencySymbol = getCurrencySymbol(sharedPreferences);
        if (value == 0.0d) return currencySymbol + " 0";

        try {
            double conversionFactor = Double.parseDouble(sharedPreferences.getString("conversionFactor", "1"));
            BigDecimal scaledValue = new BigDecimal(value / conversionFactor).setScale(2, RoundingMode.CEILING);
            // toPlainString keeps plain digits; stripTrailingZeros alone would turn 100.00 into
            // 1E+2, which toString would print in exponent form.
            return currencySymbol + " " + scaledValue.stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return currencySymbol + " 0";
        }
    }

    /**
     * Uses the same division and upward rounding as formatAmountWithSymbol, returned as a double.
     * A zero amount, a zero factor or an unparsable factor each give 0.0. Example: 250 with factor
     * "2" gives 125.0, and 10 with factor "3" gives 3.34.
     */
    public static double convertAmount(double amount, SharedPreferences sharedPreferences) {
        if (amount == 0.0d) return 0.0;
        try {
            double conversionFactor = Double.parseDouble(sharedPreferences.getString("conversionFactor", "1"));
            if (conversionFactor == 0.0d) return 0.0;
            return new BigDecimal(amount / conversionFactor).setScale(2, RoundingMode.CEILING).doubleValue();
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Like convertAmount, but without the zero shortcuts: a zero factor makes the quotient
     * Infinity or NaN, new BigDecimal throws, and the catch returns 0.0.
     */
    public static double convertAmountToDouble(double amount, SharedPreferences sharedPreferences) {
        try {
            double conversionFactor = Double.parseDouble(sharedPreferences.getString("conversionFactor", "1"));
            double convertedAmount = amount / conversionFactor;
            new StringBuilder().append(conversionFactor).append(" ").append(amount).toString();
            return new BigDecimal(convertedAmount).setScale(2, RoundingMode.CEILING).doubleValue();
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Works in the opposite direction to convertAmount: it multiplies by the factor and rounds up
     * to 2 decimals. Example: 125 with factor "2" gives 250.0, and 1.111 with factor "1" gives
     * 1.12. There is no try block, so an unparsable factor throws NumberFormatException to the
     * caller.
     */
    public static double convertAmountRounded(double amount, SharedPreferences sharedPreferences) {
        double conversionFactor = Double.parseDouble(sharedPreferences.getString("conversionFactor", "1"));
        return new BigDecimal(amount * conversionFactor).setScale(2, RoundingMode.CEILING).doubleValue();
    }

    /**
     * String form of convertAmount: it rounds up to 2 decimals, strips trailing zeros and uses
     * toPlainString to avoid exponent form. Example: 100 with factor "4" is 25.00 and gives "25";
     * 10 with factor "3" gives "3.34"; zero or any failure gives "0".
     */
    public static String convertAmountToString(double amount, SharedPreferences sharedPreferences) {
        if (amount == 0.0d) {
            return String.valueOf(0);
        }
        try {
            double conversionFactor = Double.parseDouble(sharedPreferences.getString("conversionFactor", "1"));
            StringBuilder sb = new StringBuilder();
            sb.append(conversionFactor);
            sb.append(" ");
            sb.append(amount);
            String id = sb.toString();
            return new BigDecimal(amount / conversionFactor).setScale(2, RoundingMode.CEILING).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return String.valueOf(0);
        }
    }

    /**
     * Starts API event polling for two trigger names, matched ignoring case: paymentTrigger uses
     * the completePayment trigger set and orderEndTrigger the chatEnd set, both with the moderate
     * polling interval. Polling needs live mode and an existing EventPollingManager; when either
     * is missing, a CleverTap event_polling_not_starting records both conditions. Any other
     * trigger name does nothing.
     */
    public static void handlePollingTrigger(String triggerName) {
        long pollingTimeMs;
        long successTime;
        long activeTime;
        if (triggerName.equalsIgnoreCase("paymentTrigger")) {
            if (AppConstants.isLiveMode) {
                EventPollingManager.Companion companion = EventPollingManager.Companion;
                EventPollingManager eventPollingManager = companion.getInstance();
                if (eventPollingManager != null) {
                    // A new config object is read on each call; if its shouldDoApiPolling is
                    // false, the method returns without polling and without sending the
                    // not-starting event.
                    EventApiPollingConfigDomain eventApiPollingConfigDomain = new EventApiPollingConfigDomain();
                    pollingTimeMs = eventApiPollingConfigDomain.getModeratePollingIntervalInMs();
                    successTime = eventApiPollingConfigDomain.getTriggerSets().getCompletePayment().getDurationInMs();
                    activeTime = eventApiPollingConfigDomain.getTriggerSets().getCompletePayment().getIntervalInMs();

                    if (eventApiPollingConfigDomain.getShouldDoApiPolling()) {
                        // The arguments are passed as the trigger set's interval, then its
                        // duration, then the moderate polling interval.
                        companion.getInstance().startPolling(activeTime, successTime, pollingTimeMs);
                    }
                    return;
                }
            }
            // Reached when not in live mode or when the manager is null. Exceptions from building
            // or pushing the event are printed and recorded to Crashlytics, so they never reach
            // the caller.
            try {
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("LIVE_MODE", AppConstants.isLiveMode);
                eventMap.put("getInstance", EventPollingManager.Companion.getInstance() != null);
                AppController.getCleverTap().pushEvent("event_polling_not_starting", eventMap);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else if (triggerName.equalsIgnoreCase("orderEndTrigger")) {
            if (AppConstants.isLiveMode) {
                EventPollingManager.Companion companion2 = EventPollingManager.Companion;
                EventPollingManager eventPollingManager2 = companion2.getInstance();
                if (eventPollingManager2 != null) {
                    // Follows the same flow as the paymentTrigger branch, with the chatEnd trigger
                    // set in place of completePayment.
                    EventApiPollingConfigDomain eventApiPollingConfigDomain2 = new EventApiPollingConfigDomain();
                    pollingTimeMs = eventApiPollingConfigDomain2.getModeratePollingIntervalInMs();
                    successTime = eventApiPollingConfigDomain2.getTriggerSets().getChatEnd().getDurationInMs();
                    activeTime = eventApiPollingConfigDomain2.getTriggerSets().getChatEnd().getIntervalInMs();

                    if (eventApiPollingConfigDomain2.getShouldDoApiPolling()) {
                        companion2.getInstance().startPolling(activeTime, successTime, pollingTimeMs);
                    }
                    return;
                }
            }
            try {
                HashMap<String, Object> eventMap2 = new HashMap<>();
                eventMap2.put("LIVE_MODE", AppConstants.isLiveMode);
                eventMap2.put("getInstance", EventPollingManager.Companion.getInstance() != null);
                AppController.getCleverTap().pushEvent("event_polling_not_starting", eventMap2);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Passes the stored ISO code (default INR) through Html.fromHtml, so any HTML entity in it
     * becomes plain text.
     */
    public static String getIsoCodeHtml(SharedPreferences sharedPreferences) {

        return String.valueOf(Html.fromHtml(sharedPreferences.getString("isoCode", "INR")));
    }

    /**
     * Converts like formatAmountWithSymbol, but takes the symbol from the symbol preference
     * (default $) and puts it after the number only when the country is DE and isoCode is EUR.
     * Example with factor "1": 12.5 with DE/EUR and symbol € gives "12.5 €"; with US/USD and
     * symbol $ gives "$ 12.5". Country defaults to DE but isoCode defaults to empty, so an unset
     * code uses the prefix form.
     */
    public static String formatCurrencyWithSymbol(double value, SharedPreferences sharedPreferences) {
        String currencySymbol = sharedPreferences.getString("symbol", "$");
        String country = sharedPreferences.getString(AppConstants.PREF_COUNTRY, "DE");
        String currencyCode = sharedPreferences.getString("isoCode", "");

        if (value == 0.0d) {
            if (country.equalsIgnoreCase("DE") && currencyCode.equalsIgnoreCase("EUR")) {
                return "0 " + currencySymbol;
            }
            return currencySymbol + " 0";
        }

        try {
            double conversionFactor = Double.parseDouble(sharedPreferences.getString("conversionFactor", "1"));
            BigDecimal scaledValue = new BigDecimal(value / conversionFactor).setScale(2, RoundingMode.CEILING);

            if (country.equalsIgnoreCase("DE") && currencyCode.equalsIgnoreCase("EUR")) {
                return scaledValue.stripTrailingZeros().toPlainString() + " " + currencySymbol;
            }
            return currencySymbol + " " + scaledValue.stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return currencySymbol + " 0";
        }
    }

    /**
     * Divides by the factor and truncates to at most 2 decimals with RoundingMode.DOWN, where the
     * BigDecimal helpers round up, then puts Currency.getSymbol() for isoCode in front. Example
     * with factor "3": 10 becomes 3.333…, giving "3.33"; with factor "1", 2.999 gives "2.99" and
     * 5.0 gives "5". The symbol and the decimal separator both depend on the default locale; USD
     * can show as US$ outside the US.
     */
    public static String formatCurrencySymbolSpace(double value, SharedPreferences sharedPreferences) {

        if (value == 0.0d) return "0";

        try {
            String currencyCode = sharedPreferences.getString("isoCode", "INR");
            double conversionFactor = Double.parseDouble(sharedPreferences.getString("conversionFactor", "1"));

            double convertedValue = value / conversionFactor;

            Currency currency = Currency.getInstance(currencyCode);

            DecimalFormat df = new DecimalFormat("#.##");
            df.setRoundingMode(RoundingMode.DOWN);
            String formattedValue = df.format(convertedValue);

            return currency.getSymbol() + " " + formattedValue;
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Rounds the converted value up to 2 decimals, then formats it as currency in the system
     * locale with isoCode's currency and 0 to 2 decimals. Example: 100 with factor "3", USD and
     * en-US becomes 33.34 and gives "$33.34"; 0 or any failure gives "0".
     */
    public static String formatCurrencyIso(double value, SharedPreferences sharedPreferences) {
        if (value == 0.0d) return "0";

        try {
            String currencyCode = sharedPreferences.getString("isoCode", "INR");
            double conversionFactor = Double.parseDouble(sharedPreferences.getString("conversionFactor", "1"));
            BigDecimal scaledValue = new BigDecimal(value / conversionFactor).setScale(2, RoundingMode.CEILING);

            Currency currency = Currency.getInstance(currencyCode);
            NumberFormat format = NumberFormat.getCurrencyInstance(getSystemLocale());
            format.setCurrency(currency);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(2);

            return format.format(scaledValue.doubleValue());
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Same steps and the same results as formatCurrencyIso.
     */
    public static String formatCurrencyWithIso(double value, SharedPreferences sharedPreferences) {
        if (value == 0.0d) return "0";
        try {
            String currencyCode = sharedPreferences.getString("isoCode", "INR");

            double conversionFactor = Double.parseDouble(sharedPreferences.getString("conversionFactor", "1"));
            BigDecimal scaledValue = new BigDecimal(value / conversionFactor).setScale(2, RoundingMode.CEILING);

            Currency currency = Currency.getInstance(currencyCode);
            NumberFormat format = NumberFormat.getCurrencyInstance(getSystemLocale());
            format.setCurrency(currency);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(2);

            return format.format(scaledValue.doubleValue());
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Makes the same choice as getCurrencySymbol, followed by a space: INR gives "₹ ", EUR gives
     * the stored symbol and a space, and any other code gives the code itself, such as "USD ". The
     * result is passed through Html.fromHtml.
     */
    public static String getCurrencyPrefix(Boolean isHtml, SharedPreferences sharedPreferences) {
        String currencyPrefix;
        String currencyCode = sharedPreferences.getString("isoCode", "INR");

        if (currencyCode.equalsIgnoreCase("INR")) {
            currencyPrefix = "\u20b9 ";
        } else if (currencyCode.equalsIgnoreCase("EUR")) {
            currencyPrefix = sharedPreferences.getString("symbol", "") + " ";
        } else {
            currencyPrefix = currencyCode + " ";
        }

        return String.valueOf(Html.fromHtml(currencyPrefix));
    }

    /**
     * INR, which is also the default, gives ₹; EUR gives the stored symbol (empty if none is
     * saved); any other code is shown as its ISO letters, for example "AED". Codes are compared
     * ignoring case. Html.fromHtml turns an entity stored in symbol, such as &euro;, into its
     * character.
     */
    public static String getCurrencySymbol(SharedPreferences sharedPreferences) {
        String currencySymbol;
        String currencyCode = sharedPreferences.getString("isoCode", "INR");

        if (currencyCode.equalsIgnoreCase("INR")) {
            currencySymbol = "\u20b9";
        } else if (currencyCode.equalsIgnoreCase("EUR")) {
            currencySymbol = sharedPreferences.getString("symbol", "");
        } else {
            currencySymbol = currencyCode;
        }

        return String.valueOf(Html.fromHtml(currencySymbol));
    }

    /**
     * The stored symbol after HTML decoding, defaulting to ₹ whatever isoCode holds.
     */
    public static String getPreferenceSymbolHtml(SharedPreferences sharedPreferences) {
        return String.valueOf(Html.fromHtml(sharedPreferences.getString("symbol", "\u20b9")));
    }


    /**
     * Same as getPreferenceSymbolHtml, reading AppController's preferences instead of a passed-in
     * instance.
     */
    public static String getCurrencySym2() {
        return String.valueOf(Html.fromHtml(AppController.getPreferences().getString("symbol", "\u20b9")));
    }


    /**
     * Treats null, whitespace-only text and the literal text null (after trimming, exact case) as
     * blank. Example: " null " is true, "NULL" is false and "0" is false.
     */
    public static boolean isNullOrBlank(String param) {
        return param == null || param.trim().equals("null") || param.trim().length() <= 0;
    }

    /**
     * Same formatting as formatCurrency, but a failure returns the raw number through
     * String.valueOf, so 12.5 gives "12.5" instead of "0".
     */
    public static String formatCurrencyFallback(double value) {
        if (value == 0.0d) return "0";

        try {
            SharedPreferences sharedPreferences = AppController.preferences;
            String currencyCode = sharedPreferences.getString("isoCode", "INR");

            Currency currency = Currency.getInstance(currencyCode);

            NumberFormat format = NumberFormat.getCurrencyInstance(getSystemLocale());
            format.setCurrency(currency);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(2);
            return format.format(value);
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }

    /**
     * Pattern ###.## means no grouping, at most 2 decimals, half-even rounding (DecimalFormat's
     * default) and no forced leading zero. Example: 1234.5 gives "1234.5", 3.0 gives "3", 0.125
     * gives "0.12" and 0.5 gives ".5". The decimal separator follows the default locale.
     */
    public static String formatDecimalAmount(double value) {
        if (value == 0.0d) {
            return "0";
        }
        try {
            DecimalFormat format = new DecimalFormat("###.##");
            return "" + format.format(value);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Uses the same pattern and gives the same results as formatDecimalAmount.
     */
    public static String formatDecimalPlain(double value) {
        if (value == 0.0d) return "0";
        try {
            DecimalFormat format = new DecimalFormat("###.##");
            return "" + format.format(value);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Puts currencyPrefix directly in front of the ###.## result, but zero gets a space: a prefix
     * of "₹" gives "₹12.5" for 12.5 and "₹ 0" for 0.
     */
    public static String formatDecimalWithPrefix(double value, SharedPreferences sharedPreferences, String currencyPrefix) {
        if (value == 0.0d) {
            return currencyPrefix + " 0";
        }
        try {
            DecimalFormat format = new DecimalFormat("###.##");
            return currencyPrefix + format.format(value);
        } catch (Exception e) {
            return currencyPrefix + "0";
        }
    }

    public static void ignoreConfigValueTwo(String a, String b) {
        String tag = AppConstants.LOG_TAG;
    }

    public static void ignoreConfigValue(String x) {
        String tag = AppConstants.LOG_TAG;
    }

    public static void logLongMessage(String tag, String message) {
        // Splits the message into chunks of 3000 characters
        if (message.length() > 3000) {
            message.substring(0, 3000);
            logLongMessage(tag, message.substring(3000));
        }
    }

    /**
     * Multiplies by the factor from AppController's preferences and rounds up to 2 decimals, the
     * same arithmetic as convertAmountRounded; an unparsable factor throws NumberFormatException.
     */
    public static double convertAmountToDefault(double amount) {
        double conversionFactor = Double.parseDouble(AppController.getPreferences().getString("conversionFactor", "1"));
        return new BigDecimal(amount * conversionFactor).setScale(2, RoundingMode.CEILING).doubleValue();
    }

    /**
     * Local time as yyyy-MM-dd HH:mm:ss on a 24-hour clock; Locale.US keeps ASCII digits whatever
     * the device language is. Any failure is recorded to Crashlytics and the method returns null.
     */
    public static String getCurrentTimestamp() {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Pushes an event with no properties.
     */
    public static void sendCleverTapEvent(Context context, CleverTapAPI cleverTap, String eventName) {
        cleverTap.pushEvent(eventName);
    }

    /**
     * Shows the rating prompt for a named teldetra and logs the view event at once, before the
     * isFinishing check, so the event is logged even when the dialog is never shown. Submit starts
     * the Play in-app review flow, posts ratedOnPlayStore=true and logs a Submit click; Cancel
     * posts false and logs Cancel. Both buttons dismiss the dialog. A null name becomes empty in
     * the texts.
     */
    public static void openRatingScreen(final Activity activity, String teldetraNAme, final String playstoresource, String profile_pic_url) {
        if (activity == null) {
            return;
        }
        if (teldetraNAme == null) {
            teldetraNAme = "";
        }
        final String rateAstroName = teldetraNAme;
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.playstore_confirm_popup_new);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Full screen width, with the height wrapping the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        final TextView btn_cancell = dialog.findViewById(R.id.btn_cancell);
        final TextView btn_submit = dialog.findViewById(R.id.submit_btn);

        final TextView tv_reason = dialog.findViewById(R.id.reason);
        final ImageView image = dialog.findViewById(R.id.userPicIV);
        final TextView tv_heading = dialog.findViewById(R.id.heading);

        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(activity);         // Get CleverTap instance
        trackCleverTapSource(cleverTap, activity, rateAstroName, AppController.getPreferences().getLong("id", -1), playstoresource, "Playstore_Rating_pop_up");//cleverTap pop up event


        // A null profile_pic_url throws in trim; the catch prints the exception and the picture
        // keeps whatever the layout sets.
        try {
            if (profile_pic_url.trim().isEmpty()) {
                image.setImageResource(R.drawable.teldetra_bg_new);
            } else {
                // Picasso shows the placeholder while loading and the same drawable if loading
                // fails.
                Picasso.get().load(profile_pic_url).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }




        // Both texts insert the teldetra name into formatted string resources.
        tv_heading.setText(activity.getResources().getString(R.string.rating_popup_heading, rateAstroName));
        tv_reason.setText(activity.getResources().getString(R.string.play_store_rating_teldetra_text, rateAstroName));


        btn_submit.setOnClickListener(view -> onRatingSubmitClick(activity, playstoresource, cleverTap, rateAstroName, dialog, view));
        btn_cancell.setOnClickListener(view -> onRatingCancelClick(playstoresource, cleverTap, activity, rateAstroName, dialog, view));


        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }


    }

    /**
     * Order: review flow, rating post, click event, dismiss. The review flow and the post both
     * complete asynchronously, so dismissing the dialog here cancels neither.
     */
    private static void onRatingSubmitClick(Activity activity, String playstoresource, CleverTapAPI api, String rateAstroName, Dialog dialog, View v) {
        requestReviewFlow(activity);
        submitPlayStoreRating(true, playstoresource);
        trackCleverTapSourceType(api, activity, rateAstroName, AppController.getPreferences().getLong("id", -1), playstoresource, "Submit", "Playstore_Rating_click");

        dialog.dismiss();
    }

    /**
     * Reports that the user declined to rate and logs the Cancel click before dismissing; no
     * review flow is started.
     */
    private static void onRatingCancelClick(String playstoresource, CleverTapAPI api, Activity activity, String rateAstroName, Dialog dialog, View v) {
        submitPlayStoreRating(false, playstoresource);
        trackCleverTapSourceType(api, activity, rateAstroName, AppController.getPreferences().getLong("id", -1), playstoresource, "Cancel", "Playstore_Rating_click");

        dialog.dismiss();
    }

    /**
     * Asks Play for a ReviewInfo asynchronously and launches the review UI only if that request
     * succeeds; a failed request is dropped without any message.
     */
    public static void requestReviewFlow(Activity activity) {
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> launchReviewFlow(manager, activity, task));
    }

    /**
     * The Play in-app review API does not report whether the user reviewed or whether the UI
     * appeared, so completion is only observed, not inspected.
     */
    private static void launchReviewFlow(ReviewManager manager, Activity activity, Task task) {
        if (task.isSuccessful()) {
            // launch review flow
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(unused -> onReviewComplete(unused));
        }
    }

    private static void onReviewComplete(Task<Void> unused) {
        // Result is ignored.
    }

    /**
     * POSTs (Volley method 1) the user id, whether the user agreed to rate and the source, all as
     * query parameters. A JSON reply whose status equals Success, ignoring case, sets
     * show_rate_screen_dailog to true; a missing status field or invalid JSON is only printed, and
     * request errors go to logVolleyError.
     */
    public static void submitPlayStoreRating(boolean ratedOnPlayStore, String playstoresource) {
        String ratingUrl = AppConstants.USER_RATING_URL +
                "?userId=" + AppController.getPreferences().getLong("id", -1) +
                "&ratedOnPlayStore=" + ratedOnPlayStore +
                "&playStoreSource=" + playstoresource;
        String err = "userRating " + ratingUrl;
        StringRequest req = new StringRequest(
                1,
                ratingUrl.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String responseLog = "userRating" + response;
                        try {
                            JSONObject jObj = new JSONObject(response);
                            String status = jObj.getString("status");
                            if (status.equalsIgnoreCase("Success")) {
                                AppController.getPreferences().edit().putBoolean("show_rate_screen_dailog", true).apply();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                error -> logVolleyError(error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Headers carry the auth token, user id, app and business ids and the app version,
                // read from preferences each time Volley asks for headers at send time.
                Map<String, String> params = new HashMap();
                params.put("Authorization", AppController.getPreferences().getString(AppConstants.AUTH_PREF_KEY, ""));
                params.put("id", AppController.getPreferences().getLong("id", -1) + "");
                params.put("app_id", AppConstants.APP_ID + "");
                params.put("business_id", AppConstants.BUSINESS_ID + "");
                params.put("version", AppController.getPreferences().getString("app_version", ""));
                return params;
            }
        };

        // A 60 s timeout with zero retries and a backoff multiplier of 1.0 gives a single attempt,
        // so the POST is not sent again after a timeout.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        // Queued on the app-wide request queue; Volley delivers the response and error callbacks
        // on the main thread.
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Subscribes on the IO scheduler, delivers on the main thread, and adds the observer to
     * mCompositeDisposable, so clearing or disposing that composite cancels the call. Exceptions
     * thrown by listener.onResponse are printed and recorded to Crashlytics rather than reaching
     * onError, so a failing handler does not end the stream; onError and onComplete go straight to
     * the listener.
     */
    public static void subscribeResponse(String TAG, CompositeDisposable mCompositeDisposable, Observable<ResponseBody> responseBodyObservable, final ResponseListener listener) {
        mCompositeDisposable.add((Disposable) ((DisposableObserver<ResponseBody>) responseBodyObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {



                    @Override
                    public void onNext(ResponseBody responseBody) {

                        handleResponse(responseBody);


                    }

                    void handleResponse(ResponseBody responseBody) {

                        // A null body is skipped without calling the listener.
                        if (responseBody != null) {
                            try {
                                listener.onResponse(responseBody);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        listener.onComplete();
                    }
                })));
    }

    /**
     * Sets the Checkout key by plan id: plans 8, 2 and 18 each have their own key constant, and
     * any other plan uses the default key; live and test mode map plans to the same constants.
     * Returns the same Checkout object for chaining.
     */
    public static Checkout setRazorpayKey(Checkout razorpayObject, long planId) {
        String planName = planId + "";
        if (AppConstants.isLiveMode) {


            if (planId == 8) {
                razorpayObject.setKeyID(AppConstants.KEY_ID_8);
            } else if (planId == 2) {
                razorpayObject.setKeyID(AppConstants.KEY_ID_2);
            } else if (planId == 18) {
                razorpayObject.setKeyID(AppConstants.KEY_ID_18);
            } else {
                razorpayObject.setKeyID(AppConstants.KEY_ID_DEFAULT);
            }
        } else {


            if (planId == 8) {
                razorpayObject.setKeyID(AppConstants.KEY_ID_8);
            } else if (planId == 2) {
                razorpayObject.setKeyID(AppConstants.KEY_ID_2);
            } else if (planId == 18) {
                razorpayObject.setKeyID(AppConstants.KEY_ID_18);
            } else {
                razorpayObject.setKeyID(AppConstants.KEY_ID_DEFAULT);
            }
        }

        return razorpayObject;
    }

    /**
     * A non-empty presetKey is used as it is and the plan is ignored. Otherwise, plans 8, 2 and 19
     * have their own keys; plan 18, which setRazorpayKey maps to KEY_ID_18, falls to the default
     * key here. A null presetKey throws.
     */
    public static Checkout setRazorpayKeyWithOverride(Checkout razorpayObject, long planId, String presetKey) {
        if (!presetKey.equalsIgnoreCase("")) {
            razorpayObject.setKeyID(presetKey);
            return razorpayObject;
        }

        if (AppConstants.isLiveMode) {
            if (planId == 8) {
                razorpayObject.setKeyID(AppConstants.KEY_ID_8);
            } else if (planId == 2) {
                razorpayObject.setKeyID(AppConstants.KEY_ID_2);
            } else if (planId == 19) {
                razorpayObject.setKeyID(AppConstants.KEY_ID_19);
            } else {
                razorpayObject.setKeyID(AppConstants.KEY_ID_DEFAULT);
            }
        } else {
            if (planId == 8) {
                razorpayObject.setKeyID(AppConstants.KEY_ID_8);
            } else if (planId == 2) {
                razorpayObject.setKeyID(AppConstants.KEY_ID_2);
            } else if (planId == 19) {
                razorpayObject.setKeyID(AppConstants.KEY_ID_19);
            } else {
                razorpayObject.setKeyID(AppConstants.KEY_ID_DEFAULT);
            }
        }
        return razorpayObject;
    }

    /**
     * Half the display height from Display.getSize, by integer division: 2341 gives 1170. getSize
     * reports the area available to the app, which can exclude system bars.
     */
    public static int getHalfScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        return height / 2;
    }

    /**
     * Display width in pixels from Display.getSize, the area available to the app.
     */
    public static int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        return width;
    }

    public static void logEmptyEvent(Context context, String x, String y) {
    }

    public static void logEmptyFacebookEvent(Context context, String x, String y, String z) {
    }

    /**
     * Order: log out of RudderAnalytics, clear the active product flag, pass the preferences and
     * PREFS_KEY to DateUtils2.clearPreferences, then restart at SplashActivity in a cleared task
     * and finish the caller. The context must be an Activity for the final cast.
     */
    public static void logoutUser(SharedPreferences preferences, Context context) {
        RudderAnalytics.logout();

        ProductType.setActive(false);
        DateUtils2.INSTANCE.clearPreferences(preferences, AppConstants.PREFS_KEY);

        Intent loginIntent = new Intent(context, SplashActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(loginIntent);

        ((Activity) context).finish();
    }

    public static String getPendingReferrer() {
        return pendingReferrer;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static String getCachedValue() {
        return cachedValue;
    }

    /**
     * Sends an Adjust event for appToken with the name (under the key astrolgoername), the amount
     * and the currency as callback parameters; amount is an int, so any fraction is lost before
     * the call.
     */
    public static void trackAdjustPurchase(String appToken, String teldetraResponce, int amount, String isoCode) {
        AdjustEvent teldetraAppToken = new AdjustEvent(appToken);
        teldetraAppToken.addCallbackParameter("astrolgoername", teldetraResponce);
        teldetraAppToken.addCallbackParameter("amount", String.valueOf(amount));
        teldetraAppToken.addCallbackParameter("currency", isoCode);
        com.adjust.sdk.Adjust.trackEvent(teldetraAppToken);
    }

    /**
     * setRevenue attaches value in isoCode as the event's revenue; the same value is also repeated
     * as the value and price callback parameters, and eventName is sent under Content Type.
     */
    public static void trackAdjustRevenue(String coupon, String isoCode, String reciptId, double value, String appToken, String eventName) {
        AdjustEvent AppToken = new AdjustEvent(appToken);
        AppToken.setRevenue(value, isoCode);
        AppToken.addCallbackParameter("Coupon", coupon);
        AppToken.addCallbackParameter("currency", isoCode);
        AppToken.addCallbackParameter("transactionId", reciptId);
        AppToken.addCallbackParameter("value", String.valueOf(value));
        AppToken.addCallbackParameter("price", String.valueOf(value));
        AppToken.addCallbackParameter("Content Type", eventName);
        Adjust.trackEvent(AppToken);
    }

    /**
     * Adds one callback parameter whose key is param and whose value is type.
     */
    public static void trackAdjustParameter(Context c, String type, String appToken, String param) {
        AdjustEvent event = new AdjustEvent(appToken);
        event.addCallbackParameter(param, type);
        Adjust.trackEvent(event);
    }

    /**
     * eventName is used as the Adjust event token, with no parameters.
     */
    public static void trackAdjustEvent(Context c, String eventName) {
        AdjustEvent event = new AdjustEvent(eventName);
        Adjust.trackEvent(event);
    }

    /**
     * Sends contentName under Content Type on appToken.
     */
    public static void trackAdjustContentType(String appToken, String contentName) {
        AdjustEvent event = new AdjustEvent(appToken);
        event.addCallbackParameter("Content Type", contentName);
        com.adjust.sdk.Adjust.trackEvent(event);
    }

    /**
     * Sends type under Content Type and id as text under Id.
     */
    public static void trackAdjustContentIdType(String type, long id, String appToken) {
        AdjustEvent event = new AdjustEvent(appToken);
        event.addCallbackParameter("Content Type", type);
        event.addCallbackParameter("Id", String.valueOf(id));
        com.adjust.sdk.Adjust.trackEvent(event);
    }

    /**
     * Amount is sent as the double's string form, so 99 goes out as "99.0"; event4 is the product
     * and event2 the source.
     */
    public static void trackAdjustProductPurchase(String appToken, String event4, String isoCode, double amount, String event2) {
        AdjustEvent productPurchase = new AdjustEvent(appToken);
        productPurchase.addCallbackParameter("Specific_product_purchased", event4);
        productPurchase.addCallbackParameter("currency", isoCode);
        productPurchase.addCallbackParameter("Amount", amount + "");
        productPurchase.addCallbackParameter("source", event2);
        com.adjust.sdk.Adjust.trackEvent(productPurchase);
    }

    /**
     * Position is sent one-based, so adapter position 0 goes out as "1" under the key postion.
     * eventName is sent as the type parameter, while appToken is the token.
     */
    public static void trackAdjustServiceOrder(String appToken, String eventName, String content, String serviceAvailed, int position, long id, long astroID) {
        AdjustEvent serviceOrder = new AdjustEvent(appToken);
        serviceOrder.addCallbackParameter("user_id", id + "");
        serviceOrder.addCallbackParameter("Source", content);
        serviceOrder.addCallbackParameter("type", eventName);
        serviceOrder.addCallbackParameter("service_type", serviceAvailed);
        serviceOrder.addCallbackParameter("Teldetra_id", astroID + "");
        serviceOrder.addCallbackParameter("postion", (position + 1) + "");
        com.adjust.sdk.Adjust.trackEvent(serviceOrder);
    }

    /**
     * The int named source is the amount, sent as Amount; event8 is the Source text.
     */
    public static void trackAdjustAddMoneyClick(String event8, int source, String appToken) {
        AdjustEvent event = new AdjustEvent(appToken);
        event.addCallbackParameter("Source", event8);
        event.addCallbackParameter("Amount", String.valueOf(source));
        com.adjust.sdk.Adjust.trackEvent(event);
    }

    /**
     * page is sent as Label and Id as User_type.
     */
    public static void trackAdjustCategoryAction(String category, String actionTaken, String page, String Id, String appToken) {
        AdjustEvent categoryAction = new AdjustEvent(appToken);
        categoryAction.addCallbackParameter("Category", category);
        categoryAction.addCallbackParameter("Action", actionTaken);
        categoryAction.addCallbackParameter("Label", page);
        categoryAction.addCallbackParameter("User_type", Id);
        com.adjust.sdk.Adjust.trackEvent(categoryAction);
    }

    /**
     * Uses a fixed token written in the code instead of one passed by the caller.
     */
    public static void trackAdjustCategorySequence(String category, int sequence) {
        AdjustEvent categorySequence = new AdjustEvent("aga40t");
        categorySequence.addCallbackParameter("Category_name", category);
        categorySequence.addCallbackParameter("Sequence", String.valueOf(sequence));
        com.adjust.sdk.Adjust.trackEvent(categorySequence);
    }

    /**
     * Sends the intake answers as named callback parameters on appToken.
     */
    public static void trackIntakeDetails(Context c, String name, String extraInfo, String additionalInfo, String gender, String dateOfBirth, String placeOfBirth, String religion, String problemArea, String appToken) {
        AdjustEvent userAdjustProfile = new AdjustEvent(appToken);
        userAdjustProfile.addCallbackParameter("Name", name);
        userAdjustProfile.addCallbackParameter("Gender", gender);
        userAdjustProfile.addCallbackParameter("Date Of Birth", dateOfBirth);
        userAdjustProfile.addCallbackParameter("Place of birth", placeOfBirth);
        userAdjustProfile.addCallbackParameter("Marital Status", gender);
        userAdjustProfile.addCallbackParameter("Religion", religion);
        userAdjustProfile.addCallbackParameter("Problem Area", problemArea);
        com.adjust.sdk.Adjust.trackEvent(userAdjustProfile);
    }

    /**
     * The first argument is the token; the name and the id follow as parameters.
     */
    public static void trackAdjustEventWithDetails(String adjustTeldetraFeedback, String teldetraResponce, long id) {
        AdjustEvent astrology = new AdjustEvent(adjustTeldetraFeedback);
        astrology.addCallbackParameter("Teldetra_name", teldetraResponce);
        astrology.addCallbackParameter("Teldetra_id", id + "");
        com.adjust.sdk.Adjust.trackEvent(astrology);
    }

    /**
     * Same event shape as trackAdjustContentIdType, with the token passed first.
     */
    public static void trackAdjustContentId(String eswe75, String type, long id) {
        AdjustEvent chatEndScreen = new AdjustEvent(eswe75);
        chatEndScreen.addCallbackParameter("Content Type", type);
        chatEndScreen.addCallbackParameter("Id", String.valueOf(id));
        com.adjust.sdk.Adjust.trackEvent(chatEndScreen);
    }

    /**
     * Adds typetag to the content-type and id pair.
     */
    public static void trackAdjustContentWithId(String type, long id, String tag, String appToken) {
        AdjustEvent chatEndScreen = new AdjustEvent(appToken);
        chatEndScreen.addCallbackParameter("Content Type", type);
        chatEndScreen.addCallbackParameter("Id", String.valueOf(id));
        chatEndScreen.addCallbackParameter("typetag", tag);
        com.adjust.sdk.Adjust.trackEvent(chatEndScreen);
    }

    /**
     * The first argument is the source value and the third is the token.
     */
    public static void trackAdjustSourceUser(String eswe75, long id, String appToken) {
        AdjustEvent eswe75console = new AdjustEvent(appToken);
        eswe75console.addCallbackParameter("source", eswe75);
        eswe75console.addCallbackParameter("user_id", String.valueOf(id));
        com.adjust.sdk.Adjust.trackEvent(eswe75console);
    }

    /**
     * Sends the consultant id as text.
     */
    public static void trackAdjustConsultant(long consultantResult, String appToken) {
        AdjustEvent NpsConsultant = new AdjustEvent(appToken);
        NpsConsultant.addCallbackParameter("Consultant_id", String.valueOf(consultantResult));
        com.adjust.sdk.Adjust.trackEvent(NpsConsultant);
    }

    /**
     * The first argument is the token and the second is sent as Id.
     */
    public static void trackAdjustId(String eswe75, String teldetraResponce) {
        AdjustEvent trackAdjust = new AdjustEvent(eswe75);
        trackAdjust.addCallbackParameter("Id", teldetraResponce);
        com.adjust.sdk.Adjust.trackEvent(trackAdjust);
    }

    /**
     * eventName is the token; source and the name are its parameters.
     */
    public static void trackAdjustSource(String eventName, String source, String teldetraResponce) {
        AdjustEvent trackAdjust = new AdjustEvent(eventName);
        trackAdjust.addCallbackParameter("source", source);
        trackAdjust.addCallbackParameter("Teldetra_name", teldetraResponce);
        Adjust.trackEvent(trackAdjust);
    }

    /**
     * Arguments go by position: the first long is sent as Teldetra_id, the second as user_id, the
     * third as UNIX_time_stamp, and value as balance_spent_type.
     */
    public static void trackAdjustBalanceSpent(String adjustBalanceSpent, long teldetraResponce, long price, long walletBalance, String value) {
        AdjustEvent trackAdjust = new AdjustEvent(adjustBalanceSpent);
        trackAdjust.addCallbackParameter("Teldetra_id", teldetraResponce + "");
        trackAdjust.addCallbackParameter("user_id", price + "");
        trackAdjust.addCallbackParameter("UNIX_time_stamp", walletBalance + "");
        trackAdjust.addCallbackParameter("balance_spent_type", value);
        com.adjust.sdk.Adjust.trackEvent(trackAdjust);
    }

    /**
     * Attaches only user_id, Source and type.
     */
    public static void trackAdjustSourceType(String adjustSource, String type, String source, long id, long astroId) {
        AdjustEvent trackAdjust = new AdjustEvent(adjustSource);
        trackAdjust.addCallbackParameter("user_id", id + "");
        trackAdjust.addCallbackParameter("Source", source);
        trackAdjust.addCallbackParameter("type", type);
        com.adjust.sdk.Adjust.trackEvent(trackAdjust);
    }

    /**
     * The third argument is the token; the first is sent as source and the second as App language.
     */
    public static void trackAdjustAppLanguage(String adjustAppLanguage, String s, String appLanguage) {
        AdjustEvent eswe75console = new AdjustEvent(appLanguage);
        eswe75console.addCallbackParameter("source", adjustAppLanguage);
        eswe75console.addCallbackParameter("App language", s);
        com.adjust.sdk.Adjust.trackEvent(eswe75console);
    }

    /**
     * Sends netnkm as source and sourceAstroId as Teldetra_id.
     */
    public static void trackAdjustSourceTeldetraId(String appToken, String netnkm, long sourceAstroId) {
        AdjustEvent eswe75console = new AdjustEvent(appToken);
        eswe75console.addCallbackParameter("source", netnkm);
        eswe75console.addCallbackParameter("Teldetra_id", sourceAstroId + "");
        com.adjust.sdk.Adjust.trackEvent(eswe75console);
    }

    /**
     * Sends both ids as text.
     */
    public static void trackAdjustUserTeldetra(String appToken, long userId, long teldetraId) {
        AdjustEvent event = new AdjustEvent(appToken);
        event.addCallbackParameter("user_id", "" + userId);
        event.addCallbackParameter("Teldetra_id", String.valueOf(teldetraId));
        com.adjust.sdk.Adjust.trackEvent(event);
    }

    /**
     * Sends contentType under Content_type and source under source.
     */
    public static void trackSourceEvent(String source, String contentType, String appToken) {
        AdjustEvent event = new AdjustEvent(appToken);
        event.addCallbackParameter("Content_type", contentType);
        event.addCallbackParameter("source", source);
        com.adjust.sdk.Adjust.trackEvent(event);
    }

    /**
     * A single source parameter on appToken.
     */
    public static void trackEvent(String source, String appToken) {
        AdjustEvent event = new AdjustEvent(appToken);
        event.addCallbackParameter("source", source);
        com.adjust.sdk.Adjust.trackEvent(event);
    }

    /**
     * Attaches only the name, the category and the selling price.
     */
    public static void trackAdjustTeldetraPrice(String label, String teldetraName, int sellingPrice, String category, String appToken) {
        AdjustEvent event = new AdjustEvent(appToken);
        event.addCallbackParameter("Teldetra_Name", teldetraName);
        event.addCallbackParameter("Category", category);
        event.addCallbackParameter("Selling_Price", String.valueOf(sellingPrice));
        com.adjust.sdk.Adjust.trackEvent(event);
    }

    /**
     * Map values keep their Java types, so userId goes out as a number and teldetraId as text.
     */
    public static void trackCleverTapSource(CleverTapAPI c, Activity activity, String teldetraId, long userId, String source, String eventName) {
        HashMap<String, Object> cleverTapEshe75EventPopUp = new HashMap<>();
        cleverTapEshe75EventPopUp.put("Source", source);
        cleverTapEshe75EventPopUp.put("Teldetra_id", teldetraId);
        cleverTapEshe75EventPopUp.put("User_id", userId);
        c.pushEvent(eventName, cleverTapEshe75EventPopUp);
    }

    /**
     * A single source property under the given event name.
     */
    public static void trackCleverTapSourceOnly(CleverTapAPI cleverTapAPI, String playstoresource, String eventName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", playstoresource);
        cleverTapAPI.pushEvent(eventName, params);
    }


    /**
     * Selling_Price stays a double in the property map.
     */
    public static void trackCleverTapTeldetraPrice(CleverTapAPI c, Context context, String label, String teldetraName, double sellingPrice, String category, String eventName) {
        HashMap<String, Object> cleverTapTeldetraPrice = new HashMap<>();
        cleverTapTeldetraPrice.put("Teldetra_Name", teldetraName);
        cleverTapTeldetraPrice.put("Category", category);
        cleverTapTeldetraPrice.put("Selling_Price", sellingPrice);
        c.pushEvent(eventName, cleverTapTeldetraPrice);
    }

    /**
     * Adds type to the properties of trackCleverTapSource; the rating prompt calls it with Submit
     * or Cancel.
     */
    public static void trackCleverTapSourceType(CleverTapAPI c, Activity activity, String teldetraId, long userId, String source, String type, String eventName) {
        HashMap<String, Object> cleverTapEshe75EventPopUp = new HashMap<>();
        cleverTapEshe75EventPopUp.put("Source", source);
        cleverTapEshe75EventPopUp.put("type", type);
        cleverTapEshe75EventPopUp.put("Teldetra_id", teldetraId);
        cleverTapEshe75EventPopUp.put("User_id", userId);
        c.pushEvent(eventName, cleverTapEshe75EventPopUp);
    }

    /**
     * Sends the same properties and event as trackCleverTapSourceType.
     */
    public static void logCleverTapEvent(CleverTapAPI c, Activity activity, String teldetraId, long userId, String source, String type, String eventName) {
        HashMap<String, Object> cleverTapEshe75EventPopUp = new HashMap<>();
        cleverTapEshe75EventPopUp.put("Source", source);
        cleverTapEshe75EventPopUp.put("type", type);
        cleverTapEshe75EventPopUp.put("Teldetra_id", teldetraId);
        cleverTapEshe75EventPopUp.put("User_id", userId);
        c.pushEvent(eventName, cleverTapEshe75EventPopUp);
    }

    /**
     * The id is sent as a number under Teldetra_Id.
     */
    public static void trackCleverTapSourceTeldetraId(CleverTapAPI c, String eventName, String source, long teldetraId) {
        HashMap<String, Object> cleverTapEshe75EventPopUpPlaystore = new HashMap<>();
        cleverTapEshe75EventPopUpPlaystore.put("source", source);
        cleverTapEshe75EventPopUpPlaystore.put("Teldetra_Id", teldetraId);
        c.pushEvent(eventName, cleverTapEshe75EventPopUpPlaystore);
    }

    /**
     * Sends source and the name under the given event.
     */
    public static void trackCleverTapSourceTeldetra(CleverTapAPI c, String eventName, String source, String teldetraName) {
        HashMap<String, Object> cleverTapEshe75EventPopUpPlaystore = new HashMap<>();
        cleverTapEshe75EventPopUpPlaystore.put("source", source);
        cleverTapEshe75EventPopUpPlaystore.put("Teldetra_name", teldetraName);
        c.pushEvent(eventName, cleverTapEshe75EventPopUpPlaystore);
    }

    /**
     * s is the event name, s1 is sent as Teldetra_name and s3 as a numeric Teldetra_id.
     */
    public static void logCleverTapEvent(CleverTapAPI c, Context context, String s, String s1, long s3) {
        HashMap<String, Object> cleverTapTeldetra = new HashMap<>();
        cleverTapTeldetra.put("Teldetra_name", s1);
        cleverTapTeldetra.put("Teldetra_id", s3);
        c.pushEvent(s, cleverTapTeldetra);
    }

    /**
     * s is the event name; s1 is sent as user_id and s3 as Teldetra_id, both as numbers.
     */
    public static void trackCleverTapUserTeldetra(CleverTapAPI c, Context context, String s, long s1, long s3) {
        HashMap<String, Object> cleverTapTeldetra = new HashMap<>();
        cleverTapTeldetra.put("user_id", s1);
        cleverTapTeldetra.put("Teldetra_id", s3);
        c.pushEvent(s, cleverTapTeldetra);
    }

    /**
     * The consultant id is sent as text, not as a number.
     */
    public static void trackCleverTapConsultant(CleverTapAPI c, long event1, String eventName) {
        HashMap<String, Object> cleverTapNPSVariant = new HashMap<>();
        cleverTapNPSVariant.put("Consultant_id", event1 + "");
        c.pushEvent(eventName, cleverTapNPSVariant);
    }

    /**
     * s is the type property and s3 is the event name.
     */
    public static void trackCleverTapTypeUser(CleverTapAPI c, Context context, String s, long s1, String s3) {
        HashMap<String, Object> cleverTapTypeUser = new HashMap<>();
        cleverTapTypeUser.put("type", s);
        cleverTapTypeUser.put("user_id", s1);
        c.pushEvent(s3, cleverTapTypeUser);
    }

    /**
     * s is the event name and s1 the Position value.
     */
    public static void trackCleverTapPosition(CleverTapAPI c, String s, int s1) {
        HashMap<String, Object> cleverTapTypeUser = new HashMap<>();
        cleverTapTypeUser.put("Position", s1);
        c.pushEvent(s, cleverTapTypeUser);
    }

    /**
     * Sends only for purchase or spent_credit, ignoring case, with the same properties in both
     * cases and value repeated as price; any other event name sends nothing.
     */
    public static void trackCleverTapPurchaseContent(CleverTapAPI c, Context context, String coupon, String currency, String transactionId, double value, String eventName, String contentType) {
        HashMap<String, Object> cleverTapEvent3 = new HashMap<>();
        if (eventName.equalsIgnoreCase("purchase")) {
            cleverTapEvent3.put("Coupon", coupon);
            cleverTapEvent3.put("currency", currency);
            cleverTapEvent3.put("transactionId", transactionId);
            cleverTapEvent3.put("value", value);
            cleverTapEvent3.put("price", value);
            cleverTapEvent3.put("Content Type", contentType);
            c.pushEvent(eventName, cleverTapEvent3);
        }

        if (eventName.equalsIgnoreCase("spent_credit")) {
            cleverTapEvent3.put("Coupon", coupon);
            cleverTapEvent3.put("currency", currency);
            cleverTapEvent3.put("transactionId", transactionId);
            cleverTapEvent3.put("value", value);
            cleverTapEvent3.put("price", value);
            cleverTapEvent3.put("Content Type", contentType);
            c.pushEvent(eventName, cleverTapEvent3);

        }
    }

    /**
     * Same filter as trackCleverTapPurchaseContent, adding Payment_status and message.
     */
    public static void trackCleverTapPurchase(CleverTapAPI c, Context context, String coupon, String currency, String transactionId, double value, String paymentStatus, String message, String eventName, String contentType) {
        HashMap<String, Object> paymentEvent = new HashMap<>();
        if (eventName.equalsIgnoreCase("purchase")) {
            paymentEvent.put("Coupon", coupon);
            paymentEvent.put("currency", currency);
            paymentEvent.put("transactionId", transactionId);
            paymentEvent.put("value", value);
            paymentEvent.put("price", value);
            paymentEvent.put("Payment_status", paymentStatus);
            paymentEvent.put("message", message);
            paymentEvent.put("Content Type", contentType);
            c.pushEvent(eventName, paymentEvent);
        }
        if (eventName.equalsIgnoreCase("spent_credit")) {
            paymentEvent.put("Coupon", coupon);
            paymentEvent.put("currency", currency);
            paymentEvent.put("transactionId", transactionId);
            paymentEvent.put("value", value);
            paymentEvent.put("price", value);
            paymentEvent.put("message", message);
            paymentEvent.put("Payment_status", paymentStatus);
            paymentEvent.put("Content Type", contentType);
            c.pushEvent(eventName, paymentEvent);
        }
    }

    /**
     * The id stays a number under Id.
     */
    public static void trackCleverTapContentView(CleverTapAPI c, Context context, String eventName, String contentType, long id) {
        HashMap<String, Object> contentEvent = new HashMap<>();
        contentEvent.put("Content Type", contentType);
        contentEvent.put("Id", id);
        c.pushEvent(eventName, contentEvent);
    }

    /**
     * A single type_of_click property.
     */
    public static void trackCleverTapClick(CleverTapAPI c, String clickType, String eventName) {
        HashMap<String, Object> clickEvent = new HashMap<>();
        clickEvent.put("type_of_click", clickType);
        c.pushEvent(eventName, clickEvent);
    }

    /**
     * A Google Analytics hit with contentType as the category, eventName as the action and source
     * as the label.
     */
    public static void logTrackerEvent(Tracker tracker, String source, String contentType, String eventName) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(contentType).setAction(eventName).setLabel(source).build());
    }

    /**
     * event6 is the event name; event5 goes under Content Type.
     */
    public static void pushSourceEvent(CleverTapAPI cleverTap, String playstoresource, String event5, String event6) {
        HashMap<String, Object> CleverTapLeject = new HashMap<>();
        CleverTapLeject.put("Content Type", event5);
        CleverTapLeject.put("source", playstoresource);
        cleverTap.pushEvent(event6, CleverTapLeject);
    }

    /**
     * s3 is the event name, s5 the content type and s1 the numeric Id.
     */
    public static void trackCleverTapContentId(CleverTapAPI c, Context context, String s5, long s1, String s3) {
        HashMap<String, Object> cleverTapContentId = new HashMap<>();
        cleverTapContentId.put("Content Type", s5);
        cleverTapContentId.put("Id", s1);
        c.pushEvent(s3, cleverTapContentId);
    }

    /**
     * Same as trackCleverTapContentId, adding typetag.
     */
    public static void trackCleverTapContentWithId(CleverTapAPI c, Context context, String s5, long s1, String typeTag, String s3) {
        HashMap<String, Object> cleverTapESWE75mobileConsole = new HashMap<>();
        cleverTapESWE75mobileConsole.put("Content Type", s5);
        cleverTapESWE75mobileConsole.put("Id", s1);
        cleverTapESWE75mobileConsole.put("typetag", typeTag);
        c.pushEvent(s3, cleverTapESWE75mobileConsole);
    }

    /**
     * s6 is the event name; both prices stay doubles.
     */
    public static void trackCleverTapTeldetraProfile(CleverTapAPI c, TeldetraProfileWebViewActivity context, long s2, String s1, double s4, double s3, String s5, String s6) {
        HashMap<String, Object> cleverTapDiscounts = new HashMap<>();
        cleverTapDiscounts.put("Teldetra_Id ", s2);
        cleverTapDiscounts.put("Teldetra_Name", s1);
        cleverTapDiscounts.put("chatPrice", s4);
        cleverTapDiscounts.put("callPrice", s3);
        cleverTapDiscounts.put("Category", s5);
        c.pushEvent(s6, cleverTapDiscounts);

    }

    /**
     * A single screen property under event5.
     */
    public static void trackCleverTapScreen(CleverTapAPI c, String playstoresource, String event5) {
        HashMap<String, Object> CleverTapLeject = new HashMap<>();
        CleverTapLeject.put("screen", playstoresource);
        c.pushEvent(event5, CleverTapLeject);
    }

    /**
     * Sends source and variant under the given event name.
     */
    public static void trackCleverTapVariant(CleverTapAPI c, String eventname, String variant, String source) {
        HashMap<String, Object> ClevertapNPSAdvance = new HashMap<>();
        ClevertapNPSAdvance.put("Source", source);
        ClevertapNPSAdvance.put("variant", variant);
        c.pushEvent(eventname, ClevertapNPSAdvance);
    }

    /**
     * The second argument is the event name and the third the Id value.
     */
    public static void trackCleverTapId(CleverTapAPI c, String icici, String Clevertapinabimdb) {
        HashMap<String, Object> ClevertapNPSAdvance = new HashMap<>();
        ClevertapNPSAdvance.put("Id", Clevertapinabimdb);
        c.pushEvent(icici, ClevertapNPSAdvance);
    }

    /**
     * Arguments go by position: s3 is sent as Teldetra_id, price as user_id and walletBalance as
     * UNIX_time_stamp, all as numbers.
     */
    public static void trackCleverTapBalanceSpent(CleverTapAPI c, String name, long s3, long price, long walletBalance, String value) {
        HashMap<String, Object> cleverTapBalanceSpent = new HashMap<>();
        cleverTapBalanceSpent.put("balance_spent_type", value);
        cleverTapBalanceSpent.put("Teldetra_id", s3);
        cleverTapBalanceSpent.put("user_id", price);
        cleverTapBalanceSpent.put("UNIX_time_stamp", walletBalance);
        c.pushEvent(name, cleverTapBalanceSpent);
    }

    /**
     * Pushes a property map built by the caller under the start-chat event.
     */
    public static void trackCleverTapStartChat(CleverTapAPI c, HashMap<String, Object> stringObjectHashMap) {
        c.pushEvent("Start_chat_with_teldetra_click", stringObjectHashMap);
    }

    /**
     * teldetraID is sent as Sequence under a fixed event name.
     */
    public static void trackCleverTapNotSureProfileView(CleverTapAPI c, String teldetraResponce, int teldetraID) {
        HashMap<String, Object> cleverTapNotSureView = new HashMap<>();
        cleverTapNotSureView.put("Teldetra_Name", teldetraResponce);
        cleverTapNotSureView.put("Sequence", teldetraID);
        c.pushEvent("Not_sure_whom_connect_must_view_profile", cleverTapNotSureView);
    }

    /**
     * Same properties as the view-profile event, under the must-try event name.
     */
    public static void trackCleverTapNotSureTry(CleverTapAPI c, String teldetraResponce, int teldetraID) {
        HashMap<String, Object> cleverTapNotSureView = new HashMap<>();
        cleverTapNotSureView.put("Teldetra_Name", teldetraResponce);
        cleverTapNotSureView.put("Sequence", teldetraID);
        c.pushEvent("Not_sure_whom_connect_must_try", cleverTapNotSureView);
    }

    /**
     * The second argument is the property value and the third the event name.
     */
    public static void trackCleverTapSupportType(CleverTapAPI c, String variant, String TYPE_SUPPORT) {
        HashMap<String, Object> Clevertapinabimdb = new HashMap<>();
        Clevertapinabimdb.put("Type_support", variant);
        c.pushEvent(TYPE_SUPPORT, Clevertapinabimdb);
    }

    /**
     * The second argument is the property value and the third the event name.
     */
    public static void trackCleverTapQuestionType(CleverTapAPI c, String variant, String TYPE_QUESTION) {
        HashMap<String, Object> Clevertapinabimdb = new HashMap<>();
        Clevertapinabimdb.put("Type_question", variant);
        c.pushEvent(TYPE_QUESTION, Clevertapinabimdb);
    }

    /**
     * The order is reversed compared with its two siblings: the second argument is the event name
     * and the third the Type_profile value.
     */
    public static void trackCleverTapProfileType(CleverTapAPI c, String event4, String TYPE_PROFILE) {
        HashMap<String, Object> Clevertapinabimdb = new HashMap<>();
        Clevertapinabimdb.put("Type_profile", TYPE_PROFILE);
        c.pushEvent(event4, Clevertapinabimdb);
    }

    /**
     * maxQueueSize is sent as wait_time, and waitTime is the event name.
     */
    public static void trackCleverTapWaitTime(CleverTapAPI c, String teldetraName, int maxQueueSize, String waitTime) {
        HashMap<String, Object> cleverTapLoginScreen = new HashMap<>();
        cleverTapLoginScreen.put("Teldetra_Name", teldetraName);
        cleverTapLoginScreen.put("wait_time", maxQueueSize);
        c.pushEvent(waitTime, cleverTapLoginScreen);
    }

    /**
     * The extra properties are merged last with putAll, so a key present in both, such as Source,
     * takes the extra map's value; a null or empty map adds nothing.
     */
    public static void trackCleverTapRecharge(CleverTapAPI c, String eventname, String variant, String source, int version, boolean isDefaultRechargeAmount, String rechargeFlow, Map<String, ?> mixpanelPropertyHashMap) {
        HashMap<String, Object> ClevertapNPSAdvance = new HashMap<>();
        ClevertapNPSAdvance.put("Source", source);
        ClevertapNPSAdvance.put("variant", variant);
        ClevertapNPSAdvance.put("version", version);
        ClevertapNPSAdvance.put("isDefaultAmount", isDefaultRechargeAmount);
        ClevertapNPSAdvance.put("rechargeFlow", rechargeFlow);
        if (mixpanelPropertyHashMap != null && !mixpanelPropertyHashMap.isEmpty()) {
            ClevertapNPSAdvance.putAll(mixpanelPropertyHashMap);
        }

        c.pushEvent(eventname, ClevertapNPSAdvance);
    }

    /**
     * esewa is sent as Amount and orderOffers as discount; orderOffers1 is the event name.
     */
    public static void trackCleverTapAddMoneyClick(CleverTapAPI c, String source, int esewa, double orderOffers, String orderOffers1) {
        HashMap<String, Object> orderOffers2 = new HashMap<>();
        orderOffers2.put("Source", source);
        orderOffers2.put("Amount", esewa);
        orderOffers2.put("discount", orderOffers);

        c.pushEvent(orderOffers1, orderOffers2);

    }

    /**
     * The double argument is the amount; the event name is fixed.
     */
    public static void trackCleverTapMinBalance(CleverTapAPI c, double eventname) {
        HashMap<String, Object> Min_balance = new HashMap<>();
        Min_balance.put("amount", eventname);
        c.pushEvent("Min_balance_add_money_submit", Min_balance);
    }

    /**
     * The event name follows source: chat, in any case, gives Chat_intake_next_click, and any
     * other source gives Call_intake_next_click.
     */
    public static void trackCleverTapIntakeNext(CleverTapAPI cleverTap, String source, String event_name, String selected_version, String userInput) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("button_name", event_name);
        params.put("version", selected_version);
        params.put("input", userInput);

        if (source.equalsIgnoreCase("chat")) {
            cleverTap.pushEvent("Chat_intake_next_click", params);
        } else {
            cleverTap.pushEvent("Call_intake_next_click", params);
        }
    }

    /**
     * Payment-gateway properties under eventname; keys are sent exactly as written, including
     * First_rechage.
     */
    public static void trackCleverTapGatewayPayment(CleverTapAPI c, String firstRecharge, String gatewayName, String pgName, String pgMethod, double amount, String pgSource, String variant, String eventname) {


        HashMap<String, Object> ClevertapPaymentGateway = new HashMap<>();
        ClevertapPaymentGateway.put("PG_method", pgMethod);
        ClevertapPaymentGateway.put("GatewayName", gatewayName);
        ClevertapPaymentGateway.put("First_rechage", firstRecharge);
        ClevertapPaymentGateway.put("PG_source", pgSource);
        ClevertapPaymentGateway.put("Amount", amount);
        ClevertapPaymentGateway.put("variant", variant);
        ClevertapPaymentGateway.put("PG_Name", pgName);


        c.pushEvent(eventname, ClevertapPaymentGateway);
    }

    /**
     * Adds version and isDefaultAmount to the properties of trackCleverTapGatewayPayment.
     */
    public static void trackCleverTapGatewayVersion(CleverTapAPI c, String firstRecharge, String gatewayName, String pgName, String pgMethod, double amount, String pgSource, String variant, String eventname, int version, boolean isDefaultAmountSelected) {
        HashMap<String, Object> ClevertapPaymentGateway = new HashMap<>();
        ClevertapPaymentGateway.put("PG_method", pgMethod);
        ClevertapPaymentGateway.put("GatewayName", gatewayName);
        ClevertapPaymentGateway.put("First_rechage", firstRecharge);
        ClevertapPaymentGateway.put("PG_source", pgSource);
        ClevertapPaymentGateway.put("Amount", amount);
        ClevertapPaymentGateway.put("variant", variant);
        ClevertapPaymentGateway.put("PG_Name", pgName);
        ClevertapPaymentGateway.put("version", version);
        ClevertapPaymentGateway.put("isDefaultAmount", isDefaultAmountSelected);


        c.pushEvent(eventname, ClevertapPaymentGateway);
    }

    /**
     * id is sent as PG_method, sequence as Amount and variant as Source; event1 is the event name.
     */
    public static void trackCleverTapPaymentMethod(CleverTapAPI c, String id, double sequence, String variant, String event1) {


        HashMap<String, Object> ClevertapPaymentPendingAmount = new HashMap<>();
        ClevertapPaymentPendingAmount.put("PG_method", id);
        ClevertapPaymentPendingAmount.put("Amount", sequence);
        ClevertapPaymentPendingAmount.put("Source", variant);

        c.pushEvent(event1, ClevertapPaymentPendingAmount);
    }

    /**
     * Position is sent as given, zero-based, under postion, while trackAdjustServiceOrder adds one
     * first.
     */
    public static void trackCleverTapServiceClick(CleverTapAPI c, String eventName, String type, String source, String serviceType, int position, long userId, long teldetraId) {


        HashMap<String, Object> ClevertapSearchServiceClick = new HashMap<>();
        ClevertapSearchServiceClick.put("Source", source);
        ClevertapSearchServiceClick.put("type", type);
        ClevertapSearchServiceClick.put("service_type", serviceType);
        ClevertapSearchServiceClick.put("Teldetra_id", teldetraId);
        ClevertapSearchServiceClick.put("postion", position);
        ClevertapSearchServiceClick.put("User_id", userId);

        c.pushEvent(eventName, ClevertapSearchServiceClick);
    }

    /**
     * Same as trackCleverTapServiceClick without position and service type.
     */
    public static void trackCleverTapSourceTypeIds(CleverTapAPI c, String eventName, String type, String source, long userId, long teldetraId) {
        HashMap<String, Object> sourceTypeEvent = new HashMap<>();
        sourceTypeEvent.put("Source", source);
        sourceTypeEvent.put("type", type);
        sourceTypeEvent.put("Teldetra_id", teldetraId);
        sourceTypeEvent.put("User_id", userId);
        c.pushEvent(eventName, sourceTypeEvent);
    }

    /**
     * Fixed event name; the sequence stays an int.
     */
    public static void trackCleverTapCategory(CleverTapAPI c, String categoryName, int sequence) {
        HashMap<String, Object> categoryEvent = new HashMap<>();
        categoryEvent.put("Category_name", categoryName);
        categoryEvent.put("Sequence", sequence);
        c.pushEvent("Categories_clicked", categoryEvent);
    }

    /**
     * CleverTap's charged event: pushChargedEvent takes the charge details and an item list, here
     * containing one empty item.
     */
    public static void trackCleverTapWalletRecharge(CleverTapAPI c, Context context, String currency, long userId, double amount, String source) {
        HashMap<String, Object> chargeDetails = new HashMap<>();
        chargeDetails.put("amount", amount);
        chargeDetails.put("currency", currency);
        chargeDetails.put("source", source);
        chargeDetails.put("userId", userId);
        HashMap<String, Object> item = new HashMap<>();
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        items.add(item);
        c.pushChargedEvent(chargeDetails, items);
    }

    /**
     * Sends the intake answers, including maritalStatus, under eventName.
     */
    public static void pushIntakeDetails(CleverTapAPI c, Context context, String name, String extraInfo, String additionalInfo, String gender, String dateOfBirth, String placeOfBirth, String maritalStatus, String problemArea, String eventName) {
        HashMap<String, Object> profileEvent = new HashMap<>();
        profileEvent.put("Name", name);
        profileEvent.put("Gender", gender);
        profileEvent.put("Date Of Birth", dateOfBirth);
        profileEvent.put("Place of birth", placeOfBirth);
        profileEvent.put("Marital Status", maritalStatus);
        profileEvent.put("Problem Area", problemArea);
        c.pushEvent(eventName, profileEvent);
    }

    /**
     * The caller chooses both the property key and the event name.
     */
    public static void trackCleverTapDynamicKey(CleverTapAPI c, Context context, String value, String eventName, String key) {
        HashMap<String, Object> customEvent = new HashMap<>();
        customEvent.put(key, value);
        c.pushEvent(eventName, customEvent);
    }

    /**
     * Purchase-style properties with the gateway method, the gateway name and the user's recharge
     * count, sent unfiltered under eventName.
     */
    public static void trackCleverTapRechargeCount(CleverTapAPI c, Context context, String coupon, String currency, String transactionId, double value, String paymentStatus, String eventName, String contentType, String pgMethod, String pgName, int rechargeCount) {
        HashMap<String, Object> cleverTapEventfg = new HashMap<>();
        cleverTapEventfg.put("Coupon", coupon);
        cleverTapEventfg.put("currency", currency);
        cleverTapEventfg.put("transactionId", transactionId);
        cleverTapEventfg.put("value", value);
        cleverTapEventfg.put("price", value);
        cleverTapEventfg.put("Payment_status", paymentStatus);
        cleverTapEventfg.put("Content Type", contentType);
        cleverTapEventfg.put("PG_method", pgMethod);
        cleverTapEventfg.put("pg_Name", pgName);
        cleverTapEventfg.put("rechargeCount", rechargeCount);

        c.pushEvent(eventName, cleverTapEventfg);
    }

    /**
     * Adds GatewayName and source to the properties of trackCleverTapRechargeCount.
     */
    public static void trackCleverTapGatewaySource(CleverTapAPI c, Context context, String coupon, String currency, String transactionId, double value, String paymentStatus, String eventName, String contentType, String pgMethod, String pgName, int rechargeCount, String gatewayName, String source) {
        HashMap<String, Object> cleverTapEventfg = new HashMap<>();
        cleverTapEventfg.put("Coupon", coupon);
        cleverTapEventfg.put("GatewayName", gatewayName);
        cleverTapEventfg.put("currency", currency);
        cleverTapEventfg.put("transactionId", transactionId);
        cleverTapEventfg.put("value", value);
        cleverTapEventfg.put("price", value);
        cleverTapEventfg.put("Payment_status", paymentStatus);
        cleverTapEventfg.put("Content Type", contentType);
        cleverTapEventfg.put("PG_method", pgMethod);
        cleverTapEventfg.put("pg_Name", pgName);
        cleverTapEventfg.put("rechargeCount", rechargeCount);
        cleverTapEventfg.put("source", source);

        c.pushEvent(eventName, cleverTapEventfg);
    }

    /**
     * Adds GatewayName to the properties of trackCleverTapRechargeCount.
     */
    public static void trackCleverTapGatewayRecharge(CleverTapAPI c, Context context, String coupon, String currency, String transactionId, double value, String paymentStatus, String eventName, String contentType, String pgMethod, String pgName, int rechargeCount, String gatewayName) {
        HashMap<String, Object> cleverTapEventfg = new HashMap<>();
        cleverTapEventfg.put("Coupon", coupon);
        cleverTapEventfg.put("GatewayName", gatewayName);
        cleverTapEventfg.put("currency", currency);
        cleverTapEventfg.put("transactionId", transactionId);
        cleverTapEventfg.put("value", value);
        cleverTapEventfg.put("price", value);
        cleverTapEventfg.put("Payment_status", paymentStatus);
        cleverTapEventfg.put("Content Type", contentType);
        cleverTapEventfg.put("PG_method", pgMethod);
        cleverTapEventfg.put("pg_Name", pgName);
        cleverTapEventfg.put("rechargeCount", rechargeCount);

        c.pushEvent(eventName, cleverTapEventfg);
    }

    /**
     * version 1 gives Without_timer, 2 gives Timer, and any other value, such as 0 or 3, gives
     * Timer_with_progress; Time_left is added for every version except 1.
     */
    public static void trackCleverTapChatEndPopup(CleverTapAPI c, int version, int timeLeft) {
        String chatEndPopupVersion;
        switch (version) {
            case 1:
                chatEndPopupVersion = "Without_timer";
                break;
            case 2:
                chatEndPopupVersion = "Timer";
                break;
            default:
                chatEndPopupVersion = "Timer_with_progress";
                break;
        }
        HashMap<String, Object> clevertapChatPopupClicl = new HashMap<>();
        clevertapChatPopupClicl.put("version", chatEndPopupVersion);
        if (version != 1) {
            clevertapChatPopupClicl.put("Time_left", timeLeft);
        }
        c.pushEvent("Chat_end_popup_click", clevertapChatPopupClicl);
    }

    /**
     * Same version mapping and Time_left rule as trackCleverTapChatEndPopup, for the back-button
     * event.
     */
    public static void trackCleverTapChatEndBack(CleverTapAPI c, int version, int timeLeft) {
        String chatEndPopupVersion;
        switch (version) {
            case 1:
                chatEndPopupVersion = "Without_timer";
                break;
            case 2:
                chatEndPopupVersion = "Timer";
                break;
            default:
                chatEndPopupVersion = "Timer_with_progress";
                break;
        }
        HashMap<String, Object> clevertapChatPopupBackClicl = new HashMap<>();
        clevertapChatPopupBackClicl.put("version", chatEndPopupVersion);
        if (version != 1) {
            clevertapChatPopupBackClicl.put("Time_left", timeLeft);
        }
        c.pushEvent("chat_end_back_button_click", clevertapChatPopupBackClicl);
    }

    /**
     * Same version mapping, with no time left.
     */
    public static void trackCleverTapChatPopupView(CleverTapAPI c, int version) {
        String chatEndPopupVersion;
        switch (version) {
            case 1:
                chatEndPopupVersion = "Without_timer";
                break;
            case 2:
                chatEndPopupVersion = "Timer";
                break;
            default:
                chatEndPopupVersion = "Timer_with_progress";
                break;
        }
        HashMap<String, Object> clevertapChatPopupBackClicl = new HashMap<>();
        clevertapChatPopupBackClicl.put("version", chatEndPopupVersion);
        c.pushEvent("Chat_end_popup_view", clevertapChatPopupBackClicl);
    }


    /**
     * Logs a Facebook app event with the content type and id. An event named exactly purchase is
     * skipped, but the comparison is case-sensitive, so "Purchase" would still be logged.
     */
    public static void trackFacebookContent(Context context,String source, long eventId,String eventName){
        if (eventName.equals("purchase")) return;

        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", source);
        bundle.putLong("fb_content_id", eventId);
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventName, bundle);
    }

    /**
     * Sends the name under the key Astrolgoer_name, as written.
     */
    public static void trackFacebookContentName(Context context, String eventName, String contentType, String teldetraName){

        if (eventName.equals("purchase")) return;

        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", contentType);
        bundle.putString("Astrolgoer_name", teldetraName);
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventName, bundle);
    }

    /**
     * The id is sent as text.
     */
    public static void trackFacebookTeldetraId(Context context, String eventName, String contentType, long teldetraId){
        if (eventName.equals("purchase")) return;

        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", contentType);
        bundle.putString("Astrolgoer_Id", teldetraId + "");
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventName, bundle);
    }

    /**
     * _valueToSum is the parameter Facebook sums for an event, so the double named eventId carries
     * a value here, not an id.
     */
    public static void trackFacebookValue(Context context,String source, double eventId,String eventName){

        if (eventName.equals("purchase")) return;

        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", source);
        bundle.putDouble("_valueToSum", Double.valueOf(eventId));
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventName, bundle);
    }

    /**
     * Builds the same bundle as trackFacebookContent.
     */
    public static void trackServiceClick(Context context, String source, long eventId,String eventName){
        if (eventName.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", source);
        bundle.putLong("fb_content_id", eventId);
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventName, bundle);
    }


    /**
     * Builds the same bundle as trackFacebookContent, with the event name passed second.
     */
    public static void logFacebookContentIdLong(Context context, String eventName, String contentType, long contentId){
        if (eventName.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", contentType);
        bundle.putLong("fb_content_id", contentId);
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventName, bundle);
    }

    /**
     * Builds the same bundle as trackFacebookContent.
     */
    public static void logFacebookContentLong(Context context, String source, long eventId,String eventName){
        if (eventName.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", source);
        bundle.putLong("fb_content_id", eventId);
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventName, bundle);
    }


    /**
     * source is the event name; the user id is sent as text and Teldetra_id as a number.
     */
    public static void logFacebookUserTeldetra(Context context, String source,long userId,long astId){
        if (source.equals("purchase")) return;

        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId + "");
        bundle.putLong("Teldetra_id", astId);
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(source, bundle);
    }

    /**
     * eventName is the event; contentType and source are its parameters.
     */
    public static void logServiceEvent(Context context, String contentType, String eventName, String source){
        if (eventName.equals("purchase")) return;

        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", contentType);
        bundle.putString("source", source);
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventName, bundle);
    }

    /**
     * source is the event name; playstoresource is sent as Teldetra_name and the long as
     * Teldetra_id.
     */
    public static void logAnalyticsEvent(Context context, String source, String playstoresource, long astrologershuffle){
        if (source.equals("purchase")) return;

        Bundle bundle = new Bundle();
        bundle.putString("Teldetra_name", playstoresource + "");
        bundle.putLong("Teldetra_id", astrologershuffle);
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(source, bundle);
    }

    /**
     * source is the event name and sourceName the Source value; both ids are sent as text.
     */
    public static void trackFacebookSourceUser(Context context, String source, String type, String sourceName, long user, long teldetraId){
        if (source.equals("purchase")) return;

        Bundle bundle = new Bundle();
        bundle.putString("Source", sourceName);
        bundle.putString("type", type);
        bundle.putString("Teldetra_id", teldetraId + "");
        bundle.putString("User_id", user + "");
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(source, bundle);
    }

    /**
     * source is the event name; the wallet value and both ids are sent as text.
     */
    public static void trackFacebookBalanceSpent(FragmentActivity c, String source, long teldetraId, long userId, long walletBalance, String value){
        if (source.equals("purchase")) return;

        Bundle bundle = new Bundle();
        bundle.putString("balance_spent_type", value);
        bundle.putString("UNIX_time_stamp", walletBalance + "");
        bundle.putString("Teldetra_id", teldetraId + "");
        bundle.putString("user_id", userId + "");
        final AppEventsLogger logger = AppEventsLogger.newLogger(c);
        logger.logEvent(source, bundle);
    }

    /**
     * Has no purchase check; source2 is the event name.
     */
    public static void trackFacebookFlowEvent(Context context, String source, String variant, String source2){
        Bundle bundle = new Bundle();
        bundle.putString("Source", source);
        bundle.putString("variant", variant);
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(source2, bundle);
    }

    /**
     * source is the event name; by position, the third argument goes under
     * Specific_product_purchased, the fourth under currency, the double under Amount as text and
     * the last under source.
     */
    public static void logFacebookSpecificPurchase(Context context, String source, String playstoresource,String string, double user,String currency){
        if (source.equals("purchase")) return;

        Bundle bundle = new Bundle();
        bundle.putString("Specific_product_purchased", playstoresource);
        bundle.putString("currency",string);
        bundle.putString("Amount",user + "");
        bundle.putString("source",currency);
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(source, bundle);
    }
    /**
     * The source value selects the Facebook event name, ignoring case: spent_credit gives
     * fb_mobile_spent_credits and Achieved_Level gives StartTrial, while sc_30, sc_7,
     * start_journey, start_journey_f and purchase_f keep their own names; other values log
     * nothing. Parameters go by position: arrayList is sent as coupon_name, coupon as fb_currency,
     * currency as transaction_id, reciptId as _valueToSum and event1 as fb_content_type.
     */
    public static void trackFacebookPurchase(Context context, String arrayList, String coupon,String currency, double reciptId,String source,String event1){
        if (source.equals("purchase"))  return;

        Bundle bundle = new Bundle();
        if (source.equalsIgnoreCase("purchase")) {
            bundle.putString("coupon_name", arrayList);
            bundle.putString("fb_currency", coupon);
            bundle.putString("transaction_id", currency);
            bundle.putDouble("_valueToSum", reciptId);
            bundle.putString("fb_content_type", event1);
            AppEventsLogger.newLogger(context).logEvent("fb_mobile_purchase", bundle);
        }
        if (source.equalsIgnoreCase("spent_credit")) {
            bundle.putString("coupon_name", arrayList);
            bundle.putString("fb_currency", coupon);
            bundle.putString("transaction_id", currency);
            bundle.putDouble("_valueToSum", reciptId);
            bundle.putString("fb_content_type", event1);
            AppEventsLogger.newLogger(context).logEvent("fb_mobile_spent_credits", bundle);
        }
        if (source.equalsIgnoreCase("sc_30")) {
            bundle.putString("coupon_name", arrayList);
            bundle.putString("fb_currency", coupon);
            bundle.putString("transaction_id", currency);
            bundle.putDouble("_valueToSum", reciptId);
            bundle.putString("fb_content_type", event1);
            AppEventsLogger.newLogger(context).logEvent("sc_30", bundle);
        }

        if (source.equalsIgnoreCase("sc_7")) {
            bundle.putString("coupon_name", arrayList);
            bundle.putString("fb_currency", coupon);
            bundle.putString("transaction_id", currency);
            bundle.putDouble("_valueToSum", reciptId);
            bundle.putString("fb_content_type", event1);
            AppEventsLogger.newLogger(context).logEvent("sc_7", bundle);
        }

        if (source.equalsIgnoreCase("start_journey")) {
            bundle.putString("coupon_name", arrayList);
            bundle.putString("fb_currency", coupon);
            bundle.putString("transaction_id", currency);
            bundle.putDouble("_valueToSum", reciptId);
            bundle.putString("fb_content_type", event1);
            AppEventsLogger.newLogger(context).logEvent("start_journey", bundle);
        }

        if (source.equalsIgnoreCase("Achieved_Level")) {
            bundle.putString("coupon_name", arrayList);
            bundle.putString("fb_currency", coupon);
            bundle.putString("transaction_id", currency);
            bundle.putDouble("_valueToSum", reciptId);
            bundle.putString("fb_content_type", event1);
            AppEventsLogger.newLogger(context).logEvent("StartTrial", bundle);
        }

        if (source.equalsIgnoreCase("start_journey_f")) {
            bundle.putString("coupon_name", arrayList);
            bundle.putString("fb_currency", coupon);
            bundle.putString("transaction_id", currency);
            bundle.putDouble("_valueToSum", reciptId);
            bundle.putString("fb_content_type", event1);
            AppEventsLogger.newLogger(context).logEvent("start_journey_f", bundle);
        }

        if (source.equalsIgnoreCase("purchase_f")) {
            bundle.putString("coupon_name", arrayList);
            bundle.putString("fb_currency", coupon);
            bundle.putString("transaction_id", currency);
            bundle.putDouble("_valueToSum", reciptId);
            bundle.putString("fb_content_type", event1);
            AppEventsLogger.newLogger(context).logEvent("purchase_f", bundle);
        }


    }

    /**
     * An event with an empty parameter bundle.
     */
    public static void logFacebookPurchaseEvent(Context context, String source){
        if (source.equals("purchase")) return;

        Bundle bundle = new Bundle();
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(source, bundle);
    }

    /**
     * eventId is the event name and source the content type.
     */
    public static void logFacebookContentType(Context context, String source,String eventId){
        if (eventId.equals("purchase")) return;

        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type",source);
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventId, bundle);
    }

    /**
     * An event with an empty parameter bundle, skipped for exactly purchase.
     */
    public static void logFacebookEvent(Context context, String source){
        if (source.equals("purchase")) return;

        Bundle parameters = new Bundle();
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(source, parameters);
    }


    /**
     * Sent only in live mode; value goes out as both af_price and af_revenue, and eventName is
     * passed to AppsFlyer as given.
     */
    public static void trackAppsFlyerPurchase(Context context, String coupon, String currency,  String receiptId, double value, String eventName, String type){
        if (eventName.equals("purchase")) return;

        if (AppConstants.isLiveMode) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("af_coupon_code",coupon);
            eventValue.put("af_content_type", type);
            eventValue.put("af_currency", currency);
            eventValue.put("af_receipt_id", receiptId);
            eventValue.put("af_price", value);
            eventValue.put("af_revenue", value);


            AppsFlyerLib.getInstance().logEvent(context,
                    eventName, eventValue);
        }

    }


    /**
     * Only event names matching purchase or spent_credit, ignoring case, reach a branch, and the
     * exact text purchase has already returned. Each branch sends coupon, currency, transaction
     * id, content type, and value as both VALUE and PRICE.
     */
    public static void logFirebaseCheckoutPurchase(FirebaseAnalytics firebaseAnalytics, Context context, String coupon, String currency, String transactionID, double value, String eventName, String contentType) {
        if (eventName.equals("purchase")) return;

        Bundle bundle = new Bundle();
        if (eventName.equalsIgnoreCase(FirebaseAnalytics.Event.PURCHASE)) {
            bundle.putString(FirebaseAnalytics.Param.COUPON, coupon);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionID);
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, value);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
            firebaseAnalytics.logEvent(eventName, bundle);

        }
        if (eventName.equalsIgnoreCase("spent_credit")) {
            bundle.putString(FirebaseAnalytics.Param.COUPON, coupon);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionID);
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, value);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
            firebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * eventId is the Firebase event name; contentType and source are its parameters.
     */
    public static void logFirebaseEvent(FirebaseAnalytics firebaseAnalytics,String source,String contentType,String eventId){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putString("source", source);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Same name filter as logFirebaseCheckoutPurchase, adding Payment_status and message.
     */
    public static void logFirebasePurchase(FirebaseAnalytics firebaseAnalytics, Context context, String coupon, String currency, String transactionId, double value, String paymentStatus, String message, String eventId, String contentType){
        if (eventId.equals("purchase")) return;

        Bundle bundle = new Bundle();
        if (eventId.equalsIgnoreCase(FirebaseAnalytics.Event.PURCHASE)) {
            bundle.putString(FirebaseAnalytics.Param.COUPON, coupon);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, value);
            bundle.putString("Payment_status", paymentStatus);
            bundle.putString("message", message);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
            firebaseAnalytics.logEvent(eventId, bundle);

        }
        if (eventId.equalsIgnoreCase("spent_credit")) {
            bundle.putString(FirebaseAnalytics.Param.COUPON, coupon);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, value);
            bundle.putString("Payment_status", paymentStatus);
            bundle.putString("message", message);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
            firebaseAnalytics.logEvent(eventId, bundle);
        }
    }

    /**
     * Unlike the two methods above, this one logs under any event name except exactly purchase,
     * with no filter on the name.
     */
    public static void logFirebasePurchaseCoupon(FirebaseAnalytics firebaseAnalytics, Context context, String coupon, String currency, String transactionId, double value, String paymentStatus, String eventId, String contentType) {
        Bundle bundle = new Bundle();
        if (eventId.equals("purchase")) return;
        bundle.putString(FirebaseAnalytics.Param.COUPON, coupon);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, value);
        bundle.putString("Payment_status", paymentStatus);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        firebaseAnalytics.logEvent(eventId, bundle);
    }


    /**
     * The product id is sent as text under product_id.
     */
    public static void logFirebaseProductType(FirebaseAnalytics firebaseAnalytics,  Context context,String contentType,long productId, String eventId){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("Type", contentType);
        bundle.putString("product_id", productId+"");
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Same bundle as logFirebaseProductType.
     */
    public static void logFirebaseProduct(FirebaseAnalytics firebaseAnalytics,  Context context,String contentType, long productId, String eventId){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("Type", contentType);
        bundle.putString("product_id", productId+"");
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Has no purchase check; a single from parameter.
     */
    public static void logFirebaseFrom(FirebaseAnalytics firebaseAnalytics, Context context, String from, String eventId){
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        firebaseAnalytics.logEvent(eventId, bundle);
    }


    /**
     * ITEM_ID is sent as a long.
     */
    public static void logFirebaseServiceClick(FirebaseAnalytics firebaseAnalytics, Context context,String contentType,long itemId,String eventId){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, itemId);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Same bundle as logFirebaseServiceClick.
     */
    public static void logFirebaseItemPurchase(FirebaseAnalytics firebaseAnalytics, Context context, String contentType, long itemid, String eventname){
        if (eventname.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, itemid);
        firebaseAnalytics.logEvent(eventname, bundle);
    }

    /**
     * The id is sent as text under Astrolgoer_Id.
     */
    public static void logFirebaseContentTeldetraId(FirebaseAnalytics firebaseAnalytics, Context context,String contentType,String eventId,long teldetraId){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putString("Astrolgoer_Id", teldetraId + "");
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Same bundle as logFirebaseServiceClick, with the event name passed before the content type.
     */
    public static void logFirebaseContentId(FirebaseAnalytics firebaseAnalytics, Context context,String eventId,String contentType,long itemId){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, itemId);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Here the event name comes before the content type.
     */
    public static void logFirebaseContentType(FirebaseAnalytics firebaseAnalytics, Context context,String eventId,String contentType){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Here the content type comes before the event name.
     */
    public static void logFirebaseContentOnly(FirebaseAnalytics firebaseAnalytics, Context context,String contentType,String eventId){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Same as logFirebaseContentOnly.
     */
    public static void logFirebaseContentSimple(FirebaseAnalytics firebaseAnalytics, Context context, String contentType, String eventId) {
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Has no purchase check; ITEM_NAME is sent as text, and a null itemName becomes "null" through
     * concatenation.
     */
    public static void logFirebaseItemName(FirebaseAnalytics firebaseAnalytics, Activity packagesPageActiivty, String contentType, String itemName, String eventId){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,itemName + "");
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    public static void logFirebaseItem(FirebaseAnalytics firebaseAnalytics, Context context,String contentType,long productId,String eventId){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, productId);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * cleverTapAnalyticsEvent is the Firebase event name; the id stays a long.
     */
    public static void logFirebaseTeldetraNameId(FirebaseAnalytics firebaseAnalytics, Context context, String cleverTapAnalyticsEvent, String teldetraName, long teldetraId){
        if (cleverTapAnalyticsEvent.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("Teldetra_name", teldetraName+"");
        bundle.putLong("Teldetra_id",teldetraId);
        firebaseAnalytics.logEvent(cleverTapAnalyticsEvent, bundle);
    }

    /**
     * Sends the name under Astrolgoer_name, as written.
     */
    public static void logFirebaseTeldetraName(FirebaseAnalytics firebaseAnalytics, Context context, String contentType, String eventId, String teldetraName){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putString("Astrolgoer_name", teldetraName);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * The user id is sent as text and the teldetra id as a long.
     */
    public static void logFirebaseUserTeldetra(FirebaseAnalytics firebaseAnalytics, Context context, String eventId, long userId, long astrologerid){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId + "");
        bundle.putLong("Teldetra_id", astrologerid);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * consultantType is sent under consultant_type together with the content type.
     */
    public static void logFirebaseConsultantType(FirebaseAnalytics firebaseAnalytics, String contentType, String eventId, String consultantType){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("consultant_type", consultantType);
        bundle.putString("consultant_type", consultantType);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * The ids and the timestamp are sent as text.
     */
    public static void logFirebaseBalanceSpent(FirebaseAnalytics firebaseAnalytics, long teldetraId, long userId, long timestamp, String spentType, String eventId){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("balance_spent_type", spentType);
        bundle.putString("Teldetra_id", teldetraId+"");
        bundle.putString("user_id", userId+"");
        bundle.putString("UNIX_time_stamp", timestamp+"");
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * The consultant id is sent as text.
     */
    public static void logFirebaseConsultantId(FirebaseAnalytics firebaseAnalytics,long consultantId,String eventId){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("Consultant_id", consultantId+"");
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Payment-gateway parameters, with the amount sent as a double.
     */
    public static void logPaymentEvent(FirebaseAnalytics firebaseAnalytics, String firstRecharge, String gatewayName, String pgName, String pgMethod, double amount, String pgSource, String variant, String eventId){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("PG_method", pgMethod);
        bundle.putString("GatewayName", gatewayName);
        bundle.putString("First_rechage", firstRecharge);
        bundle.putString("PG_source ", pgSource);
        bundle.putDouble("Amount", amount);
        bundle.putString("variant", variant);
        bundle.putString("PG_name", pgName);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * The queue size is sent under wait_time as a double: 3 becomes 3.0.
     */
    public static void logFirebaseWaitTime(FirebaseAnalytics firebaseAnalytics, String currentAstroName, int callQueueSize, String eventId){
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("Teldetra_name", currentAstroName);
        bundle.putDouble("wait_time", callQueueSize);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * The teldetra name itself is used as the Firebase event name. Firebase accepts only event
     * names of up to 40 letters, digits and underscores that start with a letter.
     */
    public static void logHomeTeldetraClick(FirebaseAnalytics firebaseAnalytics, Context context,String source, String category, String teldetraName){
        Bundle bundle = new Bundle();
        bundle.putString("from", "Home");
        bundle.putString("teldetra_name", teldetraName);
        firebaseAnalytics.logEvent(teldetraName, bundle);
    }

    /**
     * Both ids are sent as text.
     */
    public static void logFirebaseSourceTeldetra(FirebaseAnalytics firebaseAnalytics, Context context, String type, String source, long userId, long id, String eventId) {
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("Source", source + "");
        bundle.putString("type", type + "");
        bundle.putString("Teldetra_id", id + "");
        bundle.putString("User_id", userId + "");
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Has no purchase check; position is sent zero-based, as text.
     */
    public static void logFirebasePositionTeldetra(FirebaseAnalytics firebaseAnalytics, String eventId, String type, String source, String serviceType, int position, long userId, long teldetraId) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("type", type);
        bundle.putString("service_type", serviceType);
        bundle.putString("Position", position + "");
        bundle.putString("Teldetra_id", teldetraId + "");
        bundle.putString("User_id", userId + "");
        firebaseAnalytics.logEvent(eventId, bundle);

    }

    /**
     * A single source parameter.
     */
    public static void logFirebaseSource(FirebaseAnalytics firebaseAnalytics, String source, String eventId) {
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * value is sent as both VALUE and PRICE.
     */
    public static void logFirebaseContentValue(FirebaseAnalytics firebaseAnalytics, Context context, String contentType, double value, String eventId) {
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, value);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Logs an event with an empty bundle.
     */
    public static void logFirebaseSimpleEvent(FirebaseAnalytics firebaseAnalytics, Context context, String eventId) {
        if (eventId.equals("purchase")) return;
        firebaseAnalytics.logEvent(eventId, new Bundle());
    }

    /**
     * Same as logFirebaseSimpleEvent.
     */
    public static void logFirebaseEventOnly(FirebaseAnalytics firebaseAnalytics, Context context, String eventId) {
        if (eventId.equals("purchase")) return;
        firebaseAnalytics.logEvent(eventId, new Bundle());
    }

    /**
     * Position is sent as an int.
     */
    public static void logFirebasePosition(FirebaseAnalytics firebaseAnalytics, int position, String eventId) {
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * A single type parameter.
     */
    public static void logFirebaseType(FirebaseAnalytics firebaseAnalytics, String type, String eventId) {
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Fixed event name with the amount as a double.
     */
    public static void logMinBalanceSubmit(FirebaseAnalytics firebaseAnalytics, double amount) {
        Bundle bundle = new Bundle();
        bundle.putDouble("amount", amount);
        firebaseAnalytics.logEvent("Min_balance_add_money_submit", bundle);
    }

    /**
     * Sequence is stored as a double, so 3 becomes 3.0.
     */
    public static void logCategoryClick(FirebaseAnalytics firebaseAnalytics, String categoryName, int sequence) {
        Bundle bundle = new Bundle();
        bundle.putString("Category_name", categoryName);
        bundle.putDouble("Sequence", sequence);
        firebaseAnalytics.logEvent("Categories_clicked", bundle);
    }

    /**
     * Same as logCategoryClick.
     */
    public static void logCategorySequence(FirebaseAnalytics firebaseAnalytics, String categoryName, int sequence) {
        Bundle bundle = new Bundle();
        bundle.putString("Category_name", categoryName);
        bundle.putDouble("Sequence", sequence);
        firebaseAnalytics.logEvent("Categories_clicked", bundle);
    }

    /**
     * Fixed event name; Sequence is sent as a double.
     */
    public static void logTeldetraProfileView(FirebaseAnalytics firebaseAnalytics, String teldetraName, int sequence) {
        Bundle bundle = new Bundle();
        bundle.putString("Teldetra_name", teldetraName);
        bundle.putDouble("Sequence", sequence);
        firebaseAnalytics.logEvent("Not_sure_whom_connect_must_view_profile", bundle);
    }

    /**
     * Sends source and variant.
     */
    public static void logFirebaseSourceVariant(FirebaseAnalytics firebaseAnalytics, String source, String variant, String eventId) {
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("variant", variant);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Amount is sent as an int.
     */
    public static void logFirebaseAddMoneyClick(FirebaseAnalytics firebaseAnalytics, String source, int amount, String eventId) {
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putInt("Amount", amount);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Amount is sent as a double.
     */
    public static void logFirebasePaymentMethod(FirebaseAnalytics firebaseAnalytics, String pgMethod, double amount, String source, String eventId) {
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("PG_method", pgMethod);
        bundle.putDouble("Amount", amount);
        bundle.putString("Source", source);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * Sends the language under the key App language, as written.
     */
    public static void logFirebaseAppLanguage(FirebaseAnalytics firebaseAnalytics, String source, String appLanguage, String eventId) {
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("App language", appLanguage);
        firebaseAnalytics.logEvent(eventId, bundle);
    }

    /**
     * A single screen parameter.
     */
    public static void logFirebaseScreen(FirebaseAnalytics firebaseAnalytics, String screen, String eventId) {
        if (eventId.equals("purchase")) return;
        Bundle bundle = new Bundle();
        bundle.putString("screen", screen);
        firebaseAnalytics.logEvent(eventId, bundle);
    }


    /**
     * The first argument is the Adjust token; type and Source are its parameters.
     */
    public static void trackAdjustTypeSource(String adjustStartChatClick, String type, String source) {
        AdjustEvent event = new AdjustEvent(adjustStartChatClick);
        event.addCallbackParameter("type", type);
        event.addCallbackParameter("Source", source);
        com.adjust.sdk.Adjust.trackEvent(event);
    }


    /**
     * Logs a bundle built by the caller under the start-chat event name.
     */
    public static void logStartChatClick(FirebaseAnalytics mFirebaseAnalytics, Bundle b) {
        mFirebaseAnalytics
                .logEvent("Start_chat_with_teldetra_click", b);
    }

    /**
     * Firebase counterpart of trackCleverTapIntakeNext, without the input value and always under
     * the chat event name.
     */
    public static void logFirebaseChatIntakeNext(FirebaseAnalytics mFirebaseAnalytics, String source, String event_name, String user_May_Select_Version) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("button_name", event_name);
        bundle.putString("version", user_May_Select_Version);

        mFirebaseAnalytics
                .logEvent("Chat_intake_next_click", bundle);
    }

    /**
     * The saved time-zone id, or an empty string when none is stored.
     */
    public static String getUserTimeZone() {

        return AppController.getPreferences().getString("user_time_zone", "");
    }

    /**
     * Log rejects a null message, so String.valueOf turns null into the text null first.
     */
    public static void log(String message) {
        Log.d(AppConstants.LOG_TAG, String.valueOf(message));
    }

    /**
     * Debug log under the caller's tag, with the same null handling.
     */
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Same as log(tag, message).
     */
    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Info-level log with the same null handling.
     */
    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /**
     * Verbose-level log with the same null handling.
     */
    public static void printLog(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    /**
     * Same as log(message).
     */
    public static void logMessage(String message) {
        Log.d(AppConstants.LOG_TAG, String.valueOf(message));
    }

    /**
     * The window height of the activity's display, for dialogs that cover the whole screen.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics reports the area available to the app, which can exclude system bars.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * A single type property under eventName.
     */
    public static void logCleverTapEvent(CleverTapAPI c, String type, String eventName) {
        HashMap<String, Object> typeEvent = new HashMap<>();
        typeEvent.put("type", type);
        c.pushEvent(eventName, typeEvent);
    }

    /**
     * Pushes an event with no properties.
     */
    public static void logCleverTapEvent(Context context, CleverTapAPI c, String eventName) {
        c.pushEvent(eventName);
    }

    /**
     * Facebook event with no parameters.
     */
    public static void logAnalyticsEvent(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    /**
     * Same as logAnalyticsEvent(context, eventName).
     */
    public static void logEvent(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }

    /**
     * Sends source and the name under eventName.
     */
    public static void logAppEvent(Context context, String eventName, String source, String teldetraName) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("Teldetra_name", teldetraName);
        AppEventsLogger.newLogger(context).logEvent(eventName, bundle);
    }

    /**
     * Facebook's registration/login event, with the method used ("phonnumber", ...).
     */
    public static void logAuthEvent(Context context, String eventName, String method) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_registration_method", method);
        AppEventsLogger.newLogger(context).logEvent(eventName, bundle);
    }

    /**
     * Firebase event with the standard METHOD parameter.
     */
    public static void logFirebaseAuthEvent(FirebaseAnalytics firebaseAnalytics, Context context, String eventName, String method) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, method);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * A single type parameter.
     */
    public static void logLoginTypeEvent(FirebaseAnalytics firebaseAnalytics, String type, String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Sends Source and the name under eventName.
     */
    public static void logFirebaseOfferEvent(FirebaseAnalytics firebaseAnalytics, Context context, String source, String teldetraName, String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("Source", source);
        bundle.putString("Teldetra_name", teldetraName);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Sends the offer, the source, the name and the user type on appToken.
     */
    public static void trackOfferEvent(String offer, String source, String teldetraName, String userType, String appToken) {
        AdjustEvent event = new AdjustEvent(appToken);
        event.addCallbackParameter("Offer", offer);
        event.addCallbackParameter("Source", source);
        event.addCallbackParameter("Teldetra_name", teldetraName);
        event.addCallbackParameter("User_type", userType);
        Adjust.trackEvent(event);
    }

    /**
     * Sends source and the name on appToken.
     */
    public static void trackAdjustSourceTeldetra(String appToken, String source, String teldetraName) {
        AdjustEvent event = new AdjustEvent(appToken);
        event.addCallbackParameter("source", source);
        event.addCallbackParameter("Teldetra_name", teldetraName);
        Adjust.trackEvent(event);
    }

    /**
     * The PO (first paid offer) chat events; chatType is the session's offer version.
     */
    public static void trackEndOfferViewed(CleverTapAPI c, int chatType) {
        HashMap<String, Object> offerView = new HashMap<>();
        offerView.put("version", chatType);
        c.pushEvent("PO_end_offer_view", offerView);
    }

    /**
     * Sends the offer version and the seconds left.
     */
    public static void logPoEndOfferEvent(CleverTapAPI c, int chatType, int secondsLeft) {
        HashMap<String, Object> offerClick = new HashMap<>();
        offerClick.put("version", chatType);
        offerClick.put("Time_left", secondsLeft);
        c.pushEvent("PO_end_offer_click", offerClick);
    }

    /**
     * Sends the offer version and the chat duration in seconds.
     */
    public static void pushDurationEvent(CleverTapAPI c, int chatType, int durationInSeconds) {
        HashMap<String, Object> duration = new HashMap<>();
        duration.put("version", chatType);
        duration.put("Duration", durationInSeconds);
        c.pushEvent("PO_chat_duration", duration);
    }

    public interface NpsDialogCallback {
    }
}
