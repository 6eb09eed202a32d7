package com.calritro.chatModule;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.bumptech.glide.Glide;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AppController;
import com.calritro.models.AppPrefs;
import com.calritro.models.Consultant;
import com.calritro.models.CounterRecord;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint
public class CompleteChatDetails extends ChatBaseActivity implements View.OnClickListener, TextWatcher, UserTeldetraChatWindowAdapter.ItemClickListener, UserTeldetraChatWindowAdapter.ParentReplyClick, VideoAddMoneyAdapter.AddMoneyItemClick, PaidSoChatKundliAdapter.OnCardClickListner {

    private int counter;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    private TextView nameText;
    private TextView statusText;
    private RelativeLayout bottomLayout;
    private View containerView;
    private final CompositeDisposable disposables;
    String teldetraName;
    String teldetraImageUrl;
    ArrayList questionList;
    private long orderId;
    private String teldetraId;
    private float ratingValue;
    private boolean waitingForTeldetra;
    private String messageText;
    private int selectedPosition;
    private Boolean showName;
    private String userImageUrl;
    private Boolean pendingFlag;
    private Boolean isChatEnded;
    private boolean hasPendingRating;
    private ArrayList addMoneyOptions;
    private boolean isChatActive;
    private boolean isBottomSheetShown;
    private String countryCode;
    private boolean isMuted;

    private void checkChatStatus(Consultant consultant) {
        String url = AppConstants.ORDER_STATUS_URL + "?userId=" + AppPrefs.reader.getUserId();

        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String logTag = AppConstants.LOG_TAG;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // "data" is read as a string and parsed again. This works whether the
                        // server sends a nested object or a JSON-encoded string.
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        // A missing or null "hasOrder" is treated the same as no order.
                        if (data.has("hasOrder") && !data.isNull("hasOrder")) {
                            if (data.getBoolean("hasOrder")) {
                                String chatStatus = "";
                                if (data.has("chatStatus") && !data.isNull("chatStatus"))
                                    chatStatus = data.getString("chatStatus");
                                // Only an INPROGRESS order reopens the running chat. Any other
                                // status, a missing status (read as ""), or no order goes to
                                // proceedWithConsultant.
                                if (chatStatus.equalsIgnoreCase("INPROGRESS")) {
                                    Intent myIntent = new Intent(CompleteChatDetails.this, UserTeldetraChatWindowActivity.class);
                                    // getLong throws if orderId is absent. The catch below only
                                    // logs, so neither the chat window nor the consultant flow
                                    // starts.
                                    myIntent.putExtra("chatorder_id", data.getLong("orderId"));
                                    myIntent.putExtra("isWaitList", true);
                                    startActivity(myIntent);
                                } else {
                                    proceedWithConsultant(CompleteChatDetails.this, consultant, false);
                                }
                            } else {
                                proceedWithConsultant(CompleteChatDetails.this, consultant, false);
                            }
                        } else {
                            proceedWithConsultant(CompleteChatDetails.this, consultant, false);
                        }
                    } else {
                        proceedWithConsultant(CompleteChatDetails.this, consultant, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed request is dropped silently: the user gets neither the chat window nor the
            // consultant flow.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_HEADER, ""));
                // A missing stored id is sent as "-1". Missing auth, version and language values
                // go out as empty strings.
                headers.put("id", String.valueOf(getPrefs(CompleteChatDetails.this).getLong("id", -1)));
                headers.put("app_id", String.valueOf(AppConstants.APP_ID));
                headers.put("business_id", String.valueOf(AppConstants.BUSINESS_ID));
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_HEADER, ""));
                return headers;
            }
        };
        // A 60-second timeout with zero retries means the request is sent once, and a timeout goes
        // straight to the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * These static helpers take the activity as an argument so code outside the instance can read
     * or write its private fields.
     */
    static boolean getWaitingForTeldetra(CompleteChatDetails details) {
        return details.waitingForTeldetra;
    }

    static void setAddMoneyOptions(CompleteChatDetails details, ArrayList list) {
        details.addMoneyOptions = list;
    }

    static void setRatingValue(CompleteChatDetails details, float value) {
        details.ratingValue = value;
    }

    private void loadQuestions() {
        String url = AppConstants.QUESTIONS_URL + "?businessId=" + AppConstants.BUSINESS_ID + "&appId=" + AppConstants.APP_ID + "&orderId=" + orderId + "&serviceId=" + AppConstants.SERVICE_ID;

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    ArrayList questions = new ArrayList();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        CounterRecord questionType = new CounterRecord();

                        if (item.has("questionString") && !item.isNull("questionString")) {
                            questionType.setLabel(item.getString("questionString"));
                        } else {
                            questionType.setLabel("");
                        }
                        if (item.has("questionId") && !item.isNull("questionId")) {
                            questionType.setTimestamp(item.getInt("questionId"));
                        } else {
                            questionType.setTimestamp(0);
                        }
                        if (item.has("score") && !item.isNull("score")) {
                            questionType.setCount(item.getInt("score"));
                        } else {
                            questionType.setCount(0);
                        }
                        questions.add(questionType);
                        // Only the second item (index 1) sets the answered flag, the rating score
                        // and the rating question. With fewer than two items these keep their
                        // previous values.
                        if (i == 1) {
                            setQuestionAnswered(CompleteChatDetails.this, questionType.getCount() != 0);
                        }
                        if (i == 1) {
                            if (item.has("score") && !item.isNull("score")) {
                                setRatingScore(CompleteChatDetails.this, item.getInt("score"));
                            }
                            if (item.has("questionString") && !item.isNull("questionString")) {
                                setRatingQuestion(CompleteChatDetails.this, item.getString("questionString"));
                            }
                            new StringBuilder().append(" Question: ").append(getRatingQuestion(CompleteChatDetails.this));
                        }
                    }
                    // Questions are appended, not replaced, so each call adds to what the list
                    // already holds. A parse failure partway through the array adds none of the
                    // items read so far.
                    questionList.addAll(questions);
                    // afterQuestionsLoaded runs on success, on a parse failure and on a network
                    // error, so the screen moves on even when no questions arrive.
                    afterQuestionsLoaded(CompleteChatDetails.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                    afterQuestionsLoaded(CompleteChatDetails.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                afterQuestionsLoaded(CompleteChatDetails.this);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_HEADER, ""));
                headers.put("id", String.valueOf(getPrefs(CompleteChatDetails.this).getLong("id", -1)));
                headers.put("app_id", String.valueOf(AppConstants.APP_ID));
                headers.put("business_id", String.valueOf(AppConstants.BUSINESS_ID));
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_HEADER, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    private void showRateTeldetraDialog() {
        // Nothing is shown while the activity is finishing or destroyed, because building or
        // showing a dialog on it would fail.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        Dialog rateDialog = new Dialog(CompleteChatDetails.this);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.dialog_rate_teldetra_new);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = rateDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // Back presses and outside touches do not close the dialog. The cross button below is the
        // shown way to dismiss it.
        rateDialog.setCancelable(false);
        rateDialog.setCanceledOnTouchOutside(false);
        rateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView cross = (ImageView) rateDialog.findViewById(R.id.cross_popup);
        TextView teldetraNameInPopUp = (TextView) rateDialog.findViewById(R.id.teldetraName);
        ImageView user_pic = (ImageView) rateDialog.findViewById(R.id.user_pic);
        ImageView teldetra_pic = (ImageView) rateDialog.findViewById(R.id.teldetra_pic);
        TextView userName = (TextView) rateDialog.findViewById(R.id.userName);
        ImageView tickMark = (ImageView) rateDialog.findViewById(R.id.tick);
        RatingBar rating = (RatingBar) rateDialog.findViewById(R.id.ratingBar);
        EditText reviewEt = (EditText) rateDialog.findViewById(R.id.reviewet);
        RelativeLayout submitReviewButton = (RelativeLayout) rateDialog.findViewById(R.id.submit_review);
        TextView submitReviewTv = (TextView) rateDialog.findViewById(R.id.submit_txt);
        TextView commentCount = (TextView) rateDialog.findViewById(R.id.comment_count);
        rating.setRating(ratingValue);
        teldetraNameInPopUp.setText(getResources().getString(R.string.rate) + " " + teldetraName);
        reviewEt.setText(messageText);
        showName = prefs.getBoolean("show_name", true);

        // teldetraImageUrl must be non-null here. An empty URL shows the default icon instead of
        // attempting a load.
        if (!teldetraImageUrl.equalsIgnoreCase("")) {
            Picasso.get().load(teldetraImageUrl).placeholder(R.drawable.user_icon).error(R.drawable.user_icon).into(teldetra_pic);
        } else {
            teldetra_pic.setImageResource(R.drawable.user_icon);
        }
        // showName defaults to true when the preference is unset. When it is false, the review is
        // labelled anonymous and the tick is drawn checked.
        if (showName) {
            // userImageUrl must be non-null when showName is true. Exceptions from the Glide call
            // are swallowed, leaving the view as it was.
            if (userImageUrl.isEmpty()) {
                user_pic.setImageResource(R.drawable.user_icon);
            } else
                try {
                    Glide.with(CompleteChatDetails.this).load(userImageUrl).g().W(R.drawable.user_icon).into(user_pic);
                } catch (Exception ignored) {
                }
            userName.setText(prefs.getString("user_name", ""));
            tickMark.setBackgroundResource(R.drawable.review_unchecked);
        } else {
            user_pic.setImageResource(R.drawable.user_icon);
            userName.setText(getString(R.string.review_anonymous));
            tickMark.setBackgroundResource(R.drawable.review_checked);
        }
        tickMark.setOnClickListener(v -> onTickClick(user_pic, userName, tickMark, v));
        reviewEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For 12 typed characters the counter reads "12/160". This listener only displays
                // the 160; it does not cut the text.
                if (s.length() == 0)
                    commentCount.setText("0/160");
                else
                    commentCount.setText(s.length() + "/160");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Submitting stays disabled until a rating is given
        if (ratingValue == 0) {
            submitReviewButton.setBackground(getResources().getDrawable(R.drawable.follow_button_bg_gray));
            submitReviewTv.setTextColor(getResources().getColor(R.color.textColorBlack));
            submitReviewButton.setEnabled(false);
            submitReviewButton.setClickable(false);
        }
        // applyRating receives the submit button and its label so it can change their state
        // whenever the rating moves.
        rating.setOnRatingBarChangeListener((ratingBar, v, b) -> applyRating(rating, submitReviewButton, submitReviewTv, ratingBar, v, b));

        submitReviewButton.setOnClickListener(v -> submitFeedback(reviewEt, rateDialog, v));

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An event is recorded before the dialog closes.
                getCleverTap(CompleteChatDetails.this).b0("Rate_teldetra_closed");
                rateDialog.dismiss();
            }
        });
        // Checked again right before showing. An exception from show is logged instead of crashing
        // the screen.
        if (!isFinishing()) {
            try {
                // The exit animation is set on the window attributes before show, so it is in
                // place when the window is added.
                rateDialog.getWindow().getAttributes().windowAnimations = R.style.DialogThemeReviewExit;
                rateDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static boolean getChatActive(CompleteChatDetails details) {
        return details.isChatActive;
    }

    static void setChatEnded(CompleteChatDetails details, Boolean chatEnded) {
        details.isChatEnded = chatEnded;
    }

    static void setRandomCounter(CompleteChatDetails details, int value) {
        details.counter = value;
    }
}
