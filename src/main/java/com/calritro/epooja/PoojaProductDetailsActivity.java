/*
 * Shows one bookable pooja product, loaded from the server by product id and optional mapping id,
 * and runs its booking flow. onCreate reads intent extras and preferences, then initViews binds
 * the views and calls fetchProductDetails; that response fills in the prices, performer details,
 * ratings and media, starts the countdown, and chains the requests for questions, promise icons,
 * reviews and, optionally, booking items. The book buttons either call bookNow directly or first
 * open one of two popups: a multi-select list of poojaBookItems, or a single-choice list of
 * priceList entries. bookNow creates an order; handleBookResponse then opens a consultant list or
 * calls requestBookNow, whose response opens the address screen or the payment screen. price,
 * offerPrice and offerPercent are shared mutable fields, with -1 meaning "no offer", and together
 * they decide the amount sent in every booking request. Volley delivers every response on the main
 * thread, so the callbacks update views directly.
 */
package com.calritro.epooja;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hbb20.CountryCodePicker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.calritro.adapters.ProductRatingListAdapter;
import com.calritro.cart.AddOnAdapter;
import com.calritro.cart.AddOnItem;
import com.calritro.cart.AddOnNewAdapter;
import com.calritro.cart.AddressListActivity;
import com.calritro.cart.DeleteAddonClick;
import com.calritro.cart.DetailsBean;
import com.calritro.cart.ImagePagerAdapter;
import com.calritro.cart.LabelPair;
import com.calritro.cart.NewCartPaymentActivity;
import com.calritro.cart.ProductTeldetraListActivity;
import com.calritro.cart.PromiseAdapter;
import com.calritro.cart.PromiseItem;
import com.calritro.controller.AppController;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.epooja.adapters.OnImageClick;
import com.calritro.epooja.adapters.OnYoutubePlayerClick;
import com.calritro.epooja.adapters.PoojaBookItemAdapter;
import com.calritro.epooja.adapters.PoojaBookItemAdapterNew;
import com.calritro.models.Consultant;
import com.calritro.models.OfferInfo;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.ProfileDesignRouter;
import com.calritro.utils.Utilities;

import adapters.product.ProductQuestionAdapter;
import catalog.Price;
import catalog.Product;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import app.util.DecimalInputFilter;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import youtube.YouTubePlayerListenerAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the buttons registered in initViews, as the item-selected
 * listener for the ring size spinner, and as the add-on callback (onAddonClick) that both add-on
 * adapters receive.
 */
public class PoojaProductDetailsActivity extends AppCompatActivity implements View.OnClickListener, DeleteAddonClick, AdapterView.OnItemSelectedListener, OnYoutubePlayerClick, OnImageClick {
    private TextView nameView;
    private Handler handler;
    private YouTubePlayerView youtubePlayerView;
    private LinearLayout timeLeftAnimatedLayout;
    /**
     * Hold the day, hour, minute and second values from the previous countdown tick. onTick
     * compares each new digit with these to decide which digit views to animate. All four start at
     * zero.
     */
    private long countdownDays, countdownHours, countdownMinutes, countdownSeconds;
    private CountDownTimer countDownTimer;
    private TextView timeLeftRunningView;
    private TextView timeLeftView;
    private TextView descriptionView;
    private TextView heading2View;
    private TextView templeNameView;
    private TextView deliveryTimeView;
    private TextView priceView;
    private TextView finalPriceView;
    private TextView seatsRemainingView;
    private TextView performDateView;
    private LinearLayout performByLayout;
    private LinearLayout poojaPerformLayout;
    private TextView performTimeView;
    private TextView consultantTitleView;
    private TextView performDateNewView;
    private TextView teldetraNameView;
    private TextView dayView;
    private TextView timeView;
    private TextView templeView;
    private TextView teldetraBioView;
    private ImageView teldetraImageView;
    private Activity activity;
    private SharedPreferences preferences;
    /**
     * Comes from the "pcmId" intent extra. It is added to the detail and booking URLs only when it
     * is not -1. It is also the key used to fetch the extra booking items.
     */
    private long mappingId = -1;
    /**
     * productId comes from the "product_id" extra or from a deep link query parameter. It keeps -1
     * when neither is present.
     */
    private long productId = -1, eventId = -1;
    /**
     * Read from preferences in onCreate and sent as the timezone parameter. parseProductsPage
     * compares it to "Asia/Calcutta" to choose between the domestic and the foreign add-on price.
     */
    private String userTimeZone = "";
    private String productName = "";
    private String productTypeName = "";
    /**
     * Base price taken from the mapping DTO, or -1 when that DTO has no price. When offerPercent
     * is -1, bookNow, requestBookNow and the popups charge this value; otherwise they charge
     * offerPrice.
     */
    private double price = 0.0;
    private String unit = "";
    private String imageUrls = "";
    private String videoUrl;
    private long productTypeId = -1;
    private RecyclerView promissesRecycler, questionRecycler,imagesRecycler;
    private PromiseAdapter promissesAdapter;
    private ProductQuestionAdapter questionAdapter;
    private LinearLayout callbackLayout;
    private ProductRatingListAdapter reviewAdapter;
    private NestedScrollView scrollView;
    /**
     * Set from the "isToShowConsultantList" flag. When it is true and no consultant is mapped
     * (consultantId -1), handleBookResponse opens the consultant list instead of booking directly.
     */
    private boolean isConsultantListShown = false;
    /**
     * Once an order exists, parseBookNowResponse sends the user to the address list when this is
     * true, and to the payment screen otherwise.
     */
    private boolean isAddressRequired = false;
    private boolean isCodAvailable = false;
    /**
     * Chooses the booking path. When true, the booking items are fetched and the multi-select
     * popup can be used. When false, ePoojaPriceDto fills priceList and the price-type popup can
     * be used.
     */
    private boolean isAddOnsToShow = false;
    private ProgressBar progressBar;
    /**
     * Paging state for reviews. questionPage, despite its name, is the zero-based review page that
     * fetchReviews requests next. hasMorePages is cleared before each fetch and set again only if
     * the server reports more pages.
     */
    private int totalPages = 1;
    private boolean hasMorePages = true;
    /**
     * Paging state for the add-on sheet. pageNo is the page requested next and is advanced by
     * parseProductsPage.
     */
    private int addOnTotalPages = 1;
    private boolean hasMoreAddOnPages = true;
    private int questionPage = 0;
    private int pageNo = 0;
    private TextView oneStarCount, twoStarCount, threeStarCount, fourStarCount, fiveStarCount;
    private TextView ratingCountView;
    private TextView totalRatingView;
    private TextView totalCountView;
    /**
     * Tracks the read-more toggle. The first tap fetches the full description; the collapse branch
     * in onClick restores three lines.
     */
    private boolean isReadMoreCollapsed = true;
    private TextView shortDescriptionView, readMoreView, continueButton, offerView;
    private TextView strikePriceView;
    private RatingBar ratingBar;
    private CardView youtubeCard, sliderCard;
    private RelativeLayout callLayout, bottomBookLayout, bookProductButton, productTagLayout;
    private LinearLayout addonsLayout, ringLayout;
    private ProgressBar oneStarProgress, twoStarProgress, threeStarProgress, fourStarProgress, fiveStarProgress;
    private ImageView backButton, galleryImageView;
    private RelativeLayout fakeImageView, dotLayout;
    private TextView productTextView, fakeImageTextView;
    private ImageView fakeImageIcon;
    private RelativeLayout spinnerLayout, reviewHeadingCard, rattiLayout;
    private ViewPager viewPager;
    private ImagePagerAdapter sliderAdapter;
    /**
     * Starts as an empty array. Until showDots builds one dot per image, onPageSelected's reset
     * loop does nothing and the dot layout is hidden.
     */
    private ImageView[] dotViews = {};
    private LinearLayout dotContainer;
    private Spinner sizeSpinner;
    private EditText ringSizeEditText, rattiEditText;
    private RecyclerView addonsRecycler;
    private PopupWindow popupWindow;
    private TextView ratiButton;
    private AddOnNewAdapter addonAdapter;
    /**
     * YouTube key from preferences. The product video is played only when both this key and the
     * video URL are non-empty.
     */
    private String youtubeKey = "";
    /**
     * Posted on handler to auto-advance the image pager. advanceSlider re-posts it every time it
     * runs, so it repeats until onDestroy removes it.
     */
    private Runnable sliderRunnable;
    private LinearLayout bottomSheetLayout;
    private TextView timerDayView,timerDay2View,timerHourView,timerHour2View,timerMinuteView,timerMinute2View,
    timerSecondView,timerSecond2View;

    private Tracker analyticsTracker;
    private YouTubePlayer youTubePlayer;
    private SimpleExoPlayer exoPlayer;
    private AddOnAdapter addOnAdapter;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * The selected add-on ids joined with commas, rebuilt on every bookNow call.
     */
    private String selectedAddOnIdsString = "";
    /**
     * offerPrice and offerPercent use -1 to mean "no offer". Every price decision in this class
     * tests offerPercent == -1 and never offerPrice.
     */
    private double offerPrice = -1;
    private int offerPercent = -1;
    private long performId=-1;
    private String ringSize = "";
    /**
     * isRingAddOn reflects whether the chosen add-on title contains "Ring"; this flag drives the
     * visibility of the ring and spinner layouts. isDetailsLoaded is set once a ratti price
     * response succeeds.
     */
    private boolean isRingAddOn = false, isRattiRequired = false, isDetailsLoaded = false;
    private long prescriptionId = -1;
    /**
     * Comes from the "openPaymentPopup" extra. When true, the book button is clicked
     * programmatically once more than one booking option has loaded, so the popup opens without
     * user input.
     */
    private boolean openPaymentPopup=false;
    /**
     * Defaults to 200. It is replaced by the "priceTeldetra" extra when present, with -1 used if
     * that extra cannot be read as an int.
     */
    private int priceTeldetra = 200;
    private String consultantName = "";
    private long consultantId = -1;
    private String consultantPicUrl = "";
    private String consultantTitle = "";
    private String consultantShortBio = "";
    private String performDate = "";
    private String performTime = "";
    private String templeName = "";

    private CleverTapAPI cleverTap;
    private FirebaseAnalytics firebaseAnalytics;
    private boolean isProductLoaded = false;
    /**
     * Ids of items checked in the multi-book popup, stored as strings. Being a set, an id checked
     * twice is held once. showMultiBookPopup clears it every time the popup opens.
     */
    private Set<String> selectedAddOnIds = new HashSet<>();
    private double totalAmount = 0.0;
    /**
     * Price type sent with requestBookNow. It starts as "INDIVIDUAL", is overwritten by the first
     * and then the chosen entry of the price-type popup, and is added to the URL only when
     * non-empty.
     */
    private String selectedPriceType = "INDIVIDUAL";
    /**
     * Delay in milliseconds between slider moves. advanceSlider raises it from 3000 to 4000 the
     * first time the pager wraps back to the first image.
     */
    int sliderDelay = 3000;


    /**
     * One rectangle shared by the scroll handlers, so no new Rect is allocated on every scroll
     * event.
     */
    private final Rect visibleRect = new Rect();

    /**
     * Click action for each pager dot; it only restores the dot's full opacity.
     */
    private static void resetDotAlpha(View view) {
        view.setAlpha(1.0f);
    }

    /**
     * ratingList is bound to reviewAdapter in initViews and only grows, page by page. The other
     * lists follow the same append-only pattern: promises, questions, and the chosen add-ons shown
     * in addonsRecycler.
     */
    private final ArrayList<OfferInfo> ratingList = new ArrayList<OfferInfo>();
    private final ArrayList<PromiseItem> promissesList = new ArrayList<PromiseItem>();
    private final ArrayList<LabelPair> questionList = new ArrayList<LabelPair>();
    private final ArrayList<AddOnItem> addonList = new ArrayList<AddOnItem>();

    /**
     * Runs on every NestedScrollView scroll. When callLayout exists, each branch leaves
     * continueButton visible and bottomBookLayout gone.
     */
    private void handleScroll(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (callLayout != null) {
            // getLocalVisibleRect fills visibleRect with the part of callLayout that is on screen,
            // and returns false when none of it is.
            if (callLayout.getLocalVisibleRect(visibleRect)) {
                if (!callLayout.getLocalVisibleRect(visibleRect) || visibleRect.height() < callLayout.getHeight()) {
                    continueButton.setVisibility(View.VISIBLE);
                    bottomBookLayout.setVisibility(View.GONE);
                } else {
                    continueButton.setVisibility(View.VISIBLE);
                    bottomBookLayout.setVisibility(View.GONE);
                }
            } else {
                continueButton.setVisibility(View.VISIBLE);
                bottomBookLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Filled in initViews in a fixed order: prompt, free size, known size, call me. onItemSelected
     * relies on these positions, 0 to 3.
     */
    private final List<String> ringSizeOptions = new ArrayList<String>();

    /**
     * Fires on every scroll change and treats "scrolled to the very bottom" as the trigger to load
     * the next review page. The last child of the scroll view is its content. diff is that
     * content's bottom minus the visible bottom edge; for example, a bottom at 2400 with a height
     * of 800 and scrollY of 1600 gives a diff of 0.
     */
    private void checkLoadMore() {
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                .getScrollY()));

        // The scroll must land exactly on the bottom; a partial scroll leaves diff positive and
        // loads nothing.
        if (diff == 0) {
            visibleItemCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // The reviews list must also show its last item: visible count plus first visible
            // position must reach the item count. For example, 10 items with 4 visible starting at
            // position 6 qualifies.
            if (hasMorePages && (visibleItemCount + firstVisibleItem) >= totalItemCount) {

                // Cleared before the request so that further scroll events cannot queue duplicate
                // fetches. parseReviews sets it again if more pages remain.
                hasMorePages = false;
                fetchReviews();
            }
        }

    }

    /**
     * Scratch values for checkLoadMore, read from the reviews layout manager.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem;

    /**
     * Appends a fetched add-on page and reports only the new range to the adapter. For example,
     * with 20 items shown and 20 arriving, it notifies an insertion of 20 at position 20.
     * addOnAdapter must already exist, which showAddOnsSheet ensures before any response can
     * arrive.
     */
    private void appendProducts(ArrayList<AddOnItem> moreItems) {
        int originalSize = addonItems.size();
        addonItems.addAll(moreItems);
        addOnAdapter.notifyItemRangeInserted(originalSize, moreItems.size());
    }

    /**
     * addonItems backs the add-on sheet and is never cleared, so reopening the sheet appends
     * further pages to the items already loaded.
     */
    ArrayList<AddOnItem> addonItems = new ArrayList<>();
    /**
     * poojaBookItems holds the synthetic "Individual Pooja" entry at index 0, followed by the
     * server's booking items.
     */
    ArrayList<Product> poojaBookItems = new ArrayList<>();
    /**
     * priceList holds the ePoojaPriceDto entries for the single-choice price popup. It is appended
     * to on each detail parse.
     */
    ArrayList<Price> priceList = new ArrayList<>();

    /**
     * Builds the add-on bottom sheet and starts loading a page into it. fetchAddOns is called
     * first, but Volley delivers its result later on the main thread, so the adapter and
     * progressBar assigned below already exist when parseProductsPage runs.
     */
    private void showAddOnsSheet() {
        fetchAddOns();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.add_on_buttom_sheet, null);
        // Created non-focusable and, below, not dismissable by an outside touch; the close icon is
        // the way out.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_view);
        // Replaces the progressBar field, so the add-on callbacks hide the spinner of the sheet
        // that is currently open.
        progressBar = popupView.findViewById(R.id.progressBarButtomSheet);
        progressBar.setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.imv_close).setOnClickListener(this::dismissAddOnSheet);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        addOnAdapter = new AddOnAdapter(this, addonItems, this);
        recyclerView.setAdapter(addOnAdapter);
        // Anchored to the bottom of the screen and raised by the height of the bottom sheet
        // layout, so the bottom bar stays uncovered.
        popupWindow.showAtLocation(bottomSheetLayout, Gravity.BOTTOM, 0, bottomSheetLayout.getHeight());
        popupWindow.setOutsideTouchable(false);
        Utilities.dimPopupWindowLight(popupWindow);
    }

    /**
     * Close-icon handler for the add-on sheet.
     */
    private void dismissAddOnSheet(View view) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow.dismiss();
    }

    /**
     * Requests one page of 20 add-ons for the current product type and user. It uses pageNo, which
     * parseProductsPage advances after each successful page.
     */
    private void fetchAddOns() {
        // productTypeId is only known after parseProductDetails, so calling this earlier sends -1.
        String addonsUrl = AppConstants.ADD_ONS_URL + "?pageSize=20" + "&productTypeId=" + productTypeId + "&userId=" + preferences.getLong("id", -1) + "&version=" + Utilities.getAppVersionName(PoojaProductDetailsActivity.this) + "&pageNo=" + pageNo;
        String category = AppConstants.CATEGORY;

        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, addonsUrl, this::parseProductsPage, this::onProductsError) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        // Used for every request in this class: a 60 second timeout, no retries, and a backoff
        // multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Handles one add-on page. It records the total page count, advances pageNo while pages
     * remain, maps each entry to an AddOnItem and appends the batch. On malformed JSON nothing is
     * appended and the spinner is hidden.
     */
    private void parseProductsPage(String response) {
        progressBar.setVisibility(View.GONE);
        try {
            JSONObject object = new JSONObject(response);

            // For example, totalPages 3 with pageNo 0 sets hasMoreAddOnPages and moves pageNo to
            // 1. Once pageNo reaches 3, the else branch stops paging.
            addOnTotalPages = object.getInt("totalPages");
            if (addOnTotalPages > pageNo) {
                hasMoreAddOnPages = true;
                if (!AppConstants.IS_RELEASE) {
                    new StringBuilder().append(hasMoreAddOnPages).append("");
                }
                pageNo++;
            } else {
                hasMoreAddOnPages = false;
            }

            // Missing or null names and images become empty strings, so the adapter never receives
            // null for them.
            JSONArray array = object.getJSONArray("content");
            ArrayList<AddOnItem> items = new ArrayList<AddOnItem>();
            for (int i = 0; i < array.length(); i++) {
                AddOnItem item = new AddOnItem();
                JSONObject obj = array.getJSONObject(i);
                item.setId(obj.getLong("id"));
                // Only "id" is required; getLong throws if it is missing, which abandons the whole
                // page in the catch block.
                if (!obj.has("name") || obj.isNull("name"))
                    item.setTitle("");
                else
                    item.setTitle(obj.getString("name"));

                if (!obj.has("defaultImage") || obj.isNull("defaultImage"))
                    item.setImageUrl("");
                else
                    item.setImageUrl(obj.getString("defaultImage"));
                // The inner if-else binds first, so the outer else belongs to the timezone test.
                // "Asia/Calcutta" users get "price"; everyone else gets "priceForeign". A missing
                // value becomes 0.0.
                if (userTimeZone.equalsIgnoreCase("Asia/Calcutta"))
                    if (!obj.has("price") || obj.isNull("price"))
                        item.setAmount(0.0);
                    else
                        item.setAmount(obj.getDouble("price"));
                else if (!obj.has("priceForeign") || obj.isNull("priceForeign"))
                    item.setAmount(0.0);
                else
                    item.setAmount(obj.getDouble("priceForeign"));

                items.add(item);

            }

            appendProducts(items);
        } catch (JSONException e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A failed add-on request only hides the sheet's spinner; the list and the paging state stay
     * unchanged.
     */
    private void onProductsError(VolleyError error) {
        progressBar.setVisibility(View.GONE);

    }

    /**
     * Shows a centred, cancellable dialog asking for a phone number so a callback can be requested
     * for this product. The number is prefilled from "verified_number" and the country from
     * "default_code", which falls back to "IN".
     */
    private void showCallbackDialog() {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_product_callback_request);
        Window window = dialog.getWindow();
        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears only the blur-behind flag and leaves the dialog's other window flags as they
        // were.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);


        TextView submit = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_btn);
        TextView nameText = (TextView) dialog.findViewById(R.id.productNameTV);
        TextView hintText = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        CountryCodePicker ccp = (CountryCodePicker) dialog.findViewById(R.id.country_code_picker);
        EditText phone = (EditText) dialog.findViewById(R.id.phoneET);
        phone.setText(preferences.getString("verified_number", ""));

        nameText.setText(productName);

        hintText.setTextColor(activity.getResources().getColor(com.paytm.pgsdk.R.color.black));

        // set country
        ccp.setCountryForNameCode(preferences.getString("default_code", "IN"));
        // Fills the callback text template: the @TELDETRA token is removed and @PRODUCT_NAME
        // becomes the product name. The result is rendered as HTML.
        hintText.setText(Html.fromHtml(getResources().getString(R.string.product_callback_popup_text).replaceAll("@TELDETRA", "")
                .replaceAll("@PRODUCT_NAME",
                        productName
                )));

        // Validation and the network call happen in onCallbackSubmit. The dialog is passed along
        // so it can be closed only after the server reports success.
        submit.setOnClickListener(v -> onCallbackSubmit(ccp, phone, dialog, v));

        cancel.setOnClickListener(v -> dismissDialog(dialog, v));

        // Showing a dialog on a finishing activity can throw, so it is skipped, and any exception
        // from show is logged instead of crashing.
        if (!isFinishing())
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

    }
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Validates the trimmed phone number before posting it with the picker's "+code". An empty
     * value or one that is not exactly 10 characters shows a toast and leaves the dialog open.
     * Only the ends are trimmed, so "98765 43210" counts as 11 characters and is rejected.
     */
    private void onCallbackSubmit(CountryCodePicker ccp, EditText phone, Dialog dialog, View v) {
        String code = ccp.getSelectedCountryCodeWithPlus();
        if ((phone.getText().toString().trim().isEmpty())) {

            Utilities.showShortToast(activity, getResources().getString(R.string.please_enter_phone_number));

        } else if ((phone.getText().toString().trim().length() != 10)) {
            Utilities.showShortToast(activity, getResources().getString(R.string.please_enter_10_digits_phone_number));
            return;


        } else {


            requestCallback(code, phone.getText().toString().trim(), dialog);
        }

    }
    /**
     * Tapping the performer block resolves the consultant's profile slug before opening the
     * booking profile.
     */
    private void onTeldetraClick(View view) {
        fetchTeldetraDetails();

    }
    /**
     * A stored user id of -1 means nobody is logged in, so the user is sent to login instead of
     * the callback dialog.
     */
    private void onCallbackClick(View view) {
        if (preferences.getLong("id", -1) == -1) {
            Utilities.redirectToLogin(PoojaProductDetailsActivity.this);
        } else {
            showCallbackDialog();
        }
    }
    /**
     * Close handler for the price-type popup.
     */
    private void onRingPopupCloseClick(View v) {
        popupWindow.dismiss();
    }


    /**
     * Book handler for the price-type popup. bookNow sends the offer-aware price, and the chosen
     * price type reaches the server later through requestBookNow.
     */
    private void onRingBookClick(View v) {

        bookNow();
    }

    /**
     * Opens the single-choice price popup. onClick calls it only when priceList has more than one
     * entry, which the get(0) calls below need. Any open popup is dismissed first, and selection
     * is reset so that only the first price is marked.
     */
    private void showRingBookPopup() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        for (int j = 0; j < priceList.size(); j++) {
            if (j == 0)
                priceList.get(j).setSelected(true);
            else
                priceList.get(j).setSelected(false);

        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popuo_book_astromall_pooja, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout close = (LinearLayout) popupView.findViewById(R.id.ic_close);
        TextView poojaName = (TextView) popupView.findViewById(R.id.tv_pooja_name);
        TextView poojaDate = (TextView) popupView.findViewById(R.id.tv_pooja_date);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.imv_teldetra_picc);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.poojaRv);
        RelativeLayout bookPooja = (RelativeLayout) popupView.findViewById(R.id.book_product);
        TextView priceTv = (TextView) popupView.findViewById(R.id.priceTv);
        TextView finalPriceTv = (TextView) popupView.findViewById(R.id.finalPriceTv);
        TextView name = (TextView) popupView.findViewById(R.id.tv_teldetra_name);
        TextView time = (TextView) popupView.findViewById(R.id.tv_pooja_time);
        // The local price shadows the field. The initial amount and price type are taken from the
        // first entry so they match the pre-selected row.
        double price = priceList.get(0).getPrice();
        selectedPriceType = priceList.get(0).getPriceType();
        priceTv.setText(Utilities.formatCurrencyIso(price, preferences));
        finalPriceTv.setText("Total Amount : " + Utilities.formatCurrencyIso(price, preferences));
        if (productName != null && !productName.isEmpty())
            poojaName.setText(productName);

        name.setText(consultantName);

        try {
            Glide.with(this)
                    .load(consultantPicUrl)
                    .error(R.drawable.user_icon)
                    .placeholder(R.drawable.user_icon)
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The time is shown, after a comma, only when a perform date exists as well; without a
        // date both the date and the time keep their layout defaults.
        if (performDate != null && !performDate.isEmpty()) {
            time.setVisibility(View.GONE);
            poojaDate.setText(Utilities.convertDateFormat(performDate));
            if (performTime != null && !performTime.isEmpty()) {
                time.setVisibility(View.VISIBLE);
                time.setText(" , " + performTime);
            }
        }
        bookPooja.setOnClickListener(this::onRingBookClick);
        // totalAmount is only displayed here; bookNow sends the offer-aware product price instead.
        totalAmount = price;
        PoojaBookItemAdapterNew adapter = new PoojaBookItemAdapterNew(activity, priceList, new PoojaBookItemAdapterNew.OnBookPoojaClickListener() {
            @Override
            public void onPoojaChecked(Price item, boolean isChecked) {

                // Single choice: each pick replaces the amount and the price type rather than
                // adding to them. For example, choosing a 1100 entry after the default 501 shows
                // 1100.
                totalAmount = item.getPrice();
                selectedPriceType = item.getPriceType();
                finalPriceTv.setText("Total Amount : " + Utilities.formatCurrencyIso(totalAmount, preferences));

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        close.setOnClickListener(this::onRingPopupCloseClick);
        // The popup is focusable and closes on an outside touch; it is shown only while the
        // activity is not finishing.
        if (!(isFinishing()))
            try {
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(this.bottomSheetLayout, Gravity.BOTTOM, 0, this.bottomSheetLayout.getHeight());
                Utilities.dimPopupWindowLight(popupWindow);

            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    /**
     * Builds the synthetic first booking item from the product's own data. Its id is 0, it is
     * pre-selected, and its description is whatever descriptionView currently shows. With an
     * offer, amount is the offer price and mrp is the base price; otherwise amount is the base
     * price.
     */
    private void addIndividualPoojaItem() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", 0);
            object.put("title", "Individual Pooja");
            object.put("description", descriptionView.getText().toString());
            if (offerPercent == -1) {
                object.put("amount", price);
            } else {
                object.put("amount", offerPrice);
                object.put("mrp", price);
            }
            Product item = new Product(object);
            item.setSelected(true);
            // Inserted at index 0 because showMultiBookPopup skips index 0 when clearing
            // selections, which keeps this item always selected.
            poojaBookItems.add(0, item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from parseProductDetails only when add-ons are enabled, after the prices and the
     * description are set, so the synthetic item carries the parsed values.
     */
    private void fetchPoojaBookItems() {
        // Clearing before re-adding keeps exactly one synthetic entry, even if this method runs
        // again.
        poojaBookItems.clear();
        addIndividualPoojaItem();
        // Booking items are looked up by mappingId, so a product opened without "pcmId" sends -1.
        String reviewUrl = AppConstants.POOJA_ADD_ONS_URL + "?appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID + "&mappingId=" + mappingId;

        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, reviewUrl, this::loadBookItems, PoojaProductDetailsActivity::onBookItemsError) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + preferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Appends the server's items after the synthetic one. A size above 1 means at least one real
     * option exists; when openPaymentPopup is set, the programmatic click then reaches
     * showMultiBookPopup through onClick.
     */
    private void loadBookItems(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            JSONArray data = responseObject.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject json = data.getJSONObject(i);
                Product item = new Product(json);
                poojaBookItems.add(item);

            }
            if (poojaBookItems.size() > 1) {
                if(openPaymentPopup)
                bookProductButton.callOnClick();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed booking-items request leaves only the synthetic item, so the book button then calls
     * bookNow directly.
     */
    private static void onBookItemsError(VolleyError error) {
    }

    /**
     * Opens the multi-select popup. The base amount is the offer-aware product price, and each
     * checked item adds its own amount to the displayed total.
     */
    private void showMultiBookPopup() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        // Cleared on every open, so selections never carry over between popup sessions.
        selectedAddOnIds.clear();
        // Index 0 is the synthetic individual item; it keeps its selected state while every other
        // item is unchecked.
        for (int j = 0; j < poojaBookItems.size(); j++) {
            if (j == 0)
                continue;
            poojaBookItems.get(j).setSelected(false);
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popuo_book_astromall_pooja, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout close = (LinearLayout) popupView.findViewById(R.id.ic_close);
        TextView poojaName = (TextView) popupView.findViewById(R.id.tv_pooja_name);
        TextView poojaDate = (TextView) popupView.findViewById(R.id.tv_pooja_date);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.imv_teldetra_picc);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.poojaRv);
        RelativeLayout bookPooja = (RelativeLayout) popupView.findViewById(R.id.book_product);
        TextView priceTv = (TextView) popupView.findViewById(R.id.priceTv);
        TextView finalPriceTv = (TextView) popupView.findViewById(R.id.finalPriceTv);
        TextView name = (TextView) popupView.findViewById(R.id.tv_teldetra_name);
        TextView time = (TextView) popupView.findViewById(R.id.tv_pooja_time);
        // For example, price 1100 with offerPercent 20 and offerPrice 880 starts the total at 880.
        double price = (offerPercent == -1) ? this.price : this.offerPrice;
        priceTv.setText(Utilities.formatCurrencyIso(price, preferences));
        finalPriceTv.setText("Total Amount : " + Utilities.formatCurrencyIso(price, preferences));
        if (productName != null && !productName.isEmpty())
            poojaName.setText(productName);

        name.setText(consultantName);

        try {
            Glide.with(this)
                    .load(consultantPicUrl)
                    .error(R.drawable.user_icon)
                    .placeholder(R.drawable.user_icon)
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (performDate != null && !performDate.isEmpty()) {
            time.setVisibility(View.GONE);
            poojaDate.setText(Utilities.convertDateFormat(performDate));
            if (performTime != null && !performTime.isEmpty()) {
                time.setVisibility(View.VISIBLE);
                time.setText(" , " + performTime);
            }
        }
        // The book button here calls bookNow, which reads selectedAddOnIds to build the addOnIds
        // parameter.
        bookPooja.setOnClickListener(this::onPopupBookClick);
        // totalAmount is rebuilt from the base price each time the popup opens; the checkbox
        // callback then adds to it or subtracts from it.
        totalAmount = price;
        PoojaBookItemAdapter adapter = new PoojaBookItemAdapter(activity, poojaBookItems, new PoojaBookItemAdapter.OnBookPoojaClickListener() {
            @Override
            public void onPoojaChecked(Product item, boolean isChecked) {
                // Unchecking subtracts an item only if its id was recorded. For example, a base of
                // 501, then checking a 101 item, shows 602, and unchecking it returns to 501.
                if (selectedAddOnIds.contains(String.valueOf(item.getId())) && !isChecked) {
                    selectedAddOnIds.remove(String.valueOf(item.getId()));
                    totalAmount = totalAmount - item.getAmount();
                }
                // Checking records the id as a string, which is the form bookNow joins into the
                // query.
                if (isChecked) {
                    selectedAddOnIds.add(String.valueOf(item.getId()));
                    totalAmount = totalAmount + item.getAmount();
                }
                finalPriceTv.setText("Total Amount : " + Utilities.formatCurrencyIso(totalAmount, preferences));
                selectedAddOnIds.toString();

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        close.setOnClickListener(this::onPopupCloseClick);
        if (!(isFinishing()))
            try {
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(this.bottomSheetLayout, Gravity.BOTTOM, 0, this.bottomSheetLayout.getHeight());
                Utilities.dimPopupWindowLight(popupWindow);

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Close handler for the multi-select popup; the selection it held is reset the next time the
     * popup opens.
     */
    private void onPopupCloseClick(View v) {
        popupWindow.dismiss();
    }

    /**
     * Book handler for the multi-select popup.
     */
    private void onPopupBookClick(View v) {
        bookNow();
    }

    /**
     * Moves the image pager one page forward and wraps to the first page after the last. It
     * re-posts itself before paging, using the delay current at that moment.
     */
    private void advanceSlider() {
        // Posted before the page change. After the first wrap sets 4000, that longer delay applies
        // to every later post.
        handler.postDelayed(sliderRunnable, sliderDelay);
        int currentIndex = viewPager.getCurrentItem();
        // For example, with 3 images the pages go 0, 1, 2 and back to 0. The jump back to 0 has no
        // animation.
        if (currentIndex == sliderAdapter.getCount() - 1) {
            currentIndex = 0;
            viewPager.setCurrentItem(currentIndex);
            sliderDelay = 4000;
        } else {
            viewPager.setCurrentItem(currentIndex + 1, true);
        }
    }

    /**
     * Parses the perform date and time, shows a coarse "time left" label, and starts a one-second
     * countdown into the eight digit views. It does nothing unless performTime is non-empty, so
     * the date-time pattern is the one used.
     */
    private void startCountdown() {
        if (performTime != null && !performTime.isEmpty()) {
            // The time pattern expects a date and a 12-hour time with an AM/PM marker, such as
            // performDate in year/month/day form followed by "hh:mm a".
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = null;
            if (performTime != null && !performTime.isEmpty())
                sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm a");
            else
                sdf = new SimpleDateFormat("yyyy/MM/dd");
            try {
                String dateTime;
                // A space joins the date and the time to match the parse pattern.
                if (performTime != null && !performTime.isEmpty())
                    dateTime = performDate + " " + performTime;
                else
                    dateTime = performDate;
                // ParseException jumps to the catch at the end, so a malformed date or time starts
                // no timer and leaves the label as it was.
                Date date = sdf.parse(dateTime);
                calendar.setTime(date);
                Calendar calendarCurrent =
                        Calendar.getInstance();
                // diff is milliseconds until the performance, using the device clock and the
                // default timezone. It is negative once the time has passed.
                final long diff = calendar.getTimeInMillis() - calendarCurrent.getTimeInMillis();
                // For example, a diff of 90,000,000 ms gives 1 day, and the remainder of 3,600,000
                // ms gives 1 hour and 0 minutes.
                final long days = diff / (24 * 60 * 60 * 1000);

                // Hours and minutes come from the remainder after whole days, and then after whole
                // hours.
                final long remainingHours = (diff % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                final long remainingMinutes = ((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
                // Only the largest non-zero unit is shown. The example above reads "1 days left",
                // and anything under an hour falls through to minutes.
                if (days > 0)
                    timeLeftView.setText(days + " days left");
                else if (remainingHours > 0)
                    timeLeftView.setText(remainingHours + " hours left");
                else
                    timeLeftView.setText(remainingMinutes + " minutes left");
                // One animation, sliding in from 30 pixels below over 300 ms, is reused for every
                // digit that changes.
                TranslateAnimation slideUpIn = new TranslateAnimation(0.0f, 0.0f, 30.0f, 0.0f);
                slideUpIn.setDuration(300);
                // Ticks every second for diff milliseconds. A diff that is zero or negative makes
                // CountDownTimer call onFinish right away, which shows "Time's up!".
                countDownTimer = new CountDownTimer(diff, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Calculate Days, Hours, Minutes, and Seconds
                        long seconds = (millisUntilFinished / 1000) % 60;
                        // For example, 93,784,000 ms gives 93784 s: seconds 4, minutes 1563 % 60 =
                        // 3, hours 26 % 24 = 2, days 1.
                        long minutes = ((millisUntilFinished / 1000) / 60) % 60;
                        long hours = (((millisUntilFinished / 1000) / 60) / 60) % 24;
                        long days = (((millisUntilFinished / 1000) / 60) / 60) / 24;
                        try {
                            // Each value is padded to two characters, and each character is
                            // compared with the same position from the previous tick. Only the
                            // digit views whose character changed are animated.
                            String daysText = String.format("%02d", days);
                            String hoursText = String.format("%02d", hours);
                            String minutesText = String.format("%02d", minutes);
                            String secondsText = String.format("%02d", seconds);
                            String daysTextOld = String.format("%02d", countdownDays);
                            String hoursTextOld = String.format("%02d", countdownHours);
                            String minutesTextOld = String.format("%02d", countdownMinutes);
                            String secondsTextOld = String.format("%02d", countdownSeconds);
                            // The first tick compares against the initial zeros, so every non-zero
                            // leading digit animates once.
                            if (Long.parseLong(daysTextOld.substring(0, 1)) != Long.parseLong(daysText.substring(0, 1))) {
                                timerDayView.startAnimation(slideUpIn);
                            }
                            if (Long.parseLong(hoursTextOld.substring(0, 1)) != Long.parseLong(hoursText.substring(0, 1)))
                                timerHourView.startAnimation(slideUpIn);
                            if (Long.parseLong(minutesTextOld.substring(0, 1)) != Long.parseLong(minutesText.substring(0, 1)))
                                timerMinuteView.startAnimation(slideUpIn);
                            if (Long.parseLong(secondsTextOld.substring(0, 1)) != Long.parseLong(secondsText.substring(0, 1)))
                                timerSecondView.startAnimation(slideUpIn);

                            if (Long.parseLong(daysTextOld.substring(1, 2)) != Long.parseLong(daysText.substring(1, 2)))
                                timerDay2View.startAnimation(slideUpIn);
                            if (Long.parseLong(hoursTextOld.substring(1, 2)) != Long.parseLong(hoursText.substring(1, 2)))
                                timerHour2View.startAnimation(slideUpIn);
                            if (Long.parseLong(minutesTextOld.substring(1, 2)) != Long.parseLong(minutesText.substring(1, 2)))
                                timerMinute2View.startAnimation(slideUpIn);
                            if (Long.parseLong(secondsTextOld.substring(1, 2)) != Long.parseLong(secondsText.substring(1, 2)))
                                timerSecond2View.startAnimation(slideUpIn);
                            // Each unit is split across two views, the tens digit and the units
                            // digit.
                            timerDayView.setText(daysText.substring(0, 1));
                            timerHourView.setText(hoursText.substring(0, 1));
                            timerMinuteView.setText(minutesText.substring(0, 1));
                            timerSecondView.setText(secondsText.substring(0, 1));
                            timerDay2View.setText(daysText.substring(1, 2));
                            timerHour2View.setText(hoursText.substring(1, 2));
                            timerMinute2View.setText(minutesText.substring(1, 2));
                            timerSecond2View.setText(secondsText.substring(1, 2));

                            // Saved after drawing so the next tick compares against what is now
                            // shown.
                            countdownDays = days;
                            countdownHours = hours;
                            countdownMinutes = minutes;
                            countdownSeconds = seconds;
                            timeLeftAnimatedLayout.setVisibility(View.VISIBLE);
                            timeLeftRunningView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            timeLeftAnimatedLayout.setVisibility(View.GONE);
                            timeLeftRunningView.setVisibility(View.VISIBLE);
                            String  timeLeftText= String
                                    .format("%02d : %02d : %02d : %02d", days, hours, minutes, seconds);
                            timeLeftRunningView.setText(timeLeftText+" left");
                        }
                    }

                    // Shown only in the running-time label, which is hidden while the animated
                    // digits are visible.
                    public void onFinish() {
                        timeLeftRunningView.setText("Time's up!");
                    }
                }.start();
            } catch (ParseException e) {
                // A ParseException is swallowed, so no countdown runs for this product.
                e.toString();
            }
        }
    }

    /**
     * Looks up the mapped consultant's profile slug by consultantId. On success,
     * openTeldetraBooking opens the profile screen; a network error only dismisses the loader.
     */
    private void fetchTeldetraDetails() {
        String  url = AppConstants.CONSULTANT_SLUG_URL +consultantId;
        // The URL is trimmed before the request is created.
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), this::openTeldetraBooking, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * On success, builds a Consultant carrying the profile web path, name and id. It then opens
     * the profile screen from ProfileDesignRouter with the service id, product id, mapping id and
     * the offer-aware price. Otherwise it toasts the server's reason.
     */
    private void openTeldetraBooking(String response) {
        try {
            JSONObject object = new JSONObject(response);

            // A JSON error goes to the catch below, which logs it and dismisses the loader; no
            // screen is opened.
            if (object.getString("status").equalsIgnoreCase("success")) {
                Consultant teldetra = new Consultant();

                // The notes hold a fixed web path prefix followed by the slug returned in
                // "message".
                teldetra.setNotes("https://www.app.example/best-teldetra/" + object.getString("message"));
                teldetra.setName(consultantName);
                teldetra.setConsultantId(consultantId);
                Intent intent = ProfileDesignRouter.createProfileIntent(PoojaProductDetailsActivity.this);
                intent.putExtra("serviceId", AppConstants.EPOOJA_SERVICE_ID);
                intent.putExtra("type", "EPOOJA");
                // The profile screen receives the offer price whenever an offer percent was given;
                // otherwise it gets the base price.
                if (offerPercent == -1) {
                    intent.putExtra("price", price);
                } else {
                    intent.putExtra("price", offerPrice);
                }
                intent.putExtra("product_id", productId);
                intent.putExtra("mappingId", mappingId);
                intent.putExtra("productName", productName);
                intent.putExtra("teldetra_details", teldetra);
                startActivity(intent);

            } else {
                Utilities.showShortToast(PoojaProductDetailsActivity.this, object.getString("reason"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LoaderDialogHelper.dismissLoader();
        }
    }


    /**
     * Rebuilds the pager indicator with one dot per image. Old dots are removed first, so calling
     * it again replaces rather than adds. Callers mark dot 0 as selected afterwards;
     * onPageSelected updates the dots from then on.
     */
    private void showDots(ArrayList<String> images) {
        dotContainer.removeAllViews();
        // Replacing the array keeps dotViews.length equal to the number of pages, which
        // onPageSelected uses as its index range.
        dotViews = new ImageView[images.size()];
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new ImageView(PoojaProductDetailsActivity.this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each dot gets 3 pixels of horizontal margin on both sides.
            params.setMargins(3, 0, 3, 0);
            dotViews[i].setLayoutParams(params);
            dotViews[i].setImageResource(R.drawable.default_dot);
            // Tapping a dot only resets its opacity; it does not change the page.
            dotViews[i].setOnClickListener(PoojaProductDetailsActivity::resetDotAlpha);

            dotContainer.addView(dotViews[i]);
            dotContainer.bringToFront();
        }
    }


    /**
     * Shows a blocking loader and requests the product details. Both parseProductDetails and
     * onProductDetailsError dismiss that loader, so each request closes its own loader.
     */
    private void fetchProductDetails() {
        LoaderDialogHelper.showLoader(PoojaProductDetailsActivity.this, getResources().getString(R.string.loading_dialogue));
        String pcmId = "";
        // The pcmId parameter is added only for a known mapping, so the server can return
        // mapping-specific data.
        if (mappingId != -1) {
            pcmId = "&pcmId=" + mappingId;
        }
        // The language id defaults to 1 when no language preference is stored.
        String url = AppConstants.PRODUCT_DETAILS_URL + "?productId=" + productId + "&userId=" + preferences.getLong("id", -1) + "&timezone=" + userTimeZone + "&languageId=" + preferences.getLong("language_id", 1) + pcmId;
        Utilities.ignoreConfigValueTwo("url", url);

        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url, this::parseProductDetails, PoojaProductDetailsActivity::onProductDetailsError) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * A failed detail request only removes the loader and leaves the screen unpopulated.
     */
    private static void onProductDetailsError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Fills the whole screen from the product detail response, then starts the dependent requests:
     * booking items when add-ons are shown, followed by questions, promise icons and reviews. A
     * JSONException anywhere jumps to the final catch, which skips everything after the failing
     * line, including those follow-up requests.
     */
    private void parseProductDetails(String response) {
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject object = new JSONObject(response);

            // A non-success status shows the reason and returns before any view or follow-up
            // request is touched.
            if (!object.getString("status").equalsIgnoreCase("success")) {
                Utilities.showShortToast(PoojaProductDetailsActivity.this, object.getString("reason"));
                return;
            }
            // "unit" sits at the top level, not inside "data". parseOfferResponse appends it to
            // ratti prices as "/unit".
            if (!object.has("unit") || object.isNull("unit"))
                unit = "";
            else
                unit = object.getString("unit");
            // "data" is read as a string and parsed again, so it works whether the server sends a
            // nested object or a JSON-encoded string.
            JSONObject content = new JSONObject(object.getString("data"));
            // Each optional boolean flag defaults to false when it is missing or null.
            if (!content.has("isToShowConsultantList") || content.isNull("isToShowConsultantList"))
                isConsultantListShown = false;
            else
                isConsultantListShown = content.getBoolean("isToShowConsultantList");
            if (!content.has("isToShowProductAddOns") || content.isNull("isToShowProductAddOns"))
                isAddOnsToShow = false;
            else
                isAddOnsToShow = content.getBoolean("isToShowProductAddOns");
            // The ratti input row is shown only when the product requires ratti.
            if (!content.has("isRattiRequired") || content.isNull("isRattiRequired")) {
                rattiLayout.setVisibility(View.GONE);
                isRattiRequired = false;
            } else {
                isRattiRequired = content.getBoolean("isRattiRequired");
                if (isRattiRequired)
                    rattiLayout.setVisibility(View.VISIBLE);
                else
                    rattiLayout.setVisibility(View.GONE);
            }
            if (!content.has("isAddressRequired") || content.isNull("isAddressRequired"))
                isAddressRequired = false;
            else
                isAddressRequired = content.getBoolean("isAddressRequired");
            // A missing rating, or one below 0.01, shows a full 5.00. Otherwise the value is
            // rounded to two decimals: 4.276 becomes 427.6, which rounds to 428 and gives 4.28.
            // Double.toString drops trailing zeros, so 4.5 is shown as "4.5".
            if (!content.has("rating") || content.isNull("rating")) {
                totalRatingView.setText("5.00");
                ratingBar.setRating((float) 5);
            } else {
                if (content.getDouble("rating") < 0.01) {
                    totalRatingView.setText("5.00");
                    ratingBar.setRating((float) 5);
                } else {
                    String test = Double.toString(Math.round(content.getDouble("rating") * 100.0) / 100.0);
                    totalRatingView.setText(test);
                    ratingBar.setRating(Float.parseFloat(test));
                }
            }
            // A missing order count, or one below 1, shows the "new" label in small dark red.
            // Otherwise the count is followed by the total suffix string.
            if (!content.has("orders") || content.isNull("orders")) {
                totalCountView.setText(getResources().getString(R.string.new_));
                totalCountView.setTextSize(12);
                totalCountView.setTextColor(getResources().getColor(R.color.dark_red));
            } else if (content.getInt("orders") < 1) {
                totalCountView.setText(getResources().getString(R.string.new_));
                totalCountView.setTextSize(12);
                totalCountView.setTextColor(getResources().getColor(R.color.dark_red));
            } else {
                totalCountView.setText(content.getInt("orders") + getResources().getString(R.string.total_1));
            }
            // Hidden here. The question callbacks reveal it later, and only when isProductLoaded,
            // which is set only inside the mapping block below.
            performByLayout.setVisibility(View.GONE);
            // Without the mapping DTO, nothing in this block runs: no name, prices, performer
            // details, countdown or price list, and isProductLoaded stays false.
            if (content.has("productConsultantMappingDto") && !content.isNull("productConsultantMappingDto")) {
                JSONObject object1 = new JSONObject(content.getString("productConsultantMappingDto"));
                if (object1.has("consultantId") && !object1.isNull("consultantId"))
                    consultantId = object1.getLong("consultantId");
                if (object1.has("consultantName") && !object1.isNull("consultantName"))
                    consultantName = object1.getString("consultantName");
                if (object1.has("consultantProfilePic") && !object1.isNull("consultantProfilePic"))
                    consultantPicUrl = object1.getString("consultantProfilePic");
                if (object1.has("consultantShortBio") && !object1.isNull("consultantShortBio"))
                    consultantShortBio = object1.getString("consultantShortBio");
                if (object1.has("consultantTitle") && !object1.isNull("consultantTitle"))
                    consultantTitle = object1.getString("consultantTitle");
                if (object1.has("performDate") && !object1.isNull("performDate"))
                    performDate = object1.getString("performDate");
                if (object1.has("performTime") && !object1.isNull("performTime"))
                    performTime = object1.getString("performTime");
                if (object1.has("templeName") && !object1.isNull("templeName"))
                    templeName = object1.getString("templeName");
                // Runs only after performDate and performTime are read. Keys missing from the DTO
                // leave these fields at their earlier values.
                startCountdown();
                // "name" and "productTypeName" are required here; a missing key throws and ends
                // the parse in the catch.
                nameView.setText(content.getString("name"));
                productName = content.getString("name");
                productTypeName = content.getString("productTypeName");
                // Tells the question callbacks that the performer block can be shown.
                isProductLoaded = true;

                performByLayout.setVisibility(View.GONE);
                String fontColor = "#000";
                // The night-mode bits of uiMode choose the font colour written into the HTML
                // labels below: white at night, black otherwise.
                int color = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (color) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        fontColor = "#ffffff";
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                        fontColor = "#000";
                        break;
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        fontColor = "#000";
                        break;
                }

                // Every performer detail view is hidden first, and the date and temple branches
                // then reveal only what applies.
                performDateView.setVisibility(View.GONE);
                poojaPerformLayout.setVisibility(View.GONE);
                heading2View.setVisibility(View.GONE);
                templeNameView.setVisibility(View.GONE);
                performDateNewView.setVisibility(View.GONE);
                dayView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                templeView.setVisibility(View.GONE);
                teldetraNameView.setText(consultantName);
                // With a date, only performDateView becomes visible. The day, time and temple
                // labels get text but stay hidden unless the temple branch shows templeView.
                if (!performDate.equalsIgnoreCase("")) {
                    performDateView.setVisibility(View.VISIBLE);
                    poojaPerformLayout.setVisibility(View.GONE);
                    performDateView.setText(Utilities.convertDateFormat(performDate));
                    performDateNewView.setVisibility(View.GONE);
                    performDateNewView.setText(Utilities.convertDateFormat(performDate));
                    dayView.setVisibility(View.GONE);
                    timeView.setVisibility(View.GONE);
                    templeView.setVisibility(View.GONE);
                    teldetraNameView.setText(consultantName);
                    dayView.setText(Html.fromHtml("Day : " + "<b><font color=" + fontColor + ">" + Utilities.convertDateFormat(performDate) + "</font></b>"));
                    // The perform time is shown after a comma next to the date view.
                    if (!performTime.equalsIgnoreCase("")) {
                        performTimeView.setText(" , " + performTime);
                        dayView.setVisibility(View.GONE);
                        timeView.setVisibility(View.GONE);
                        templeView.setVisibility(View.GONE);
                        teldetraNameView.setText(consultantName);
                        dayView.setText(Html.fromHtml("Day : " + "<b><font color=" + fontColor + ">" + Utilities.convertDateFormat(performDate) + "</font></b>"));

                        timeView.setText(Html.fromHtml("Time : " + "<b><font color=" + fontColor + ">" + performTime + "</font></b>"));

                    }
                    // A temple name reveals the second heading, the temple name view and the bold
                    // temple label.
                    if (!templeName.equalsIgnoreCase("")) {
                        heading2View.setVisibility(View.VISIBLE);
                        templeNameView.setVisibility(View.VISIBLE);
                        templeNameView.setText(templeName);
                        dayView.setVisibility(View.GONE);
                        timeView.setVisibility(View.GONE);
                        templeView.setVisibility(View.VISIBLE);
                        teldetraNameView.setText(consultantName);
                        dayView.setText(Html.fromHtml("Day : " + "<b><font color=" + fontColor + ">" + Utilities.convertDateFormat(performDate) + "</font></b>"));

                        timeView.setText(Html.fromHtml("Time : " + "<b><font color=" + fontColor + ">" + performTime + "</font></b>"));
                        templeView.setText(Html.fromHtml("<b><font color=" + fontColor + ">" + templeName + "</font></b>"));


                    }
                }

                // Glide shows the user icon while loading and when the load fails; exceptions from
                // starting the load are logged.
                try {
                    Glide.with(PoojaProductDetailsActivity.this)
                            .load(consultantPicUrl)
                            .error(R.drawable.user_icon)
                            .placeholder(R.drawable.user_icon)
                            .centerCrop()
                            .into(teldetraImageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The bio and the title views each appear only when the server supplied text for
                // them.
                if (consultantShortBio.isEmpty()) {
                    teldetraBioView.setVisibility(View.GONE);
                } else {
                    teldetraBioView.setVisibility(View.VISIBLE);
                    teldetraBioView.setText(consultantShortBio);
                }
                if (consultantTitle.isEmpty()) {
                    consultantTitleView.setVisibility(View.GONE);
                } else {
                    consultantTitleView.setVisibility(View.VISIBLE);
                    consultantTitleView.setText(consultantTitle);
                }

                // Offer price, base price and offer percent each fall back to -1 when missing.
                // offerPercent alone decides whether an offer is shown.
                if (!object1.has("offerPrice") || object1.isNull("offerPrice"))
                    offerPrice = -1;
                else
                    offerPrice = object1.getDouble("offerPrice");

                // price becomes -1 when it is missing here, and the booking requests would then
                // send -1.
                if (!object1.has("price") || object1.isNull("price"))
                    price = -1;
                else
                    price = object1.getDouble("price");


                if (!object1.has("offerPercent") || object1.isNull("offerPercent"))
                    offerPercent = -1;
                else
                    offerPercent = object1.getInt("offerPercent");

                // Seats are shown only for a value that is neither empty nor "0"; the view reads,
                // for example, "12 seats remaining".
                if (!object1.has("remainingSeats") || object1.isNull("remainingSeats"))
                    seatsRemainingView.setVisibility(View.GONE);
                else if (!object1.getString("remainingSeats").equalsIgnoreCase("") && !object1.getString("remainingSeats").equalsIgnoreCase("0")) {
                    seatsRemainingView.setVisibility(View.VISIBLE);
                    seatsRemainingView.setText(object1.getString("remainingSeats") + " " + getString(R.string.seats_remaining));
                } else
                    seatsRemainingView.setVisibility(View.GONE);


                // "price" is read from the DTO again here, so a mapping without "price" throws and
                // ends the parse in the catch.
                if (offerPercent == -1) {
                    strikePriceView.setVisibility(View.GONE);
                    offerView.setVisibility(View.GONE);
                    priceView.setText(Utilities.formatCurrencyIso(object1.getDouble("price"), preferences));
                    finalPriceView.setText(Utilities.formatCurrencyIso(object1.getDouble("price"), preferences));
                } else {
                    // With an offer, the base price is shown struck through, the offer price
                    // becomes the main and final price, and the badge reads, for example, "20%
                    // off".
                    strikePriceView.setVisibility(View.VISIBLE);
                    offerView.setVisibility(View.VISIBLE);
                    offerView.setText(offerPercent + getResources().getString(R.string.percent_off));
                    strikePriceView.setBackground(ContextCompat.getDrawable(PoojaProductDetailsActivity.this, R.drawable.strike_line));
                    strikePriceView.setText(Utilities.formatCurrencyIso(object1.getDouble("price"), preferences));
                    priceView.setText(Utilities.formatCurrencyIso(offerPrice, preferences));
                    finalPriceView.setText(Utilities.formatCurrencyIso(offerPrice, preferences));


                }
                // ePoojaPriceDto fills priceList only when add-ons are off; with add-ons on, the
                // booking items play that role instead.
                if (object1.has("ePoojaPriceDto") && !object1.isNull("ePoojaPriceDto")) {
                    JSONArray array = object1.getJSONArray("ePoojaPriceDto");
                    // priceList is appended to, not cleared, so each detail response adds its
                    // entries to those already held.
                    if (!isAddOnsToShow) {
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject json = array.getJSONObject(i);
                            Price item = new Price(json);

                            priceList.add(item);

                        }
                        // More than one price makes the book button open the price popup.
                        // openPaymentPopup triggers that click right away.
                        if (priceList.size() > 1) {
                            if(openPaymentPopup)
                                bookProductButton.callOnClick();
                        }
                    }
                }
            }


            // Each star bucket is optional. "percent" is multiplied by 100 and truncated, so 0.456
            // sets a progress of 45, and "total" is shown as a plain count.
            if (!content.has("ratings") || content.isNull("ratings")) {

            } else {
                JSONObject ratings = new JSONObject(content.getString("ratings"));

                if (!ratings.has("1star") || ratings.isNull("1star")) {

                } else {
                    JSONObject ratingObject = new JSONObject(ratings.getString("1star"));
                    if (!ratingObject.has("percent") || ratingObject.isNull("percent")) {

                    } else {
                        // The cast truncates rather than rounds, so 0.999 gives 99.
                        oneStarProgress.setProgress((int) (ratingObject.getDouble("percent") * 100));

                    }
                    if (!ratingObject.has("total") || ratingObject.isNull("total")) {

                    } else {
                        oneStarCount.setText("" + ratingObject.getInt("total"));

                    }

                }

                if (!ratings.has("2star") || ratings.isNull("2star")) {

                } else {
                    JSONObject ratingObject = new JSONObject(ratings.getString("2star"));
                    if (!ratingObject.has("percent") || ratingObject.isNull("percent")) {

                    } else {
                        twoStarProgress.setProgress((int) (ratingObject.getDouble("percent") * 100));
                    }
                    if (!ratingObject.has("total") || ratingObject.isNull("total")) {

                    } else {
                        twoStarCount.setText("" + ratingObject.getInt("total"));

                    }
                }

                if (!ratings.has("3star") || ratings.isNull("3star")) {

                } else {
                    JSONObject ratingObject = new JSONObject(ratings.getString("3star"));
                    if (!ratingObject.has("percent") || ratingObject.isNull("percent")) {

                    } else {
                        threeStarProgress.setProgress(((int) (ratingObject.getDouble("percent") * 100)));

                    }
                    if (!ratingObject.has("total") || ratingObject.isNull("total")) {

                    } else {
                        threeStarCount.setText("" + ratingObject.getInt("total"));
                    }
                }
                if (!ratings.has("4star") || ratings.isNull("4star")) {

                } else {
                    JSONObject ratingObject = new JSONObject(ratings.getString("4star"));
                    if (!ratingObject.has("percent") || ratingObject.isNull("percent")) {

                    } else {
                        fourStarProgress.setProgress((int) (ratingObject.getDouble("percent") * 100));

                    }
                    if (!ratingObject.has("total") || ratingObject.isNull("total")) {

                    } else {
                        fourStarCount.setText("" + ratingObject.getInt("total"));

                    }
                }

                if (!ratings.has("5star") || ratings.isNull("5star")) {

                } else {
                    JSONObject ratingObject = new JSONObject(ratings.getString("5star"));
                    if (!ratingObject.has("percent") || ratingObject.isNull("percent")) {

                    } else {
                        fiveStarProgress.setProgress((int) (ratingObject.getDouble("percent") * 100));

                    }
                    if (!ratingObject.has("total") || ratingObject.isNull("total")) {

                    } else {
                        fiveStarCount.setText("" + ratingObject.getInt("total"));

                    }
                }


            }
            // COD availability is passed on to the consultant list and to the address screen.
            if (!content.has("isCodAvailable") || content.isNull("isCodAvailable"))
                isCodAvailable = false;
            else
                isCodAvailable = content.getBoolean("isCodAvailable");
            // The callback row stays hidden whatever the consultant-list flag says.
            if (isConsultantListShown) {
                callbackLayout.setVisibility(View.GONE);

            } else {
                callbackLayout.setVisibility(View.GONE);

            }
            // A tag is shown only when it is present and non-empty, drawn on the tag background.
            if (!content.has("tag") || content.isNull("tag")) {
                productTagLayout.setVisibility(View.GONE);
                productTextView.setVisibility(View.GONE);
            } else if (content.getString("tag").equalsIgnoreCase("")) {
                productTagLayout.setVisibility(View.GONE);
                productTextView.setVisibility(View.GONE);
            } else {

                productTagLayout.setBackgroundResource(R.drawable.product_image_outgoing);
                productTagLayout.setVisibility(View.VISIBLE);
                productTextView.setVisibility(View.VISIBLE);
                productTextView.setText(content.getString("tag"));
            }
            // The media list is used only when "productMedia" exists and the
            // "show_epooja_new_design" preference is on. Otherwise the older slider is built from
            // "defaultImage".
            if (!content.has("productMedia") || content.isNull("productMedia") || !preferences.getBoolean("show_epooja_new_design", false)) {
                if (!content.has("defaultImage") ||
                        content.isNull("defaultImage") || content.getString("defaultImage").isEmpty()) {
                    // With no default image the slider is hidden. Its place is taken by either a
                    // placeholder gallery icon or a fake image with text, and optionally by a
                    // separate icon.
                    viewPager.setVisibility(View.GONE);
                    sliderCard.setVisibility(View.GONE);
                    imagesRecycler.setVisibility(View.GONE);

                    // The fake icon is loaded only when a non-empty "fakeImageIcon" is present.
                    if (!content.has("fakeImageIcon") ||
                            content.isNull("fakeImageIcon") || content.getString("fakeImageIcon").isEmpty()) {
                        fakeImageIcon.setVisibility(View.GONE);

                    } else {

                        fakeImageIcon.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext())
                                .load(content.getString("fakeImageIcon"))
                                .placeholder(R.drawable.image_placeholder)
                                .into(fakeImageIcon);
                    }
                    // Without "fakeImageText", the grey gallery icon is shown instead of the fake
                    // image panel.
                    if (!content.has("fakeImageText") ||
                            content.isNull("fakeImageText") || content.getString("fakeImageText").isEmpty()) {
                        galleryImageView.setVisibility(View.VISIBLE);
                        fakeImageView.setVisibility(View.GONE);
                        galleryImageView.setImageResource(R.drawable.gallery_gray);
                    } else {
                        fakeImageView.setVisibility(View.VISIBLE);
                        fakeImageTextView.setVisibility(View.VISIBLE);
                        fakeImageTextView.setText(content.getString("fakeImageText"));

                    }

                } else {
                    // A default image shows the pager slider; the media recycler stays hidden.
                    viewPager.setVisibility(View.VISIBLE);
                    sliderCard.setVisibility(View.VISIBLE);
                    imagesRecycler.setVisibility(View.GONE);
                    // "defaultImage" may list several URLs separated by commas. split always gives
                    // at least one entry, so the auto-slide check below always passes.
                    if (!content.has("image") ||
                            content.isNull("image") || content.getString("image").isEmpty()) {
                        // For example, "a.jpg,b.jpg" becomes two pages and two dots.
                        imageUrls = content.getString("defaultImage");
                        ArrayList<String> images = new ArrayList<String>(
                                Arrays.asList(imageUrls.split(",")));
                        sliderAdapter = new ImagePagerAdapter(this, images);
                        viewPager.setAdapter(sliderAdapter);
                        if (images.size() > 1) {
                            dotLayout.setVisibility(View.VISIBLE);
                            showDots(images);
                            dotViews[0].setImageResource(R.drawable.selected_dot);
                        }
                        // Auto-sliding starts only in this branch. handler is created in onStart,
                        // and sliderDelay starts at 3000 ms.
                        if(images.size() > 0) {
                            sliderRunnable = this::advanceSlider;
                            handler.postDelayed(sliderRunnable, sliderDelay);
                        }
                    } else {
                        // With an extra "image" value, its URLs are appended after the default
                        // ones. For example, "a.jpg" plus "b.jpg,c.jpg" gives three pages.
                        imageUrls = content.getString("defaultImage");
                        String image = "";

                        image = content.getString("image");

                        // This branch sets up the pages and dots but does not post the auto-slide
                        // runnable.
                        String allImages = imageUrls + "," + image;

                        ArrayList<String> images = new ArrayList<String>(
                                Arrays.asList(allImages.split(",")));
                        sliderAdapter = new ImagePagerAdapter(this, images);
                        viewPager.setAdapter(sliderAdapter);
                        if (images.size() > 1) {
                            dotLayout.setVisibility(View.VISIBLE);
                            showDots(images);
                            dotViews[0].setImageResource(R.drawable.selected_dot);
                        }

                    }
                }
            }
            else {
                // New design: each media entry becomes a DetailsBean whose code is "mediaType" and
                // whose description is "url", with missing values set to empty strings.
                viewPager.setVisibility(View.GONE);
                sliderCard.setVisibility(View.GONE);
                imagesRecycler.setVisibility(View.VISIBLE);
                JSONArray array = content.getJSONArray("productMedia");
                ArrayList<DetailsBean> list = new ArrayList<>();
                for(int i=0;i<array.length();i++)
                {
                    DetailsBean item = new DetailsBean();
                    JSONObject obj = array.getJSONObject(i);
                    if (obj.has("mediaType") && !obj.isNull("mediaType"))
                        item.setCode(obj.getString("mediaType"));
                    else
                        item.setCode("");
                    if (obj.has("url") && !obj.isNull("url"))
                        item.setDescription(obj.getString("url"));
                    else
                        item.setDescription("");
                    list.add(item);

                }
                // attachToRecyclerView throws IllegalStateException if a fling listener is already
                // set, so any existing one is removed first.
                imagesRecycler.setOnFlingListener(null);
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                imagesRecycler.setLayoutManager(layoutManager);
                // The snap helper makes each horizontal swipe settle on exactly one media item.
                androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
                snapHelper.attachToRecyclerView(imagesRecycler);

            }
            // When "productImageForTeldetraProfile" is present, it replaces whatever slider
            // adapter was set above, including the dots. Any auto-slide already posted keeps
            // running and uses the new adapter's count.
            if (!content.has("productImageForTeldetraProfile") ||
                    content.isNull("productImageForTeldetraProfile")) {

            } else {

                imageUrls = content.getString("productImageForTeldetraProfile");
                ArrayList<String> images = new ArrayList<String>(
                        Arrays.asList(imageUrls.split(",")));
                sliderAdapter = new ImagePagerAdapter(this, images);
                viewPager.setAdapter(sliderAdapter);
                if (images.size() > 1) {
                    dotLayout.setVisibility(View.VISIBLE);
                    showDots(images);
                    dotViews[0].setImageResource(R.drawable.selected_dot);
                }
            }
            // The full description is rendered as HTML into descriptionView; fetchDescription can
            // later replace it with the complete text.
            if (!content.has("description") || content.isNull("description")) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setText(Html.fromHtml(content.getString("description")));


            }
            // The short description is the same HTML with surrounding whitespace trimmed by
            // Utilities.trimWhitespace.
            if (!content.has("description") || content.isNull("description")) {
                shortDescriptionView.setVisibility(View.GONE);
            } else {
                shortDescriptionView.setText(Utilities.trimWhitespace(Html.fromHtml(content.getString("description"))));

            }
            // For example, a value of 37 is shown as "( 37" plus the ratings suffix and ")".
            if (!content.has("noOfRating") || content.isNull("noOfRating")) {
                ratingCountView.setVisibility(View.GONE);
            } else {
                ratingCountView.setText("( " + content.getInt("noOfRating") + getResources().getString(R.string.ratings_list_adapter) + ")");
            }
            // When both delivery times are present and non-zero, @MIN and @MAX are filled into the
            // template. The view stays hidden in both branches.
            if (content.has("minDeliveryTime") && !content.isNull("minDeliveryTime") &&
                    content.has("maxDeliveryTime") && !content.isNull("maxDeliveryTime") &&
                    content.getInt("minDeliveryTime") != 0 && content.getInt("maxDeliveryTime") != 0) {
                deliveryTimeView.setVisibility(View.GONE);
                deliveryTimeView.setText(getResources().getString(R.string.delivery_time).
                        replaceAll("@MIN", "" + content.get(
                                "minDeliveryTime")).replaceAll("@MAX",
                        "" + content.get("maxDeliveryTime")));
            } else
                deliveryTimeView.setVisibility(View.GONE);


            // A missing video becomes an empty string, so the check below is null-safe.
            if (!content.has("video") || content.isNull("video"))
                videoUrl = "";
            else
                videoUrl = content.getString("video");
            // The video plays only when both the URL and the YouTube key are present. The id is
            // extracted from the URL, and an IllegalStateException from the player is logged.
            if (!videoUrl.equalsIgnoreCase("") && !youtubeKey.equalsIgnoreCase("")) {
                try {
                    playVideo(Utilities.extractYoutubeVideoId(videoUrl));
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            // "productTypeId" is required. fetchIcons and fetchAddOns depend on it, so it must be
            // set before fetchIcons below.
            productTypeId = content.getLong("productTypeId");

            // Two analytics events are sent for every successful detail load; the "PcmID" property
            // carries the product type name.
            HashMap<String, Object> eventProperties1 = new HashMap<>();
            eventProperties1.put("Products", productTypeName);
            eventProperties1.put("Specific_product_viewed", productName);
            cleverTap.pushEvent("Product_viewed", eventProperties1);
            HashMap<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put("PcmID", productTypeName);
            eventProperties.put("pooja_name", productName);
            eventProperties.put("Source", "Book_a_epooja_pg");
            cleverTap.pushEvent("product_detailed_page_view", eventProperties);

            // Booking items are fetched only for add-on products. This must run after the prices
            // and the description are set, because the synthetic first item copies them.
            if (isAddOnsToShow)
                fetchPoojaBookItems();

            // These requests run in parallel and fill separate lists. The question callbacks also
            // reveal the performer block.
            fetchQuestions();

            fetchIcons();


            fetchReviews();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Plays a YouTube video muted and automatically, looping it when it ends. The player view
     * observes the activity lifecycle so it follows pause and destroy.
     */
    public void playVideo(String id) {
        youtubeCard.setVisibility(View.VISIBLE);
        // The observer is registered before initialization so the player view follows this
        // activity's lifecycle.
        getLifecycle().addObserver(youtubePlayerView);
        youtubePlayerView.inflateCustomPlayerUi(R.layout.custom_player_ui);
        // Automatic initialization is turned off so that the explicit initialize call below can
        // pass the iframe options.
        youtubePlayerView.setEnableAutomaticInitialization(false);
        // The options ask for autoplay, related videos, muted start and visible controls.
        IFramePlayerOptions options = new IFramePlayerOptions.Builder()
                .autoplay(1)
                .rel(1)
                .mute(1)
                .controls(1)
                .build();

        // The true argument makes the player handle network changes. The ready callback stores the
        // player in a field so the nested listener can control it.
        youtubePlayerView.initialize(new YouTubePlayerListenerAdapter() {

            @Override
            public void onReady(final YouTubePlayer youTubePlayer) {
                // The video is loaded from second 0 as soon as the player is ready.
                PoojaProductDetailsActivity.this.youTubePlayer = youTubePlayer;
                PoojaProductDetailsActivity.this.youTubePlayer.loadVideo(id, 0);
                youTubePlayer.addListener(new YouTubePlayerListenerAdapter() {

                    @Override
                    public void onApiChange(YouTubePlayer youTubePlayer) {
                        super.onApiChange(youTubePlayer);


                    }

                    @Override
                    public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {
                        super.onVideoId(youTubePlayer, videoId);

                    }

                    @Override
                    public void onReady(YouTubePlayer youTubePlayer) {
                        super.onReady(youTubePlayer);


                    }

                    // ENDED restarts playback, which loops the video; VIDEO_CUED pauses it. The
                    // other overrides only defer to the adapter.
                    @Override
                    public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                        super.onStateChange(youTubePlayer, state);
                        if (state == PlayerConstants.PlayerState.ENDED) {
                            PoojaProductDetailsActivity.this.youTubePlayer.play();
                        }
                        if (state == PlayerConstants.PlayerState.VIDEO_CUED) {
                            PoojaProductDetailsActivity.this.youTubePlayer.pause();
                        }
                    }

                    @Override
                    public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {
                        super.onPlaybackRateChange(youTubePlayer, playbackRate);

                    }

                    @Override
                    public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality thumbnailQuality) {
                        super.onPlaybackQualityChange(youTubePlayer, thumbnailQuality);

                    }

                    @Override
                    public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
                        super.onError(youTubePlayer, error);
                    }

                    @Override
                    public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
                        super.onCurrentSecond(youTubePlayer, second);
                    }

                    @Override
                    public void onVideoDuration(YouTubePlayer youTubePlayer, float loadedFraction) {
                        super.onVideoDuration(youTubePlayer, loadedFraction);

                    }

                    @Override
                    public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float videoPlayingTime) {
                        super.onVideoLoadedFraction(youTubePlayer, videoPlayingTime);
                    }
                });
            }
        }, true, options);

    }

    /**
     * Requests the question-and-answer list for this product with auth headers. Success and
     * failure both end up revealing the performer block once the product has loaded.
     */
    private void fetchQuestions() {
        String questionsUrl = AppConstants.PRODUCT_QUESTIONS_URL + "?productId=" + productId;
        Utilities.ignoreConfigValueTwo("url", questionsUrl);

        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, questionsUrl, this::parseQuestions, this::onQuestionsError) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + preferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Requests the promise icons, keyed by productTypeId rather than productId, so it must run
     * after that field is parsed.
     */
    private void fetchIcons() {
        String questionsUrl = AppConstants.PRODUCT_PROMISES_URL + "?productTypeId=" + productTypeId;
        Utilities.ignoreConfigValueTwo("url", questionsUrl);

        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, questionsUrl, this::parseProductIcons, PoojaProductDetailsActivity::onIconsError) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("Authorization", preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + preferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * Fetches the full description when "read more" is first tapped. The adminId is fixed at 1 and
     * the language id falls back to 1.
     */
    private void fetchDescription() {
        // A failed request leaves the short text in place, but isReadMoreCollapsed has already
        // been cleared, so the next tap takes the collapse branch.
        String reviewUrl = AppConstants.PRODUCT_DESCRIPTION_URL + "?id=" + productId + "&adminId=1&languageId=" + preferences.getLong("language_id", 1);
        Utilities.ignoreConfigValueTwo("url", reviewUrl);

        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, reviewUrl, this::parseDescription, PoojaProductDetailsActivity::onDescriptionError) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("Authorization", preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + preferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Requests one review page of 10 for this product, using questionPage as the page number. The
     * app and business ids are URL-encoded.
     */
    private void fetchReviews() {
        String reviewUrl = null;
        try {
            // If the encoding fails, reviewUrl stays null and the trim call below throws.
            reviewUrl = AppConstants.PRODUCT_REVIEWS_URL + "?appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") + "&pageSize=10&pageNo=" + questionPage + "&userId=" + preferences.getLong("id", -1) + "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8") + "&productId=" + productId;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utilities.ignoreConfigValueTwo("url", reviewUrl);

        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, reviewUrl.trim(), this::parseReviews, PoojaProductDetailsActivity::onReviewsError) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * On a success status with a description, replaces the text with the full HTML. It then
     * removes the line limit and hides the read-more control, so the text stays expanded.
     */
    private void parseDescription(String response) {
        try {
            JSONObject object = new JSONObject(response);
            object.toString();
            // Non-success responses, or success without a description, leave the view unchanged.
            if (object.getString("status").equalsIgnoreCase("success")) {

                if (object.has("description") && !object.isNull("description")) {
                    descriptionView.setText(Html.fromHtml(object.getString("description").trim()));
                    descriptionView.setMaxLines(Integer.MAX_VALUE);
                    readMoreView.setVisibility(View.GONE);


                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void onRingError(VolleyError error) {


    }

    private static void onDescriptionError(VolleyError error) {


    }

    /**
     * Turns each entry into a PromiseItem with its icon and text, defaulting to empty strings. The
     * list is shown horizontally only if it holds at least one item.
     */
    private void parseProductIcons(String response) {
        try {
            JSONObject object = new JSONObject(response);

            JSONArray array = object.getJSONArray("data");
            ArrayList<PromiseItem> questions = new ArrayList<PromiseItem>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject content = array.getJSONObject(i);
                PromiseItem questionItem = new PromiseItem();

                if (!content.has("icon") || content.isNull("icon"))
                    questionItem.setIcon("");
                else
                    questionItem.setIcon(content.getString("icon"));
                if (!content.has("text") || content.isNull("text"))
                    questionItem.setText("");
                else
                    questionItem.setText(content.getString("text"));
                questions.add(questionItem);

            }

            // Items are appended and a new adapter is set on every call, so calling it twice shows
            // both batches.
            promissesList.addAll(questions);
            if (promissesList.size() > 0)
                promissesRecycler.setVisibility(View.VISIBLE);
            else
                promissesRecycler.setVisibility(View.GONE);
            promissesRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

            promissesAdapter = new PromiseAdapter(PoojaProductDetailsActivity.this, promissesList);
            promissesRecycler.setAdapter(promissesAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void onIconsError(VolleyError error) {


    }

    /**
     * Maps each entry to a LabelPair with the question as subtitle and the answer as title, and
     * shows the vertical list when it is non-empty.
     */
    private void parseQuestions(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray array = object.getJSONArray("data");
            ArrayList<LabelPair> questions = new ArrayList<LabelPair>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject content = array.getJSONObject(i);
                LabelPair questionItem = new LabelPair();

                // Questions and answers are stored in swapped-looking fields: subtitle for the
                // question, title for the answer. The adapter must read them that way.
                if (!content.has("question") || content.isNull("question"))
                    questionItem.setSubtitle("");
                else
                    questionItem.setSubtitle(content.getString("question"));
                if (!content.has("answer") || content.isNull("answer"))
                    questionItem.setTitle("");
                else
                    questionItem.setTitle(content.getString("answer"));
                questions.add(questionItem);

            }

            // Appended, so repeated calls accumulate entries in questionList.
            questionList.addAll(questions);
            if (questionList.size() > 0)
                questionRecycler.setVisibility(View.VISIBLE);
            else
                questionRecycler.setVisibility(View.GONE);
            questionRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

            questionAdapter = new ProductQuestionAdapter(PoojaProductDetailsActivity.this, questionList);
            questionRecycler.setAdapter(questionAdapter);
            // The performer block waits until the questions arrive so it appears below them. It is
            // shown only for products that had a mapping DTO.
            if(isProductLoaded){
                performByLayout.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            if(isProductLoaded) {
                performByLayout.setVisibility(View.VISIBLE);
            }
            e.printStackTrace();
        }
    }

    /**
     * A failed questions request still reveals the performer block for loaded products.
     */
    private void onQuestionsError(VolleyError error) {
       if(isProductLoaded){
           performByLayout.setVisibility(View.VISIBLE);
       }

    }

    /**
     * Parses one review page, advances paging, and keeps only positive written reviews. Fields are
     * stored in reused OfferInfo slots: name in title, user id in createdAt, name visibility in
     * enabled, rating in quantity, review id in validTo, reply time in maxUses, picture in label,
     * creation time in validFrom, text in code, reply in unit and consultant name in description.
     */
    private void parseReviews(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // For example, totalPages 2 moves questionPage 0 to 1, then 1 to 2. The request for
            // page 2 finds 2 > 2 false and ends paging.
            totalPages = object.getInt("totalPages");
            if (totalPages > questionPage) {
                hasMorePages = true;
                new StringBuilder().append(hasMorePages).append("");
                questionPage++;
            } else {
                hasMorePages = false;
            }
            // A missing "content" array throws, which keeps the previous paging values and list.
            JSONArray array = object.getJSONArray("content");
            ArrayList<OfferInfo> reviews = new ArrayList<OfferInfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject content = array.getJSONObject(i);
                OfferInfo reviewItem = new OfferInfo();

                // Each optional field has a default: empty text, -1 ids, 0 for rating and times,
                // and true for name visibility.
                if (!content.has("userName") || content.isNull("userName"))
                    reviewItem.setTitle("");
                else
                    reviewItem.setTitle(content.getString("userName"));

                if (!content.has("userId") || content.isNull("userId"))
                    reviewItem.setCreatedAt(-1);
                else
                    reviewItem.setCreatedAt(content.getLong("userId"));
                if (!content.has("nameVisible") || content.isNull("nameVisible"))
                    reviewItem.setEnabled(true);
                else
                    reviewItem.setEnabled(content.getBoolean("nameVisible"));
                if (!content.has("rating") || content.isNull("rating"))
                    reviewItem.setQuantity(0);
                else
                    reviewItem.setQuantity(content.getInt("rating"));

                if (!content.has("id") || content.isNull("id"))
                    reviewItem.setValidTo(-1);
                else
                    reviewItem.setValidTo(content.getLong("id"));
                if (!content.has("consultantReplyTime") || content.isNull("consultantReplyTime"))
                    reviewItem.setMaxUses(0);
                else
                    reviewItem.setMaxUses(content.getLong("consultantReplyTime"));
                if (!content.has("userPic") || content.isNull("userPic"))
                    reviewItem.setLabel("");
                else
                    reviewItem.setLabel(content.getString("userPic"));
                if (!content.has("creationTime") || content.isNull("creationTime"))
                    reviewItem.setValidFrom(0);
                else
                    reviewItem.setValidFrom(content.getLong("creationTime"));
                if (!content.has("review") || content.isNull("review"))
                    reviewItem.setCode("");
                else
                    reviewItem.setCode(content.getString("review"));
                if (!content.has("reply") || content.isNull("reply"))
                    reviewItem.setUnit("");
                else
                    reviewItem.setUnit(content.getString("reply"));
                if (!content.has("consultantName") || content.isNull("consultantName")) {
                    reviewItem.setDescription("");
                } else {
                    reviewItem.setDescription(content.getString("consultantName"));
                }
                // Only reviews rated above 3 and with non-empty text are kept. A 4-star "Good" is
                // listed; a 5-star with no text and any 3-star review are dropped.
                if (reviewItem.getQuantity() > 3 && !reviewItem.getCode().isEmpty())
                    reviews.add(reviewItem);

            }

            // Appended to the list bound to reviewAdapter, so the pages accumulate in order.
            ratingList.addAll(reviews);
            if (ratingList.size() > 0) {
                reviewHeadingCard.setVisibility(View.VISIBLE);
            }

            // The whole list is rebinding rather than just the appended range.
            reviewAdapter.notifyDataSetChanged();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed review page changes nothing, but hasMorePages stays false, so no further pages are
     * requested.
     */
    private static void onReviewsError(VolleyError error) {


    }

    /**
     * Inflates the details stub, binds every view, wires the listeners, and starts the product
     * request. The views are assigned before fetchProductDetails, and the remaining ones right
     * after it; Volley posts the response to the main thread only after this method returns, so
     * every field is set by then.
     */
    private void initViews() {
        // The stub must be inflated first, because most of the ids looked up below live in its
        // layout.
        ViewStub stub = findViewById(R.id.viewStubProductDetails);
        stub.inflate();
        stub.setVisibility(View.VISIBLE);

        timerDayView = (TextView) findViewById(R.id.tvTimerDay);
        timerHourView = (TextView) findViewById(R.id.tvTimerHour);
        timerMinuteView = (TextView) findViewById(R.id.tvTimerMinute);
        timerSecondView = (TextView) findViewById(R.id.tvTimerSecond);
        timerDay2View = (TextView) findViewById(R.id.tvTimerDay2);
        timerHour2View = (TextView) findViewById(R.id.tvTimerHour2);
        timerMinute2View = (TextView) findViewById(R.id.tvTimerMinute2);
        timerSecond2View = (TextView) findViewById(R.id.tvTimerSecond2);
        timeLeftAnimatedLayout = (LinearLayout) findViewById(R.id.tvTimeLeftAnimated);
        TextView titleTextView = (TextView) findViewById(R.id.toolbarTV);
        fakeImageTextView = findViewById(R.id.fake_image_text);
        timeLeftView= findViewById(R.id.timeLeftTv);
        timeLeftRunningView= findViewById(R.id.timeLeftRunningTv);
        reviewHeadingCard = (RelativeLayout) findViewById(R.id.review_heading_card);

        titleTextView.setText(getResources().getString(R.string.product_details));
        continueButton = findViewById(R.id.continue_btn);
        callbackLayout = findViewById(R.id.productCallbackRequestLL);
        continueButton.setOnClickListener(this);
        nameView = findViewById(R.id.name_tv);
        descriptionView = findViewById(R.id.description_tv);

        bottomBookLayout = findViewById(R.id.bottomBookRL);
        bookProductButton = findViewById(R.id.book_product_btn);
        bookProductButton.setOnClickListener(this);

        shortDescriptionView = findViewById(R.id.short_description_tv);
        seatsRemainingView = findViewById(R.id.remainingSeats);
        deliveryTimeView = findViewById(R.id.deliveryTimeTV);
        priceView = findViewById(R.id.price_tv);
        performByLayout = findViewById(R.id.performByLL);

        poojaPerformLayout = findViewById(R.id.poojaPerformLL);
        performDateView = findViewById(R.id.performdate);
        performTimeView = findViewById(R.id.performTime);
        heading2View = findViewById(R.id.heading2);
        templeNameView = findViewById(R.id.templeName);
        performDateNewView = findViewById(R.id.performdateNew);
        consultantTitleView = findViewById(R.id.tvConsultantTitle);
        teldetraBioView = findViewById(R.id.tvTeldetraBio);
        teldetraNameView = findViewById(R.id.tvTeldetraName);
        dayView = findViewById(R.id.tvDay);
        timeView = findViewById(R.id.tvTime);
        templeView = findViewById(R.id.tvTemple);
        teldetraImageView = findViewById(R.id.imv_teldetra_picc);
        finalPriceView = findViewById(R.id.price_tv_new);

        ratingCountView = findViewById(R.id.numberratng_tv);
        ratingBar = findViewById(R.id.ratingBar1);

        oneStarProgress = findViewById(R.id.one_star_process);
        twoStarProgress = findViewById(R.id.two_star_process);

        threeStarProgress = findViewById(R.id.three_star_process);
        fourStarProgress = findViewById(R.id.four_star_process);

        fiveStarProgress = findViewById(R.id.five_star_process);
        fiveStarCount = findViewById(R.id.five_start_count);

        fourStarCount = findViewById(R.id.four_start_count);
        threeStarCount = findViewById(R.id.three_start_count);

        twoStarCount = findViewById(R.id.two_start_count);
        oneStarCount = findViewById(R.id.one_start_count);
        youtubeCard = findViewById(R.id.youtube_view_card);
        totalCountView = findViewById(R.id.totalcount);
        galleryImageView = findViewById(com.razorpay.R.id.image);
        totalRatingView = findViewById(R.id.total_rating);
        fakeImageIcon = findViewById(R.id.fake_image_icon);
        fakeImageView = findViewById(R.id.fake_image_view);
        sliderCard = findViewById(R.id.sliderCardView);
        strikePriceView = findViewById(R.id.price2);
        offerView = findViewById(R.id.offer);
        callLayout = findViewById(R.id.call_rl);
        addonsLayout = findViewById(R.id.addons_rl);

        callLayout.setOnClickListener(this);
        ringLayout = findViewById(R.id.ring_ll);
        spinnerLayout = findViewById(R.id.spinnerRl);
        TextView selectAddons = findViewById(R.id.select_addons);
        bottomSheetLayout = findViewById(R.id.ll_bottom_sheet);


        selectAddons.setOnClickListener(this);
        readMoreView = findViewById(R.id.readMore);
        readMoreView.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        // Uses the activity field, which onCreate sets before calling this method.
        layoutManager = new WrapContentLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        scrollView = findViewById(R.id.scroll_view);
        rattiLayout = findViewById(R.id.ratti_layout);
        rattiEditText = findViewById(R.id.rattiEt);
        // The ratti field only accepts input that passes DecimalInputFilter configured with 9 and
        // 2.
        rattiEditText.setFilters(new InputFilter[]{new DecimalInputFilter(9, 2)});
        ratiButton = findViewById(R.id.calculateRati);
        ratiButton.setOnClickListener(this);
        promissesRecycler = findViewById(R.id.promissesRV);
        questionRecycler = findViewById(R.id.questionRV);
        addonsRecycler = (RecyclerView) findViewById(R.id.addons_list);
        addonsRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        addonAdapter = new AddOnNewAdapter(this, addonList,this);
        addonsRecycler.setAdapter(addonAdapter);
        sizeSpinner = findViewById(R.id.size_spinner);
        ringSizeEditText = findViewById(R.id.figerEt);
        // Added in the order that onItemSelected's position checks expect, with position 0 being
        // the prompt.
        ringSizeOptions.add(getResources().getString(R.string.select_ring_size));
        ringSizeOptions.add(getResources().getString(R.string.free_size));
        ringSizeOptions.add(getResources().getString(R.string.i_know_ring_size));
        ringSizeOptions.add(getResources().getString(R.string.dont_know_call_me));
        sizeSpinner.setOnItemSelectedListener(this);
        // The spinner uses the platform's simple item and dropdown layouts.
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ringSizeOptions);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(aa);

        viewPager = findViewById(R.id.pager_introduction);
        dotLayout = findViewById(R.id.dot_layout);
        dotContainer = findViewById(R.id.viewPagerCountDots);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        youtubePlayerView = findViewById(R.id.youtube_view);
        // Started here, while the pager listener, the tag views, imagesRecycler and reviewAdapter
        // are still being assigned. They are ready before the response is delivered.
        fetchProductDetails();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int curIndex) {
                // All dots are reset, and then the current page's dot is marked. With no dots, the
                // indicator is hidden instead.
                for (int j = 0; j < dotViews.length; j++)
                    dotViews[j].setImageResource(R.drawable.default_dot);
                if (dotViews.length == 0)
                    dotLayout.setVisibility(View.GONE);
                else
                    dotViews[curIndex].setImageResource(R.drawable.selected_dot);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        productTextView = findViewById(R.id.productText);
        productTagLayout = findViewById(R.id.productTag);
        imagesRecycler = findViewById(R.id.recycler_view_images);


        // The reviews list is bound to ratingList; parseReviews appends to it and refreshes the
        // adapter.
        recyclerView.setAdapter(reviewAdapter = new ProductRatingListAdapter(PoojaProductDetailsActivity.this, ratingList));
        // Primes visibleRect with the scroll view's hit rectangle; handleScroll then overwrites
        // it.
        scrollView.getHitRect(visibleRect);
        scrollView.setOnScrollChangeListener(this::handleScroll);


        // The tree observer fires on every scroll change, which drives the review paging in
        // checkLoadMore.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this::checkLoadMore);
        // Click listeners for the callback row and the performer block go through method
        // references rather than onClick.
        callbackLayout.setOnClickListener(this::onCallbackClick);

        performByLayout.setOnClickListener(this::onTeldetraClick);
    }

    /**
     * Posts a callback request with every parameter URL-encoded in the query string. A blocking
     * loader is shown that parseCallbackResponse or onCallbackError dismisses.
     */
    private void requestCallback(String code, String mobile, Dialog dialog) {
        String url = null;
        try {
            // The values go in the URL, and the POST body stays empty.
            url = AppConstants.PRODUCT_CALLBACK_URL + "?productId=" + URLEncoder.encode(productId + "", "UTF-8") + "&userId=" + URLEncoder.encode(preferences.getLong("id", -1) + "", "UTF-8") + "&countryCode=" + URLEncoder.encode(code + "", "UTF-8") + "&mobile=" + URLEncoder.encode(mobile + "", "UTF-8") + "&timeZone=" + URLEncoder.encode(userTimeZone + "", "UTF-8") + "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") + "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utilities.ignoreConfigValue(url);
        // Shown after the URL is built, so an encoding failure still shows a loader, which the
        // request callbacks then dismiss.
        LoaderDialogHelper.showLoader(activity, getResources().getString(R.string.loading_dialogue));

        // The dialog travels with the response so it is closed only on success.
        StringRequest rateConsultantRequest = new StringRequest(com.android.volley.Request.Method.POST, url, response -> parseCallbackResponse(dialog, response), PoojaProductDetailsActivity::onCallbackError) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + preferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }

        };
        rateConsultantRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        // Adding to request queue
        AppController.getInstance().addToRequestQueue(rateConsultantRequest);
    }

    /**
     * On success, shows the request-placed toast and closes the dialog. Otherwise it toasts the
     * server's reason and leaves the dialog open for another try.
     */
    private void parseCallbackResponse(Dialog dialog, String response) {
        Utilities.ignoreConfigValue(response);
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject object = new JSONObject(response);


            // A JSON error is logged and the loader dismissed, and the dialog stays open.
            if (object.getString("status").equalsIgnoreCase("success")) {

                Utilities.showShortToast(activity, getResources().getString(R.string.request_placed));
                if (dialog != null)
                    dialog.dismiss();

            } else {
                Utilities.showShortToast(activity, object.getString("reason"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            LoaderDialogHelper.dismissLoader();
        }
    }

    /**
     * Network failures only remove the loader; the dialog stays open.
     */
    private static void onCallbackError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Handles the create-order response. On success it logs the booking to three analytics helpers
     * and then routes on the order id in "id"; otherwise it toasts the reason.
     */
    private void handleBookResponse(String addOnIds, String response) {
        try {
            JSONObject object = new JSONObject(response);

            if (object.getString("status").equalsIgnoreCase("success")) {
                Utilities.trackFacebookContent(PoojaProductDetailsActivity.this, productName, productId, "Book-item");
                Utilities.logFirebaseItem(firebaseAnalytics, PoojaProductDetailsActivity.this, productName, productId, "Book_item");
                Utilities.trackCleverTapContentId(cleverTap, PoojaProductDetailsActivity.this, productName, productId, "Book_item");
                // When the consultant list is enabled and no consultant is mapped (consultantId
                // -1), the user picks a consultant on the list screen, which receives the new
                // order id. In all other cases the booking goes ahead with the mapped consultant.
                if (isConsultantListShown) {
                    // The eventProperties map is filled here but not pushed.
                    if (consultantId == -1) {
                        HashMap<String, Object> eventProperties1 = new HashMap<>();
                        eventProperties1.put("Products", productTypeName);
                        eventProperties1.put("Specific_product_viewed", productName);
                        eventProperties1.put("Type", "Book Now");

                        Intent intent = new Intent(PoojaProductDetailsActivity.this, ProductTeldetraListActivity.class);
                        intent.putExtra("product_id", productId);
                        intent.putExtra("product_typeid", productTypeId);
                        intent.putExtra("name", productName);
                        intent.putExtra("isCod", isCodAvailable);
                        intent.putExtra("unit", unit);
                        intent.putExtra("isAddressRequired", isAddressRequired);
                        intent.putExtra("id", object.getLong("id"));
                        startActivity(intent);
                    } else {
                        requestBookNow(object.getLong("id"), addOnIds);
                    }
                } else {
                    // Without a consultant list, requestBookNow is always called, even when
                    // consultantId is -1.
                    requestBookNow(object.getLong("id"), addOnIds);
                }
            } else {
                Utilities.showShortToast(PoojaProductDetailsActivity.this, object.getString("reason"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any network failure while creating the order shows the generic error toast.
     */
    private void onBookError(VolleyError error) {
        Utilities.showShortToast(PoojaProductDetailsActivity.this, getResources().getString(R.string.something_went_wrong));
    }

    /**
     * Posts the booking for an existing order id with the consultant, the offer-aware price, the
     * optional mappingId and the priceType. addOnIds is passed through to the response handler
     * unchanged.
     */
    private void requestBookNow(long serverId, String addOnIds) {
        // The login check runs again here, because handleBookResponse can be reached after the
        // session has changed.
        if (preferences.getLong("id", -1) == -1) {
            Utilities.redirectToLogin(PoojaProductDetailsActivity.this);
        } else {
            String package_id = "";
            // For example, mappingId 42 and selectedPriceType "COUPLE" add
            // "&mappingId=42&priceType=COUPLE".
            if (mappingId != -1) {
                package_id = "&mappingId=" + mappingId;
            }
            String packageType = "";
            // selectedPriceType starts as "INDIVIDUAL", so the parameter is sent unless something
            // sets it to empty.
            if (!selectedPriceType.isEmpty()) {
                packageType = "&priceType=" + selectedPriceType;
            }

            // Same rule as bookNow: offerPrice when an offer percent is set, otherwise the base
            // price.
            double price = (offerPercent == -1) ? this.price : offerPrice;
            String url = null;
            url = AppConstants.BOOK_POOJA_URL + "?id=" + serverId + "&consultantId=" + consultantId + "&price=" + price + package_id + packageType +
                    "&userId=" + preferences.getLong("id", -1);
            // The order id and the add-on query are captured for parseBookNowResponse.
            StringRequest bookNowRequest = new StringRequest(com.android.volley.Request.Method.POST, url, response -> parseBookNowResponse(serverId, addOnIds, response), PoojaProductDetailsActivity::onBookNowError) {

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                    headers.put("id", "" + preferences.getLong("id", -1));
                    headers.put("app_id", "" + AppConstants.APP_ID);
                    headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                    headers.put("version", preferences.getString("app_version", ""));
                    headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                    return headers;
                }
            };
            bookNowRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
            // Adding to request queue
            AppController.getInstance().addToRequestQueue(bookNowRequest);
        }
    }

    /**
     * Logs the booking click, then opens the address list when an address is required, or the
     * payment screen otherwise. Both receive the order id from this response, and a missing "id"
     * throws before either screen opens.
     */
    private void parseBookNowResponse(long id_mobile, String addOnIds, String response) {
        try {
            JSONObject object = new JSONObject(response);
            HashMap<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put("Item_name", productName);
            eventProperties.put("Item_id", id_mobile);
            eventProperties.put("Teldetra_id", consultantId);
            cleverTap.pushEvent("Book_Now_epooja_click", eventProperties);
// The address screen gets the product, type, unit, COD flag and order id; it gets no add-ons or
// performer details.
if(isAddressRequired) {

    Intent i = new Intent(PoojaProductDetailsActivity.this, AddressListActivity.class);
    i.putExtra("product_id", productId);
    i.putExtra("product_typeid", productTypeId);

    i.putExtra("name", productName);
    i.putExtra("unit", unit);
    i.putExtra("isCod", isCodAvailable);
    new StringBuilder().append(isCodAvailable).append("");
    i.putExtra("id", object.getLong("id"));
    startActivity(i);
}
else {
 // The payment screen gets the order, the add-on query, the pooja id, the performer, and the
 // current "time left" label text.
 Intent i = new Intent(PoojaProductDetailsActivity.this, NewCartPaymentActivity.class);

    i.putExtra("id", object.getLong("id"));
    // CLEAR_TOP closes any activities above an existing payment screen instead of stacking another
    // copy.
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 // The value is the query fragment itself, for example "&addOnIds=12,15", or an empty string when
 // nothing was selected.
 i.putExtra("addOnsIds", addOnIds);
    i.putExtra("pooja_id", productId);
    // Date and time are joined without a separator.
    i.putExtra("Pooja_live_date_time", performDate + performTime);
    i.putExtra("Teldetra_name", consultantName);
    i.putExtra("Teldetra_id", consultantId);
    i.putExtra("Pooja_time_left", timeLeftView.getText().toString());
    i.putExtra("fromPooja", true);


    startActivity(i);
}

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void onBookNowError(VolleyError error) {


    }

    /**
     * Asks the server to price the entered ratti quantity. The raw text is placed into the URL as
     * typed, and onClick only calls this when the field is non-empty.
     */
    private void calculateRatti() {

        // The timezone lets the server choose the currency, as on the detail request.
        String url = AppConstants.RATTI_PRICE_URL + "?" + "productId" + "=" + productId + "&" + "quantity"
                + "=" + rattiEditText.getText().toString() + "&" + "userId" + "=" +
                preferences.getLong("id", -1) + "&" + "timezone" + "=" + userTimeZone;
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest getPackageRequest = new StringRequest(Request.Method.GET, url, this::parseOfferResponse, PoojaProductDetailsActivity::onRattiError) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + preferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }


        };

        getPackageRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(getPackageRequest);

    }

    private static void onRattiError(VolleyError error) {


    }

    /**
     * On success, shows the server's product name and the price for the requested quantity, with
     * "/unit" appended to the non-offer and struck prices. Only offerPrice and offerPercent are
     * stored; the price field keeps the value from the product details.
     */
    private void parseOfferResponse(String response) {

        try {
            JSONObject products = new JSONObject(response);

            // Non-success and malformed responses leave the screen and the prices unchanged.
            if (products.getString("status").equalsIgnoreCase("success")) {
                isDetailsLoaded = true;
                nameView.setText(products.getString("productName"));

                if (!products.has("offerPrice") || products.isNull("offerPrice")) {
                    strikePriceView.setVisibility(View.GONE);
                    offerView.setVisibility(View.GONE);
                    // Without an offer, only the display changes, and offerPercent keeps its
                    // earlier value.
                    priceView.setText(Utilities.formatCurrencyIso(products.getDouble("price"), preferences)+"/"+unit);
                    finalPriceView.setText(Utilities.formatCurrencyIso(products.getDouble("price"), preferences)+"/"+unit);
                } else {
                    // Storing offerPrice here changes what bookNow charges, but only while
                    // offerPercent is not -1.
                    offerPrice = products.getDouble("offerPrice");
                    strikePriceView.setVisibility(View.VISIBLE);
                    offerView.setVisibility(View.VISIBLE);

                    if (!products.has("offerPercent") || products.isNull("offerPercent")) {
                       offerPercent=-1;
                    } else
                        offerPercent=products.getInt("offerPercent");
                    offerView.setText(products.getString("offerPercent") + getResources().getString(R.string.percent_off));
                    strikePriceView.setBackground(ContextCompat.getDrawable(PoojaProductDetailsActivity.this, R.drawable.strike_line));
                    strikePriceView.setText(Utilities.formatCurrencyIso(products.getDouble("price"), preferences)+"/"+unit);
                    priceView.setText(Utilities.formatCurrencyIso(products.getDouble("offerPrice"), preferences));
                    finalPriceView.setText(Utilities.formatCurrencyIso(products.getDouble("offerPrice"), preferences));

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Called by the add-on adapters when an item is toggled. The list keeps at most one chosen
     * add-on: checking a second drops the oldest. For example, with [A], checking B gives [A, B]
     * and then [B]. The ring and size rows follow whether the remaining title contains "Ring".
     */
    @Override
    public void onAddonClick(int position, AddOnItem item, boolean isChecked) {
        // Checking closes the add-on sheet, which popupWindow must be holding at that moment.
        if (isChecked) {
            popupWindow.dismiss();
            addonList.add(item);
            addonAdapter.notifyDataSetChanged();
            // After the removal exactly one item remains, so the loop sets the ring state from
            // that item alone.
            if (addonList.size() > 1) {
                addonList.remove(0);
                addonAdapter.notifyDataSetChanged();
                for (int i = 0; i < addonList.size(); i++) {
                    if (addonList.get(i).getTitle().contains("Ring")) {
                        ringLayout.setVisibility(View.VISIBLE);
                        spinnerLayout.setVisibility(View.VISIBLE);
                        isRingAddOn = true;
                    } else {
                        ringLayout.setVisibility(View.GONE);
                        spinnerLayout.setVisibility(View.GONE);
                        isRingAddOn = false;
                        ringSize = "";
                    }
                }
            } else {
                for (int i = 0; i < addonList.size(); i++) {
                    if (addonList.get(i).getTitle().contains("Ring")) {
                        ringLayout.setVisibility(View.VISIBLE);
                        spinnerLayout.setVisibility(View.VISIBLE);
                        isRingAddOn = true;
                    }
                }
            }
        } else {
            // Unchecking removes the item at the adapter position given, which must be valid in
            // addonList.
            addonList.remove(position);
            addonAdapter.notifyDataSetChanged();
            // An empty list clears the ring size and hides both ring rows.
            if (addonList.size() == 0) {
                ringSize = "";
                isRingAddOn = false;
                ringLayout.setVisibility(View.GONE);
                spinnerLayout.setVisibility(View.GONE);
            } else {
                // Any remaining non-ring add-on hides the ring rows and clears the size.
                for (int i = 0; i < addonList.size(); i++)
                    if (!addonList.get(i).getTitle().contains("Ring")) {
                        ringLayout.setVisibility(View.GONE);
                        spinnerLayout.setVisibility(View.GONE);
                        isRingAddOn = false;
                        ringSize = "";
                    }
            }
        }
    }

    /**
     * Request code 2 with RESULT_OK delivers one AddOnItem in the "addons" extra. It is appended
     * without the single-item limit that onAddonClick applies.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The data extra must be present when the result is OK, otherwise getSerializableExtra is
        // called on null.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            AddOnItem addOnItem = (AddOnItem) data.getSerializableExtra("addons");
            addonList.add(addOnItem);
            addonAdapter.notifyDataSetChanged();
            for (int i = 0; i < addonList.size(); i++) {
                if (addonList.get(i).getTitle().contains("Ring")) {
                    ringLayout.setVisibility(View.VISIBLE);
                    spinnerLayout.setVisibility(View.VISIBLE);
                    isRingAddOn = true;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Routes taps for the views registered with this listener. The three booking views share one
     * flow: log in first, then either book directly or open the popup that matches the product's
     * mode.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With add-ons on, one booking item means only the synthetic individual entry, so
            // there is nothing to choose and the order is created directly.
            case R.id.book_product_btn: {
                if (preferences.getLong("id", -1) != -1) {
                    // The add-on flag decides which list counts: poojaBookItems in add-on mode,
                    // priceList otherwise.
                    if (isAddOnsToShow) {
                        if(poojaBookItems.size() <= 1) {
                            bookNow();
                        }
                        else {

                            showMultiBookPopup();
                        }
                    } else {
                         // Zero or one price entries also book directly. The request then uses the
                         // default "INDIVIDUAL" price type.
                         if(priceList.size()<=1)
                        {
                            bookNow();
                        }
                         else
                        {
                            showRingBookPopup();
                        }

                    }
                    // The booking event is pushed whichever path was taken, including when a popup
                    // merely opened.
                    HashMap<String, Object> eventProperties = new HashMap<String, Object>();
                    eventProperties.put("source", "product_details");
                    cleverTap.pushEvent("Pooja_Book_Now", eventProperties);

                } else {
                    Utilities.redirectToLogin(PoojaProductDetailsActivity.this);

                }
                break;
            }
            // These two views behave exactly like the book button above.
            case R.id.continue_btn:
            case R.id.call_rl: {
                if (preferences.getLong("id", -1) != -1) {
                    if (isAddOnsToShow) {
                        if(poojaBookItems.size() <= 1) {
                            bookNow();
                        }
                        else {
                            showMultiBookPopup();
                        }
                    } else {
                        if(priceList.size() <= 1)
                        {
                            bookNow();
                        }else {
                            showRingBookPopup();
                        }

                    }
                    HashMap<String, Object> eventProperties = new HashMap<String, Object>();
                    eventProperties.put("source", "product_details");
                    cleverTap.pushEvent("Pooja_Book_Now", eventProperties);

                } else {
                    Utilities.redirectToLogin(PoojaProductDetailsActivity.this);

                }
                break;
            }

            case R.id.select_addons:
                showAddOnsSheet();
                break;
            // The first tap fetches the full text; parseDescription then hides this control. The
            // collapse branch restores three lines and the read-more label.
            case R.id.readMore:
                if (isReadMoreCollapsed) {
                    isReadMoreCollapsed = false;
                    fetchDescription();

                } else {
                    // Only reachable when readMoreView is still visible after the expand, for
                    // example after a failed description request.
                    descriptionView.setMaxLines(3);
                    isReadMoreCollapsed = true;
                    readMoreView.setText(getResources().getString(R.string.read_more_1));
                }
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            // An empty ratti field shows a toast and sends no request.
            case R.id.calculateRati:
                if (rattiEditText.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(activity, getResources().getString(R.string.enter_required_ratti), Toast.LENGTH_SHORT).show();
                } else {
                    calculateRatti();
                }
                break;

        }

    }

    /**
     * Creates the order with quantity 1 and the offer-aware price. The selected add-on ids are
     * joined into a query fragment, which handleBookResponse passes along the booking chain.
     */
    private void bookNow() {
        selectedAddOnIdsString = "";
        String addonsQuery = "";

        // For example, {"12","15"} becomes "12,15". HashSet iteration order is not defined, so the
        // order of the ids may vary.
        selectedAddOnIdsString = String.join(",", selectedAddOnIds);
        if (!selectedAddOnIdsString.isEmpty()) {
            addonsQuery = "&addOnIds=" + selectedAddOnIdsString;
            HashMap<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put("Selected_items", "");
            cleverTap.pushEvent("Book_now_confirm_popup_click", eventProperties);
        }

        // For example, price 1100 with an offer of 880 sends 880. With offerPercent -1 it sends
        // 1100, even if offerPrice is set.
        double price = (offerPercent == -1) ? this.price : offerPrice;
        // Only the product, quantity, app version, price and user id are sent here; the add-ons
        // reach the server later through the booking chain.
        String url = AppConstants.CREATE_ORDER_URL + "?" + "productId" + "=" + productId + "&" + "quantity" +
                "=" + "1" + "&" + "appVersion" + "=" + Utilities.getAppVersionName(PoojaProductDetailsActivity.this) + "&" +
                "price" + "=" +
                price + "&userId=" + preferences.getLong("id", -1);
        // Copied into an effectively final local so the response lambda can capture it.
        String finalAddonsQuery = addonsQuery;
        StringRequest createOrderRequest = new StringRequest(com.android.volley.Request.Method.POST, url, response -> handleBookResponse(finalAddonsQuery, response), this::onBookError) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + preferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }

        };
        createOrderRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        // Adding to request queue
        AppController.getInstance().addToRequestQueue(createOrderRequest);
    }

    /**
     * Sets up analytics, reads the user preferences and intent extras, and then builds the screen.
     * preferences, activity, userTimeZone, productId, mappingId and youtubeKey must all be set
     * before initViews, because its request and the response parsing read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pooja_product_details_activity);
        // The application object is cast to AppController to reach the global analytics tracker.
        AppController application = (AppController) getApplication();
        activity = this;

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        cleverTap = CleverTapAPI.getDefaultInstance(this);

        analyticsTracker = application.getGlobalTracker();
        analyticsTracker.enableAdvertisingIdCollection(true);
        analyticsTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share").build());

        // "userdetail" holds the user id, auth token, language, timezone and feature flags that
        // every request reads.
        preferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        preferences.getLong("id", -1);

        // An empty timezone is sent as-is and makes the add-on prices use the foreign field.
        userTimeZone = preferences.getString("user_time_zone", "");
        if (getIntent().hasExtra("TIME")) {
            long time = getIntent().getLongExtra("TIME", 0);
            long endTime = System.currentTimeMillis();
            new StringBuilder().append(" detail =>: ").append(endTime - time);
        }

        // The extras each keep their -1 default when absent.
        if (getIntent().hasExtra("product_id")) {
            productId = getIntent().getLongExtra("product_id", -1);
        }
        if (getIntent().hasExtra("eventId")) {
            eventId = getIntent().getLongExtra("eventId", -1);
        }
        if (getIntent().hasExtra("pcmId")) {
            mappingId = getIntent().getLongExtra("pcmId", -1);
        }
        // A deep link's "product_id" query parameter overrides the extra. A non-numeric value
        // makes Long.parseLong throw.
        Uri data = getIntent().getData();
        if (data == null) {

        } else {

            // Only hierarchical URIs are checked, because getQueryParameter throws on opaque ones.
            if (data.isHierarchical() && data.getQueryParameter("product_id") != null) {
                productId = Long.parseLong(data.getQueryParameter("product_id"));
            }
        }
        if (getIntent().hasExtra("prescriptionId")) {
            prescriptionId = getIntent().getLongExtra("prescriptionId", -1);
        }
        // The flags here change the flow only: openPaymentPopup auto-opens the booking popup once
        // options load.
        if(getIntent().hasExtra("openPaymentPopup"))
            openPaymentPopup = getIntent().getBooleanExtra("openPaymentPopup",false);
        if(getIntent().hasExtra("priceTeldetra"))
            priceTeldetra = getIntent().getIntExtra("priceTeldetra",-1);
        if(getIntent().hasExtra("performId")) {
            performId = getIntent().getLongExtra("performId", -1);
        }
        // Read before initViews so the detail parse can decide whether to play the video.
        youtubeKey = preferences.getString("you_tube_key", "");
        // Everything visual and every request starts from here.
        initViews();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a screen view to the global tracker each time the screen resumes.
     */
    @Override
    protected void onResume() {
        analyticsTracker.setScreenName(this.getString(R.string.ga_iden) + "_gemstone poduct list details");
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }

    /**
     * A new main-thread Handler is created on each start, so advanceSlider always has one to post
     * to.
     */
    @Override
    protected void onStart() {
        handler = new Handler();

        super.onStart();
    }

    /**
     * Stops the slider runnable and the countdown so that neither touches views after destruction.
     */
    @Override
    protected void onDestroy() {
        // Removes only the callbacks posted to the current handler instance.
        handler.removeCallbacks(sliderRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Player release is wrapped so that any exception is logged rather than interrupting
        // onDestroy.
        try {
            exoPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.size_spinner) {
            // Selection fires once when the adapter is set, which leaves ringSize empty at
            // position 0.
            if (position == 0) {
                ringSizeEditText.setVisibility(View.GONE);
                ringSize = "";
            } else if (position == 1) {
                ringSizeEditText.setVisibility(View.GONE);
                ringSize = parent.getItemAtPosition(position).toString();
            } else if (position == 2) {
                // The field stores the option label, not the typed size; the typed value stays in
                // ringSizeEditText.
                ringSize = parent.getItemAtPosition(position).toString();
                ringSizeEditText.setVisibility(View.VISIBLE);
            } else {
                ringSizeEditText.setVisibility(View.GONE);
                ringSize = parent.getItemAtPosition(position).toString();
            }
        }
    }

    /**
     * No selection leaves ringSize unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
