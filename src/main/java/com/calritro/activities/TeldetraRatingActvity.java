/*
 * Shows a consultant's rating summary and a paged list of written reviews. initViews reads the
 * intent extras, fills the average and star histogram from a JSON extra, shows the profile picture
 * (also saving it to app storage through ImageSaveTarget when not already there), attaches two
 * scroll listeners, and requests the first page. fetchReviews issues a Volley GET and appends the
 * parsed rows to the reviews list that the RatingAdapter displays; hasMorePages and pageNumber
 * carry paging state between calls. The filter dialog changes the sort order, resets paging and
 * bumps requestGeneration so responses for the old order are discarded.
 */
package com.calritro.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.adapters.RatingAdapter;
import com.calritro.controller.AppController;
import com.calritro.models.OfferInfo;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener only for the filter row and as the adapter's block callback, which does
 * nothing.
 */
public class TeldetraRatingActvity extends AppCompatActivity implements View.OnClickListener, RatingAdapter.OnBlockUser {


    TextView fiveStarCount,fourStarCount,threeStarCount,twoStarCount,oneStarCount,filterText ;
    CharSequence sortOptions[] = new CharSequence[]{"Most helpful", " Most recent"};
    /**
     * Doubles as an in-flight guard: each scroll listener clears it before calling fetchReviews,
     * and only a successful response with pages left or a failed request sets it back to true.
     */
    private boolean hasMorePages=true;
    int totalPages=1;
    /**
     * Zero-based page sent as pageNo; a response advances it while totalPages is greater than it.
     * With totalPages 3, requests go out for pages 0, 1, 2 and 3, and the response for page 3
     * clears hasMorePages.
     */
    int pageNumber=0;
    private FirebaseAnalytics analytics;
    private CleverTapAPI cleverTap;
    private ProgressBar oneStarProgress, twoStarProgress, threeStarProgress, fourStarProgress, fiveStarProgress;
    private TextView totalCount;
    private SharedPreferences prefs;
    private LinearLayoutManager layoutManager;
    /**
     * The same list instance is handed to RatingAdapter, so appends and the clear in the filter
     * dialog reach the screen once notifyDataSetChanged is called.
     */
    private ArrayList reviews = new ArrayList();
    private long teldetraId=-1;
    private int serviceId=-1;
    private boolean mostHelpful=true;
    private Target imageSaveTarget;
    /**
     * Each request captures this value; the filter dialog increments it, so callbacks carrying an
     * older value are ignored.
     */
    private int requestGeneration;
    private RelativeLayout  filterLayout;
    JSONObject ratingData;

    /**
     * Scratch values written by the RecyclerView scroll listener on every downward scroll.
     */
    int firstVisibleItem, visibleItemCount,totalItems;
    RatingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_reviews_rating);
        analytics = FirebaseAnalytics.getInstance(this);
        cleverTap = CleverTapAPI.getDefaultInstance(this);
        // Must run after setContentView, since it looks up views from that layout.
        initViews();
    }

    /**
     * The parameter shadows the field of the same name; the URL, the filter label and each row's
     * featured flag use the value passed in at call time.
     */
    private void fetchReviews(final boolean mostHelpful) {
        // Page size is fixed at 15 and userId falls back to -1 when prefs has no id. Example:
        // teldetraId 42, pageNumber 0, mostHelpful true, serviceId 7 and id 100 give
        // ?consultantId=42&pageSize=15&pageNo=0&mostHelpful=true&serviceId=7&userId=100 after
        // REVIEWS_URL.
        String  url = AppConstants.REVIEWS_URL + "?consultantId=" + teldetraId+"&pageSize="+15+"&pageNo="+pageNumber+"&mostHelpful=" + mostHelpful + "&serviceId=" + serviceId + "&userId=" + prefs.getLong("id", -1);
        Utilities.ignoreConfigValueTwo("url",url);
        final int generation = requestGeneration;
        // The label changes as soon as the request is built, before any response arrives.
        if (mostHelpful)
            filterText.setText(getResources().getString(R.string.most_helpful));
        else
            filterText.setText(getResources().getString(R.string.most_recent));
        // Sent as a GET; the body is expected to be a JSON object with totalPages and a content
        // array.
        StringRequest stringPOSTRequest = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A response for a sort order that has since been replaced returns here, leaving
                // the list and paging fields untouched.
                if (generation != requestGeneration)
                    return;
                try {
                    JSONObject ob = new JSONObject(response);
                    totalPages=ob.getInt("totalPages");
                    // Example: totalPages 4 with pageNumber 1 sets hasMorePages and moves to page
                    // 2; totalPages 2 with pageNumber 2 keeps the page and stops further loading.
                    if(totalPages>pageNumber){
                        hasMorePages=true;
                        pageNumber++;
                    }
                    else{
                        hasMorePages=false;
                    }
                    JSONArray array = ob.getJSONArray("content");
                    List<OfferInfo> offerInfos = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Review fields go into OfferInfo setters under unrelated names: userName
                        // to title, rating to quantity, id to validTo, nameVisible to enabled,
                        // profile_pic to description, updationtime to maxUses, creationTime to
                        // validFrom, review to code, reply to unit, consultantName to label,
                        // userId to createdAt. Code that reads these rows must use the same
                        // pairing.
                        final OfferInfo offerInfo = new OfferInfo();
                        // Each missing or null key gets a default: empty string for text, 0 for
                        // rating, times and userId, -1 for id, and true for nameVisible.
                        if (object.has("userName")&&!object.isNull("userName"))
                            offerInfo.setTitle(object.getString("userName"));
                        else
                            offerInfo.setTitle("");
                        // Marks every row of this page with the sort order that produced it.
                        if (mostHelpful) {
                            offerInfo.setFeatured(true);
                        } else {
                            offerInfo.setFeatured(false);

                        }
                        if (object.has("rating")&&!object.isNull("rating"))
                            offerInfo.setQuantity(object.getInt("rating"));
                        else
                            offerInfo.setQuantity(0);
                        if (object.has("id")&&!object.isNull("id"))
                            offerInfo.setValidTo(object.getLong("id"));
                        else
                            offerInfo.setValidTo(-1);
                        if (object.has("nameVisible")&&!object.isNull("nameVisible"))
                            offerInfo.setEnabled(object.getBoolean("nameVisible"));
                        else
                            offerInfo.setEnabled(true);
                        if (object.has("profile_pic")&&!object.isNull("profile_pic"))
                            offerInfo.setDescription(object.getString("profile_pic"));
                        else
                            offerInfo.setDescription("");
                        if (object.has("updationtime")&&!object.isNull("updationtime"))
                            offerInfo.setMaxUses(object.getLong("updationtime"));
                        else
                            offerInfo.setMaxUses(0);
                        if (object.has("creationTime")&&!object.isNull("creationTime"))
                            offerInfo.setValidFrom(object.getLong("creationTime"));
                        else
                            offerInfo.setValidFrom(0);
                        if (object.has("review")&&!object.isNull("review")) {
                            offerInfo.setCode(object.getString("review"));
                        }
                        else
                            offerInfo.setCode("");
                        if (object.has("reply")&&!object.isNull("reply"))
                            offerInfo.setUnit(object.getString("reply"));
                        else
                            offerInfo.setUnit("");
                        if (object.has("consultantName")&&!object.isNull("consultantName"))
                            offerInfo.setLabel(object.getString("consultantName"));
                        else
                            offerInfo.setLabel("");
                        if (object.has("userId")&&!object.isNull("userId"))
                            offerInfo.setCreatedAt(object.getLong("userId"));
                        else
                            offerInfo.setCreatedAt(0l);
                        offerInfos.add(offerInfo);
                    }

                    // Rows are added only after the whole array has parsed, so a JSONException
                    // anywhere drops the entire page; new pages are appended, never replacing
                    // earlier ones.
                    reviews.addAll(offerInfos);

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // For a current request, restoring hasMorePages lets the next scroll retry the
                // same pageNumber; a stale failure shows nothing.
                if (generation == requestGeneration) {
                    hasMorePages=true;
                    Utilities.showVolleyError(TeldetraRatingActvity.this, volleyError);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Sent with every request; version and Accept-Language fall back to empty strings
                // when prefs lacks them.
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        // 60-second timeout with zero retries, so the 1.0 backoff multiplier never applies.
        stringPOSTRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringPOSTRequest);
    }

    private void initViews() {
        // prefs must be set before fetchReviews runs, since the URL and headers read from it.
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTV);
        LinearLayout accountDetailLL = (LinearLayout) findViewById(R.id.icon_ll);
        ImageView teldetraImage = (ImageView) findViewById(R.id.teldetra_pic);
        accountDetailLL.setVisibility(View.GONE);
        // teldetraId and serviceId default to -1 when the intent lacks them, and the request
        // still goes out with those values.
        teldetraId = getIntent().getLongExtra("astrolgoer_id",-1);

        // Must be present: a null value here fails at the equalsIgnoreCase call below. An empty
        // string selects the default icon.
        String astroLogoPic =getIntent().getStringExtra("astrologerpic");
        String teldeTraName =getIntent().getStringExtra("teldetraName");
        serviceId =getIntent().getIntExtra("serviceId",-1);
        fiveStarCount=(TextView)findViewById(R.id.five_start_count);
        fourStarCount=(TextView)findViewById(R.id.four_start_count);
        threeStarCount=(TextView)findViewById(R.id.three_start_count);
        twoStarCount=(TextView)findViewById(R.id.two_start_count);
        oneStarCount=(TextView)findViewById(R.id.one_start_count);
        oneStarProgress =(ProgressBar) findViewById(R.id.one_star_process);
        twoStarProgress =(ProgressBar) findViewById(R.id.two_star_process);
        threeStarProgress =(ProgressBar) findViewById(R.id.three_star_process);
        fourStarProgress =(ProgressBar) findViewById(R.id.four_star_process);
        fiveStarProgress =(ProgressBar) findViewById(R.id.five_star_process);
        totalCount=(TextView)findViewById(R.id.totalcount);
       RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        TextView txtRatingValue = (TextView) findViewById(R.id.total_rating);
        filterText= (TextView)findViewById(R.id.filterTV);
        filterLayout=(RelativeLayout)findViewById(R.id.filterClick);
        filterLayout.setOnClickListener(this);
        try {
            String s =getIntent().getStringExtra("ratingdata");
            // A JSONException anywhere in this block ends it at that point: views already filled
            // keep their values and the rest keep their layout defaults.
            ratingData = new JSONObject(s);

            if(ratingData.has("rating") && !ratingData.isNull("rating")) {
                // A missing rating or one under 0.01 is shown as 5.00 with five full stars.
                if (ratingData.getDouble("rating") < 0.01) {
                    txtRatingValue.setText("5.00");
                    ratingBar.setRating(5);
                } else {
                    // Rounds to two decimals: 4.236 becomes round(423.6)/100 = 4.24 and shows as
                    // "4.24", while 4.5 shows as "4.5" because Double.toString drops trailing
                    // zeros.
                    String strVal = Double.toString(((double) Math.round(ratingData.getDouble("rating") * 100) / 100));
                    txtRatingValue.setText(strVal);
                    ratingBar.setRating(Float.parseFloat(strVal));
                }
            } else {
                txtRatingValue.setText("5.00");
                ratingBar.setRating(5);
            }
            if(ratingData.has("order") && !ratingData.isNull("order")) {
                // An order count under 1, or none at all, shows the new label in small dark red
                // text; otherwise the count is followed by the ratings suffix, e.g. 12 plus that
                // string.
                if (ratingData.getInt("order") < 1) {
                    totalCount.setText(getResources().getString(R.string.new_));
                    totalCount.setTextSize(12);
                    totalCount.setTextColor(getResources().getColor(R.color.dark_red));
                } else {
                    totalCount.setText(ratingData.getInt("order") + getResources().getString(R.string.ratings_list_adapter_total));
                }
            } else {
                totalCount.setText(getResources().getString(R.string.new_));
                totalCount.setTextSize(12);
                totalCount.setTextColor(getResources().getColor(R.color.dark_red));
            }
            if(ratingData.has("ratings") && !ratingData.isNull("ratings")) {
                // Read as a string and parsed again, which accepts either a nested object or a
                // string holding JSON text; the per-star entries are handled the same way.
                String s1 = ratingData.getString("ratings");
                JSONObject jsonObject = new JSONObject(s1);
                if(jsonObject.has("1star") && !jsonObject.isNull("1star")) {
                    String startOne = jsonObject.getString("1star");
                    JSONObject jsonObjectO = new JSONObject(startOne);
                    // percent is a fraction scaled by 100 and truncated, so 0.375 sets progress
                    // 37.
                    oneStarProgress.setProgress((int) (jsonObjectO.getDouble("percent") * 100));
                    oneStarCount.setText(jsonObjectO.getInt("total") + "");
                }
                if(jsonObject.has("2star") && !jsonObject.isNull("2star")) {
                    String startTwo = jsonObject.getString("2star");
                    JSONObject jsonObjectT = new JSONObject(startTwo);
                    twoStarProgress.setProgress((int) (jsonObjectT.getDouble("percent") * 100));
                    twoStarCount.setText(jsonObjectT.getInt("total") + "");
                }
                if(jsonObject.has("3star") && !jsonObject.isNull("3star")) {
                    String startThr = jsonObject.getString("3star");
                    JSONObject jsonObjectTh = new JSONObject(startThr);
                    // Only the 3-star and 5-star entries tolerate a missing percent; for 1, 2 and
                    // 4 stars a missing percent throws and ends the whole block, and a missing
                    // total throws for every star.
                    if(jsonObjectTh.has("percent") && !jsonObjectTh.isNull("percent"))
                        threeStarProgress.setProgress((int) (jsonObjectTh.getDouble("percent") * 100));
                    threeStarCount.setText(jsonObjectTh.getInt("total") + "");
                }
                if(jsonObject.has("4star") && !jsonObject.isNull("4star")) {
                    String startFo = jsonObject.getString("4star");
                    JSONObject jsonObjectF = new JSONObject(startFo);
                    fourStarProgress.setProgress((int) (jsonObjectF.getDouble("percent") * 100));
                    fourStarCount.setText(jsonObjectF.getInt("total") + "");
                }
                if(jsonObject.has("5star") && !jsonObject.isNull("5star")) {
                    String startFiv = jsonObject.getString("5star");
                    JSONObject jsonObjectFiv = new JSONObject(startFiv);
                    if(jsonObjectFiv.has("percent") && !jsonObjectFiv.isNull("percent"))
                        fiveStarProgress.setProgress((int) (jsonObjectFiv.getDouble("percent") * 100));
                    fiveStarCount.setText(jsonObjectFiv.getInt("total") + "");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        toolbarTitle.setText(teldeTraName);
        if(astroLogoPic.equalsIgnoreCase("")){
            teldetraImage.setImageResource(R.drawable.user_icon);
        }
        else {
            // getDir names an app-private directory, creating it if needed; a picture already
            // saved there earlier is loaded from disk instead of the network.
            File directory = new ContextWrapper(this).getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, astroLogoPic);
            if (file.exists()) {
                Picasso.get().load(file)
                        .placeholder(R.drawable.backgroun_image_for_image).error(R.drawable.backgroun_image_for_image).into(teldetraImage);
            } else {
                // The picture is requested twice from the same URL: once into the ImageView for
                // display and once into a Target that writes it to imageDir.
                Picasso.get().load(AppConstants.IMAGE_BASE_URL + astroLogoPic).placeholder(R.drawable.backgroun_image_for_image).error(R.drawable.backgroun_image_for_image).into(teldetraImage);
                // also download the picture into the local image folder
                imageSaveTarget = createImageTarget(this, "imageDir", astroLogoPic);
                // The Target is stored in a field because Picasso keeps only a weak reference to
                // it; without the field it could be collected before the bitmap arrives and
                // nothing would be saved.
                Picasso.get().load(AppConstants.IMAGE_BASE_URL + astroLogoPic).into(imageSaveTarget);
            }
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Shares the reviews list with the adapter, so fetchReviews only needs to append and
        // notify.
        adapter = new RatingAdapter(this, reviews, astroLogoPic, false, this, null);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is off, so the list scrolls as part of the outer NestedScrollView,
        // whose listener below watches for the bottom.
        recyclerView.setNestedScrollingEnabled(false);

        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        // Fires on a downward scroll once scrollY reaches the child's height minus the viewport:
        // with a 3000px child in a 1200px view, loading starts at scrollY 1800.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page when the outer scroll view reaches the bottom
                if (scrollY > oldScrollY && hasMorePages
                        && scrollY >= v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // Cleared before the request so further scroll events cannot send a second
                    // request for the same page.
                    hasMorePages=false;
                    fetchReviews(mostHelpful);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) { //check for scroll down

                    visibleItemCount = layoutManager.getChildCount();
                    totalItems = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Triggers within five items of the end: with 10 children, first visible 20
                    // and 35 items, 10 + 20 = 30 reaches 35 - 5 and a page is requested.
                    if(hasMorePages){
                        // load the next page when close to the end of the list
                        if ((visibleItemCount + firstVisibleItem) >= totalItems-5) {
                            hasMorePages=false;
                            fetchReviews(mostHelpful);
                        }
                    }
                }
            }
        });
        // Loads page 0 in most-helpful order.
        fetchReviews(mostHelpful);

    }

/**
 * Builds the sort-order dialog. Taps change only a local choice; confirm applies it and reloads
 * from page 0, while okButton just closes.
 */
private void showFilterDialog() {
    final Dialog dialog = new Dialog(this); // this is ur activity context
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
    wlmp.gravity = Gravity.CENTER;
    dialog.setContentView(R.layout.filter_pop_up);
    final RadioButton mostHelpfulRadio = (RadioButton) dialog.findViewById(R.id.radio1);
    final RadioButton mostRecentRadio = (RadioButton) dialog.findViewById(R.id.radio2);

    TextView okButton = (TextView) dialog.findViewById(R.id.okbuton);
    TextView confirm_btn = (TextView)dialog.findViewById(R.id.confrim_btn);
    LinearLayout mostHelpfulLayout=(LinearLayout) dialog.findViewById(R.id.mostHelpfulLL);
    LinearLayout mostRecentLayout=(LinearLayout) dialog.findViewById(R.id.mostRecent);
    // A one-element array so the anonymous listeners can update the choice; it starts from the
    // current order.
    final boolean[] selection = {mostHelpful};
    mostHelpfulLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tapped option is held in selection and applies to mostHelpful only when
            // confirmed; closing with okButton keeps the current order.
            selection[0]=true;
            mostHelpfulRadio.setChecked(true);
            mostHelpfulRadio.setSelected(true);
            mostRecentRadio.setSelected(false);
            mostRecentRadio.setChecked(false);
        }
    });
    mostRecentLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selection[0]=false;
            mostRecentRadio.setChecked(true);
            mostRecentRadio.setSelected(true);
            mostHelpfulRadio.setSelected(false);
            mostHelpfulRadio.setChecked(false);
        }
    });
    // Pre-checks the radio matching the current order.
    if(mostHelpful){
        mostHelpfulRadio.setChecked(true);
        mostRecentRadio.setChecked(false);
    }else{
        mostHelpfulRadio.setChecked(false);
        mostRecentRadio.setChecked(true);
    }
    // The radio buttons get the same handlers as their rows, so a tap on either updates the choice
    // and keeps the two buttons exclusive.
    mostHelpfulRadio.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selection[0]=true;
            mostHelpfulRadio.setChecked(true);
            mostHelpfulRadio.setSelected(true);
            mostRecentRadio.setSelected(false);
            mostRecentRadio.setChecked(false);
        }
    });
    mostRecentRadio.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selection[0]=false;
            mostRecentRadio.setChecked(true);
            mostRecentRadio.setSelected(true);
            mostHelpfulRadio.setSelected(false);
            mostHelpfulRadio.setChecked(false);
        }
    });
    confirm_btn.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Paging state is reset and the list cleared before the refetch, so page 0 of the new
            // order is not appended after old results. The adapter is told at once, so no row of
            // the old order stays on screen while the request is in flight.
            mostHelpful=selection[0];
            // Responses still in flight for the old order now carry an older generation and are
            // dropped.
            requestGeneration++;
            pageNumber=0;
            hasMorePages=true;
            totalPages=1;
            reviews.clear();
            adapter.notifyDataSetChanged();
            fetchReviews(mostHelpful);
            // The chosen order is reported under one event name to Firebase and CleverTap, with a
            // matching token sent through trackAdjustEvent.
            if (mostHelpful) {
                Utilities.logFirebaseSimpleEvent(analytics, TeldetraRatingActvity.this, "Teldetra_profile_most_helpful_click");
                Utilities.sendCleverTapEvent(TeldetraRatingActvity.this, cleverTap, "Teldetra_profile_most_helpful_click");
                Utilities.trackAdjustEvent(TeldetraRatingActvity.this, "k6nvkk");
            }
            else {
                Utilities.logFirebaseSimpleEvent(analytics, TeldetraRatingActvity.this, "Teldetra_profile_most_recent_click");
                Utilities.sendCleverTapEvent(TeldetraRatingActvity.this, cleverTap, "Teldetra_profile_most_recent_click");
                Utilities.trackAdjustEvent(TeldetraRatingActvity.this, "el2pel");
            }
            dialog.dismiss();
        }
    });

    okButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    });

    dialog.show();

}
    /**
     * The directory comes from the given context, but the target is always tied to this activity
     * instance.
     */
    Target createImageTarget(Context context, String folderName, String picName) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(folderName, Context.MODE_PRIVATE);
        return new ImageSaveTarget(this, directory, picName);
    }

    @Override
    public void onBackPressed() {
        // Both the toolbar up arrow and the back key end here, closing the screen.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.filterClick){
            showFilterDialog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is routed through onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBlockStateChanged(boolean isBlocked) {

    }
}
