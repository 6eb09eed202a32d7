/*
 * Shows the message history of one past chat order together with a rating and review form for it.
 * onCreate reads the order id, the message to highlight, any existing review and rating from the
 * intent, sets up a reverse-layout list, and calls fetchChatMessages. That method GETs the
 * messages, maps each JSON item to a ChatMessage, flags the matching message and scrolls to it.
 * The review area switches between an editable box and a read-only view, and submitReview POSTs
 * the stars and text, then offers a store-rating dialog for high ratings. Both requests read their
 * user id and headers from the "userdetail" preferences, so onCreate must load those before the
 * fetch starts.
 */
package com.calritro.chatModule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.activities.OrderHistoryActivity;
import com.calritro.activities.OrderHistoryTransactionActvity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.FCMMessageHandler;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.AppPrefs;
import com.calritro.models.ChatMessage;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatOrderSearchMessagesDetailsActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher, UserTeldetraChatWindowAdapter.ItemClickListener, UserTeldetraChatWindowAdapter.ParentReplyClick {
    /**
     * Loaded in onCreate before fetchChatMessages runs; it supplies the user id in the messages
     * URL and the values for every request header.
     */
    private SharedPreferences userPreferences;

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private UserTeldetraChatWindowAdapter chatAdapter;
    /**
     * Shared by reference with the adapter: fetchChatMessages appends to this list and then
     * notifies the adapter, so assigning a new list object would leave the adapter showing the old
     * one.
     */
    private ArrayList messages = new ArrayList();


    private Context context;
    private TextView commentCountView;
    private EditText reviewEditText;
    private String reviewText = "";
    /**
     * Starts from the intent's rating, follows the rating bar through its listener, and is set to
     * 5 in onClick when it is zero but text was entered.
     */
    private float rating;
    private long chatOrderId = -1;
    private WrapContentLinearLayoutManager layoutManager;
    private CardView ratingReviewCard;
    private RatingBar ratingBar;
    private int initialRating = 0;
    private String identifier = "";
    private Tracker tracker;
    private long teldetraId = -1;
    private boolean initialFlag = true;
    /**
     * Lets only the first parsed response set the rating card's visibility; later loads leave the
     * card as it is.
     */
    private boolean firstLoad = true;
    /**
     * Index, within the batch just parsed, of the message whose id equals messageId; it stays 0
     * when nothing matches, so the list then scrolls to position 0.
     */
    private int foundPosition = 0;
    private  ApiEndPointInterface apiService;
    /**
     * Id of the message to flag and scroll to, taken from the "messageId" extra with a default of
     * 0.
     */
    private Long messageId=0l;
    private TextView reviewTextView;
    private ImageView editButton;
    private TextView submitReviewButton;
    private RelativeLayout reviewEditLayout;
    private boolean reviewSubmitted=false;

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }


    private void fetchChatMessages() {
        progressBar.setVisibility(View.VISIBLE);
        // For example, user id 42 and chat order 7 give "...?userId=42&chatOrderId=7"; a missing
        // user id is sent as -1.
        String url = AppConstants.CHAT_ORDER_MESSAGES_URL + "?userId=" + userPreferences.getLong("id", -1)+"&chatOrderId="+chatOrderId;
        Utilities.logDebug("url", url);
        StringRequest req = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                progressBar.setVisibility(View.GONE);
                response.toString();
                try {
                    JSONObject reader = new JSONObject(response);
                    // The rating card is shown only for chats of at least three minutes
                    if (firstLoad) {
                        if (reader.has("durationInMin")&&!reader.isNull("durationInMin")) {
                            long duration = reader.getLong("durationInMin");

                            if (duration >= 3) {
                                ratingReviewCard.setVisibility(View.VISIBLE);
                            } else {
                                ratingReviewCard.setVisibility(View.GONE);
                            }
                        } else {
                            ratingReviewCard.setVisibility(View.GONE);
                        }
                    }
                    // Cleared after any response that parses as an object, even one without a
                    // duration, so the card's state is fixed after that first load.
                    firstLoad = false;
                    // A missing "data" array throws JSONException, which the catch below handles,
                    // so nothing is appended.
                    JSONArray data = reader.getJSONArray("data");
                    // Items are collected here and appended to messages in one step, so the
                    // adapter gets a single notification after the loop.
                    ArrayList messagesToBeAdded = new ArrayList();
                    for (int i = 0; i < data.length(); i++) {
                        ChatMessage chatMessage = new ChatMessage();
                        JSONObject jsonObject = data.getJSONObject(i);
                        // The keys feed setters whose names differ from them: fromId goes to
                        // deliveredAt, toId to readAt and creationtime to expiresAt. Keep these in
                        // step with whatever reads those fields.
                        chatMessage.setLocalId(jsonObject.getLong("id"));
                        chatMessage.setMessage(jsonObject.getString("message"));
                        chatMessage.setDeliveredAt(jsonObject.getLong("fromId"));
                        chatMessage.setReadAt(jsonObject.getLong("toId"));
                        chatMessage.setExpiresAt(jsonObject.getLong("creationtime"));
                        chatMessage.setConsultant(jsonObject.getBoolean("isConsultant"));
                        chatMessage.setMessageType(jsonObject.getString("type"));
                        // lowBalanceText supplies the hidden flag; an absent or null value leaves
                        // the message visible.
                        if(jsonObject.has("lowBalanceText")&&!jsonObject.isNull("lowBalanceText")) {
                            chatMessage.setHidden(jsonObject.getBoolean("lowBalanceText"));
                        }
                        else{
                            chatMessage.setHidden(false);
                        }
                        // A present birthDetailId is stored as text in the reply field, so 1234
                        // becomes "1234"; otherwise the field is an empty string.
                        if(jsonObject.has("birthDetailId")&&!jsonObject.isNull("birthDetailId")) {
                            chatMessage.setReplyText(String.valueOf(jsonObject.getLong("birthDetailId")));
                        }
                        else{
                            chatMessage.setReplyText("");
                        }
                        // The index is the batch size before this item is added, so a match on the
                        // third item gives 2. Every match is flagged, but if several match, the
                        // last one sets foundPosition. The index equals the adapter position only
                        // when messages was empty before the append.
                        if (chatMessage.getLocalId() == messageId) {
                            foundPosition = messagesToBeAdded.size();
                            chatMessage.setFlagged(true);
                            Utilities.logMessage("FOUND POSITION - ID - " + messageId + " position - " + foundPosition);
                        }
                        messagesToBeAdded.add(chatMessage);
                    }

                    messages.addAll(messagesToBeAdded);
                    chatAdapter.notifyDataSetChanged();
                    // With reverse layout, position 0 is drawn at the bottom of the list.
                    recyclerView.scrollToPosition(foundPosition);


                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the spinner is hidden and the list keeps whatever it
                    // already held.
                    progressBar.setVisibility(View.GONE);
                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors only hide the spinner; there is no message and
                        // no retry.
                        progressBar.setVisibility(View.GONE);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {

                // These six headers repeat those in submitReview; a missing preference sends an
                // empty string, or -1 for the id.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", userPreferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + userPreferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", userPreferences
                        .getString("app_version", ""));
                headers.put("Accept-Language", userPreferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // A 60-second timeout with zero retries, so a slow request fails once instead of being
        // sent again.
        req.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }


    @Override
    public void onItemClick(ArrayList items, int position) {

    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with "chat_end", back opens one of two order-history screens,
        // chosen by the AppPrefs flag and given the "chat_end" and "navigation" extras, and this
        // screen finishes; any other identifier simply finishes.
        if (identifier.equalsIgnoreCase("chat_end")) {
            if(!AppPrefs.Companion.isShowNewOrderHistory()) {
                Intent intent = new Intent(context, OrderHistoryActivity.class);
                intent.putExtra("iden", "chat_end");
                intent.putExtra("navigation", "navigation");
                startActivity(intent);
                finish();
            }
            else{
                Intent intent = new Intent(context, OrderHistoryTransactionActvity.class);
                intent.putExtra("iden", "chat_end");
                intent.putExtra("navigation", "navigation");
                startActivity(intent);
                finish();
            }

        } else {
            finish();
        }
        super.onBackPressed();
    }


    @Override
    public void onClearChat() {

    }

    @Override
    public void onParentReplyClick(int replyType, boolean isConsultant, int position, String messageId, long orderId, boolean status) {

    }

    @Override
    public void onReplyClick(String date) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_review) {

            // Trims the text and turns line separators into spaces, so "Good\nchat" becomes "Good
            // chat" where the separator is "\n".
            reviewText = reviewEditText.getText().toString().trim();

            try {
                reviewText = reviewText.replace(System.getProperty("line.separator"), " ");
            } catch (Exception e) {

            }

            // A submit needs stars or text; when both are empty, only a hint toast is shown.
            if (rating == 0 && TextUtils.isEmpty(reviewText)) {
                Utilities.showToast(context, getResources().getString(R.string.rate_and_provide_feedback));
                return;
            } else {

                reviewText = reviewEditText.getText().toString().trim();

                try {
                    reviewText = reviewText.replace(System.getProperty("line.separator"), " ");
                } catch (Exception e) {

                }

                // Text sent without stars is submitted as a 5-star rating.
                if (rating == 0)
                    rating = 5;
                submitReview();

            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_order_search_messages_details);
        context = this;
        commentCountView = findViewById(R.id.comment_count);
        // The counter starts at 0 of a 160-character limit; onTextChanged updates it as the user
        // types.
        String s = "0" + "/" + "160";
        commentCountView.setText(s);
        ratingBar = findViewById(R.id.ratingBar);
        // Missing ids default to -1 and a missing messageId to 0, so no message is flagged in that
        // case.
        chatOrderId = getIntent().getLongExtra("chatorder_id", -1);
        messageId = getIntent().getLongExtra("messageId",0);
        teldetraId = getIntent().getLongExtra("teldetra_id", -1);
        reviewText = getIntent().getStringExtra("review");
        identifier = getIntent().getStringExtra("iden");
        // The rating defaults to 1 when the extra is absent, so the zero-rating branch further
        // down runs only when 0 is passed explicitly.
        initialRating = getIntent().getIntExtra("rating", 1);
        rating = initialRating;
        // Sends one analytics event each time the activity is created.
        tracker = ((AppController) getApplication()).getGlobalTracker();
        tracker.enableAdvertisingIdCollection(true);
        tracker.send((new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build()));


        progressBar = findViewById(com.razorpay.R.id.progressBar);
        userPreferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // setSupportActionBar above is what makes getSupportActionBar return this toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv = findViewById(R.id.toolbarTV);
        recyclerView = findViewById(R.id.recycler_view);
        ratingReviewCard = findViewById(R.id.rating_review_card);
        layoutManager = new WrapContentLinearLayoutManager(context);

        // Item 0 is drawn at the bottom, and later items are stacked above it.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        chatAdapter = new UserTeldetraChatWindowAdapter(this, messages, this, this);
        recyclerView.setAdapter(chatAdapter);

        tv.setText(getResources().getString(R.string.chat_details_heading));

        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        // The fetch starts before the review views below are looked up; its callbacks run later on
        // the main thread, after onCreate has returned.
        fetchChatMessages();

        reviewTextView = findViewById(R.id.review_tv);
        editButton = findViewById(R.id.edit_btn);

        reviewEditText = findViewById(R.id.reviewet);
        reviewEditText.addTextChangedListener(this);
        reviewEditLayout = findViewById(R.id.review_edit_rl);
        // Reopens the form: hides the read-only review and shows the box, the counter and the
        // submit button. submitReviewButton is assigned below, and it is set by the time this
        // listener can run.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reviewEditLayout.setVisibility(View.GONE);
                reviewEditText.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
                submitReviewButton.setVisibility(View.VISIBLE);
            }
        });

        submitReviewButton = (TextView) findViewById(R.id.submit_review);
        submitReviewButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            // The listener's parameter shadows the field, so the field is written through the
            // outer instance.
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                String feespd = rating + "";
                ChatOrderSearchMessagesDetailsActivity.this.rating = rating;
            }
        });
        // A zero rating leaves the bar empty and the submit button enabled; any other value fills
        // the bar with that many stars.
        if (rating == 0) {
            submitReviewButton.setEnabled(true);
            submitReviewButton.setClickable(true);
        } else {
            ratingBar.setRating(rating);
        }

        // An existing review opens in read-only mode with the form hidden, while an empty one
        // opens the form.
        reviewEditText.setText(reviewText);
        reviewTextView.setText(reviewText);
        if (reviewText.isEmpty()) {
            reviewEditText.setVisibility(View.VISIBLE);
            commentCountView.setVisibility(View.VISIBLE);
            submitReviewButton.setVisibility(View.VISIBLE);

        } else {
            reviewEditText.setVisibility(View.GONE);
            commentCountView.setVisibility(View.GONE);
            submitReviewButton.setVisibility(View.GONE);
            reviewEditLayout.setVisibility(View.VISIBLE);
            }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it follows the same "chat_end"
        // navigation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        // Records a screen view each time the screen comes to the foreground.
        tracker
                .setScreenName(getString(R.string.ga_iden)
                        + "_" + "User teldetra chat details");
        tracker.send((new HitBuilders.ScreenViewBuilder().build()));


        try {
            // Clears the pending notification messages held by the handler on every resume; any
            // exception is logged and ignored.
            FCMMessageHandler.notificationMessages.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the typed length over 160, for example "Nice" gives "4/160".
        if (s.length() == 0)
            commentCountView.setText("0/160");
        else
            commentCountView.setText(s.length() + "/" + "160");
    }

    /**
     * Puts the order id, the encoded review, the service type "CHAT" and a whole-number rating in
     * the POST query string. It shows a loader until the reply arrives, and on "success" it
     * switches the form to read-only mode.
     */
    public void submitReview() {
        LoaderDialogHelper.showLoader(context, getResources().getString(R.string.loading_dialogue));
        // The cast drops any fraction, so 4.5 stars are sent as 4.
        final int rat = (int) rating;
        String url = null;
        try {
            url =  AppConstants.ADD_REVIEW_URL + "?orderId=" + chatOrderId
                    + "&review=" + URLEncoder.encode(reviewText, "UTF-8")
                    + "&serviceType=" + URLEncoder.encode("CHAT", "UTF-8")
                    + "&rating=" + URLEncoder.encode("" + rat, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        StringRequest jsonArrayRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status is compared without regard to case; any other status
                            // shows the server's "reason" text as a toast.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                Utilities.showToast(context, ChatOrderSearchMessagesDetailsActivity.this.getResources().getString(R.string.thank_review));
                                reviewEditLayout.setVisibility(View.VISIBLE);;
                                reviewEditText.setVisibility(View.GONE);
                                commentCountView.setVisibility(View.GONE);
                                submitReviewButton.setVisibility(View.GONE);
                                // This check uses the float rating, so 4.0 or 4.5 opens the store
                                // dialog and 3.5 does not.
                                if (rating >= 4) {
                                    showPlayStorePopup();
                                }
                                // An empty review shows a placeholder string in the read-only
                                // view.
                                if (reviewText.isEmpty()) {
                                    reviewTextView.setText(getString(R.string.no_review));
                                } else {
                                    reviewTextView.setText(reviewText);
                                }

                            } else {
                                Utilities.showToast(context, jsonObject.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors only log and dismiss the loader, so the form stays open for
                        // another attempt.
                        Utilities.logDebug("voller error", error.toString());
                        LoaderDialogHelper.dismissLoader();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", userPreferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + userPreferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", userPreferences
                        .getString("app_version", ""));
                headers.put("Accept-Language", userPreferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }


        };
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Builds a centred, full-width dialog that can be cancelled by tapping outside it or pressing
     * back. Yes closes the dialog and opens the store page through ACTION_VIEW, and no only closes
     * it.
     */
    public void showPlayStorePopup() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.playstore_confirm_popup);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so the screen behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView btnYes = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView btnNo = (TextView) dialog.findViewById(R.id.cancel_btn);
        TextView reason = (TextView) dialog.findViewById(R.id.reason);
        reason.setText(getResources().getString(R.string.play_store_text));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.chatapp&hl=en"));
                startActivity(intent);
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

}
