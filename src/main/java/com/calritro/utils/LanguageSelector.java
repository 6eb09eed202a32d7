/*
 * Shows a dialog for picking the app language, stores the choice in the "userdetail" shared
 * preferences and, when it differs from the stored language, restarts the app through
 * SplashActivity. showLanguageDialog must run first, because it fills the static context, weak
 * caller reference, preferences, Firebase and CleverTap fields that every later step reads.
 * Tapping a row only changes a pending language name and repaints the highlights. The OK button
 * passes that name to confirmLanguage. Without a stored user "id" it writes the preferences
 * directly; otherwise changeLanguageOnServer posts the change, and its success callback logs
 * analytics, writes the preferences and schedules the restart.
 */
package com.calritro.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.SplashActivity;
import com.calritro.controller.AppController;
import com.calritro.controller.LocaleHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * for showing the dialog containing list of various languages
 * buttons on click listeners
 * setting the selected language data in shared preferences
 * setting language in views from shared preferences
 * logging firebase analytics events for app language changes
 * changing language on api hit success and failure
 */

public abstract class LanguageSelector {


    //language passed on to the splash screen when the app restarts
    private static String language = "";

    /**
     * The "userdetail" preferences file. Here it holds "language" (a short code such as "ta"),
     * "language_id" (read with default 1), "id" (read with default -1, meaning no user id is
     * stored) and "is_show_language".
     */
    private static SharedPreferences preferences;
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Application context wrapped by LocaleHelper.setLocale, so drawables, strings and toasts
     * resolve in the stored app language. It is replaced on every showLanguageDialog call and
     * stays null until the first one.
     */
    private static Context context;
    /**
     * The caller's own context, held weakly so the static field does not keep a destroyed Activity
     * reachable. It is used to anchor the loader dialog and to finish the Activity before a
     * restart.
     */
    private static WeakReference<Context> contextRef;
    private static CleverTapAPI cleverTap;

    /**
     * showing the language choose dialog
     * english, punjabi, marathi, hindi, bengali, telugu, kannada, tamil list is displayed
     */
    public static void showLanguageDialog(final Context mContext, final String lang) {

        // Locale comes from LocaleHelper.getLanguage on the caller, so a second call after a
        // language change rebuilds this context in the new locale.
        context = LocaleHelper.setLocale(mContext.getApplicationContext(), LocaleHelper.getLanguage(mContext));
        contextRef = new WeakReference<>(mContext);
        preferences = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);

        cleverTap = CleverTapAPI.getDefaultInstance(context);

        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Kept in the static field and later sent as the "language" extra to SplashActivity by
        // exitAndRestart. It is this argument that is sent, not the row picked in the dialog.
        language = lang;

        // The lambdas below may only capture effectively final locals, so the pending choice lives
        // inside this holder and each click replaces its value. The initial ENGLISH is overwritten
        // by the pre-selection block that follows.
        final AtomicReference<String> lngName = new AtomicReference<>("ENGLISH");

        try {

            final Dialog dialogLanguage = new Dialog(mContext);

            dialogLanguage.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialogLanguage.setContentView(R.layout.choose_language_popup);

            dialogLanguage.setCancelable(true);
            dialogLanguage.setCanceledOnTouchOutside(true);

            // A transparent window background lets the shape drawn by choose_language_popup show
            // instead of the default dialog frame.
            dialogLanguage.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final TextView tvOK = (TextView) dialogLanguage.findViewById(R.id.ok_btn);

            final LinearLayout llEnglish = (LinearLayout) dialogLanguage.findViewById(R.id.ll_english);
            final LinearLayout llHindi = (LinearLayout) dialogLanguage.findViewById(R.id.ll_hindi);
            final LinearLayout llTelugu = (LinearLayout) dialogLanguage.findViewById(R.id.ll_telugu);
            final LinearLayout llBengali = (LinearLayout) dialogLanguage.findViewById(R.id.ll_bengali);
            final LinearLayout llMarathi = (LinearLayout) dialogLanguage.findViewById(R.id.ll_marathi);
            final LinearLayout llKannada = (LinearLayout) dialogLanguage.findViewById(R.id.ll_kannada);
            final LinearLayout llTamil = (LinearLayout) dialogLanguage.findViewById(R.id.ll_tamil);
            final LinearLayout llPunjabi = (LinearLayout) dialogLanguage.findViewById(R.id.ll_punjabi);

            final ImageView imvClose = (ImageView) dialogLanguage.findViewById(R.id.imv_user_close);

            // Pre-selects the row matching the stored language_id, which defaults to 1 when
            // missing: 4 PUNJABI, 3 TAMIL, 11 KANNADA, 5 MARATHI, 7 BENGALI, 10 TELUGU, 2 HINDI.
            // Any other value falls to ENGLISH. For example, a stored 9 highlights the English row
            // and sets the pending name to ENGLISH.
            if (preferences.getLong("language_id", 1) == 4){
                lngName.set("PUNJABI");
                applyLanguageBackgrounds(llPunjabi, llEnglish, llHindi, llTelugu, llBengali, llMarathi, llKannada, llTamil);
            } else if (preferences.getLong("language_id", 1) == 3){
                lngName.set("TAMIL");
                applyLanguageBackgrounds(llTamil, llEnglish, llHindi, llTelugu, llBengali, llMarathi, llKannada, llPunjabi);
            } else if (preferences.getLong("language_id", 1) == 11){
                lngName.set("KANNADA");
                applyLanguageBackgrounds(llKannada, llEnglish, llHindi, llTelugu, llBengali, llMarathi, llTamil, llPunjabi);
            } else if (preferences.getLong("language_id", 1) == 5){
                lngName.set("MARATHI");
                applyLanguageBackgrounds(llMarathi, llEnglish, llHindi, llTelugu, llBengali, llKannada, llTamil, llPunjabi);
            } else if (preferences.getLong("language_id", 1) == 7){
                lngName.set("BENGALI");
                applyLanguageBackgrounds(llBengali, llEnglish, llHindi, llTelugu, llMarathi, llKannada, llTamil, llPunjabi);
            } else if (preferences.getLong("language_id", 1) == 10){
                lngName.set("TELUGU");
                applyLanguageBackgrounds(llTelugu, llEnglish, llHindi, llBengali, llMarathi, llKannada, llTamil, llPunjabi);
            } else if (preferences.getLong("language_id", 1) == 2){
                lngName.set("HINDI");
                applyLanguageBackgrounds(llHindi, llEnglish, llTelugu, llBengali, llMarathi, llKannada, llTamil, llPunjabi);
            } else {
                lngName.set("ENGLISH");
                applyLanguageBackgrounds(llEnglish, llHindi, llTelugu, llBengali, llMarathi, llKannada, llTamil, llPunjabi);
            }

            // Closing only dismisses the dialog. Nothing is saved, and is_show_language is left as
            // it was.
            imvClose.setOnClickListener(v -> dismissDialog(dialogLanguage, v));

            // Every row handler gets the pending-name holder, then the tapped row first and the
            // other seven after it, matching the parameter order of applyLanguageBackgrounds.
            llPunjabi.setOnClickListener(v -> selectPunjabi(lngName, llPunjabi, llEnglish, llHindi, llTelugu, llBengali, llMarathi, llKannada, llTamil, v));
            llTamil.setOnClickListener(v -> selectTamil(lngName, llTamil, llEnglish, llHindi, llTelugu, llBengali, llMarathi, llKannada, llPunjabi, v));
            llKannada.setOnClickListener(v -> selectKannada(lngName, llKannada, llEnglish, llHindi, llTelugu, llBengali, llMarathi, llTamil, llPunjabi, v));
            llMarathi.setOnClickListener(v -> selectMarathi(lngName, llMarathi, llEnglish, llHindi, llTelugu, llBengali, llKannada, llTamil, llPunjabi, v));
            llBengali.setOnClickListener(v -> selectBengali(lngName, llBengali, llEnglish, llHindi, llTelugu, llMarathi, llKannada, llTamil, llPunjabi, v));
            llTelugu.setOnClickListener(v -> selectTelugu(lngName, llTelugu, llEnglish, llHindi, llBengali, llMarathi, llKannada, llTamil, llPunjabi, v));
            llHindi.setOnClickListener(v -> selectHindi(lngName, llHindi, llEnglish, llTelugu, llBengali, llMarathi, llKannada, llTamil, llPunjabi, v));
            llEnglish.setOnClickListener(v -> selectEnglish(lngName, llEnglish, llHindi, llTelugu, llBengali, llMarathi, llKannada, llTamil, llPunjabi, v));

            // Only this button acts on the pending name. Row taps alone never change preferences
            // or contact the server.
            tvOK.setOnClickListener(v -> confirmLanguage(dialogLanguage, lngName, v));


            // The cast requires mContext to be an Activity. Any other context throws
            // ClassCastException, which the outer catch absorbs, so no dialog appears. The
            // isFinishing check keeps show() off a window that is being torn down.
            if (!((Activity) mContext).isFinishing()) {
                try {
                    dialogLanguage.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception err) {
            // Any exception while building the dialog ends here without logging, so the call
            // returns and no dialog is shown.
            err.getMessage();
        }
    }

    /**
     * The isShowing check makes a second tap on close harmless after the dialog is already gone.
     */
    private static void dismissDialog(Dialog dialogLanguage, View v) {
        if (dialogLanguage.isShowing()) {
            dialogLanguage.dismiss();
        }
    }

    /**
     * Like every select method below, this only records the name and moves the highlight. The
     * stored language is untouched until OK is pressed.
     */
    private static void selectPunjabi(AtomicReference<String> lngName, LinearLayout llPunjabi, LinearLayout llEnglish,
                                      LinearLayout llHindi, LinearLayout llTelugu, LinearLayout llBengali,
                                      LinearLayout llMarathi, LinearLayout llKannada, LinearLayout llTamil,
                                      View view) {
        lngName.set("PUNJABI");
        applyLanguageBackgrounds(llPunjabi, llEnglish, llHindi, llTelugu, llBengali, llMarathi, llKannada, llTamil);
    }

    private static void selectTamil(AtomicReference<String> lngName, LinearLayout llTamil, LinearLayout llEnglish,
                                    LinearLayout llHindi, LinearLayout llTelugu, LinearLayout llBengali,
                                    LinearLayout llMarathi, LinearLayout llKannada, LinearLayout llPunjabi,
                                    View view){

        lngName.set("TAMIL");
        applyLanguageBackgrounds(llTamil, llEnglish, llHindi, llTelugu, llBengali, llMarathi, llKannada, llPunjabi);
    }

    private static void selectKannada(AtomicReference<String> lngName, LinearLayout llKannada, LinearLayout llEnglish,
                                      LinearLayout llHindi, LinearLayout llTelugu, LinearLayout llBengali,
                                      LinearLayout llMarathi, LinearLayout llTamil, LinearLayout llPunjabi,
                                      View view){

        lngName.set("KANNADA");
        applyLanguageBackgrounds(llKannada, llEnglish, llHindi, llTelugu, llBengali, llMarathi, llTamil, llPunjabi);
    }

    private static void selectMarathi(AtomicReference<String> lngName, LinearLayout llMarathi, LinearLayout llEnglish,
                                      LinearLayout llHindi, LinearLayout llTelugu, LinearLayout llBengali,
                                      LinearLayout llKannada, LinearLayout llTamil, LinearLayout llPunjabi,
                                      View view){

        lngName.set("MARATHI");
        applyLanguageBackgrounds(llMarathi, llEnglish, llHindi, llTelugu, llBengali, llKannada, llTamil, llPunjabi);
    }

    private static void selectBengali(AtomicReference<String> lngName, LinearLayout llBengali, LinearLayout llEnglish,
                                      LinearLayout llHindi, LinearLayout llTelugu, LinearLayout llMarathi,
                                      LinearLayout llKannada, LinearLayout llTamil, LinearLayout llPunjabi,
                                      View view){

        lngName.set("BENGALI");
        applyLanguageBackgrounds(llBengali, llEnglish, llHindi, llTelugu, llMarathi, llKannada, llTamil, llPunjabi);
    }

    private static void selectTelugu(AtomicReference<String> lngName, LinearLayout llTelugu, LinearLayout llEnglish,
                                     LinearLayout llHindi, LinearLayout llBengali, LinearLayout llMarathi,
                                     LinearLayout llKannada, LinearLayout llTamil, LinearLayout llPunjabi,
                                     View view){

        lngName.set("TELUGU");
        applyLanguageBackgrounds(llTelugu, llEnglish, llHindi, llBengali, llMarathi, llKannada, llTamil, llPunjabi);
    }

    private static void selectHindi(AtomicReference<String> lngName, LinearLayout llHindi, LinearLayout llEnglish,
                                    LinearLayout llTelugu, LinearLayout llBengali, LinearLayout llMarathi,
                                    LinearLayout llKannada, LinearLayout llTamil, LinearLayout llPunjabi,
                                    View view){

        lngName.set("HINDI");
        applyLanguageBackgrounds(llHindi, llEnglish, llTelugu, llBengali, llMarathi, llKannada, llTamil, llPunjabi);
    }

    /**
     * The English row uses the same pattern. "ENGLISH" is also what confirmLanguage's final else
     * branch handles.
     */
    private static void selectEnglish(AtomicReference<String> lngName, LinearLayout llEnglish, LinearLayout llHindi,
                                      LinearLayout llTelugu, LinearLayout llBengali, LinearLayout llMarathi,
                                      LinearLayout llKannada, LinearLayout llTamil, LinearLayout llPunjabi,
                                      View view){

        lngName.set("ENGLISH");
        applyLanguageBackgrounds(llEnglish, llHindi, llTelugu, llBengali, llMarathi, llKannada, llTamil, llPunjabi);
    }

    // highlights the selected layout and resets the other seven
    private static void applyLanguageBackgrounds(LinearLayout llSelected, LinearLayout llOther1, LinearLayout llOther2,
                                                 LinearLayout llOther3, LinearLayout llOther4, LinearLayout llOther5,
                                                 LinearLayout llOther6, LinearLayout llOther7) {
        // Uses the static locale-wrapped context, so this may only run after showLanguageDialog
        // has set it. Each view receives its own getDrawable result instead of one shared Drawable
        // instance.
        llSelected.setBackground(ContextCompat.getDrawable(context, R.drawable.language_selection_bg_1));
        llOther1.setBackground(ContextCompat.getDrawable(context, R.drawable.language_selection_bg_2));
        llOther2.setBackground(ContextCompat.getDrawable(context, R.drawable.language_selection_bg_2));
        llOther3.setBackground(ContextCompat.getDrawable(context, R.drawable.language_selection_bg_2));
        llOther4.setBackground(ContextCompat.getDrawable(context, R.drawable.language_selection_bg_2));
        llOther5.setBackground(ContextCompat.getDrawable(context, R.drawable.language_selection_bg_2));
        llOther6.setBackground(ContextCompat.getDrawable(context, R.drawable.language_selection_bg_2));
        llOther7.setBackground(ContextCompat.getDrawable(context, R.drawable.language_selection_bg_2));
    }

    /**
     * Decides per pending name whether to write preferences locally, call the server, or do
     * nothing. The code-to-id pairs are pa 4, ta 3, kn 11, mr 5, bn 7, te 10, hi 2 and en 1.
     */
    private static void confirmLanguage(Dialog dialogLanguage, AtomicReference<String> lngName, View v) {
        try {
            // Cleared before any branching, so the flag is false after OK even when the chosen
            // language equals the stored one.
            preferences.edit().putBoolean("is_show_language", false).apply();

            dialogLanguage.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }

        String rrr = preferences.getLong("language_id", 1)+"";

        // In each branch, if the stored id already equals the chosen one, a user without an id
        // only rewrites the same values and no restart follows. If it differs, a user without an
        // id gets the code and id written locally plus a restart prompt. A user with an id goes to
        // the server, and preferences change only on success. For example, with stored 1 and TAMIL
        // chosen, id 42 leads to changeLanguageOnServer(3), while id -1 writes "ta"/3 and
        // restarts.
        if (lngName.get().equalsIgnoreCase("PUNJABI")){
            if (preferences.getLong("language_id", 1) == 4) {
                if (preferences.getLong("id", -1) == -1) {
                    preferences.edit().putString("language", "pa").apply();
                    preferences.edit().putLong("language_id", 4).apply();
                }
            } else {

                if (preferences.getLong("id", -1) == -1) {
                    preferences.edit().putString("language", "pa").apply();
                    preferences.edit().putLong("language_id", 4).apply();
                    showRestartPrompt();
                } else changeLanguageOnServer(4);
            }
        } else if (lngName.get().equalsIgnoreCase("TAMIL")) {
            if (preferences.getLong("language_id", 1) == 3) {
                if (preferences.getLong("id", -1) == -1) {
                    preferences.edit().putString("language", "ta").apply();
                    preferences.edit().putLong("language_id", 3).apply();
                }
            } else {

                if (preferences.getLong("id", -1) == -1) {
                    preferences.edit().putString("language", "ta").apply();
                    preferences.edit().putLong("language_id", 3).apply();
                    showRestartPrompt();
                } else changeLanguageOnServer(3);
            }
        } else if (lngName.get().equalsIgnoreCase("KANNADA")) {
            if (preferences.getLong("language_id", 1) == 11) {
                if (preferences.getLong("id", -1) == -1) {
                    preferences.edit().putString("language", "kn").apply();
                    preferences.edit().putLong("language_id", 11).apply();
                }
            } else {

                if (preferences.getLong("id", -1) == -1) {
                    preferences.edit().putString("language", "kn").apply();
                    preferences.edit().putLong("language_id", 11).apply();
                    showRestartPrompt();
                } else changeLanguageOnServer(11);
            }
        } else if (lngName.get().equalsIgnoreCase("MARATHI")) {
            if (preferences.getLong("language_id", 1) == 5) {
                if (preferences.getLong("id", -1) == -1) {
                    preferences.edit().putString("language", "mr").apply();
                    preferences.edit().putLong("language_id", 5).apply();
                }
            } else {

                if (preferences.getLong("id", -1) == -1) {
                    preferences.edit().putString("language", "mr").apply();
                    preferences.edit().putLong("language_id", 5).apply();
                    showRestartPrompt();
                } else changeLanguageOnServer(5);
            }
        } else if (lngName.get().equalsIgnoreCase("BENGALI")) {
            if (preferences.getLong("language_id", 1) == 7){
                if (preferences.getLong("id", -1) == -1){
                    preferences.edit().putString("language", "bn").apply();
                    preferences.edit().putLong("language_id", 7).apply();
                }
            } else {

                if (preferences.getLong("id", -1) == -1) {
                    preferences.edit().putString("language", "bn").apply();
                    preferences.edit().putLong("language_id", 7).apply();
                    showRestartPrompt();
                } else changeLanguageOnServer(7);
            }
        } else if (lngName.get().equalsIgnoreCase("TELUGU")){
            if (preferences.getLong("language_id", 1) == 10){
                if (preferences.getLong("id", -1) == -1){
                    preferences.edit().putString("language", "te").apply();
                    preferences.edit().putLong("language_id", 10).apply();
                }
            } else {

                if (preferences.getLong("id", -1) == -1) {
                    preferences.edit().putString("language", "te").apply();
                    preferences.edit().putLong("language_id", 10).apply();
                    showRestartPrompt();
                } else changeLanguageOnServer(10);
            }
        } else if (lngName.get().equalsIgnoreCase("HINDI")){
            if (preferences.getLong("language_id", 1) == 2){
                if (preferences.getLong("id", -1) == -1){
                    preferences.edit().putString("language", "hi").apply();
                    preferences.edit().putLong("language_id", 2).apply();
                }
            } else {

                if (preferences.getLong("id", -1) == -1) {
                    preferences.edit().putString("language", "hi").apply();
                    preferences.edit().putLong("language_id", 2).apply();
                    showRestartPrompt();
                } else changeLanguageOnServer(2);
            }
        } else {
            if (preferences.getLong("language_id", 1) == 1){
                if (preferences.getLong("id", -1) == -1){
                    preferences.edit().putString("language", "en").apply();
                    preferences.edit().putLong("language_id", 1).apply();
                }
            } else {

                if (preferences.getLong("id", -1) == -1) {
                    preferences.edit().putString("language", "en").apply();
                    preferences.edit().putLong("language_id", 1).apply();
                    showRestartPrompt();
                } else changeLanguageOnServer(1);
            }
        }
    }

    /**
     * Runs on the thread whose Handler posted it, blocking that thread for 300 ms before
     * relaunching.
     */
    private static void exitAndRestart() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // CLEAR_TASK with NEW_TASK makes SplashActivity the root of a fresh task. NEW_TASK is also
        // required because this is a non-Activity context.
        context.startActivity(new Intent(context, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("language", language));
        // The caller may already be garbage-collected, in which case get() returns null and the
        // instanceof check skips finish().
        Context current = contextRef.get();
        if (current instanceof Activity) {
            ((Activity) current).finish();
        }
        // Ends the process so all static state here, including the cached locale context, is
        // discarded. The start request has already been handed to the system.
        System.exit(0);
    }

    /**
     * Package-visible entry to the restart prompt, used by the server success callback in
     * changeLanguageOnServer.
     */
    static void triggerRestartPrompt() {
        showRestartPrompt();
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one. Both callers here are a click handler and a Volley response callback. The 1500
     * ms delay lets the toast appear first, and with the 300 ms sleep the relaunch starts about
     * 1800 ms after the prompt.
     */
    private static void showRestartPrompt() {
        Utilities.showToast(context, context.getString(R.string.change_language_app_restart));
        new Handler().postDelayed(LanguageSelector::exitAndRestart, 1500);
    }

    /**
     * making api hit to change the selected language in profile
     */

    private static void changeLanguageOnServer(final long languageId) {
        // Loader anchored on the weakly held caller. It is dismissed in every response path below,
        // whether success, failure or error.
        LoaderDialogHelper.showLoader(contextRef.get(), context.getResources().getString(R.string.please_wait));

        String url = null;
        try {
            // Both values travel in the query string and are URL-encoded. For example, user id 42
            // and language 3 give "?userId=42&languageId=3". UTF-8 is a charset every Java
            // platform must support, so the catch is not expected to run.
            url = AppConstants.CHANGE_LANGUAGE_URL + "?userId=" + URLEncoder.encode("" + preferences.getLong("id", -1), "UTF-8") +
                    "&languageId=" + URLEncoder.encode("" + languageId, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {}

        Utilities.ignoreConfigValueTwo("url language", url);

        // A POST with no body, since all parameters are already in the URL.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url.trim(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // Dismissed before parsing, so the loader closes whether the status is
                        // success, another status, or unparsable JSON.
                        LoaderDialogHelper.dismissLoader();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status is compared case-insensitively. Any other value shows the
                            // server's "reason" as a toast and leaves preferences unchanged. A
                            // missing key throws JSONException, which the catch below handles.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                // Each branch sends the CleverTap event "change_app_language" with
                                // Source "Home" and the language name, logs the same through
                                // Firebase, then stores the code and id. The restart follows only
                                // if the stored id differs. confirmLanguage sends a request only
                                // when it differs, so the restart branch is the usual one.
                                if (languageId == 4) {
                                    HashMap<String, Object> prodViewedAction = new HashMap<>();
                                    prodViewedAction.put("Source", "Home");
                                    prodViewedAction.put("App language", "Punjabi");
                                    getCleverTap().pushEvent("change_app_language", prodViewedAction);

                                    Utilities.logFirebaseAppLanguage(getFirebaseAnalytics(), "Home", "Punjabi", "change_app_language");

                                    if (getPreferences().getLong("language_id", 1) == 4){
                                        getPreferences().edit().putString("language", "pa").apply();
                                        getPreferences().edit().putLong("language_id", 4).apply();
                                    } else {
                                        getPreferences().edit().putString("language", "pa").apply();
                                        getPreferences().edit().putLong("language_id", 4).apply();
                                        LanguageSelector.triggerRestartPrompt();
                                    }
                                } else if (languageId == 3) {
                                    HashMap<String, Object> prodViewedAction = new HashMap<>();
                                    prodViewedAction.put("Source", "Home");
                                    prodViewedAction.put("App language", "Tamil");
                                    getCleverTap().pushEvent("change_app_language", prodViewedAction);

                                    Utilities.logFirebaseAppLanguage(getFirebaseAnalytics(), "Home", "Tamil", "change_app_language");

                                    if (getPreferences().getLong("language_id", 1) == 3){
                                        getPreferences().edit().putString("language", "ta").apply();
                                        getPreferences().edit().putLong("language_id", 3).apply();
                                    } else {
                                        getPreferences().edit().putString("language", "ta").apply();
                                        getPreferences().edit().putLong("language_id", 3).apply();
                                        LanguageSelector.triggerRestartPrompt();
                                    }
                                } else if (languageId == 11) {
                                    HashMap<String, Object> prodViewedAction = new HashMap<>();
                                    prodViewedAction.put("Source", "Home");
                                    prodViewedAction.put("App language", "Kannada");
                                    getCleverTap().pushEvent("change_app_language", prodViewedAction);

                                    Utilities.logFirebaseAppLanguage(getFirebaseAnalytics(), "Home", "Kannada", "change_app_language");

                                    if (getPreferences().getLong("language_id", 1) == 11){
                                        getPreferences().edit().putString("language", "kn").apply();
                                        getPreferences().edit().putLong("language_id", 11).apply();
                                    } else {
                                        getPreferences().edit().putString("language", "kn").apply();
                                        getPreferences().edit().putLong("language_id", 11).apply();
                                        LanguageSelector.triggerRestartPrompt();
                                    }
                                } else if (languageId == 5) {
                                    HashMap<String, Object> prodViewedAction = new HashMap<>();
                                    prodViewedAction.put("Source", "Home");
                                    prodViewedAction.put("App language", "Marathi");
                                    getCleverTap().pushEvent("change_app_language", prodViewedAction);

                                    Utilities.logFirebaseAppLanguage(getFirebaseAnalytics(), "Home", "Marathi", "change_app_language");

                                    if (getPreferences().getLong("language_id", 1) == 5){
                                        getPreferences().edit().putString("language", "mr").apply();
                                        getPreferences().edit().putLong("language_id", 5).apply();
                                    } else {
                                        getPreferences().edit().putString("language", "mr").apply();
                                        getPreferences().edit().putLong("language_id", 5).apply();
                                        LanguageSelector.triggerRestartPrompt();
                                    }
                                } else if (languageId == 7){
                                    HashMap<String, Object> prodViewedAction = new HashMap<>();
                                    prodViewedAction.put("Source", "Home");
                                    prodViewedAction.put("App language", "Bengali");
                                    getCleverTap().pushEvent("change_app_language", prodViewedAction);

                                    Utilities.logFirebaseAppLanguage(getFirebaseAnalytics(), "Home", "Bengali", "change_app_language");

                                    if (getPreferences().getLong("language_id", 1) == 7){
                                        getPreferences().edit().putString("language", "bn").apply();
                                        getPreferences().edit().putLong("language_id", 7).apply();
                                    } else {
                                        getPreferences().edit().putString("language", "bn").apply();
                                        getPreferences().edit().putLong("language_id", 7).apply();
                                        LanguageSelector.triggerRestartPrompt();
                                    }
                                } else if (languageId == 10) {
                                    HashMap<String, Object> prodViewedAction = new HashMap<>();
                                    prodViewedAction.put("Source", "Home");
                                    prodViewedAction.put("App language", "Telugu");
                                    getCleverTap().pushEvent("change_app_language", prodViewedAction);

                                    Utilities.logFirebaseAppLanguage(getFirebaseAnalytics(), "Home", "Telugu", "change_app_language");

                                    if (getPreferences().getLong("language_id", 1) == 10){
                                        getPreferences().edit().putString("language", "te").apply();
                                        getPreferences().edit().putLong("language_id", 10).apply();
                                    } else {
                                        getPreferences().edit().putString("language", "te").apply();
                                        getPreferences().edit().putLong("language_id", 10).apply();
                                        LanguageSelector.triggerRestartPrompt();
                                    }
                                } else if (languageId == 2){
                                    HashMap<String, Object> prodViewedAction = new HashMap<>();
                                    prodViewedAction.put("Source", "Home");
                                    prodViewedAction.put("App language", "Hindi");
                                    getCleverTap().pushEvent("change_app_language", prodViewedAction);

                                    Utilities.logFirebaseAppLanguage(getFirebaseAnalytics(), "Home", "Hindi", "change_app_language");

                                    if (getPreferences().getLong("language_id", 1) == 2){
                                        getPreferences().edit().putString("language", "hi").apply();
                                        getPreferences().edit().putLong("language_id", 2).apply();
                                    } else {
                                        getPreferences().edit().putString("language", "hi").apply();
                                        getPreferences().edit().putLong("language_id", 2).apply();
                                        LanguageSelector.triggerRestartPrompt();
                                    }
                                } else {
                                    HashMap<String, Object> prodViewedAction = new HashMap<>();
                                    prodViewedAction.put("Source", "Home");
                                    prodViewedAction.put("App language", "English");
                                    getCleverTap().pushEvent("change_app_language", prodViewedAction);

                                    Utilities.logFirebaseAppLanguage(getFirebaseAnalytics(), "Home", "English", "change_app_language");

                                    if (getPreferences().getLong("language_id", 1) == 1){
                                        getPreferences().edit().putString("language", "en").apply();
                                        getPreferences().edit().putLong("language_id", 1).apply();
                                    } else {
                                        getPreferences().edit().putString("language", "en").apply();
                                        getPreferences().edit().putLong("language_id", 1).apply();
                                        LanguageSelector.triggerRestartPrompt();
                                    }
                                }
                            } else {
                                Utilities.showShortToast(getContext(), jsonObject.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reached only when parsing fails. The loader was already dismissed at
                            // the top of onResponse.
                            LoaderDialogHelper.dismissLoader();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the loader closes. There is no message and no
                // preference change, so the old language stays.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getPreferences().getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + getPreferences().getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPreferences().getString("app_version", ""));
                headers.put("Accept-Language", getPreferences().getString(AppConstants.PREF_ACCEPT_LANGUAGE, ""));
                return headers;
            }
        };

        // 60-second timeout with zero retries, so a slow POST is not sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the app-wide Volley queue. Responses come back through the listeners above,
        // which call the static getters below.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * These getters return the static fields set by showLanguageDialog, so they are null until it
     * has run once.
     */
    static CleverTapAPI getCleverTap() {
        return cleverTap;
    }

    static Context getContext() {
        return context;
    }

    static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    static SharedPreferences getPreferences() {
        return preferences;
    }

}
