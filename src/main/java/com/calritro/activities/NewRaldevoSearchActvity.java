/*
 * Lets the user pick a place and hands it back to the calling screen. Typing three or more
 * characters waits through a SimpleDebounce delay, then searchCities queries the app's city search
 * endpoint. If that returns nothing or fails, fetchAutocomplete asks the LocationIQ autocomplete
 * service and keeps only village, city and town hits, which are also posted back through cityAdd.
 * A "search here" button opens a full-screen dialog that runs the same autocomplete only when its
 * search icon is tapped. Recent searches load on create. Tapping a recent item or any result
 * returns an Intent with RESULT_OK and finishes.
 */
package com.calritro.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.gson.Gson;
import com.calritro.adapters.NewSearchPlaceAdapter;
import com.calritro.adapters.RecentlySearchedPlacesAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.controller.DividerItemDecoration;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.CityRequest;
import com.calritro.models.GoogleAddressModel;
import com.calritro.models.RecentSearchData;
import com.calritro.models.recently_searched_places.RecentlySearchPlacesModel;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.SimpleDebounce;
import com.calritro.utils.Utilities;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import responses.CityAddResponse;

/**
 * Both the main result adapter and the dialog adapter are built with this activity as their click
 * callback, so a tap in either list ends in onLocationSelected.
 */
public class NewRaldevoSearchActvity extends BaseActivity implements NewSearchPlaceAdapter.LocationItemClick {
    private CleverTapAPI cleverTapApi;
    private EditText searchEdit;
    private ImageView clearButton;
    /**
     * dialogSearchAdapter is created again each time the dialog opens and is bound to
     * dialogPlacesList.
     */
    private NewSearchPlaceAdapter searchAdapter, dialogSearchAdapter;
    private RecyclerView resultsRecycler;
    private LinearLayout noResultLayout, recentLayout;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Holds GoogleAddressModel rows for the main list. It is only cleared and refilled in place,
     * never reassigned, and each change is followed by notifyDataSetChanged on searchAdapter.
     */
    ArrayList placesList = new ArrayList();
    /**
     * Rows for the dialog list. It is emptied when the dialog opens and again before every dialog
     * search.
     */
    ArrayList dialogPlacesList = new ArrayList();
    /**
     * The "userdetail" preferences supply the user key, id, language id, app version and language
     * header for every request in this class.
     */
    private SharedPreferences userPrefs;

    private TextView searchHereButton;
    /**
     * primaryApi posts the main list's autocomplete results through cityAdd.
     */
    private ApiEndPointInterface secondaryApi, primaryApi;
    /**
     * cityObservable and cityRequest are overwritten by every cityAdd call from the main list and
     * the dialog. No code here reads them back later.
     */
    private Observable<CityAddResponse> cityObservable;
    private CityRequest cityRequest;
    /**
     * Collects the cityAdd and recent-search subscriptions so that onDestroy can drop them all at
     * once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private TextView titleText;
    private Toolbar toolbar;
    private RecentlySearchedPlacesAdapter recentPlacesAdapter;
    private RecyclerView recentRecyclerView;
    /**
     * Starts empty and is handed to the recent adapter. loadRecentSearches replaces it with the
     * server list, and selectRecentPlace indexes it by the position the adapter reports.
     */
    private ArrayList<RecentlySearchPlacesModel> recentPlaces = new ArrayList<>();
    /**
     * Built from secondaryRetrofit. Used for the recent-searches call and for the dialog's cityAdd
     * post.
     */
    private ApiEndPointInterface recentPlacesApi;
    private SimpleDebounce debounce;
    /**
     * Value passed to SimpleDebounce.debounce each time the query reaches three characters.
     */
    private long debounceDelay = 250;
    /**
     * Counts city searches; a response belonging to an older search is ignored.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location_matchmaking);
        // Analytics instance used only by the "search here" button below.
        cleverTapApi = CleverTapAPI.getDefaultInstance(this);
        // The first two interfaces come from primaryRetrofit; the recent-places one comes from
        // secondaryRetrofit.
        primaryApi = ApiEndPointInterface.primaryRetrofit.create(ApiEndPointInterface.class);
        secondaryApi = ApiEndPointInterface.primaryRetrofit.create(ApiEndPointInterface.class);
        recentPlacesApi = ApiEndPointInterface.secondaryRetrofit.create(ApiEndPointInterface.class);
        noResultLayout = findViewById(R.id.no_result);
        searchHereButton = findViewById(R.id.searchsecound);
        userPrefs = getSharedPreferences("userdetail", this.MODE_PRIVATE);
        searchEdit = findViewById(R.id.search);
        debounce = new SimpleDebounce();
        // Hides the soft keyboard for the search field's window token before focus is requested on
        // that field further down.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        resultsRecycler = findViewById(R.id.recycler_view);
        recentRecyclerView = findViewById(R.id.rvRecentlySearched);
        recentLayout = findViewById(R.id.ll_recently_searched);
        toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must run before getSupportActionBar, otherwise the two calls below
        // would get null. The up arrow it enables is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyInsetsWithStatusBarStyle(true, true, false, findViewById(R.id.toolbarHolder), findViewById(R.id.main));
        EdgeToEdge.enable(this);

        titleText = findViewById(R.id.toolbarTV);
        // The default title is replaced by intent extras. fromPanchang is checked last, so it wins
        // when both extras are present.
        titleText.setText(getResources().getString(R.string.place_of_birth_profile));
        if (getIntent().hasExtra("fromUserProfile")) {
            titleText.setText(getResources().getString(R.string.city));
        }
        if (getIntent().hasExtra("fromPanchang")) {
            titleText.setText(getResources().getString(R.string.select_location));
        }
        clearButton = findViewById(R.id.imv_cancel);
        // Clearing the text fires onTextChanged with an empty string, which hides this button and
        // cancels any pending debounced search.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.getText().clear();
            }
        });
        recentPlacesAdapter = new RecentlySearchedPlacesAdapter(this, recentPlaces);
        recentRecyclerView.setAdapter(recentPlacesAdapter);
        // The click position is passed straight to selectRecentPlace, which reads recentPlaces at
        // that index.
        recentPlacesAdapter.setItemClickListener(position -> {
            selectRecentPlace(position);
        });

        // The main results list uses a vertical WrapContentLinearLayoutManager over placesList.
        layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultsRecycler.setLayoutManager(layoutManager);
        searchAdapter = new NewSearchPlaceAdapter(this, placesList, this);
        resultsRecycler.setAdapter(searchAdapter);

        // The default RecyclerView animator is a SimpleItemAnimator, so the cast holds.
        // requireNonNull throws if no animator is installed.
        if (!NewRaldevoSearchActvity.this.isDestroyed()) {
            ((SimpleItemAnimator) Objects.requireNonNull(resultsRecycler.getItemAnimator())).setSupportsChangeAnimations(false);
        }
        // With no item animator at all, notifyDataSetChanged redraws rows without any animation.
        resultsRecycler.setItemAnimator(null);
        Drawable horizontalDivider = getResources().getDrawable(R.drawable.recyler_devider1);
        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(this, horizontalDivider, 50);
        resultsRecycler.addItemDecoration(horizontalDecoration);
        searchEdit.requestFocus();
        // Searches are driven only from onTextChanged; the other two callbacks do nothing.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the clear button, but only three or more characters
                // schedule a search.
                if (!s.toString().equals("")) {
                    clearButton.setVisibility(View.VISIBLE);

                    // Example: typing "Pun" (length 3) schedules searchCities. Deleting back to
                    // "Pu" cancels the pending call, and the results already shown stay on screen.
                    if (s.toString().length() > 2) {
                        debounceSearch(s);

                    } else {
                        debounce.cancel();
                    }
                } else {
                    // Empty text cancels any pending search and hides the clear button.
                    debounce.cancel();
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Logs the tap to CleverTap and to Utilities.trackAdjustEvent, then opens the autocomplete
        // dialog.
        searchHereButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleverTapApi.pushEvent("place_of_birth_search_here");
                Utilities.trackAdjustEvent(NewRaldevoSearchActvity.this, "897yig");
                showLocationSearchDialog();
            }
        });
        // Runs last because its callback touches recentPlacesAdapter and the layouts bound above.
        loadRecentSearches();
    }

    /**
     * Hands the query to SimpleDebounce with debounceDelay. searchCities runs from onDebounced,
     * and onActiveChanged is ignored.
     */
    private void debounceSearch(CharSequence s) {
        debounce.debounce(debounceDelay, new SimpleDebounce.IAfterDelay() {
            @Override
            public void onActiveChanged(boolean isActive) {
            }

            @Override
            public void onDebounced() {
                searchCities(s);
            }
        });
    }

    /**
     * Fallback search, called only from searchCities when its own search returned no places or
     * failed. It reads searchSeq without incrementing it, so it belongs to the search that
     * triggered it.
     */
    private void fetchAutocomplete(CharSequence s) {
        // If a newer searchCities call bumps searchSeq before this response arrives, the check in
        // onResponse drops the response.
        final int seq = searchSeq;

        // Together with the retry policy below, this makes one attempt with a 60000 ms timeout and
        // no retries.
        int socketTimeout = 60000;
        // Uri.encode percent-escapes the query, so spaces and non-ASCII letters reach the service
        // intact.
        String url = "https://api.locationiq.com/v1/autocomplete.php?q=" + Uri.encode(s.toString()) + "&key=YOUR_LOCATIONIQ_KEY";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A stale response is ignored without touching placesList or the layouts.
                        if (seq != searchSeq) return;
                        String s1 = response.toString();
                        try {
                            // The body must be a top-level JSON array. Anything else throws
                            // JSONException, which is caught below and leaves the no-result layout
                            // that searchCities showed.
                            JSONArray jsonArray = new JSONArray(response);
                            ArrayList locations = new ArrayList<>();
                            GoogleAddressModel model = new GoogleAddressModel();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GoogleAddressModel location = new GoogleAddressModel();
                                JSONObject place = jsonArray.getJSONObject(i);
                                // Only entries whose type is village, city or town (any case) are
                                // kept. Example: an entry typed "suburb" is skipped.
                                if (place.has("type") && !place.isNull("type") && (place.getString("type").equalsIgnoreCase("village") || place.getString("type").equalsIgnoreCase("city") || place.getString("type").equalsIgnoreCase("town"))) {

                                    if (place.has("address") && !place.isNull("address")) {
                                        // getString returns the nested object's JSON text, which
                                        // is parsed again here. A missing or null address leaves
                                        // city, state, country and district unset.
                                        JSONObject address = new JSONObject(place.getString("address"));
                                        if (address.has("name") && !address.isNull("name")) {
                                            // Each missing or null address field becomes an empty
                                            // string rather than staying unset.
                                            location.setCity(address.getString("name"));
                                        } else {
                                            location.setCity("");
                                        }

                                        if (address.has("state") && !address.isNull("state")) {
                                            location.setState(address.getString("state"));
                                        } else {
                                            location.setState("");
                                        }

                                        if (address.has("country") && !address.isNull("country")) {
                                            location.setCountry(address.getString("country"));
                                        } else {
                                            location.setCountry("");
                                        }


                                        if (address.has("district") && !address.isNull("district")) {
                                            location.setDistrict(address.getString("district"));

                                        } else {
                                            location.setDistrict("");
                                        }

                                    }
                                    // Autocomplete rows are marked new with true; rows from
                                    // searchCities are marked false.
                                    location.setNew(true);
                                    // A missing lat or lon leaves that coordinate unset on the
                                    // model.
                                    if (place.has("lat") && !place.isNull("lat"))
                                        location.setLat(place.getDouble("lat"));

                                    if (place.has("lon") && !place.isNull("lon"))
                                        location.setLon(place.getDouble("lon"));

                                    locations.add(location);
                                    String stringSize = placesList.size() + "";

                                }

                            }
                            // placesList is empty here on both paths that call this method.
                            // searchCities cleared it and added nothing, so only autocomplete rows
                            // end up in it.
                            placesList.addAll(locations);
                            searchAdapter.notifyDataSetChanged();
                            // At least one kept place is needed to swap the no-result layout for
                            // the list and post the rows. With zero kept places, the no-result
                            // layout stays visible.
                            if (placesList.size() > 0) {
                                noResultLayout.setVisibility(View.GONE);
                                resultsRecycler.setVisibility(View.VISIBLE);
                                // The whole current placesList is wrapped in one CityRequest.
                                cityRequest = new CityRequest(placesList);
                                Gson gson = new Gson();
                                String str = gson.toJson(cityRequest);
                                // User id defaults to -1 and language id defaults to 1 when
                                // missing from preferences. The call is fire-and-forget: onNext
                                // and onComplete ignore the reply, and onError only prints.
                                cityObservable = primaryApi.cityAdd(userPrefs.getString(AppConstants.PREF_USER_KEY, ""),
                                        String.valueOf(userPrefs.getLong("id", -1)), cityRequest, userPrefs.getLong("language_id", 1), AppConstants.APP_ID);
                                disposables.add(cityObservable.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeWith(new DisposableObserver<CityAddResponse>() {

                                            @Override
                                            public void onNext(@NonNull CityAddResponse result) {

                                            }


                                            @Override
                                            public void onError(@NonNull Throwable e) {
                                                e.printStackTrace();

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        }));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A failed autocomplete does nothing, leaving the no-result layout that
                    // searchCities already showed.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            // Volley adds these headers to the request. The same four headers are built for all
            // three StringRequests in this class, and missing preferences become empty strings.
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", userPrefs.getString("app_version", ""));
                params.put("Accept-Language", userPrefs.getString(AppConstants.PREF_LANGUAGE_KEY, ""));
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley delivers the listener callbacks on the main thread, so they can update views
        // directly.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Turns a recent search into the same result Intent that onLocationSelected builds, but with
     * fromRecent set to true.
     */
    private void selectRecentPlace(int position) {
        GoogleAddressModel location = new GoogleAddressModel();
        String cityName = "", state = "", country = "";
        // position comes from the recent adapter's click listener and must be a valid index into
        // recentPlaces.
        RecentlySearchPlacesModel item = recentPlaces.get(position);

        if (item.getCity() != null) {
            cityName = item.getCity();
        }
        if (item.getState() != null) {
            state = item.getState();
            location.setState(item.getState());
        }
        if (item.getCountry() != null) {
            country = item.getCountry();
            location.setCity(item.getCity());
        }
        if (item.getCity() != null) {
            cityName = item.getCity();
        }

        // These unconditional sets replace the ones inside the if blocks, so any null city, state
        // or country becomes an empty string.
        location.setState(state);
        location.setCity(cityName);
        location.setCountry(country);

        location.setLat(item.getLat());
        location.setLon(item.getLon());
        // The recent item's tzone is stored as its string form.
        location.setTimezone(String.valueOf(item.getTzone()));
        // Example: city "Pune", state "", country "India" gives "Pune, India". With a state, all
        // three parts are joined by ", ".
        String address = location.getState().equalsIgnoreCase("") ? location.getCity() + ", " + location.getCountry() : location.getCity() + ", " + location.getState() + ", " + location.getCountry();
        Intent complexIntent = new Intent();
        complexIntent.putExtra("location_detail", location);
        complexIntent.putExtra("address", address);
        // The cityName extra is read from location.getName(), not from the city value set above.
        complexIntent.putExtra("cityName", location.getName());
        complexIntent.putExtra("stateName", location.getState());
        complexIntent.putExtra("countryName", location.getCountry());
        complexIntent.putExtra("timezone", location.getTimezone());
        complexIntent.putExtra("latitude", location.getLat());
        complexIntent.putExtra("longitude", location.getLon());
        complexIntent.putExtra("timezoneOffset", location.getTimezoneOffset());
        complexIntent.putExtra("fromRecent", true);
        // The result is set before finish so that the calling activity receives it.
        setResult(Activity.RESULT_OK, complexIntent);
        finish();
    }

    /**
     * Opens a full-screen translucent dialog that searches only when its search icon is tapped.
     * Its results go to dialogPlacesList, and a tap on a row reaches onLocationSelected.
     */
    private void showLocationSearchDialog() {
        dialogPlacesList.clear();
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.new_location_search_pop_up);
        // Besides the two close icons, the back key and a touch outside also dismiss the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        ImageView cancelImv = dialog.findViewById(R.id.imv_close);
        ImageView close2 = dialog.findViewById(R.id.close2);
        ImageView closeImv = dialog.findViewById(R.id.imv_search);
        EditText eSearchEditText = dialog.findViewById(R.id.searchDialog);
        TextView noResultText = dialog.findViewById(R.id.no_result);
        RelativeLayout noDataFoundRL = dialog.findViewById(R.id.no_data_found_Rl);
        ProgressBar eProgressBar = dialog.findViewById(com.razorpay.R.id.progressBar);
        noDataFoundRL.setVisibility(View.GONE);
        // The dialog's field is prefilled with the main field's current text, but no search starts
        // until the icon is tapped.
        eSearchEditText.setText(searchEdit.getText().toString());
        // Any exception while building the dialog's list is discarded, and the dialog still opens.
        try {
            RecyclerView recyclerView = dialog.findViewById(R.id.recyclerLocation_new);
            LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            dialogSearchAdapter = new NewSearchPlaceAdapter(this, dialogPlacesList, this);
            recyclerView.setAdapter(dialogSearchAdapter);
            Drawable horizontalDivider = getResources().getDrawable(R.drawable.recyler_devider1);
            DividerItemDecoration horizontalDecoration = new DividerItemDecoration(this, horizontalDivider, 50);
            recyclerView.addItemDecoration(horizontalDecoration);

        } catch (Exception e) {
            e.toString();
        }

        close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cancelImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The icon with id imv_search runs the search. It clears the old rows, shows the progress
        // bar and hides the no-data panel before sending the request.
        closeImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlacesList.clear();
                dialogSearchAdapter.notifyDataSetChanged();
                eProgressBar.setVisibility(View.VISIBLE);
                noDataFoundRL.setVisibility(View.GONE);

                int socketTimeout = 60000;
                // Same LocationIQ query as fetchAutocomplete, built from the dialog's own text.
                String url = "https://api.locationiq.com/v1/autocomplete.php?q=" + Uri.encode(eSearchEditText.getText().toString()) + "&key=YOUR_LOCATIONIQ_KEY";
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                String s1 = response.toString();
                                try {
                                    // The progress bar is hidden before parsing so that it also
                                    // disappears when parsing throws.
                                    eProgressBar.setVisibility(View.GONE);
                                    JSONArray jsonArray = new JSONArray(response);
                                    ArrayList locations = new ArrayList<>();
                                    GoogleAddressModel model = new GoogleAddressModel();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        GoogleAddressModel location = new GoogleAddressModel();
                                        JSONObject place = jsonArray.getJSONObject(i);
                                        // The same village, city or town filter and field defaults
                                        // as fetchAutocomplete apply here.
                                        if (place.has("type") && !place.isNull("type") && (place.getString("type").equalsIgnoreCase("village") || place.getString("type").equalsIgnoreCase("city") || place.getString("type").equalsIgnoreCase("town"))) {

                                            if (place.has("address") && !place.isNull("address")) {
                                                JSONObject address = new JSONObject(place.getString("address"));
                                                if (address.has("name") && !address.isNull("name")) {
                                                    location.setCity(address.getString("name"));
                                                } else {
                                                    location.setCity("");
                                                }

                                                if (address.has("state") && !address.isNull("state")) {
                                                    location.setState(address.getString("state"));
                                                } else {
                                                    location.setState("");
                                                }

                                                if (address.has("country") && !address.isNull("country")) {
                                                    location.setCountry(address.getString("country"));
                                                } else {
                                                    location.setCountry("");
                                                }


                                                if (address.has("district") && !address.isNull("district")) {
                                                    location.setDistrict(address.getString("district"));

                                                } else {
                                                    location.setDistrict("");
                                                }

                                            }
                                            location.setNew(true);
                                            if (place.has("lat") && !place.isNull("lat"))
                                                location.setLat(place.getDouble("lat"));

                                            if (place.has("lon") && !place.isNull("lon"))
                                                location.setLon(place.getDouble("lon"));

                                            locations.add(location);

                                        }

                                    }
                                    // Each response is appended to dialogPlacesList. Zero kept
                                    // places leave the list empty without showing the no-data
                                    // panel, which appears only on a parse or network failure.
                                    dialogPlacesList.addAll(locations);
                                    dialogSearchAdapter.notifyDataSetChanged();
                                    if (dialogPlacesList.size() > 0) {
                                        cityRequest = new CityRequest(dialogPlacesList);
                                        Gson gson = new Gson();
                                        String str = gson.toJson(cityRequest);
                                        // Non-empty dialog results are posted through
                                        // recentPlacesApi rather than primaryApi. Errors are only
                                        // printed.
                                        cityObservable = recentPlacesApi.cityAdd(userPrefs.getString(AppConstants.PREF_USER_KEY, ""),
                                                String.valueOf(userPrefs.getLong("id", -1)), cityRequest, userPrefs.getLong("language_id", 1), AppConstants.APP_ID);
                                        disposables.add(cityObservable.subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeWith(new DisposableObserver<CityAddResponse>() {

                                                    @Override
                                                    public void onNext(@NonNull CityAddResponse result) {

                                                    }


                                                    @Override
                                                    public void onError(@NonNull Throwable e) {
                                                        e.printStackTrace();

                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                }));

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    eProgressBar.setVisibility(View.GONE);
                                    // Example: a query of xyz shows Couldn't find results for
                                    // "xyz".
                                    noResultText.setText("Couldn't find results for \"" + eSearchEditText.getText().toString() + "\"");
                                    noDataFoundRL.setVisibility(View.VISIBLE);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                eProgressBar.setVisibility(View.GONE);
                                noResultText.setText("Couldn't find results for \"" + eSearchEditText.getText().toString() + "\"");
                                noDataFoundRL.setVisibility(View.VISIBLE);
                            }
                        }) {
                    @Override
                    public Map getHeaders() {
                        HashMap params = new HashMap();
                        params.put("app_id", "" + AppConstants.APP_ID);
                        params.put("business_id", "" + AppConstants.BUSINESS_ID);
                        params.put("version", userPrefs.getString("app_version", ""));
                        params.put("Accept-Language", userPrefs.getString(AppConstants.PREF_LANGUAGE_KEY, ""));
                        return params;
                    }
                };

                // One attempt with a 60000 ms timeout and no retries.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                AppController.getInstance().addToRequestQueue(stringRequest);
            }
        });

        // The dialog is not shown for an activity that is finishing. Any exception from show is
        // printed and ignored.
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Main search. It starts a new sequence number, empties the list at once, then fills it from
     * the city endpoint or falls back to fetchAutocomplete.
     */
    private void searchCities(CharSequence q) {
        // Example: "Pun" takes seq 1 and "Pune" takes seq 2. If the "Pun" response arrives after
        // that, 1 != 2 and it is dropped.
        final int seq = ++searchSeq;
        placesList.clear();
        // Clearing the recycled view pool along with the list means no old row views are reused
        // when the new results bind.
        resultsRecycler.getRecycledViewPool().clear();
        searchAdapter.notifyDataSetChanged();
        // The query goes in a parameter named key, with limit fixed at 15. Example: "New Delhi"
        // becomes "?limit=15&key=New%20Delhi".
        String url = AppConstants.CITY_SEARCH_URL + "?limit=15&key=" + Uri.encode(q.toString());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (seq != searchSeq) return;
                        String s1 = response.toString();
                        try {
                            // The body must be an object with a "data" array. Otherwise
                            // JSONException is printed and the list stays empty, with no fallback
                            // call.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            ArrayList locations = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GoogleAddressModel location = new GoogleAddressModel();
                                JSONObject place = jsonArray.getJSONObject(i);
                                // Each missing or null text field becomes an empty string.
                                if (place.has("name") && !place.isNull("name")) {
                                    location.setCity(place.getString("name"));
                                } else {
                                    location.setCity("");
                                }

                                if (place.has("state") && !place.isNull("state")) {
                                    location.setState(place.getString("state"));
                                } else {
                                    location.setState("");
                                }
                                location.setNew(false);
                                if (place.has("timezone") && !place.isNull("timezone")) {

                                    location.setTimezone(place.getString("timezone"));
                                } else {
                                    location.setTimezone("");
                                }

                                if (place.has("countryName") && !place.isNull("countryName")) {
                                    location.setCountry(place.getString("countryName"));
                                } else {
                                    location.setCountry("");
                                }


                                if (place.has("district") && !place.isNull("district")) {
                                    location.setDistrict(place.getString("district"));

                                } else {
                                    location.setDistrict("");
                                }

                                // A missing timezoneOffset falls back to the string "5.5".
                                if (place.has("timezoneOffset") && !place.isNull("timezoneOffset")) {
                                    location.setTimezoneOffset(place.getString("timezoneOffset"));
                                } else {
                                    location.setTimezoneOffset("5.5");
                                }

                                // A missing latitude or longitude leaves that coordinate unset.
                                if (place.has("latitude") && !place.isNull("latitude"))
                                    location.setLat(place.getDouble("latitude"));

                                if (place.has("longitude") && !place.isNull("longitude"))
                                    location.setLon(place.getDouble("longitude"));

                                locations.add(location);
                                String stringSize = placesList.size() + "";

                            }
                            // With zero rows, the no-result layout is shown and fetchAutocomplete
                            // runs with the same query. Because searchSeq is unchanged, its
                            // response is accepted unless a newer search starts.
                            placesList.addAll(locations);
                            searchAdapter.notifyDataSetChanged();
                            if (placesList.size() == 0) {
                                noResultLayout.setVisibility(View.VISIBLE);
                                resultsRecycler.setVisibility(View.GONE);
                                fetchAutocomplete(q);
                            } else {
                                noResultLayout.setVisibility(View.GONE);
                                resultsRecycler.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure also falls back to fetchAutocomplete, but only for the
                        // latest search.
                        if (seq != searchSeq) return;
                        noResultLayout.setVisibility(View.VISIBLE);
                        resultsRecycler.setVisibility(View.GONE);
                        fetchAutocomplete(q);
                    }
                }) {
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", userPrefs.getString("app_version", ""));
                params.put("Accept-Language", userPrefs.getString(AppConstants.PREF_LANGUAGE_KEY, ""));
                return params;
            }
        };
        // One attempt with a 60000 ms timeout and no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Called by either result adapter with the tapped model and the address text the adapter
     * built. It returns the same extras as selectRecentPlace, but with fromRecent set to false.
     */
    @Override
    public void onLocationSelected(GoogleAddressModel location, int position, String fullAddress) {
        Intent complexIntent = new Intent();
        complexIntent.putExtra("location_detail", location);
        complexIntent.putExtra("address", fullAddress);
        complexIntent.putExtra("cityName", location.getName());
        complexIntent.putExtra("stateName", location.getState());
        complexIntent.putExtra("countryName", location.getCountry());
        complexIntent.putExtra("timezone", location.getTimezone());
        complexIntent.putExtra("latitude", location.getLat());
        complexIntent.putExtra("longitude", location.getLon());
        complexIntent.putExtra("timezoneOffset", location.getTimezoneOffset());
        complexIntent.putExtra("fromRecent", false);
        setResult(Activity.RESULT_OK, complexIntent);
        finish();
    }

    /**
     * Fetches the user's recent searches by stored id, which defaults to -1. The recent section is
     * shown only when the status is "success" and the data list is non-empty.
     */
    public void loadRecentSearches() {
        Observable<RecentSearchData> recentRecharges = recentPlacesApi.getRecentlySearchedPlaces(String.valueOf(userPrefs.getLong("id", -1)));
        disposables.add(recentRecharges.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RecentSearchData>() {

                    @Override
                    public void onNext(@NonNull RecentSearchData recentRechargeModel) {
                        // The shared loader is dismissed on any successful reply, before the
                        // status is checked.
                        LoaderDialogHelper.dismissLoader();
                        try {
                            // The status is compared ignoring case. A null status or null data
                            // throws inside the try, which shows the generic toast and hides the
                            // section.
                            if (recentRechargeModel.getStatus().equalsIgnoreCase("success")) {
                                if (recentRechargeModel.getData().size() > 0) {
                                    resultsRecycler.setVisibility(View.VISIBLE);
                                    noResultLayout.setVisibility(View.GONE);

                                    // recentPlaces is reassigned to the server list, and that same
                                    // list goes to the adapter. Positions from the click listener
                                    // therefore index into the list selectRecentPlace reads.
                                    recentPlaces = recentRechargeModel.getData();
                                    recentLayout.setVisibility(View.VISIBLE);
                                    recentPlacesAdapter.setPlaces(recentPlaces);
                                } else {

                                    recentLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-success reply shows the server's reason, if there is one,
                                // and leaves the recent section as it was.
                                if (recentRechargeModel.getReason() != null)
                                    Toast.makeText(NewRaldevoSearchActvity.this, recentRechargeModel.getReason(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Utilities.showShortToast(NewRaldevoSearchActvity.this, getResources().getString(R.string.something_went_wrong));
                            e.printStackTrace();
                            recentLayout.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any stream error hides the recent section and shows the generic message.
                        recentLayout.setVisibility(View.GONE);
                        Utilities.showShortToast(NewRaldevoSearchActvity.this, getResources().getString(R.string.something_went_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    @Override
    protected void onDestroy() {
        // clear disposes every subscription so that no Rx callback touches views after
        // destruction, and it leaves the container usable.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow is routed to onBackPressed. The super call still runs afterwards
        // for every menu item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
