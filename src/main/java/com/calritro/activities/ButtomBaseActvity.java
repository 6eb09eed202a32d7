/*
 * Hosts the shared bottom navigation bar for screens that extend this activity and routes tab taps
 * to their feature screens. onCreate inflates a layout with a content container and a bottom bar,
 * reads the "userdetail" preferences, and builds the tab list from preference flags. tabOrder
 * keeps that list's order, hidden tabs included, so index-based selection and the index stored in
 * ProductType line up with it. A tap goes from CustomBottomNavHelper to onTabSelected and then
 * navigateToTab, which gives a haptic tick, logs analytics and starts the target screen, usually
 * clearing the task. Subclasses fill the content area through inflateIntoContainer or
 * setContainerView and mark their own tab with selectTab, while the inset helpers pad views around
 * the system bars.
 */
package com.calritro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentContainerView;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.cart.ProductDetailsActivity;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.epooja.EpoojaProductList;
import com.calritro.featureBottomBaseNavigation.CustomBottomNavHelper;
import com.calritro.featureTarotReading.DailyReadingActivity;
import com.calritro.featuredailyhoroscope.ui.DailyHoroScopeActivity;
import com.calritro.featureinsights.ui.InsightsActivity;
import com.calritro.featuremoonphase.presentation.MoonPhaseActivity;
import com.calritro.presentation.BaseActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.AnalyticsLogger;
import com.calritro.utils.Utilities;

import app.rtc.SessionIds;

import analytics3.AnalyticsEvents;
import analytics3.AnalyticsEvents2;

import bottomnav.BottomNavigationNavItem;
import bottomnav.ListStore;
import bottomnav.NavItemRoutes;
import bottomnav.ReadingType;

import product.ProductType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ButtomBaseActvity extends BaseActivity {

    /**
     * Host for subclass content: inflateIntoContainer appends to it and setContainerView replaces
     * its children.
     */
    private FrameLayout contentContainer;
    private ComposeView composeView;

    /**
     * Wraps the bottom bar; the inset listeners pad it left, right and bottom so the bar sits
     * above the navigation bar.
     */
    private LinearLayout bottomLayout;

    private SharedPreferences prefs;
    SessionIds sessionIds = new SessionIds();

    private ApiEndPointInterface apiService;
    private ApiEndPointInterface secondaryApiService;
    private final java.util.List<Object> pendingItems = new java.util.ArrayList<>();

    private CleverTapAPI cleverTapApi;
    private FirebaseAnalytics analytics;

    /**
     * Row the nav helper draws tabs into; setupBottomNav makes it visible.
     */
    private LinearLayout bottomNavHost;
    private CustomBottomNavHelper bottomNavHelper;

    /**
     * Installs inset listeners for the bottom area only. A ViewCompat listener replaces any
     * earlier one on the same view, so calling this and applyEdgeInsets in either order leaves the
     * bottom views padded the same way.
     */
    protected void applyInsetsToViews() {
        ViewCompat.setOnApplyWindowInsetsListener(bottomLayout, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(
                    bars.left,
                    0,
                    bars.right,
                    bars.bottom
            );
            return insets;
        });

        // The nav host ignores the insets and gets a fixed 10-pixel top padding; the insets are
        // returned unchanged so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(bottomNavHost, (v, insets) -> {
            v.setPadding(0, 10, 0, 0);
            return insets;
        });

    }

    /**
     * Empty when no zone is stored in preferences; it is compared case-insensitively against a
     * fixed zone id in onTabSelected.
     */
    private String userTimeZone = "";

    /**
     * Turning off decor fitting lets content draw behind the system bars, so callers also need
     * inset padding such as applyEdgeInsets. Passing true asks for dark status-bar icons suited to
     * a light background.
     */
    protected void setLightStatusBar(boolean isLight) {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (insetsController != null) {
            insetsController.setAppearanceLightStatusBars(isLight);
        }
    }

    /**
     * Pads the bottom bar, an optional header and the fragment container for edge-to-edge drawing,
     * then sets the status-bar icon style. headerView is only touched when applyToHeader is true,
     * so it may be null then; fragmentContainer always gets a listener.
     */
    protected void applyEdgeInsets(
            boolean applyToHeader,
            View headerView,
            FragmentContainerView fragmentContainer
    ) {

        ViewCompat.setOnApplyWindowInsetsListener(bottomLayout, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(
                    bars.left,
                    0,
                    bars.right,
                    bars.bottom
            );
            return insets;
        });

        ViewCompat.setOnApplyWindowInsetsListener(bottomNavHost, (v, insets) -> {
            v.setPadding(0, 10, 0, 0);
            return insets;
        });

        if (applyToHeader) {
            ViewCompat.setOnApplyWindowInsetsListener(headerView, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(
                        bars.left,
                        bars.top,
                        bars.right,
                        0
                );
                return insets;
            });
        }

        // Despite the name, these are all system-bar insets. The container gets top padding for
        // the status bar and none at the bottom, which bottomLayout covers. Example: insets of 0,
        // 63, 0, 48 pad the container 0, 63, 0, 0 and the bottom bar 0, 0, 0, 48.
        ViewCompat.setOnApplyWindowInsetsListener(fragmentContainer, (v, insets) -> {
            Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(
                    statusBars.left,
                    statusBars.top,
                    statusBars.right,
                    0
            );
            return insets;
        });

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());

        // Passing false gives light status-bar icons, overriding whatever setLightStatusBar set
        // earlier.
        if (insetsController != null) {
            insetsController.setAppearanceLightStatusBars(false);
        }
    }


    /**
     * Order matters here: the layout must be set before any findViewById. prefs and bottomNavHost
     * must also be ready before setupBottomNav, which reads the first and draws into the second.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.beldatix.calritro.R.layout.buttom_base_layout);

        contentContainer = findViewById(com.beldatix.calritro.R.id.fl_tablayout);
        composeView = findViewById(com.beldatix.calritro.R.id.composeView);
        bottomLayout = findViewById(com.beldatix.calritro.R.id.bottom_ll);
        prefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        userTimeZone = prefs.getString("user_time_zone", "");

        analytics = FirebaseAnalytics.getInstance(this);
        cleverTapApi = CleverTapAPI.getDefaultInstance(this);

        apiService = ApiEndPointInterface.p.create(ApiEndPointInterface.class);
        secondaryApiService = ApiEndPointInterface.m.create(ApiEndPointInterface.class);

        bottomNavHost = findViewById(com.beldatix.calritro.R.id.bottom_nav_host);

        // The insights tab needs both flags to be true; if either is false, the tarot and
        // horoscope tabs are built instead.
        boolean insightsEnabled = prefs.getBoolean("insightsTabVisible", false);
        setupBottomNav(insightsEnabled && prefs.getBoolean("isDailyInsightOn", false));
    }

    public interface BottomClickListener {
    }
    private final ArrayList<Integer> pendingTabs = new ArrayList<>();
    /**
     * Builds the tab list in a fixed order and hands it to CustomBottomNavHelper, which reports
     * taps to onTabSelected. Hidden tabs stay in the list with visible set to false rather than
     * being left out.
     */
    private void setupBottomNav(Boolean insightsTab) {
        // Rituals is hidden only when the stored language equals "de", ignoring case; a missing
        // language leaves it shown.
        boolean showRituals =!prefs.getString("language","").equalsIgnoreCase("de");


        List<BottomNavigationNavItem> items = new ArrayList<>();
        items.add(new BottomNavigationNavItem(ReadingType.Chat, com.beldatix.calritro.R.drawable.bottom_nav_home_selected, com.beldatix.calritro.R.string.home, true, false));
        items.add(new BottomNavigationNavItem(ReadingType.Free, com.beldatix.calritro.R.drawable.bottom_nav_profile_selected, com.beldatix.calritro.R.string.chatRoom, true, false));
        items.add(new BottomNavigationNavItem(ReadingType.Spell, com.beldatix.calritro.R.drawable.bottom_nav_spell_selected, com.beldatix.calritro.R.string.rituals, showRituals, false));
        // Insights takes the place of both tarot and horoscope. Its tab event is logged every time
        // the bar is built with it, which is once per onCreate.
        if(insightsTab){


            HashMap<String, Object> properties = new HashMap<>();
            properties.put("type","Insights");
            AnalyticsLogger.logEventWithMap("daily_insight_tab", properties);
            items.add(new BottomNavigationNavItem(ReadingType.Insights, com.beldatix.calritro.R.drawable.bottom_nav_insights_menu_drawable, com.beldatix.calritro.R.string.insights, true, false));

        }else {
            boolean tarotTab = prefs.getBoolean("show_tarot_screen", false);
            items.add(new BottomNavigationNavItem(ReadingType.Tarot, com.beldatix.calritro.R.drawable.bottom_nav_tarot, com.beldatix.calritro.R.string.tarot, tarotTab, false));

            boolean horoscopeTab = prefs.getBoolean(AppConstants.horoscopeTabKey, false);
            items.add(new BottomNavigationNavItem(ReadingType.Horoscope, com.beldatix.calritro.R.drawable.bottom_nav_horoscope_selected, com.beldatix.calritro.R.string.horoscope_, horoscopeTab, false));
        }

        boolean moonPhaseTab = prefs.getBoolean(AppConstants.moonPhaseTabKey, false);
        items.add(new BottomNavigationNavItem(ReadingType.MoonPhase, com.beldatix.calritro.R.drawable.bottom_nav_moon_phase_selected, com.beldatix.calritro.R.string.moon_phase_tab, moonPhaseTab, false));


        // tabOrder mirrors items, hidden tabs included. Example: with insights off it holds Chat,
        // Free, Spell, Tarot, Horoscope, MoonPhase (six entries); with insights on it holds Chat,
        // Free, Spell, Insights, MoonPhase (five).
        tabOrder.clear();
        for (BottomNavigationNavItem item : items) {
            tabOrder.add(item.getId());
        }

        bottomNavHelper = new CustomBottomNavHelper(
                bottomNavHost,
                items,
                this::onTabSelected
        );

        bottomNavHost.setVisibility(LinearLayout.VISIBLE);

        // Route values for the visible tabs only, kept in bar order.
        List visibleItems = new ArrayList<>();

        for (BottomNavigationNavItem navItem : items) {
            if (navItem.getVisible()) {
                visibleItems.add(
                        NavItemRoutes.toRoute(navItem.getId())
                );
            }
        }


        // ListStore.INSTANCE holds the last visible set. The bottom-bar view event fires only when
        // that set changes, so rebuilding with the same tabs logs nothing.
        if (!visibleItems.equals(ListStore.INSTANCE.getItems())) {
            ListStore.INSTANCE.setItems(visibleItems);
            AnalyticsEvents2.trackBottomBarView(visibleItems);        }

    }

    private int popupState= 0;
    private final List<ReadingType> tabOrder = new ArrayList<>();
    /**
     * Receives taps from CustomBottomNavHelper and stores ProductType's current popup state in
     * popupState before the checks.
     */
    private void onTabSelected(ReadingType tab) {

        popupState = ProductType.getPopupState();

        // Both branches navigate the same way
        if(popupState ==1 && prefs.getBoolean("is_po_on",false) && !prefs.getBoolean("chat_popup_show",false) &&
                ChatAstrologerlistActivity.consultantType ==1){

            if (!userTimeZone.equalsIgnoreCase("Asia/Calcutta") &&
                    ChatAstrologerlistActivity.chatMode == AppConstants.chatMode) {

                navigateToTab(tab);

            }else{
                navigateToTab(tab);

            }

        }else{
            navigateToTab(tab);

        }

    }

    /**
     * Each branch opens one screen. Chat, Free, Spell, Tarot and MoonPhase call finishAffinity,
     * which closes this screen and those below it so the new one stands alone. Horoscope and
     * Insights keep this screen underneath. overridePendingTransition(0, 0) removes the animation,
     * so the tabs appear to swap in place.
     */
    private void navigateToTab(ReadingType tab) {
        vibrateTick();

        // Track the tapped tab
        AnalyticsEvents.trackBottomBarClick(NavItemRoutes.toRoute(tab));

        if (tab  == ReadingType.Chat) { // Chat
            cleverTapApi.pushEvent("Bottom_nav_chat_click");
            Utilities.logCleverTapEvent(cleverTapApi,"chat","Bottom_nav_click");
            Utilities.logFirebaseSource(analytics, "chat", "Bottom_nav_click");
            Utilities.trackEvent("chat","70h0fv");


            Intent chat = new Intent(this, ChatAstrologerlistActivity.class);
            chat.putExtra("navigation","navigation");
            startActivity(chat);
            finishAffinity();
            overridePendingTransition(0, 0);
        }
        else if (tab  == ReadingType.Free) { // Free
            Utilities.logCleverTapEvent(cleverTapApi,"History","Bottom_nav_click");

            Utilities.logFirebaseSource(analytics, "History", "Bottom_nav_click");
            Utilities.trackEvent("profile","70h0fv");


            // Free opens the order history screen with iden "main"; openCart opens the same screen
            // with "cart".
            Intent free = new Intent(this, OrderHistoryTransactionActvity.class);
            free.putExtra("navigation","navigation");
            free.putExtra("iden","main");

            startActivity(free);
            finishAffinity();
            overridePendingTransition(0, 0);
        }
        else if (tab  == ReadingType.Spell) { // Spell
            Intent spell = new Intent(this, EpoojaProductList.class);
            spell.putExtra("navigation","navigation");


            startActivity(spell);
            finishAffinity();
            overridePendingTransition(0, 0);
        }else if (tab  == ReadingType.Tarot) { // Tarot
            Intent tarot = new Intent(this, DailyReadingActivity.class);
            tarot.putExtra("navigation","navigation");

            startActivity(tarot);
            finishAffinity();
            overridePendingTransition(0, 0);
        }else if (tab  == ReadingType.Horoscope) {
            AnalyticsLogger.logEvent("daily_horoscope_tab_tapped");
            Intent tarot = new Intent(this, DailyHoroScopeActivity.class);
            tarot.putExtra("navigation", "navigation");

            startActivity(tarot);
            // Opened on top of the current screen, which is not finished
        }else if (tab  == ReadingType.Insights) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("type","click");

            AnalyticsLogger.logEventWithMap("daily_insight_tab",properties);
            // Insights gets an entryPoint extra of "tab" instead of the navigation extra. It logs
            // the same daily_insight_tab event as setupBottomNav, but with type "click" rather
            // than "Insights".
            Intent tarot = new Intent(this, InsightsActivity.class);
            tarot.putExtra("entryPoint", "tab");
            startActivity(tarot);
        } else if (tab  == ReadingType.MoonPhase) {
            AnalyticsLogger.logEvent("moon_phase_tab_tapped");

            Intent moon = new Intent(this, com.calritro.featuremoonphase.presentation.MoonPhaseActivity.class);
            moon.putExtra("navigation", "navigation");
            startActivity(moon);
            finishAffinity();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Gives a short haptic tick using the best API for the SDK level. Any exception is sent to
     * Crashlytics and swallowed, so a vibrator problem does not stop navigateToTab.
     */
    private void vibrateTick() {
        try {
            int currentApiVersion = Build.VERSION.SDK_INT;
            Vibrator v = null;

            // From Android 12 (S) the vibrator comes from VibratorManager; earlier releases use
            // VIBRATOR_SERVICE.
            if (currentApiVersion >= Build.VERSION_CODES.S) {
                VibratorManager vm = (VibratorManager)
                        getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                if (vm != null) {
                    v = vm.getDefaultVibrator();
                }
            } else {
                v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            }

            // With no service or no vibrator hardware, there is no tick and no error.
            if (v == null || !v.hasVibrator()) return;

            // Samsung-specific fallback
            if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {

                // This manufacturer gets a 30 ms one-shot at amplitude 120 of 255 instead of the
                // predefined click. Below O only the duration can be set.
                if (currentApiVersion >= Build.VERSION_CODES.O) {
                    v.vibrate(
                            VibrationEffect.createOneShot(
                                    30,
                                    120 // amplitude
                            )
                    );
                } else {
                    v.vibrate(30);
                }
                return; // do not run the generic code below
            }

            // Generic behavior (other devices)
            if (currentApiVersion >= Build.VERSION_CODES.Q) {
                v.vibrate(
                        VibrationEffect.createPredefined(
                                VibrationEffect.EFFECT_CLICK
                        )
                );
            } else if (currentApiVersion >= Build.VERSION_CODES.O) {
                v.vibrate(
                        VibrationEffect.createOneShot(
                                30,
                                120
                        )
                );
            } else {
                v.vibrate(30);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Marks tab as selected for subclasses and stores its position in ProductType. The index
     * counts hidden tabs: with insights off, Horoscope is 4 even when Tarot is hidden. A tab
     * missing from tabOrder still updates the helper but leaves the stored index unchanged.
     */
    protected void selectTab(ReadingType tab) {
        if (bottomNavHelper != null) {
            bottomNavHelper.setSelectedItem(tab);
        }
        int index = tabOrder.indexOf(tab);
        if (index >= 0) {
            ProductType.setSelectedTabIndex(index);
        }
    }

    /**
     * Re-selects the currently active tab so the bottom nav refreshes its UI.
     */
    public void refreshSelectedTab() {
        if (bottomNavHelper == null) {
            return;
        }

        ReadingType currentTab = bottomNavHelper.getSelectedItem();
        bottomNavHelper.setSelectedItem(currentTab);
    }


    /**
     * Only indices 0 to 3 that exist in tabOrder are applied; any other value, such as 4 for
     * Horoscope or MoonPhase, is silently ignored. Index 2 selects Spell even when the rituals tab
     * is hidden, since tabOrder keeps hidden tabs.
     */
    protected void selectTabByIndex(int index) {
        if (bottomNavHelper == null) return;
        if (tabOrder.isEmpty()) return;

        if (index == 0 || index == 1 || index == 2 || index == 3) {

            if (index < tabOrder.size()) {
                bottomNavHelper.setSelectedItem(tabOrder.get(index));
                return;
            }
        }
    }
    /**
     * Inflating with a root attaches the new views to contentContainer, after any children it
     * already has.
     */
    protected void inflateIntoContainer(int layoutRes) {
        getLayoutInflater().inflate(layoutRes, contentContainer);
    }


    /**
     * Replaces whatever the container holds. view must not already have a parent, or addView
     * throws.
     */
    protected void setContainerView(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    /**
     * Public entry for selecting a tab by position. prefs is null until onCreate runs, so calls
     * before that do nothing, and exceptions from selection are swallowed. refreshSelectedTab then
     * re-applies the helper's current item.
     */
    public void onTabIndexRequested(int i) {
        try {
            new StringBuilder().append(i).append("").toString();
            if (this.prefs == null) {
                return;
            }
            selectTabByIndex(i);
            refreshSelectedTab();
        } catch (Exception unused) {
        }
    }


    /**
     * Opens the order history screen in cart mode. CLEAR_TOP reuses an existing instance already
     * in the task, and finishAffinity then closes this screen and those below it.
     */
    protected void openCart() {

        Intent cart = new Intent(this,OrderHistoryTransactionActvity.class);
        cart.putExtra("navigation","navigation");
        cart.putExtra("iden","cart");
        cart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(cart);
        finishAffinity();
        overridePendingTransition(0, 0);
    }

    // Open ProductDetails
    protected void openProductDetails(long productId) {
        // The id is sent as a long extra, so the receiving screen must read it with getLongExtra.
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        intent.putExtra("product_id", productId);
        startActivity(intent);
    }

    /**
     * Unlike the Tarot tab, this keeps the current screen open and passes no navigation extra.
     */
    protected void openDailyReading() {
        Intent intent = new Intent(this, com.calritro.featureTarotReading.DailyReadingActivity.class);
        startActivity(intent);
    }
}
