/*
 * Shows one product order loaded from the order-details endpoint: price breakdown, add-ons, wallet
 * and GST lines, address, pooja schedule, gotra and names, and the user's rating and review.
 * onCreate reads the order id and user preferences, then initViews binds views and listeners and
 * calls loadOrderDetails. That Volley callback fills shared fields such as orderStatus,
 * productTypeId, gotra, names, priceType, familyAdded, rating and review, and the later click
 * handlers read them. The gotra popup saves through updateGotraNames, which reloads the details on
 * success. The rating dialog saves through submitReview and deleteReview. A one-second timer may
 * start an RxJava live-event check, and onDestroy clears those subscriptions.
 */
package com.calritro.cart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.activities.OrderHistoryActivity;
import com.calritro.activities.OrderHistoryTransactionActvity;
import com.calritro.activities.VideoAstromallPlayer;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.epooja.PoojaProductDetailsActivity;
import com.calritro.groupchat.MallGroupChatActivity;
import com.calritro.models.AppPrefs;
import com.calritro.models.FollowTeldetra.FollowTeldetraEvents;
import com.calritro.utils.AppConstants;
import com.calritro.utils.DateFormats;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import liveevent.JoinLiveEventResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import product.ProductType;

/**
 * Implements TextWatcher itself so the review box in the layout can update its 0/160 character
 * counter through onTextChanged. Implements OnClickListener for the watch button, the review menu
 * icon and the two support chat rows.
 */
public class CartOrderDetailsActivity extends BaseActivity implements  View.OnClickListener ,TextWatcher
{
    /**
     * Order id from the launching intent, or -1 when the extra is missing. Every URL built here
     * sends it as the order key: details, gotra update, review submit, review delete, reply and
     * chat.
     */
    private long orderId =-1;
    /**
     * The same list instance is handed to OrderAddonsAdapter, so loadOrderDetails must clear and
     * refill this list in place and then call notifyDataSetChanged rather than replace it.
     */
    private final ArrayList<AddOnItem> addOns = new ArrayList<>();
    /**
     * Sum of add-on prices shown in the add-ons amount row. It is reset to zero at the start of
     * each add-on array that is parsed, so with two arrays present it holds only the second
     * array's sum.
     */
    private double addOnsTotal= 0.0D;
    private RecyclerView addOnsList;
    private TextView productNameText;
    private TextView productNameHeadingText;
    private TextView orderIdText;
    private TextView gstInfoText;
    private TextView addOnsAmountText;
    private CardView addressCard;
    private TextView addressText;
    private TextView quantityText;
    private TextView ratePerItemText;
    private TextView ratePerItemHeadingText;
    private TextView totalAmountView;
    private TextView totalPayableText,performDateText,performTimeText,gotraText,templeNameText,namesText,performByText;
    private TextView totalAmountPayableText;
    private TextView walletBalanceText;
    private TextView amountAfterWalletText;
    private TextView poojaNameText;
    private LinearLayout bottomSheet;
    private LinearLayoutManager layoutManager;
    private LinearLayout addOnsLayout;
    private LinearLayout replyLayout;

    private TextView teldetraNameText;
    private PopupWindow poojaPopup;
    /**
     * walletAmount is deducted from payableAmount for both the after-wallet line and the
     * total-payable line. For example, an amount of 1200 with a wallet amount of 200 shows 1000.
     */
    double walletAmount = 0.0D;
    double discountAmount = 0.0D;
    double payableAmount = 0.0D;
    private SharedPreferences userPrefs;
    private OrderAddonsAdapter addOnsAdapter;
    private long userId =-1;
    private TextView dividerLine;
    private TextView gotraHeadingText;
    private long productId = -1;
    /**
     * Filled from isToShowConsultantList and forwarded as the showPrice extra when the product row
     * opens the non-pooja details screen.
     */
    private boolean showConsultantList = false;
    private TextView gstText;
    private RelativeLayout gstLayout;
    private ImageView productImage,shortNameImage;
    private RatingBar ratingBar;
    private RatingBar averageRatingBar;
    TextView nameRatingText;
    private TextView headingText;
    private CardView ratingReviewCard,recordingCard;
    private ImageView deleteReviewIcon;
    private TextView submitReviewButton,reviewText,commentCountText,reviewDateText;
    TextView consultantReplyText,consultantNameText,updateDateText;
    private EditText reviewEditText;
    /**
     * Holds the RxJava subscriptions from subscribeEvent and checkLiveEvent so onDestroy can clear
     * them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True only when the details response carries isToAddGotraAndName as true. It gates the whole
     * gotra/names section together with the pooja product type.
     */
    private boolean addGotraAndName = false;
    String userName ="";
    private String userTimeZone="";
    private LinearLayout paymentMethodLayout;
    LinearLayout editableLayout;
    TextView paymentMethodText;
    private TextView referredByText;
    /**
     * Star value shared between the dialog and the page. It is preloaded into the rating dialog
     * and sent to the server truncated to an int, so 4.5 is sent as 4.
     */
    private float rating = 0;
    /**
     * Last known review text. It prefills the rating dialog, is overwritten by the trimmed dialog
     * text on submit, and is cleared when a delete is confirmed.
     */
    private String review = "";
    /**
     * Read from the fromCompleteLog extra. Together with a positive retry count, it decides
     * whether the timer started in initViews calls checkLiveEvent.
     */
    private boolean fromCompleteLog = false;
    private ImageView profileImage;
    private TextView watchText;
    private Observable subscribeObservable;
    private TextView goingLiveText,sankalpDurationText;
    RelativeLayout nonEditLayout;
    private RelativeLayout watchLiveLayout,epoojaLayout,editLayout,supportChatLayout,callLayout,supportChatLayout2;
    private Observable notifyObservable;
    /**
     * Stays null until checkLiveEvent succeeds, then holds the event id or 0 when the response has
     * none. The watch button passes it to subscribeEvent.
     */
    private Long eventId;
    private TextView editReviewButton;
    private TextView toolbarTitle;
    private TextView gstPercentText;
    private Toolbar toolbar;
    /**
     * Mirrors the show_name preference, which decides whether reviews display the user's picture
     * and name or an anonymous label. It is re-read from preferences before use in several
     * methods.
     */
    private Boolean showName = true;
    /**
     * Gates onReviewClick. It is set true whenever the review form is editable, set false while a
     * submit is in flight, and set back to true if the submit fails.
     */
    private Boolean reviewEnabled = false;
    private CleverTapAPI cleverTap;
    private ImageView videoThumbnail,addIcon,editIcon;
    private String userPicUrl = "";
    private String recordingUrl = "";
    private String sankalpClipDuration  = "";
    private ApiEndPointInterface apiService;
    private  ApiEndPointInterface secondaryApiService;
    /**
     * elapsedRealtime of the last accepted review submit tap. submitReviewClick uses it to ignore
     * taps that arrive less than 500 ms later.
     */
    private long lastClickTime = 0;
    private long consultantId = 0;
    private String productTitle = "";
    /**
     * Assigned only when the response status equals CLOSED (any case). For any other status it
     * keeps its previous value, which is an empty string on first load. The review and gotra
     * controls compare against it.
     */
    private String orderStatus = "";
    /**
     * Compared with ProductType.POOJA both to choose which details screen the product row opens
     * and to decide whether the gotra section appears.
     */
    private int productTypeId = -1;
    /**
     * Taken from mappingId and passed as pcmId when opening the pooja details screen. It stays -1
     * if the response never carries it.
     */
    private long pcmId = -1;
    /**
     * Comma-joined member names built by collectMemberNames. If every name field is blank, it
     * keeps its earlier value and that value is what updateGotraNames sends.
     */
    private String memberNames = "";
    private String gotra  = "";
    private String names  = "";
    /**
     * Set true when any add-on of type WITH_FAMILY is parsed. Nothing shown here sets it back to
     * false, so it stays true for the rest of the activity's life.
     */
    private boolean familyAdded = false;
    /**
     * priceType is compared with this label, ignoring case, to force the group-pooja name fields
     * and keyboard resizing in the gotra popup.
     */
    private static String privateLabel = "PRIVATE";
    private boolean familyFlag = false;
    /**
     * Updated only when the response has a non-null priceType, so a reload without one keeps the
     * earlier value. An empty value lets familyAdded alone decide the popup layout.
     */
    private String priceType = "";
    private String consultantPic="";
    private String consultantName="";


    /**
     * When opened with a from extra, back just closes this screen. Otherwise it opens the old or
     * the new order-history screen, chosen by an app preference flag, with iden=cart and
     * navigation extras, and closes this one. The superclass handler runs after either path.
     */
    @Override
    public void onBackPressed()
    {
        if (getIntent().hasExtra("from")){
            finish();
        }else {
            if (!AppPrefs.Companion.isShowNewOrderHistory())
            {
                Intent intent = new Intent(this, OrderHistoryActivity.class);
                intent.putExtra("iden", "cart");
                intent.putExtra("navigation", "navigation");
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, OrderHistoryTransactionActvity.class);
                intent.putExtra("iden", "cart");
                intent.putExtra("navigation", "navigation");
                startActivity(intent);
                finish();
            }
        }
        super.onBackPressed();
    }

    /**
     * Three click sources share this handler. The watch text joins the live event. The review menu
     * icon offers edit or delete. Either support chat row opens the group chat for this order.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.tv_watch)
        {
            // eventId comes from checkLiveEvent. The retry count is read fresh from Utilities on
            // each tap rather than stored.
            subscribeEvent(eventId, (long) Utilities.getRetryCount());

        }else if (v.getId() == R.id.delete_review)
        {
            // The popup menu is inflated from the live-event list menu resource and anchored to
            // the review icon. Its info item reopens the rating dialog for editing, and its cancel
            // item asks for confirmation before deleting.
            PopupMenu popup = new PopupMenu(this, deleteReviewIcon);
            popup.getMenuInflater().inflate(R.menu.live_event_list_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int itemId = item.getItemId();
                    // The edit choice is matched against an info id from a dependency's generated
                    // R class rather than this app's R. That id must equal the id of the item in
                    // the inflated menu for this branch to run.
                    if (itemId == com.razorpay.R.id.info) {

                        showRatingDialog();
                        return true;

                    } else if (itemId == R.id.cancel) {
                        // The confirmation dialog is non-cancelable, so the user must pick OK or
                        // Cancel. Only OK calls deleteReview.
                        AlertDialog.Builder builder = new AlertDialog.Builder(CartOrderDetailsActivity.this);
                        builder.setMessage(getResources().getString(R.string.delete_review));
                        builder
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The local review text is cleared right after the
                                                // delete request is queued, before the server
                                                // answers. A failed delete therefore still leaves
                                                // the next dialog without the old text.
                                                dialog.cancel();
                                                deleteReview();
                                                review = "";

                                            }
                                        })
                                .setNegativeButton(getResources().getString(com.stripe.android.R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        return true;
                    }
                    return false;
                }
            });
            popup.show();
        }else if (v.getId() == R.id.support_chat_rl
                || v.getId() == R.id.support_chat_rl_2
        ) {
            // Both support chat rows start the same chat screen, keyed by the long order id.
            Intent i = new Intent(CartOrderDetailsActivity.this, MallGroupChatActivity.class);
            i.putExtra("order_id", orderId);
            startActivity(i);
        }
    }

    /**
     * Intent extras and the userdetail preferences must be read before initViews, because
     * initViews reads userPrefs and immediately starts the details request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cart_order_details_activity);
        // With no order_id extra the id stays -1 and is still sent in the details URL. The server
        // reply then decides what, if anything, is shown.
        orderId = getIntent().getLongExtra("order_id", -1L);
        fromCompleteLog = getIntent().getBooleanExtra("fromCompleteLog", false);

        // userTimeZone decides later whether the GST rows are displayed and added into the total.
        userPrefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        userId = userPrefs.getLong("id", -1);
        userTimeZone = userPrefs.getString("user_time_zone", "");
        cleverTap = CleverTapAPI.getDefaultInstance(this);
        // Two API interface instances are created from separate static client configurations. Only
        // apiService is used by the calls in this class.
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        secondaryApiService = ApiEndPointInterface.secondaryRetrofit.create(ApiEndPointInterface.class);
        initViews();
    }

    /**
     * Binds every view, wires the listeners, sets up the toolbar and edge-to-edge insets and the
     * add-on list, and then starts loading the order. Views that depend on the response keep their
     * layout defaults until loadOrderDetails returns.
     */
    private void initViews()
    {
        watchText = (TextView) findViewById(R.id.tv_watch);
        goingLiveText = (TextView) findViewById(R.id.tv_going_live);
        sankalpDurationText = (TextView) findViewById(R.id.tv_sanakalpa_duration);
        watchLiveLayout = (RelativeLayout) findViewById(R.id.rl_watch_live);
        watchText.setOnClickListener(this);
        profileImage = (ImageView) findViewById(R.id.imv_user_pic);
        recordingCard = (CardView) findViewById(R.id.recording_card);
        replyLayout = (LinearLayout) findViewById(R.id.replyLayout);
        updateDateText = (TextView) findViewById(R.id.dateTeldetra);
        consultantNameText = (TextView) findViewById(R.id.astrologername);
        performDateText = (TextView) findViewById(R.id.performDate);
        performTimeText = (TextView) findViewById(R.id.performTime);
        gotraHeadingText = (TextView) findViewById(R.id.gotraHeading);
        namesText = (TextView) findViewById(R.id.namesTv);
        gotraText = (TextView) findViewById(R.id.gotraTv);
        templeNameText = (TextView) findViewById(R.id.templeName);
        performByText = (TextView) findViewById(R.id.performBy);
        epoojaLayout = (RelativeLayout)  findViewById(R.id.epoojaRL);
        addIcon = (ImageView)  findViewById(R.id.addIconIv);
        editIcon = (ImageView)  findViewById(R.id.editIv);
        namesText = (TextView) findViewById(R.id.namesTv);
        consultantReplyText = (TextView) findViewById(R.id.reply);
        editLayout = (RelativeLayout)  findViewById(R.id.editRL);
        gstLayout =  findViewById(R.id.gst_rl);
        gstInfoText = findViewById(R.id.tv4);
        gstPercentText =  findViewById(R.id.gst_percent_tv);

        // The toolbar's built-in title is disabled and the text goes into a separate TextView.
        // Home-as-up is enabled, and onOptionsItemSelected routes it to onBackPressed.
        this.toolbar = ((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbarTitle =  findViewById(R.id.toolbarTV);
        toolbarTitle.setText(getString(R.string.product_details));
        // Edge-to-edge drawing is enabled first. The inherited inset helper then pads the toolbar
        // and the main root so content is not drawn under the system bars.
        EdgeToEdge.enable(this);
        applyInsetsWithStatusBarStyle(
                true,
                true,
                false,
                toolbar,
                findViewById(R.id.main)
        );

        orderIdText =  findViewById(R.id.order_id);
        productNameText = (TextView) findViewById(R.id.product_name);
        productNameHeadingText = (TextView) findViewById(R.id.product_name_heading);
        teldetraNameText = (TextView) findViewById(R.id.teldetra_name);
        referredByText = (TextView) findViewById(R.id.reffer_by);
        ratePerItemText = (TextView) findViewById(R.id.rate_peritem);
        headingText = (TextView) findViewById(R.id.heading);
        bottomSheet = (LinearLayout) findViewById(R.id.ll_bottom_sheet);
        ratePerItemHeadingText = (TextView) findViewById(R.id.rate_peritem_heading);
        totalAmountView = (TextView) findViewById(R.id.total_amount);
        totalAmountPayableText = (TextView) findViewById(R.id.total_amount_p1_p2);
        walletBalanceText = (TextView) findViewById(R.id.wallet_balance);
        amountAfterWalletText = (TextView) findViewById(R.id.amount_after_wallet);
        poojaNameText = (TextView) findViewById(R.id.tv_pooja_name);
        quantityText = (TextView) findViewById(R.id.quantity);
        addOnsLayout = (LinearLayout) findViewById(R.id.addons_ll);
        addressCard = (CardView) findViewById(R.id.addres_card);
        dividerLine = (TextView) findViewById(R.id.line);
        productImage = (ImageView) findViewById(R.id.product_image);
        videoThumbnail = (ImageView) findViewById(R.id.video_thumbnail_image_view);

        paymentMethodLayout = (LinearLayout) findViewById(R.id.payment_methodLL);
        paymentMethodText = (TextView) findViewById(R.id.paymentmethod);

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        nameRatingText = (TextView) findViewById(R.id.name_rating);
        averageRatingBar = (RatingBar) findViewById(R.id.average_ratingbar);
        nonEditLayout =  findViewById(R.id.non_edit_ll);
        editableLayout = (LinearLayout) findViewById(R.id.editable_ll);
        commentCountText =  findViewById(R.id.comment_count);
        // The counter starts at 0/160 before any text exists. onTextChanged keeps it in step once
        // a loaded review is placed in the box.
        commentCountText.setText("0/160");
        reviewText = (TextView) findViewById(R.id.review_tv);
        nameRatingText = (TextView) findViewById(R.id.name_rating);
        shortNameImage = (ImageView) findViewById(R.id.short_name);

        reviewEditText = (EditText) findViewById(R.id.reviewet);
        // The activity itself is the watcher. Each change, including the programmatic setText from
        // loadOrderDetails, refreshes the counter.
        reviewEditText.addTextChangedListener(this);
        reviewDateText = (TextView) findViewById(R.id.reviewDate);
        deleteReviewIcon = (ImageView) findViewById(R.id.delete_review);
        deleteReviewIcon.setOnClickListener(this);
        submitReviewButton = (TextView) findViewById(R.id.submit_review);
        submitReviewButton.setOnClickListener(this);
        ratingReviewCard = (CardView) findViewById(R.id.rating_review_card);
        supportChatLayout = (RelativeLayout) findViewById(R.id.support_chat_rl);
        supportChatLayout2 = (RelativeLayout) findViewById(R.id.support_chat_rl_2);
        supportChatLayout.setOnClickListener(this);
        supportChatLayout2.setOnClickListener(this);
        editReviewButton = (TextView) findViewById(R.id.edit_btn);

        // Opens the video player with whatever recordingUrl holds at tap time. loadOrderDetails
        // hides this card when the URL is empty.
        recordingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent a = new Intent(CartOrderDetailsActivity.this, VideoAstromallPlayer.class);
                a.putExtra("recordingUrl", recordingUrl);
                startActivity(a);
            }
        });

        // Branches on orderStatus. One path shows the closed-order dialog. The other switches the
        // page to the editable review layout and opens the rating dialog.
        editReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                    if (!orderStatus.equalsIgnoreCase("CLOSE"))
                    {
                        showOrderClosedDialog();
                    }else {
                        editableLayout.setVisibility(View.VISIBLE);
                        nonEditLayout.setVisibility(View.GONE);
                        showRatingDialog();
                    }


            }
        });

        // Logs an analytics event named Add_gotra_name_click before showing the gotra popup. The
        // edit row below opens the same popup through onEditClick.
        epoojaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                cleverTap.pushEvent("Add_gotra_name_click");
                showGotraPopup();
            }
        });
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onEditClick(v);
            }
        });
        // Cached preference values used by the rating dialog and refreshUserName to choose between
        // the user's own picture and name and the anonymous placeholder.
        showName = userPrefs.getBoolean("show_name", true);
        userPicUrl = userPrefs.getString("user_pic", "");

        // Taps on the rating card go through onReviewClick, which does nothing unless
        // reviewEnabled is set.
        ratingReviewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onReviewClick(v);
            }
        });

        ratingBar.setRating(0);
        callLayout = (RelativeLayout) findViewById(R.id.call_rl);
        // Pooja products open the pooja details screen with product and mapping ids. Any other
        // type opens the generic product details screen with the showPrice flag. loadOrderDetails
        // hides this row unless both the category and the product are active.
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                    if (productTypeId == ProductType.POOJA)
                    {
                        Intent poojaList = new Intent(CartOrderDetailsActivity.this, PoojaProductDetailsActivity.class);
                        poojaList.putExtra("product_id", productId);
                        poojaList.putExtra("pcmId", pcmId);
                        startActivity(poojaList);
                    } else {
                        Intent intent = new Intent(CartOrderDetailsActivity.this, ProductDetailsActivity.class);
                        intent.putExtra("product_id", productId);
                        intent.putExtra("showPrice", showConsultantList);
                        startActivity(intent);
                    }

            }
        });

        addOnsAmountText = (TextView) findViewById(R.id.addons_amount);
        gstText = (TextView) findViewById(R.id.gst_tv);
        totalPayableText =  findViewById(R.id.total_payable);
        addressText = (TextView) findViewById(R.id.address_tv);

        // Nested scrolling is off so the add-on list grows inside the page's outer scroll instead
        // of scrolling on its own.
        addOnsList = (RecyclerView) findViewById(R.id.addons_list);
        addOnsList.setNestedScrollingEnabled(false);

        addOnsList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        addOnsList.setLayoutManager(layoutManager);
        // The adapter is built over the empty shared list. It shows items only after
        // loadOrderDetails fills addOns and notifies it.
        addOnsAdapter = new OrderAddonsAdapter(this, addOns);
        addOnsList.setAdapter(addOnsAdapter);
        // The request runs asynchronously. The timer below is started right after it is queued,
        // not after the response arrives.
        loadOrderDetails();
        // A one-shot 1000 ms timer with 500 ms ticks whose tick callback does nothing. Only
        // onFinish matters: it fires about one second after setup.
        CountDownTimer tm = new CountDownTimer(1000, 500)
        {

            @Override
            public void onTick(long millisUntilFinished)
            {

            }

            @Override
            public void onFinish()
            {
                // The live-event check runs only for screens opened from the completion flow, and
                // only when the shared retry count is above zero.
                if (fromCompleteLog && Utilities.getRetryCount() > 0) {
                    checkLiveEvent();
                }
            }
        };
        tm.start();

    }
    /**
     * Builds a fresh popup for entering gotra and up to five family member names, prefilled from
     * the gotra and names fields. Any popup already showing is dismissed first so only one is on
     * screen.
     */
    private void showGotraPopup()
    {
        if (poojaPopup != null && poojaPopup.isShowing()) {
            poojaPopup.dismiss();
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View customView = layoutInflater.inflate(R.layout.popup_book_pooja_add_person_detail, null);

        this.poojaPopup = new PopupWindow(
                customView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );
        // Keyboard resizing is enabled when no family add-on was found. It is also enabled when
        // priceType is PRIVATE, so a PRIVATE order with family add-ons still gets it.
        if (!familyAdded){
            poojaPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            poojaPopup.setInputMethodMode( PopupWindow.INPUT_METHOD_NEEDED);

        }
        if (!priceType.isEmpty()){
            if (priceType.equalsIgnoreCase(privateLabel)){
                poojaPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                poojaPopup.setInputMethodMode( PopupWindow.INPUT_METHOD_NEEDED);
            }
        }
        LinearLayout dismissPopup = (LinearLayout) customView.findViewById(R.id.ic_close);
        LinearLayout groupPoojaLayout = (LinearLayout) customView.findViewById(R.id.groupPoojaLL);
        TextView titleTV = (TextView) customView.findViewById(R.id.tv_pooja_name);
        TextView dateTV = (TextView) customView.findViewById(R.id.tv_pooja_date);
        ImageView imageView = customView.findViewById(R.id.imv_teldetra_picc);

        // familyAdded picks the first visibility for the group name fields. A non-empty priceType
        // then overrides it. For example, familyAdded true with priceType GROUP ends hidden, while
        // the same order with an empty priceType ends visible.
        if (familyAdded){
            groupPoojaLayout.setVisibility(View.VISIBLE);
        }else {
            groupPoojaLayout.setVisibility(View.GONE);
        }
        if (!priceType.isEmpty()){
            if (priceType.equalsIgnoreCase(privateLabel)){
                groupPoojaLayout.setVisibility(View.VISIBLE);
            }else {
                groupPoojaLayout.setVisibility(View.GONE);
            }
        }
        EditText gotraEt = (EditText) customView.findViewById(R.id.gotraEt);
        EditText nameEt1 = (EditText) customView.findViewById(R.id.memberNameEt);
        EditText nameEt2 = (EditText) customView.findViewById(R.id.memberNameEt2);
        EditText nameEt3 = (EditText) customView.findViewById(R.id.memberNameEt3);
        EditText nameEt4 = (EditText) customView.findViewById(R.id.memberNameEt4);
        EditText nameEt5 = (EditText) customView.findViewById(R.id.memberNameEt5);
        RelativeLayout submitButton = (RelativeLayout) customView.findViewById(R.id.submit_btn);

        // Prefills the five name fields in order from the comma-separated names string. Spaces
        // next to the commas are not trimmed.
        String gotraNames = names;
        gotraEt.setText(gotra);
        try {
            // Splitting an empty string yields one empty element. With no saved names the size is
            // therefore 1 and the first field is set to an empty string.
            List<String> myList = new ArrayList<String>(Arrays.asList(gotraNames.split(",")));
            int myListSize = myList.size();
            // Only lists of 1 to 5 entries are copied. A string holding six or more names matches
            // the default case and leaves every field blank.
            switch (myListSize) {
                case 1:
                    nameEt1.setText(myList.get(0));
                    break;
                case 2:
                    nameEt1.setText(myList.get(0));
                    nameEt2.setText(myList.get(1));
                    break;
                case 3:
                    nameEt1.setText(myList.get(0));
                    nameEt2.setText(myList.get(1));
                    nameEt3.setText(myList.get(2));
                    break;
                case 4:
                    nameEt1.setText(myList.get(0));
                    nameEt2.setText(myList.get(1));
                    nameEt3.setText(myList.get(2));
                    nameEt4.setText(myList.get(3));
                    break;
                case 5:
                    nameEt1.setText(myList.get(0));
                    nameEt2.setText(myList.get(1));
                    nameEt3.setText(myList.get(2));
                    nameEt4.setText(myList.get(3));
                    nameEt5.setText(myList.get(4));
                    break;
                default:
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Submit hands all six inputs to submitGotra. That method validates the gotra, builds
        // memberNames and posts the update.
        dismissPopup.setOnClickListener(v -> dismissPopup(v));
        submitButton.setOnClickListener(v -> submitGotra(gotraEt, nameEt1, nameEt2, nameEt3, nameEt4, nameEt5,v));
        // Showing a window on a finishing activity can throw, so the popup is only shown while the
        // activity is alive. Remaining failures are caught and logged.
        if (!isFinishing())
        {
            try
            {
                poojaPopup.setOutsideTouchable(true);
                poojaPopup.setFocusable(true);
                // Anchored to the bottom sheet with gravity BOTTOM and a y offset equal to the
                // sheet's current height. Utilities then dims the content behind the popup.
                poojaPopup.showAtLocation(bottomSheet, Gravity.BOTTOM, 0, bottomSheet.getHeight());
                Utilities.dimPopupWindowLight(poojaPopup);
            } catch (Exception e)
            {
                e.printStackTrace();

            }
        }
    }

    /**
     * Shared close handler for the gotra popup's close button. It assumes poojaPopup was created
     * by showGotraPopup.
     */
    private void dismissPopup(View v)
    {
        poojaPopup.dismiss();
    }
    /**
     * Fetches the order with a GET request and renders every section from the data object. It is
     * the only place that sets orderStatus, productTypeId, gotra, names, familyAdded, rating and
     * review from the server. It runs at startup and again after a successful gotra update.
     */
    private void loadOrderDetails()
    {
        // The loader is dismissed in both the success and the error listener, so every path out of
        // this request closes it.
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        // The user id is read straight from preferences here rather than from the userId field,
        // with -1 when it is missing.
        String url = AppConstants.ORDER_DETAILS_URL + "?id=" + orderId + "&userId=" + userPrefs.getLong("id", -1) + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID;
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest req = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                // Dismissing first means a JSONException thrown below still leaves no loader on
                // screen.
                LoaderDialogHelper.dismissLoader();

                try
                {
                    JSONObject root = new JSONObject(response);
                    // Only a success status is rendered. Any other status shows the server's
                    // reason as a toast and leaves the views as they were.
                    if (root.getString("status").equalsIgnoreCase("success")) {



                        // data is read as a string and parsed again, which works whether the
                        // server sends it as a nested object or as a JSON string.
                        JSONObject jsonObject = new JSONObject(root.getString("data"));

                        // The product row appears only when isCategoryActive and isProductActive
                        // are both present and true. A missing, null or false value at either
                        // level hides it.
                        if (jsonObject.has("isCategoryActive") && !jsonObject.isNull("isCategoryActive"))
                        {
                            if (jsonObject.getBoolean("isCategoryActive"))
                            {
                                if (jsonObject.has("isProductActive") && !jsonObject.isNull("isProductActive"))
                                {
                                    if (jsonObject.getBoolean("isProductActive"))
                                    {
                                        callLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        callLayout.setVisibility(View.GONE);
                                        
                                    }
                                } else {
                                    callLayout.setVisibility(View.GONE);
                                }
                            } else {
                                callLayout.setVisibility(View.GONE);
                            }
                        } else {
                            callLayout.setVisibility(View.GONE);
                        }


                        // A missing or null flag counts as false, so the gotra section later stays
                        // hidden.
                        if (jsonObject.has("isToAddGotraAndName") && !jsonObject.isNull("isToAddGotraAndName"))
                        {
                            addGotraAndName = jsonObject.getBoolean("isToAddGotraAndName");
                        }
                        else {
                            addGotraAndName = false;
                        }


                        // Both support chat rows are shown or hidden together, and only an
                        // explicit true isChatActive shows them.
                        if (jsonObject.has("isChatActive") && !jsonObject.isNull("isChatActive"))
                        {
                            if (jsonObject.getBoolean("isChatActive"))
                            {
                                supportChatLayout2.setVisibility(View.VISIBLE);
                                supportChatLayout.setVisibility(View.VISIBLE);
                            } else {
                                supportChatLayout2.setVisibility(View.GONE);
                                supportChatLayout.setVisibility(View.GONE);
                                
                            }
                        } else {
                            supportChatLayout2.setVisibility(View.GONE);
                            supportChatLayout.setVisibility(View.GONE);
                        }

                        // A payment method line appears only for cash-on-delivery orders. It uses
                        // a fixed HTML string with two font colors.
                        if (jsonObject.has("isCod") && !jsonObject.isNull("isCod")) {
                            boolean isCod = jsonObject.getBoolean("isCod");
                            if (isCod) {
                                paymentMethodLayout.setVisibility(View.VISIBLE);
                                paymentMethodText.setVisibility(View.VISIBLE);
                                paymentMethodText.setText(Html.fromHtml("<font color='#000000'>Payment method: </font><font color='#4c4c4c'>Cash on delivery (COD)</font>"));
                            } else {
                                paymentMethodLayout.setVisibility(View.GONE);
                                paymentMethodText.setVisibility(View.GONE);
                            }
                        } else {
                            paymentMethodLayout.setVisibility(View.GONE);
                            paymentMethodText.setVisibility(View.GONE);
                        }

                        // recordingUrl, consultantPic, consultantId and sankalpClipDuration are
                        // reset to empty or zero when missing, so a reload never keeps values from
                        // a previous response.
                        if (jsonObject.has("recordingUrl") && !jsonObject.isNull("recordingUrl")) {
                            recordingUrl = jsonObject.getString("recordingUrl");
                        }else {
                            recordingUrl = "";
                        }

                        if (jsonObject.has("consultantPic") && !jsonObject.isNull("consultantPic")) {
                            consultantPic = jsonObject.getString("consultantPic");
                        }else {
                            consultantPic = "";
                        }

                        if (jsonObject.has("consultantId") && !jsonObject.isNull("consultantId")) {
                            consultantId = jsonObject.getLong("consultantId");
                        }else {
                            consultantId = 0;
                        }

                        // sankalpClipDuration
                        if (jsonObject.has("sankalpClipDuration") && !jsonObject.isNull("sankalpClipDuration")) {
                            sankalpClipDuration = jsonObject.getString("sankalpClipDuration");
                        }else {
                            sankalpClipDuration = "";
                        }

                        // sankalpClipDuration
                        if (!sankalpClipDuration.isEmpty()) {
                            // The sankalp line is shown only when the duration string is
                            // non-empty. The recording card below is shown only when the recording
                            // URL is non-empty.
                            sankalpDurationText.setVisibility(View.VISIBLE);
                            sankalpDurationText.setText("Checkout your sankalp duration from " + sankalpClipDuration);
                        }else {
                            sankalpDurationText.setVisibility(View.GONE);
                        }

                        if (!recordingUrl.isEmpty()) {
                            recordingCard.setVisibility(View.VISIBLE);
                        }else {
                            recordingCard.setVisibility(View.GONE);
                        }



                        // consultantName
                        if (jsonObject.has("consultantName") && !jsonObject.isNull("consultantName")) {
                            // consultantName is assigned only when present. A reload without it
                            // hides the label but leaves the field holding its earlier value.
                            teldetraNameText.setVisibility(View.VISIBLE);
                            consultantName = jsonObject.getString("consultantName");
                            teldetraNameText.setText(getResources().getString(R.string.expert_name_order_history) + jsonObject.getString("consultantName"));
                        }else {
                            teldetraNameText.setVisibility(View.GONE);
                        }

                        // gotra and names are reset to empty when missing. An empty gotra later
                        // puts the section into its add state instead of showing saved values.
                        if (jsonObject.has("gotra") && !jsonObject.isNull("gotra")) {
                            gotra = jsonObject.getString("gotra");
                        }else {
                            gotra = "";
                        }

                        if (jsonObject.has("names") && !jsonObject.isNull("names")) {
                           names = jsonObject.getString("names");
                        }else {
                            names = "";
                        }

                        if (jsonObject.has("priceType") && !jsonObject.isNull("priceType"))
                        {
                            priceType = jsonObject.getString("priceType");
                        }


                        // The scheduled line joins the converted date and, when present, the raw
                        // performTime text after a comma. The separate time and performer views
                        // are hidden in every case here.
                        if (jsonObject.has("performDate") && !jsonObject.isNull("performDate")) {
                            performDateText.setVisibility(View.VISIBLE);
                            if (jsonObject.has("performTime") && !jsonObject.isNull("performTime")) {

                                performDateText.setText("Pooja Scheduled : " + Utilities.convertDateFormat(jsonObject.getString("performDate")) + ", " + jsonObject.getString("performTime"));
                            }else {
                                performDateText.setText("Pooja Scheduled : " + Utilities.convertDateFormat(jsonObject.getString("performDate")));
                            }

                        }else {
                            performDateText.setVisibility(View.GONE);
                        }
                        if (jsonObject.has("performTime") && !jsonObject.isNull("performTime")) {
                           performTimeText.setVisibility(View.GONE);

                        }else {
                            performTimeText.setVisibility(View.GONE);
                        }
                        // templeName
                        if (jsonObject.has("templeName") && !jsonObject.isNull("templeName")) {
                            templeNameText.setVisibility(View.VISIBLE);
                            templeNameText.setText("Temple Name : " +jsonObject.getString("templeName"));
                        }else {
                            templeNameText.setVisibility(View.GONE);
                        }
                        // performBy
                        if (jsonObject.has("performBy") && !jsonObject.isNull("performBy")) {
                            performByText.setVisibility(View.GONE);
                        }else {
                            performByText.setVisibility(View.GONE);
                        }

                        // productTypeId and pcmId are overwritten only when present, so earlier
                        // values survive a reload that omits them. mappingId is read as an int and
                        // widened to long.
                        if (jsonObject.has("productTypeId") && !jsonObject.isNull("productTypeId")) {
                            productTypeId = jsonObject.getInt("productTypeId");
                        }
                        if (jsonObject.has("mappingId") && !jsonObject.isNull("mappingId")) {
                           pcmId = jsonObject.getInt("mappingId");
                        }


                        if (jsonObject.has("referrByName") && !jsonObject.isNull("referrByName")) {
                            referredByText.setVisibility(View.VISIBLE);
                            referredByText.setText(getResources().getString(R.string.referred_by) + ": " +jsonObject.getString("referrByName"));
                        }else {
                            referredByText.setVisibility(View.GONE);

                        }


                        // The percent label shows the server's gstPercent as a double, so 18
                        // prints as 18.0%. When the field is missing, a literal 18% is shown.
                        if (jsonObject.has("gstPercent") && !jsonObject.isNull("gstPercent"))
                        {
                            gstPercentText.setText(getResources().getString(R.string.cart_gst) + jsonObject.getDouble("gstPercent") + "%");
                        } else {
                            gstPercentText.setText(getResources().getString(R.string.cart_gst) + "18%");
                        }

                        // The reviewer name comes from the order when present, otherwise from the
                        // cached user_name preference. The recording title is set only in the
                        // first branch, using productName or the previous productTitle as
                        // fallback.
                        if (jsonObject.has("name") && !jsonObject.isNull("name"))
                        {
                            userName = jsonObject.getString("name");
                            nameRatingText.setText(userName);
                            poojaNameText.setText(jsonObject.optString("productName", productTitle) + " Video Recording");
                        } else {
                            userName = userPrefs.getString("user_name", "");
                            nameRatingText.setText(userPrefs.getString("user_name", ""));
                        }

                        // When status is missing, none of the review layout below runs. The views
                        // keep their layout defaults and reviewEnabled stays false.
                        if (jsonObject.has("status") && !jsonObject.isNull("status"))
                        {
                            if (jsonObject.getString("status").equalsIgnoreCase("CLOSED"))
                            {
                                // orderStatus is saved only inside this CLOSED branch.
                                orderStatus = jsonObject.getString("status");
                                if (jsonObject.has("rating") && !jsonObject.isNull("rating"))
                                {
                                    // A rating of 0 means no review yet. The editable form is
                                    // shown with a grey, disabled submit button, and reviewEnabled
                                    // is set. The card's visibility then follows isReviewActive on
                                    // the root object, defaulting to visible.
                                    if (jsonObject.getInt("rating") == 0)
                                    {
                                        editableLayout.setVisibility(View.VISIBLE);
                                        deleteReviewIcon.setVisibility(View.GONE);
                                        nonEditLayout.setVisibility(View.GONE);
                                        reviewEnabled = true;
                                        submitReviewButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
                                        submitReviewButton.setTextColor(getResources().getColor(R.color.new_gray));
                                        submitReviewButton.setEnabled(false);
                                        submitReviewButton.setClickable(false);
                                        if (root.has("isReviewActive")&&!root.isNull("isReviewActive"))
                                        {
                                            if (root.getBoolean("isReviewActive"))
                                            {
                                                ratingReviewCard.setVisibility(View.VISIBLE);
                                            }else {
                                                ratingReviewCard.setVisibility(View.GONE);
                                            }
                                        }else {
                                            ratingReviewCard.setVisibility(View.VISIBLE);
                                        }

                                    }
                                    else {
                                        // A non-zero rating means a review exists. The consultant
                                        // reply is fetched and the stored stars and name are shown
                                        // in the read-only layout. The submit button is restyled
                                        // as enabled.
                                        reloadReply();
                                        editableLayout.setVisibility(View.GONE);
                                        refreshUserName();
                                        nonEditLayout.setVisibility(View.VISIBLE);
                                        rating = jsonObject.getInt("rating");
                                        ratingBar.setRating(jsonObject.getInt("rating"));
                                        averageRatingBar.setRating(jsonObject.getInt("rating"));
                                        submitReviewButton.setBackground(getResources().getDrawable(R.drawable.gradient_button_with_ripple_more_rounded));
                                        submitReviewButton.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.white));
                                        submitReviewButton.setEnabled(true);
                                        submitReviewButton.setClickable(true);

                                        deleteReviewIcon.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    editableLayout.setVisibility(View.VISIBLE);
                                    nonEditLayout.setVisibility(View.GONE);
                                    reviewEnabled = true;
                                }
                                // This isReviewActive is read from the data object, whereas the
                                // earlier check reads it from the root. The edit button is hidden
                                // in all three branches. The delete icon is shown only when the
                                // read-only layout is visible and the flag is not explicitly
                                // false.
                                if (jsonObject.has("isReviewActive") && !jsonObject.isNull("isReviewActive"))
                                {
                                    if (jsonObject.getBoolean("isReviewActive"))
                                    {
                                       editReviewButton.setVisibility(View.GONE);
                                        if (editableLayout.getVisibility() == View.VISIBLE){
                                            deleteReviewIcon.setVisibility(View.GONE);
                                        }else {
                                            deleteReviewIcon.setVisibility(View.VISIBLE);
                                        }
                                    }else {
                                        editReviewButton.setVisibility(View.GONE);
                                        deleteReviewIcon.setVisibility(View.GONE);
                                    }
                                } else {
                                    editReviewButton.setVisibility(View.GONE);
                                    if (editableLayout.getVisibility() == View.VISIBLE){
                                        deleteReviewIcon.setVisibility(View.GONE);
                                    }else {
                                        deleteReviewIcon.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                reviewEnabled = true;

                                submitReviewButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
                                submitReviewButton.setTextColor(getResources().getColor(R.color.new_gray));
                                submitReviewButton.setEnabled(false);
                                submitReviewButton.setClickable(false);

                                editableLayout.setVisibility(View.VISIBLE);
                                ratingReviewCard.setVisibility(View.VISIBLE);
                            }
                        }

                        // The review is loaded twice on purpose: once into the edit box, which
                        // also updates the counter, and once into the read-only text, which is
                        // hidden when there is no review.
                        if (jsonObject.has("review") && !jsonObject.isNull("review"))
                        {
                            review = jsonObject.getString("review");
                            reviewEditText.setText(jsonObject.getString("review"));
                        } else {
                            reviewEditText.setText("");
                        }

                        if (jsonObject.has("review") && !jsonObject.isNull("review"))
                        {
                            review = jsonObject.getString("review");
                            reviewText.setText(jsonObject.getString("review"));
                            reviewText.setVisibility(View.VISIBLE);
                        } else {
                            reviewText.setText("");
                            reviewText.setVisibility(View.GONE);
                        }
                        // The order number shown is the server's orderId field prefixed with #,
                        // not the id this screen was opened with. It is hidden when absent.
                        if (jsonObject.has("orderId") && !jsonObject.isNull("orderId"))
                        {
                            orderIdText.setText("#" + jsonObject.getString("orderId"));
                        } else {
                            orderIdText.setVisibility(View.GONE);
                        }

                        if (jsonObject.has("productId")&&!jsonObject.isNull("productId"))
                        {
                            productId = jsonObject.getLong("productId");
                        }
                        if (jsonObject.has("isToShowConsultantList")&&!jsonObject.isNull("isToShowConsultantList"))
                        {
                            showConsultantList = jsonObject.getBoolean("isToShowConsultantList");
                        }

                        // An empty image string uses the local placeholder directly. Otherwise
                        // Picasso loads the same URL into both the product image and the video
                        // thumbnail, with the placeholder also used on error.
                        if (jsonObject.has("productImage") && !jsonObject.isNull("productImage"))
                        {
                            if (jsonObject.getString("productImage").equalsIgnoreCase("")){
                                productImage.setImageResource(R.drawable.circular_image);
                                videoThumbnail.setImageResource(R.drawable.circular_image);
                            }else {
                                Picasso.get().load(jsonObject.getString("productImage")).placeholder(R.drawable.circular_image).error(R.drawable.circular_image).into(productImage);
                                Picasso.get().load(jsonObject.getString("productImage")).placeholder(R.drawable.circular_image).error(R.drawable.circular_image).into(videoThumbnail);
                            }
                        }
                        // productName, quantity, price and amount are read with throwing getters.
                        // If any is missing, the JSONException stops every update after that
                        // point, including the add-on list and the totals.
                        productTitle = jsonObject.getString("productName");

                        productNameText.setText(jsonObject.getString("productName"));
                        productNameHeadingText.setText(jsonObject.getString("productName"));
                        // The quantity is printed as a double, so a quantity of 2 appears as 2.0
                        // after the label.
                        quantityText.setText(getResources().getString(R.string.cart_quantity).concat(" ") + jsonObject.getDouble("quantity"));

                        if (jsonObject.has("unit") && !jsonObject.isNull("unit"))
                        {
                            ratePerItemText.setText(getResources().getString(R.string.cart_cost).concat(" ") + Utilities.formatCurrencyIso(jsonObject.getDouble("price"), userPrefs) + "/" + jsonObject.getString("unit"));
                            ratePerItemHeadingText.setText(getResources().getString(R.string.cart_cost).concat(" ") + Utilities.formatCurrencyIso(jsonObject.getDouble("price"), userPrefs) + "/" + jsonObject.getString("unit"));
                        } else {
                            ratePerItemText.setText(getResources().getString(R.string.cart_cost).concat(" ") + Utilities.formatCurrencyIso(jsonObject.getDouble("price"), userPrefs));
                            ratePerItemHeadingText.setText(getResources().getString(R.string.cart_cost).concat(" ") + Utilities.formatCurrencyIso(jsonObject.getDouble("price"), userPrefs));
                        }

                        // The line total is the converted unit price times quantity, turned into a
                        // string with plain concatenation rather than the currency formatter. For
                        // example, a converted price of 250.0 and quantity 2.0 give 500.0 after
                        // the prefix.
                        String totalPrice = null;
                        totalPrice = String.valueOf(Utilities.convertAmountToDouble(jsonObject.getDouble("price"), userPrefs) * jsonObject.getDouble("quantity"));
                        totalAmountView.setText(Utilities.getCurrencyPrefix(true,userPrefs) + totalPrice);


                        // amount is the order amount before the wallet deduction. It is shown as
                        // is and then reduced by walletAmount in the lines below.
                        payableAmount = jsonObject.getDouble("amount");

                        totalAmountPayableText.setText(Utilities.formatCurrencyIso(jsonObject.getDouble("amount"), userPrefs));

                        if (jsonObject.has("walletAmount")&&!jsonObject.isNull("walletAmount"))
                        {
                            walletAmount = jsonObject.getDouble("walletAmount");
                        } else {
                            walletAmount = 0D;
                        }

                        walletBalanceText.setText("- " + Utilities.formatCurrencyIso(walletAmount, userPrefs));
                        // A missing walletAmount counts as 0, so the after-wallet line then equals
                        // the full amount.
                        amountAfterWalletText.setText(Utilities.formatCurrencyIso(payableAmount - walletAmount, userPrefs));
                        // The shared list is cleared on every successful load, so reloads after a
                        // gotra update do not duplicate rows.
                        addOns.clear();
                        // The first add-on format takes name and price from each entry. An empty
                        // array hides the add-on section and a non-empty one shows it.
                        if (jsonObject.has("productOrderAddOnList") && !jsonObject.isNull("productOrderAddOnList")) {
                            addOnsTotal = 0.0D;

                            JSONArray addOnList = new JSONArray(jsonObject.getString("productOrderAddOnList"));
                            for (int i2 = 0; i2 < addOnList.length(); i2++)
                            {
                                JSONObject addOnJSONObj = addOnList.getJSONObject(i2);
                                AddOnItem addOnItem = new AddOnItem();
                                addOnItem.setTitle(addOnJSONObj.getString("name"));
                                addOnItem.setAmount(addOnJSONObj.getDouble("price"));
                                addOnsTotal = addOnsTotal + addOnJSONObj.getDouble("price");
                                addOns.add(addOnItem);
                            }
                            if (addOnList.length()==0){
                                addOnsLayout.setVisibility(View.GONE);
                            }else {
                                addOnsLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            addOnsLayout.setVisibility(View.GONE);
                        }
                        /*if there is add on mapping and addon list*/
                        if (jsonObject.has("addOnProductOrderMappingDtos") && !jsonObject.isNull("addOnProductOrderMappingDtos")) {
                            // The second format builds each AddOnItem from the whole object and
                            // sums its amount field. Items add onto those already in the list,
                            // while the total restarts from zero. For example, a first array
                            // priced 100 and 50 followed by a second of 80 leaves three rows and a
                            // total of 80.
                            addOnsTotal = 0.0D;
                            JSONArray addOnList = new JSONArray(jsonObject.getString("addOnProductOrderMappingDtos"));
                            for (int i2 = 0; i2 < addOnList.length(); i2++)
                            {
                                headingText.setText("Addons #2");
                                JSONObject addOnJSONObj = addOnList.getJSONObject(i2);
                                AddOnItem addOnItem = new AddOnItem(addOnJSONObj);
                                addOnsTotal += addOnJSONObj.getDouble("amount");
                                addOns.add(addOnItem);
                                // A WITH_FAMILY add-on makes the gotra popup show the group name
                                // fields, unless priceType overrides that.
                                if (addOnJSONObj.optString("type","").equalsIgnoreCase("WITH_FAMILY")){
                                    familyAdded = true;

                                }

                            }
                            if (addOnList.length()!=0){
                                addOnsLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // GST rows apply only to users whose stored time zone is Asia/Calcutta.
                        // The total then adds gst, or 0 when it is missing. For example, 1000 -
                        // 200 + 180 shows 980.
                        if (userTimeZone.equalsIgnoreCase("Asia/Calcutta"))
                        {
                            addOnsAmountText.setText(Utilities.formatCurrencyIso(addOnsTotal, userPrefs));
                            if (jsonObject.has("gst") && !jsonObject.isNull("gst"))
                                gstText.setText(Utilities.formatCurrencyIso(jsonObject.getDouble("gst"), userPrefs));
                            else
                                gstText.setText(Utilities.getCurrencyPrefix(false,userPrefs) + "0");
                            totalPayableText.setText(Utilities.formatCurrencyIso(payableAmount - walletAmount + jsonObject.optDouble("gst", 0), userPrefs));
                        } else {
                            // For other time zones the GST row and its info text are hidden, and
                            // the total is just amount minus wallet.
                            gstLayout.setVisibility(View.GONE);
                            gstInfoText.setVisibility(View.GONE);
                            addOnsAmountText.setText(Utilities.formatCurrencyIso(addOnsTotal, userPrefs));
                            totalPayableText.setText(Utilities.formatCurrencyIso(payableAmount - walletAmount, userPrefs));
                        }
                        // The address card is hidden both for a missing address and for an empty
                        // one, and shown only with non-empty text.
                        if (jsonObject.has("address") && !jsonObject.isNull("address"))
                        {
                            if (jsonObject.getString("address").equalsIgnoreCase("")) {
                                addressCard.setVisibility(View.GONE);
                            } else {
                                addressCard.setVisibility(View.VISIBLE);
                                addressText.setText(jsonObject.getString("address"));
                            }
                        } else {
                            addressCard.setVisibility(View.GONE);
                        }
                        // The gotra section shows only when gotra entry is enabled and the product
                        // is a pooja. An empty gotra shows the add prompt, and a saved one shows
                        // its values with an edit control.
                        if (addGotraAndName){

                            if (productTypeId== ProductType.POOJA)
                            {
                                epoojaLayout.setVisibility(View.VISIBLE);
                                editIcon.setVisibility(View.VISIBLE);
                                if (gotra.equalsIgnoreCase(""))
                                {
                                    editIcon.setVisibility(View.GONE);
                                    editLayout.setVisibility(View.GONE);
                                    addIcon.setVisibility(View.VISIBLE);
                                    gotraHeadingText.setVisibility(View.VISIBLE);
                                    epoojaLayout.setBackgroundTintList(getResources().getColorStateList(R.color.f1f1f1_color));
                                } else {
                                    editLayout.setVisibility(View.VISIBLE);
                                    editIcon.setVisibility(View.VISIBLE);
                                    gotraHeadingText.setVisibility(View.GONE);
                                    gotraText.setText("Gotra : "+gotra);
                                    epoojaLayout.setBackgroundTintList(getResources().getColorStateList(R.color.grey_astromall));
                                    addIcon.setVisibility(View.GONE);
                                    namesText.setText(names);
                                }

                                // On closed orders both add and edit icons are removed. If no
                                // gotra was ever saved, the whole section is hidden, since nothing
                                // can be shown or added.
                                if (orderStatus.equalsIgnoreCase("closed")){
                                    editIcon.setVisibility(View.GONE);
                                    addIcon.setVisibility(View.GONE);
                                    if (gotra.equalsIgnoreCase("")){
                                        epoojaLayout.setVisibility(View.GONE);
                                    }
                                }
                            }else {
                                epoojaLayout.setVisibility(View.GONE);
                            }
                        }else {
                            epoojaLayout.setVisibility(View.GONE);
                        }
                        // Called last so the adapter sees the list after both add-on arrays have
                        // been processed.
                        addOnsAdapter.notifyDataSetChanged();


                    } else {
                        Utilities.showShortToast(CartOrderDetailsActivity.this, root.getString("reason"));
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged. The loader was already dismissed at the top
                    // of the callback.
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            // Network errors just close the loader, leaving the screen with its layout defaults
            // and no message.
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {

            // Each request in this class sends the same headers from preferences: auth token, user
            // id, app and business ids, app version and language. Missing preference strings are
            // sent as empty values.
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + userPrefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", userPrefs.getString("app_version", ""));
                headers.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }

        };
        // 60 s timeout with zero retries, so a failed or slow GET is not repeated automatically.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(req);


    }
    /**
     * The gotra is required. A blank one only shows a toast and keeps the popup open. Otherwise
     * the names are collected, the update is posted and the popup closes without waiting for the
     * server.
     */
    private void submitGotra( EditText gotraEt1, EditText nameet1,
                             EditText nameet2, EditText nameet3, EditText nameet4, EditText nameet5,View view)
    {
        if (gotraEt1.getText().toString().trim().isEmpty())
        {
            Toast.makeText(this, getResources().getString(R.string.please_enter_gotra), Toast.LENGTH_SHORT).show();
        } else {
            // collectMemberNames writes into the memberNames field, which must be filled before it
            // is passed to updateGotraNames on the next line.
            collectMemberNames( nameet1, nameet2, nameet3, nameet4, nameet5);
            updateGotraNames( gotraEt1.getText().toString(), memberNames);
            poojaPopup.dismiss();
        }

    }

    /**
     * The edit row reopens the same popup, which is prefilled from the current gotra and names
     * fields.
     */
    private void onEditClick(View v)
    {
        showGotraPopup();
        
    }

    /**
     * Does nothing unless reviewEnabled is true. When the order is not CLOSED it explains that
     * reviews wait for closure. Otherwise it clears the stored stars and opens the rating dialog.
     */
    private void onReviewClick(View v)
    {
        if (reviewEnabled)
        {
            if (!orderStatus.equalsIgnoreCase("CLOSED"))
            {
                showOrderClosedDialog();
            }
            else
            {
                rating = 0;
                showRatingDialog();
            }
        }
    }



    /**
     * Joins the live event through the API interface after a local pip_broadcast is sent to
     * listeners inside the app. The call runs on the io scheduler, is observed on the main thread
     * and is tracked in disposables.
     */
    private void subscribeEvent(Long eventId, Long retryCount)
    {

        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.please_wait));

        Intent intent = new Intent("pip_broadcast");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // The user id is sent twice in the argument list, and the display name falls back to
        // "user" when no user_name preference exists.
        subscribeObservable = apiService.subscribe_event_v2(userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""), String.valueOf(userPrefs.getLong("id", -1)), String.valueOf(retryCount), userPrefs.getString("user_name", "user"), userPrefs.getString("user_pic", ""), String.valueOf(userPrefs.getLong("id", -1)), AppConstants.APP_ID, AppConstants.BUSINESS_ID, false, Utilities.getAppVersionName(this));
        disposables.add((Disposable)
        subscribeObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<JoinLiveEventResponse>() {

                @Override
                public void onComplete() {
                    LoaderDialogHelper.dismissLoader();
                }

                @Override
                public void onError(Throwable e)
                {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }

                @Override
                public void onNext(JoinLiveEventResponse joinLiveEventResponse) {
                    LoaderDialogHelper.dismissLoader();
                    throw new NullPointerException();
                }
            }));
    }

    /**
     * Asks the API for live status and applies the answer on the main thread. The subscription is
     * tracked so onDestroy can stop it.
     */
    private void checkLiveEvent()
    {
        notifyObservable = apiService.notify_users(userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""), String.valueOf(userPrefs.getLong("id", -1)), String.valueOf(Utilities.getRetryCount()), String.valueOf(userPrefs.getLong("id", -1)), AppConstants.APP_ID, AppConstants.BUSINESS_ID);
        disposables.add((Disposable)
        notifyObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<FollowTeldetraEvents>() {
            @Override
            public void onComplete()
            {
                //nothing to do
            }

            @Override
            public void onError(Throwable e)
            {
                e.printStackTrace();
            }

            @Override
            public void onNext(FollowTeldetraEvents followTeldetraEvents) {
                // A success response decides the watch banner, the event id, the banner text and
                // the profile image. Any other status shows the server reason or a generic error
                // toast.
                if (followTeldetraEvents.getStatus().equalsIgnoreCase("success"))
                {
                    // A null live flag leaves the banner as it was. Otherwise it is shown only
                    // when live is true and isOnBreak is false.
                    if (followTeldetraEvents.getLive()!=null)
                    {
                        if (followTeldetraEvents.getLive()&& !followTeldetraEvents.isOnBreak()){
                            watchLiveLayout.setVisibility(View.VISIBLE);
                        }else {
                            watchLiveLayout.setVisibility(View.GONE);
                        }
                    }

                    // A missing event id becomes 0 so eventId is never null after this point.
                    if (followTeldetraEvents.getEventId()!=null)
                        eventId = followTeldetraEvents.getEventId();
                    else
                        eventId = 0L;

                    goingLiveText.setText(Utilities.getCachedValue()+" "+ getResources().getString(R.string.watch_now));

                    // The profile image is loaded only when the Utilities value is non-empty, so
                    // an empty value keeps the layout's image.
                    if (!Utilities.getPendingReferrer().isEmpty()) {

                        Picasso.get()
                                .load(Utilities.getPendingReferrer())
                                .placeholder(R.drawable.backgroun_image_for_image)
                                .error(R.drawable.backgroun_image_for_image)
                                .into(profileImage);

                    }
                }else {

                    if (followTeldetraEvents.getReason()!=null)
                    {
                        Toast.makeText(CartOrderDetailsActivity.this, followTeldetraEvents.getReason(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CartOrderDetailsActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }));
    }

    /**
     * Trims each of the five fields, skips blank ones and joins the rest with commas in field
     * order. For example, "Ram", "", " Sita ", "", "" becomes Ram,Sita. When all five are blank it
     * shows a toast and leaves memberNames unchanged. Any exception is swallowed.
     */
    public void collectMemberNames(EditText memberEt1, EditText memberEt2, EditText memberEt3, EditText memberEt4, EditText memberEt5) {
        try {
            List<String> members = new ArrayList<String>();

            if (memberEt1.getText().toString().trim().isEmpty() && memberEt2.getText().toString().trim().isEmpty() && memberEt3.getText().toString().trim().isEmpty() && memberEt4.getText().toString().trim().isEmpty() && memberEt5.getText().toString().trim().isEmpty())
            {
                Utilities.showShortToast(this, getResources().getString(R.string.please_enter_member_name));
            } else {
                if (!memberEt1.getText().toString().trim().isEmpty()) {
                    members.add(memberEt1.getText().toString().trim());
                }
                if (!memberEt2.getText().toString().trim().isEmpty()) {
                    members.add(memberEt2.getText().toString().trim());
                }
                if (!memberEt3.getText().toString().trim().isEmpty()) {
                    members.add(memberEt3.getText().toString().trim());
                }
                if (!memberEt4.getText().toString().trim().isEmpty()) {
                    members.add(memberEt4.getText().toString().trim());
                }
                if (!memberEt5.getText().toString().trim().isEmpty()) {
                    members.add(memberEt5.getText().toString().trim());
                }
                memberNames = String.join(",", members);
            }
            }catch (Exception e) {

        }

    }
    /**
     * Posts the gotra and names as URL-encoded UTF-8 query parameters with the order id. The first
     * parameter is sent under the gotra key despite its name. A successful reply reloads the whole
     * order.
     */
    private void updateGotraNames(String nakshatram, String memberNames)
    {

        String mUrl_names = null;
        try
        {
            mUrl_names = AppConstants.UPDATE_GOTRA_NAMES_URL +
                    "?orderId=" + orderId+
                    "&gotra=" + URLEncoder.encode(nakshatram, "UTF-8")+
                    "&names=" + URLEncoder.encode(memberNames, "UTF-8")
            ;
        } catch (Exception e) {
            e.getMessage();
        }
        Utilities.ignoreConfigValueTwo("url_names", mUrl_names);
        // No loader is shown for this request. The success path relies on loadOrderDetails showing
        // its own, and the error path only dismisses one.
        StringRequest req = new StringRequest(Request.Method.POST, mUrl_names.trim(), response -> handleNameUpdate(response), error -> dismissLoaderOnError(error)) {

            /**
             * Passing some request headers
             */
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + userPrefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", userPrefs.getString("app_version", ""));
                headers.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };

        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(req);
    }
    /**
     * Only a success status triggers a reload. Any other status is ignored silently, and a parse
     * failure is logged and closes the loader.
     */
    private void handleNameUpdate(String response)
    {
        try
        {
            JSONObject root = new JSONObject(response);
            if (root.has("status") && !root.isNull("status"))
            {
                if (root.getString("status").equalsIgnoreCase("success"))
                {
                    loadOrderDetails();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoaderDialogHelper.dismissLoader();
        }
    }

    /**
     * Error listener for the gotra update. It only closes the loader.
     */
    private static void dismissLoaderOnError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Builds a new rating dialog on every call, prefilled with the current rating and review
     * fields. It cannot be dismissed by back press or outside touch, only by its close button or a
     * completed submit.
     */
    private void showRatingDialog()
    {
        final Dialog rateDialog = new Dialog(this);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.dialog_rate_teldetra);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = rateDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        rateDialog.setCancelable(false);
        rateDialog.setCanceledOnTouchOutside(false);
        rateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView closeImage = (ImageView) rateDialog.findViewById(R.id.cross_popup);
        TextView teldetraName = (TextView) rateDialog.findViewById(R.id.teldetraName);
        ImageView userPic = (ImageView) rateDialog.findViewById(R.id.user_pic);
        TextView userName = (TextView) rateDialog.findViewById(R.id.userName);
        ImageView tickPic = (ImageView) rateDialog.findViewById(R.id.tick);
        RatingBar ratingBar = rateDialog.findViewById(R.id.ratingBar);
        EditText reviewEt = (EditText) rateDialog.findViewById(R.id.reviewet);
        RelativeLayout submitRating = (RelativeLayout) rateDialog.findViewById(R.id.submit_review);
        TextView submitTxtview = (TextView) rateDialog.findViewById(R.id.submit_txt);
        TextView charCount = (TextView) rateDialog.findViewById(R.id.comment_count);


        // The dialog's RatingBar is a local view, separate from the page's ratingBar field. Submit
        // reads the rating field that its listener updates.
        ratingBar.setRating(rating);
        teldetraName.setText(getResources().getString(R.string.rate) + " " + productTitle);
        reviewEt.setText(review);
        // The preference is re-read here because toggleShowName may have changed it while an
        // earlier dialog was open.
        showName = userPrefs.getBoolean("show_name", true);
        if (showName)
        {
            if (userPicUrl.isEmpty())
            {
                userPic.setImageResource(R.drawable.user_icon);
            } else {
                Glide.with(CartOrderDetailsActivity.this).load(userPicUrl).centerCrop().placeholder(R.drawable.user_icon).into(userPic);
            }
            userName.setText(userPrefs.getString("user_name", ""));
            tickPic.setBackgroundResource(R.drawable.review_unchecked);
        } else {
            userPic.setImageResource(R.drawable.user_icon);
            userName.setText(getString(R.string.review_anonymous));
            tickPic.setBackgroundResource(R.drawable.review_checked);
        }

        // The tick toggles anonymous mode for both the dialog preview and the server, via
        // toggleShowName.
        tickPic.setOnClickListener(v -> toggleShowName(userPic, userName, tickPic, v));
        reviewEt.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Same counter logic as the page's watcher, applied to the dialog's own text box and
            // counter.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.length() == 0)
                    charCount.setText("0/160");
                else
                    charCount.setText("" + s.length() + "/160");
            }
        });

        // Inside the lambda, rating is the listener's parameter rather than the field.
        // onRatingChanged then stores it into the field.
        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> onRatingChanged(ratingBar, submitRating, submitTxtview, ratingBar1, rating, fromUser));
        submitRating.setOnClickListener(v -> submitReviewClick(reviewEt, rateDialog, v));
        closeImage.setOnClickListener(v -> dismissRateDialog(rateDialog, v));

        // The dialog is shown only while the activity is alive, using the exit animation style.
        // Show failures are caught and logged.
        if (!isFinishing()) {
            try {
                rateDialog.getWindow().getAttributes().windowAnimations = R.style.DialogThemeReviewExit;
                rateDialog.show();

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Close handler for the rating dialog. It discards any unsaved stars or text.
     */
    private static void dismissRateDialog(Dialog rateDialog, View v) {
        rateDialog.dismiss();
    }

    /**
     * Flips anonymous mode. It updates the dialog preview, tells the server with nameVisible 0 for
     * hidden or 1 for shown, and persists show_name, so later calls to refreshUserName read the
     * new value.
     */
    private void toggleShowName(ImageView userPic, TextView userName, ImageView tickPic, View view)
    {
        if (showName)
        {
            userPic.setImageResource(R.drawable.user_icon);
            userName.setText(getString(R.string.review_anonymous));
            tickPic.setBackgroundResource(R.drawable.review_checked);
            showName = false;
            updateNameVisibility(0);
        } else {
            if (userPicUrl.isEmpty())
            {
                userPic.setImageResource(R.drawable.user_icon);
            } else {
                Glide.with(CartOrderDetailsActivity.this).load(userPicUrl).centerCrop().placeholder(R.drawable.user_icon).into(userPic);
            }
            userName.setText(userPrefs.getString("user_name", ""));
            tickPic.setBackgroundResource(R.drawable.review_unchecked);
            showName = true;
            updateNameVisibility(1);
        }
        // apply writes asynchronously, but the in-memory preference value is updated right away,
        // so an immediate read sees the new value.
        userPrefs.edit().putBoolean("show_name", showName).apply();
    }
    /**
     * No-op success handler: the name visibility call needs no response handling.
     */
    private static void ignoreResponse(final String response) {
    }

    /**
     * Error handler that reads the message and does nothing else, so failures are silent.
     */
    private static void logError(final VolleyError error) {
        error.getMessage();
    }
    /**
     * Fire-and-forget POST carrying the user id and the 0 or 1 visibility flag, with the shared
     * headers and a 60 s, no-retry policy.
     */
    private void updateNameVisibility(int status)
    {
        String updateUrl = null;
        try
        {
            updateUrl = AppConstants.NAME_VISIBILITY_URL +
                    "?userId=" + URLEncoder.encode("" + userPrefs.getLong("id", -1), "UTF-8") +
                    "&nameVisible=" + status;
        } catch (Exception e) {
            e.getMessage();
        }
        Utilities.ignoreConfigValueTwo("url", updateUrl);
        StringRequest req = new StringRequest(Request.Method.POST, updateUrl.trim(), response -> ignoreResponse(response), error -> logError(error)) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + userPrefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", userPrefs.getString("app_version", ""));
                headers.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Stores the new stars in the rating field. At 0 it forces the bar back to one star. RatingBar
     * also notifies its listener for programmatic changes, so this runs again with 1 and enables
     * submit.
     */
    private void onRatingChanged(RatingBar ratingBar, RelativeLayout submitRating, TextView submitTxtview, RatingBar ratingBar1, float newRating, boolean fromUser)
    {
        rating = newRating;
        if(rating==0)
        {
            // Zero stars cannot remain selected, so a submit always carries at least one star once
            // the user touches the bar.
            ratingBar.setRating(1);
        }
        else
        {
            submitRating.setBackground(getResources().getDrawable(R.drawable.gradient_button_with_ripple_more_rounded));
            submitTxtview.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.white));
            submitRating.setEnabled(true);
            submitRating.setClickable(true);
        }
    }

    /**
     * Debounced submit. Taps less than 500 ms after the last accepted one return early. For
     * example, taps at 1000 ms and 1300 ms send one request.
     */
    private void submitReviewClick(EditText reviewEt, Dialog rateDialog, View v)
    {
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // reviewEnabled stays false until the submit fails. This stops the rating card from
        // reopening the dialog while a request is in flight.
        reviewEnabled = false;
        review = reviewEt.getText().toString().trim();

        try {
            // Line separators in the trimmed text become spaces, so the review is sent on one
            // line.
            review = review.replace(System.getProperty("line.separator"), " ");
        } catch (Exception unused) {
        }
        submitReview( rateDialog);
    }
    /**
     * Posts the delete request for this order, with the service id and user id URL-encoded. On
     * success it restores the empty editable form with a disabled submit and zero stars, and hides
     * the consultant reply. No retry policy is set, so Volley's default applies.
     */
    private void deleteReview()
    {
        String url = null;
        try {
            url = AppConstants.DELETE_REVIEW_URL +
                    "?orderId=" + orderId+
                    "&serviceId=" + URLEncoder.encode("" + AppConstants.SERVICE_ID, "UTF-8") +
                    "&userId=" + URLEncoder.encode("" + userPrefs.getLong("id", -1), "UTF-8");

        } catch (UnsupportedEncodingException e) {
        }
        StringRequest req = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            public void onResponse(String response)
            {
                try {
                    JSONObject root = new JSONObject(response);
                    // On a non-success status the review views are left unchanged and the server
                    // reason is shown as a toast.
                    if (root.getString("status").equalsIgnoreCase("success")) {

                        // reviewEnabled is set again so the rating card can open a fresh dialog
                        // for a new review.
                        deleteReviewIcon.setVisibility(View.GONE);
                        editableLayout.setVisibility(View.VISIBLE);
                        nonEditLayout.setVisibility(View.GONE);
                        reviewEnabled = true;
                        submitReviewButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
                        submitReviewButton.setTextColor(getResources().getColor(R.color.new_gray));
                        submitReviewButton.setEnabled(false);
                        submitReviewButton.setClickable(false);
                        ratingBar.setRating(0);
                        reviewText.setVisibility(View.VISIBLE);
                        reviewEditText.setText("");
                        replyLayout.setVisibility(View.GONE);
                    } else {
                        Utilities.showShortToast(CartOrderDetailsActivity.this, root.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {

                Utilities.ignoreConfigValueTwo("voller error", error.toString());
                LoaderDialogHelper.dismissLoader();
            }
        }) {


            /**
             * Passing some request headers
             */
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + userPrefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", userPrefs.getString("app_version", ""));
                headers.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };

        // No loader is shown for the delete, although the error listener dismisses one.
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Posts the review text, service type PRODUCT and the integer rating for this order. The
     * dialog closes on any server reply but stays open on a network error. A success switches the
     * page to read-only mode with the new stars and text.
     */
    private void submitReview(Dialog rateDialog)
    {
        LoaderDialogHelper.showLoader(this,getResources().getString(R.string.loading_dialogue));
        String url = null;
        try
        {
            url = AppConstants.SUBMIT_REVIEW_URL +
                    "?orderId=" + orderId +
                    "&review=" + URLEncoder.encode(review, "UTF-8") +
                    "&serviceType=" + URLEncoder.encode("PRODUCT", "UTF-8") +
                    "&rating=" + URLEncoder.encode("" + (int) rating, "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
        }
        // Volley delivers the response on the main thread, so the dialog and the views can be
        // updated directly here.
        StringRequest req = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            public void onResponse(String response)
            {
                rateDialog.dismiss();
                LoaderDialogHelper.dismissLoader();
                try
                {
                    JSONObject root = new JSONObject(response);
                    if (root.getString("status").equalsIgnoreCase("success"))
                    {
                        // refreshUserName runs before the layouts swap, so the read-only header
                        // already shows the right name or anonymous label.
                        Utilities.showShortToast(CartOrderDetailsActivity.this, getString(R.string.thank_review));
                        refreshUserName();
                        nonEditLayout.setVisibility(View.VISIBLE);
                        editableLayout.setVisibility(View.GONE);
                        averageRatingBar.setRating(rating);
                        deleteReviewIcon.setVisibility(View.VISIBLE);
                        if (review.isEmpty()){
                            reviewText.setVisibility(View.GONE);
                        }else {
                            reviewText.setText(review);
                            reviewText.setVisibility(View.VISIBLE);
                        }

                    }
                    else
                    {
                        // A rejected submit re-enables the rating card so the user can try again.
                        reviewEnabled = true;
                        Utilities.showShortToast(CartOrderDetailsActivity.this, root.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {

                Utilities.ignoreConfigValueTwo("voller error", error.toString());
                LoaderDialogHelper.dismissLoader();
                // A network failure also re-enables reviewing, and the dialog stays open with the
                // user's input.
                reviewEnabled = true;
            }
        }) {


            /**
             * Passing some request headers
             */
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + userPrefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", userPrefs.getString("app_version", ""));
                headers.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(req);

    }
    /**
     * Fetches the consultant's reply for a reviewed order. The reply block ends visible only when
     * consultantReply, consultantName and updationtime are all present. Network errors are
     * ignored.
     */
    private void reloadReply()
    {

        String mUrl_names = AppConstants.mUrlConsultantReply + "?serviceId=" + AppConstants.SERVICE_ID + "&orderId=" + orderId;
        Utilities.ignoreConfigValueTwo("url", mUrl_names);
        StringRequest req = new StringRequest(Request.Method.GET, mUrl_names, new Response.Listener<String>() {

            public void onResponse(String response)
            {
                try {
                    JSONObject root = new JSONObject(response);

                    if (root.getString("status").equalsIgnoreCase("success"))
                    {
                        JSONObject jsonObject = new JSONObject(root.getString("data"));
                        // Visibility is settled in order. The reply text first makes the block
                        // visible, and a later missing name or time hides it again.
                        if (jsonObject.has("consultantReply") && !jsonObject.isNull("consultantReply"))
                        {
                            replyLayout.setVisibility(View.VISIBLE);
                            consultantReplyText.setText(jsonObject.getString("consultantReply"));
                        }
                        else
                        {
                            replyLayout.setVisibility(View.GONE);
                        }
                        if (jsonObject.has("consultantName") && !jsonObject.isNull("consultantName"))
                        {
                            consultantNameText.setText(jsonObject.getString("consultantName"));
                        }
                        else
                        {
                            replyLayout.setVisibility(View.GONE);
                        }
                        if (jsonObject.has("updationtime") && !jsonObject.isNull("updationtime"))
                        {
                            updateDateText.setText(DateFormats.formatDate(jsonObject.getLong("updationtime")));
                        }
                        else
                        {
                            replyLayout.setVisibility(View.GONE);
                        }


                    } else {
                        Utilities.showShortToast(CartOrderDetailsActivity.this, root.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Empty error listener: without a reply the block keeps its layout default.
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + userPrefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", userPrefs.getString("app_version", ""));
                headers.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }

        };


        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(req);

    }
    /**
     * Shows a simple message dialog, whose text comes from a string resource rendered as HTML,
     * explaining why a review cannot be given yet.
     */
    private void showOrderClosedDialog()
    {
        String statusOrder = getResources().getString(R.string.orde_closed);
        final Dialog dialog;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialog.setContentView(R.layout.paid_user_assistant_dialog);
        TextView confirmButton = (TextView) dialog.findViewById(R.id.confrim_btn);
        TextView message = (TextView) dialog.findViewById(R.id.text_heading);
        message.setText(Html.fromHtml(statusOrder));
        // The confirm button only closes the dialog, and nothing else changes on the page.
        confirmButton.setOnClickListener(v -> dismissDialogView(dialog, v));
        // The dialog is skipped when the activity is finishing, avoiding a window attach on a
        // closing screen.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Static helper so the confirm lambda holds only the dialog. It just dismisses it.
     */
    private static void dismissDialogView(Dialog dialog, View v) {
        dialog.dismiss();

    }
    /**
     * Sets the read-only review header from the show_name preference: the user's picture via
     * Glide, or the placeholder when no URL is cached, plus userName. In anonymous mode it uses
     * the placeholder and the anonymous label.
     */
    private void refreshUserName()
    {
        showName = userPrefs.getBoolean("show_name", true);
        if (showName)
        {
            if (userPicUrl.isEmpty())
            {
                shortNameImage.setImageResource(R.drawable.user_icon);
            } else {
                Glide.with(CartOrderDetailsActivity.this).load(userPicUrl).centerCrop().placeholder(R.drawable.user_icon).into(shortNameImage);

            }
            nameRatingText.setText(userName);
        } else {
            shortNameImage.setImageResource(R.drawable.user_icon);
            nameRatingText.setText(getString(R.string.review_anonymous));
        }
    }

    /**
     * Unused TextWatcher callback. Only onTextChanged is needed for the counter.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter counts raw characters including spaces, so a text of 12 characters shows
        // 12/160. The limit itself comes from the layout, not from this code.
        if (s.length() == 0)
            commentCountText.setText("0/160");
        else
            commentCountText.setText("" + s.length() + "/160");
    }

    /**
     * Unused TextWatcher callback, kept empty because the interface requires it.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy()
    {
        // Clearing disposes the live-event subscriptions so their callbacks do not run against a
        // destroyed activity. The CompositeDisposable can still accept new subscriptions
        // afterward.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The toolbar's up arrow follows the same navigation as the back button, including the
        // order-history redirect.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
