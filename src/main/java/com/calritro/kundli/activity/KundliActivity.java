/*
 * Runs a kundli screen with two tabs. One is a form for a new birth record (name, gender, date,
 * time and place). The other is a paged, searchable list of the signed-in user's saved kundlis,
 * fetched from the kundli API. Each request is an RxJava observable that runs on an io thread,
 * reports on the main thread and is held in one CompositeDisposable, which onDestroy clears. The
 * list state (kundliList, pageIndex, hasMorePages) is shared by the first load in onCreate, the
 * scroll listener that asks for more pages and the search handler that swaps the list out. Picker
 * and place-search results are kept in fields, and the Open tab and the deep link first check for
 * a stored user id, sending signed-out users to a login screen.
 */
package com.calritro.kundli.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.activities.NewRaldevoSearchActvity;
import com.calritro.activities.NewPhoneNumberLogin;
import com.calritro.authPackage.AuthActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.kundli.adapter.RecentOpenKundliAdapter;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.models.kundli.KundliSortedList.KundliSortedList;
import com.calritro.models.kundli.SaveKundli.SaveKundliRequest;
import com.calritro.mvvm.model.response.time_zone.TimeZoneRequest;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import product.ProductType;
import app.model.BaseModel;
import kundliview.ViewKundliResponse;
import timezone.TimeZoneResponse;

/**
 * The activity is its own click listener for the tab buttons, the generate button and the date,
 * time and location fields. It is also passed to RecentOpenKundliAdapter as its item callback,
 * which arrives in onItemAction.
 */
public class KundliActivity extends AppCompatActivity implements View.OnClickListener, RecentOpenKundliAdapter.RecentKundliItemClick {

    private ApiEndPointInterface kundliApi;
    /**
     * Raw list of Datum rows handed to the adapter by reference. handleKundliList appends pages to
     * it in place, while handleSearchResult points it at a new list and builds a new adapter.
     */
    private ArrayList kundliList = new ArrayList();
    private TextView toolbarTitle;
    private Toolbar toolbar;
    private LinearLayout newKundliLayout;
    private LinearLayout openKundliLayout;
    private AutoCompleteTextView genderView;
    private EditText birthDateField;
    private Calendar currentCalendar;
    private Calendar birthCalendar;
    private EditText timeField;
    private EditText locationField;
    private List genderOptions = new ArrayList();
    /**
     * Preferences named "userdetail". "id" is the user id, with -1 meaning nobody is signed in; it
     * is sent with the AUTH_TOKEN_KEY token and "language_id" (default 1) on the kundli requests.
     */
    private SharedPreferences userPrefs;
    private Activity activity = this;
    /**
     * Last picked or current time in 24-hour form; showTimePicker opens the dialog at these
     * values, so it reopens at the previous choice.
     */
    private int hour;
    private int minute;
    private ApiEndPointInterface timezoneApi;
    /**
     * Each of these observable fields holds the last request built for its endpoint; a new call
     * overwrites it.
     */
    private Observable timezoneObservable;
    private Observable viewObservable;
    private String timeText;
    private String hourText;
    private String minuteText;
    private String displayTime = "";
    private String birthDate;
    private String month;
    private String day;
    private String monthNumber;
    /**
     * Stores the choice before formatting it. timeText keeps the unpadded form, so 9:05 becomes
     * "9:5".
     */
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            hour = hourOfDay;
            KundliActivity.this.minute = minute;
            timeText = hourOfDay + ":" + minute;
            updateTimeDisplay(hourOfDay, minute);
        }
    };

    @Override
    public void onClick(View v) {
        // The New tab needs no sign-in; it only restyles the two buttons and swaps which layout is
        // visible.
        if (v.getId() == R.id.btn_new_kundli) {
            newKundliButton.setBackground(ContextCompat.getDrawable(this, R.drawable.kundli_selection_bg_new));
            newKundliButton.setTextColor(getResources().getColor(R.color.textColorBlack));
            openKundliButton.setBackground(null);
            openKundliButton.setTextColor(getResources().getColor(R.color.black));
            openKundliLayout.setVisibility(View.GONE);
            newKundliLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.btn_open_kundli) {
            // -1 is the default returned when no "id" is stored. A signed-out user is sent to one
            // of two login screens, chosen by the redirection flag, and the tab does not switch.
            if (userPrefs.getLong("id", -1) == -1) {
                if (userPrefs.getBoolean("loginredirectionauthactivity", false)) {
                    startActivity(new Intent(this, AuthActivity.class));
                } else {
                    startActivity(new Intent(this, NewPhoneNumberLogin.class));
                }
            } else {
                newKundliButton.setBackground(null);
                newKundliButton.setTextColor(getResources().getColor(R.color.black));
                openKundliButton.setBackground(ContextCompat.getDrawable(this, R.drawable.kundli_selection_bg_new));
                openKundliButton.setTextColor(getResources().getColor(R.color.textColorBlack));
                openKundliLayout.setVisibility(View.VISIBLE);
                newKundliLayout.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.btn_generate_horoscope) {
            // Only the name is checked; gender, date, time and place always hold a value because
            // onCreate fills them with defaults.
            if (nameView.getText().toString().trim().isEmpty()) {
                Utilities.showShortToast(activity, getResources().getString(R.string.name_cannot_be_empty));
            } else {
                updateKundli();
            }
        } else if (v.getId() == R.id.birth_date) {
            showDatePicker();
        } else if (v.getId() == R.id.edt_time) {
            showTimePicker();
        } else if (v.getId() == R.id.edt_location) {
            openAddressSearch();
        }
    }

    private CompositeDisposable disposables = new CompositeDisposable();
    private Observable listObservable;
    private Observable searchObservable;
    private Observable deleteObservable;
    private SaveKundliRequest saveRequest;
    private ProgressBar progressBar;
    /**
     * Its child count, item count and first visible position feed the end-of-list check in the
     * scroll listener.
     */
    private WrapContentLinearLayoutManager layoutManager;
    private RecyclerView recentList;
    /**
     * Scroll bookkeeping, refreshed from the layout manager on each downward scroll.
     */
    int visibleChildCount;
    int totalItemCount;
    int firstVisibleItem;
    /**
     * Zero-based page number of the next list request. It advances only in handleKundliList, so a
     * failed request asks for the same page again.
     */
    int pageIndex = 0;
    private TextView generateButton;

    /**
     * Rows requested per page.
     */
    int pageSize = 10;
    /**
     * Gates the scroll listener. It is cleared before each page request and set again when the
     * response says more pages remain or the request fails.
     */
    private boolean hasMorePages = true;
    /**
     * Replaced by handleSearchResult when search results arrive.
     */
    private RecentOpenKundliAdapter recentAdapter;
    private TextView nameView;
    private TextView noResultView;
    private EditText searchField;
    /**
     * Total page count from the latest successful list reply, compared against pageIndex.
     */
    int totalPages = 1;
    private ImageView clearButton;
    private Tracker tracker;


    /**
     * Requests page pageIndex of the user's saved kundlis, passing the user id twice. The reply is
     * handled on the main thread by handleKundliList.
     */
    private void loadKundliList() {
        listObservable = kundliApi.get_kundli_sorted_list(
                userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                String.valueOf(userPrefs.getLong("id", -1)),
                String.valueOf(userPrefs.getLong("id", -1)),
                pageIndex,
                pageSize,
                userPrefs.getLong("language_id", 1));
        // Adding the subscription to disposables lets onDestroy's clear() drop it, so no callback
        // touches the views of a destroyed activity.
        disposables.add((Disposable) listObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleKundliList((KundliSortedList) response);
                    }

                    // On a failed request hasMorePages is set again, so further scrolling retries
                    // the page.
                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        hasMorePages = true;
                        Toast.makeText(activity, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        // Hides the spinner the scroll listener showed; this also covers a stream
                        // that completes without emitting.
                        progressBar.setVisibility(View.GONE);
                    }
                }));
    }

    private void openAddressSearch() {
        // Request code 100 is the code onActivityResult matches to read the chosen place.
        Intent resultAdd = new Intent(activity, NewRaldevoSearchActvity.class);
        startActivityForResult(resultAdd, 100);
    }

    /**
     * The chosen place. onCreate seeds a default name, coordinates and "Asia/Kolkata" zone, and
     * onActivityResult overwrites them. timezone is the value fetchTimezone sends.
     */
    private String address;
    private Double latitude;
    private Double longitude;
    private String timezone;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // A null intent, as when the search screen is left without a choice, keeps the
                // previous place. Missing coordinate extras become 0.0, and a missing "timezone"
                // extra becomes null.
                if (data != null) {
                    // The keyboard is hidden before the field text changes, using the window token
                    // of whichever view currently has focus.
                    View view = activity.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    }
                    address = data.getStringExtra("address");
                    latitude = data.getDoubleExtra("latitude", 0.0d);
                    longitude = data.getDoubleExtra("longitude", 0.0d);
                    timezone = data.getStringExtra("timezone");
                    locationField.setText(address);

                    break;

                }
        }
    }


    private Button openKundliButton;
    private Button newKundliButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kundli);
        tracker = ((AppController) getApplication()).getGlobalTracker();
        tracker.enableAdvertisingIdCollection(true);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build()
        );
        progressBar = findViewById(R.id.progressBar);
        clearButton = findViewById(R.id.imv_cancel);
        searchField = findViewById(R.id.search);
        noResultView = findViewById(R.id.no_result);
        // userPrefs must be read before the deep-link check and loadKundliList below, because both
        // use it.
        userPrefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        nameView = findViewById(R.id.tv_name);
        timeField = findViewById(R.id.edt_time);
        birthDateField = findViewById(R.id.birth_date);
        // birthCalendar has to exist before initDateDisplay runs, since that method formats the
        // year from it.
        birthCalendar = Calendar.getInstance();
        locationField = findViewById(R.id.edt_location);
        generateButton = (TextView) findViewById(R.id.btn_generate_horoscope);
        generateButton.setOnClickListener(this);
        newKundliLayout = findViewById(R.id.ll_new_kundli);
        openKundliLayout = findViewById(R.id.ll_open_kundli);
        newKundliButton = findViewById(R.id.btn_new_kundli);
        openKundliButton = findViewById(R.id.btn_open_kundli);
        genderView = findViewById(R.id.gender);
        openKundliButton.setOnClickListener(this);
        newKundliButton.setOnClickListener(this);
        birthDateField.setOnClickListener(this);
        timeField.setOnClickListener(this);
        locationField.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is drawn by the toolbarTV text view rather than by the action bar's own title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle = findViewById(R.id.toolbarTV);
        toolbarTitle.setText(getResources().getString(R.string.kundli_text));
        // Timezone lookups and the kundli list, search, view and delete calls use two separate
        // clients built from ApiEndPointInterface.
        timezoneApi = ApiEndPointInterface.timezoneRetrofit.create(ApiEndPointInterface.class);
        kundliApi = ApiEndPointInterface.kundliRetrofit.create(ApiEndPointInterface.class);
        recentList = findViewById(R.id.rv_recently_opened);
        currentCalendar = Calendar.getInstance();
        layoutManager = new WrapContentLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recentList.setLayoutManager(layoutManager);
        // The adapter holds kundliList itself, so later addAll calls only need
        // notifyDataSetChanged.
        recentAdapter = new RecentOpenKundliAdapter(KundliActivity.this, kundliList, KundliActivity.this, "");
        recentList.setAdapter(recentAdapter);
        recentAdapter.notifyDataSetChanged();
        genderOptions.add(getResources().getString(R.string.kundli_male));
        genderOptions.add(getResources().getString(R.string.kundli_female));
        // These defaults stand until a place is picked, so a kundli is generated with them if the
        // location field is never touched.
        address = getResources().getString(R.string.kundli_location);
        locationField.setText(address);
        latitude = 28.63576;
        longitude = 77.22445;
        timezone = "Asia/Kolkata";
        // A deep link chooses a tab. Any value of the "isRecent" query parameter asks for the Open
        // tab, under the same sign-in check as the Open button, and its absence selects the New
        // tab. Without link data neither branch runs, and the layout's own visibility stays.
        Uri data = getIntent().getData();
        if (data != null && data.isHierarchical()) {
            String recent = data.getQueryParameter("isRecent");
            if (recent != null) {
                if (userPrefs.getLong("id", -1) == -1) {
                    if (userPrefs.getBoolean("loginredirectionauthactivity", false)) {
                        startActivity(new Intent(this, AuthActivity.class));
                    } else {
                        startActivity(new Intent(this, NewPhoneNumberLogin.class));
                    }
                } else {
                    newKundliButton.setBackground(null);
                    newKundliButton.setTextColor(getResources().getColor(R.color.black));
                    openKundliButton.setBackground(ContextCompat.getDrawable(this, R.drawable.kundli_selection_bg_new));
                    openKundliButton.setTextColor(getResources().getColor(R.color.textColorBlack));
                    openKundliLayout.setVisibility(View.VISIBLE);
                    newKundliLayout.setVisibility(View.GONE);
                }
            } else {
                newKundliButton.setBackground(ContextCompat.getDrawable(this, R.drawable.kundli_selection_bg_new));
                newKundliButton.setTextColor(getResources().getColor(R.color.textColorBlack));
                openKundliButton.setBackground(null);
                openKundliButton.setTextColor(getResources().getColor(R.color.black));
                openKundliLayout.setVisibility(View.GONE);
                newKundliLayout.setVisibility(View.VISIBLE);
            }
        }
        ArrayAdapter genderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, genderOptions);
        // Gender starts as the first option, the male string; the adapter is attached only when
        // the field is tapped.
        genderView.setText((CharSequence) genderOptions.get(0));
        genderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = activity.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
                nameView.clearFocus();
                // A threshold of 1 and sizes of -2 (the value of LayoutParams.WRAP_CONTENT) let
                // showDropDown list both options in a wrap-content popup without any typing.
                genderView.setThreshold(1);
                genderView.setDropDownVerticalOffset(20);
                genderView.setDropDownHeight(-2);
                genderView.setDropDownWidth(-2);
                genderView.setAdapter(genderAdapter);
                genderView.showDropDown();
            }
        });
        // These two calls fill the date and time fields, plus day, monthNumber, hour and minute,
        // with the current moment, so a kundli can be made without opening either picker.
        initDateDisplay();
        initTimeDisplay();
        // The first page loads at once, even for a signed-out user, whose request carries id -1.
        loadKundliList();
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change sends a search request; clearing the text sends an empty query
                // and hides the clear button.
                if (!s.toString().equals("")) {
                    clearButton.setVisibility(View.VISIBLE);
                    if (s.toString().length() > 0) {
                        searchKundli(String.valueOf(s));
                    }
                } else {
                    clearButton.setVisibility(View.GONE);
                    searchKundli("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchField.getText().clear();
                searchKundli("");
            }
        });
        // Loads the next page once the list is scrolled to its end
        recentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                           @Override
                                           public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                               // Only downward scrolls count. Example: with 10 rows
                                               // loaded, 4 on screen and the first visible at
                                               // position 6, 4 + 6 >= 10, so the next page is
                                               // requested.
                                               if (dy > 0) {
                                                   visibleChildCount = layoutManager.getChildCount();
                                                   totalItemCount = layoutManager.getItemCount();
                                                   firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                                                   if (hasMorePages && visibleChildCount + firstVisibleItem >= totalItemCount) {
                                                       // The flag is cleared before the call so that
                                                       // further onScrolled events during the same fling
                                                       // don't resend the same pageIndex before the reply
                                                       // advances it.
                                                       hasMorePages = false;
                                                       progressBar.setVisibility(View.VISIBLE);
                                                       loadKundliList();
                                                   }
                                               }
                                           }
                                       }
        );
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the toolbar's up arrow the activity goes back, and the event still reaches the
        // superclass afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // The screen name is set before the hit is built so that the screen view carries it.
        tracker.setScreenName(getString(R.string.ga_iden) + "Kundli create screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // clear() disposes every pending request, so no response handler runs after the views are
        // gone; the container itself stays usable.
        disposables.clear();
        super.onDestroy();
    }

    private void updateKundli() {
        fetchTimezone(false);
    }

    private void fetchTimezone(boolean sudden) {
        // Posts the current timezone field (the default zone or the one from place search) and
        // hands the reply to handleTimezoneResponse on the main thread. A failure only shows a
        // toast.
        timezoneObservable = timezoneApi.getTimezone(new TimeZoneRequest(timezone));
        disposables.add((Disposable) timezoneObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleTimezoneResponse((TimeZoneResponse) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(activity, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void onItemAction(final ArrayList list, final int position, int type) {
        // Type 1 is a delete request from the adapter; any other type opens the kundli.
        if (type == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
            builder.setMessage(getResources().getString(R.string.sure_about_deleting_kundli));
            // The dialog can't be dismissed by tapping outside it or pressing back, so only OK or
            // Cancel closes it, and the delete call starts only on OK.
            builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    // The row is identified by the id of the Datum at position in the list the
                    // adapter passed in.
                    deleteObservable = kundliApi.delete_kundli(
                            userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                            String.valueOf(userPrefs.getLong("id", -1)),
                            String.valueOf(((Datum) list.get(position)).getId()));
                    disposables.add((Disposable) deleteObservable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver() {
                                @Override
                                public void onNext(Object response) {
                                    handleDeleteResponse((BaseModel) response);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(activity, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onComplete() {

                                }
                            }));
                }
            }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        } else {
            try {
                // The stored request copies the row's birth data in the order SaveKundliRequest
                // takes it, converting numbers with String.valueOf, and adds the signed-in user id
                // and an empty last argument.
                saveRequest = new SaveKundliRequest(String.valueOf(((Datum) list.get(position)).getMin()),
                        ((Datum) list.get(position)).getName(),
                        String.valueOf(((Datum) list.get(position)).getDay()),
                        String.valueOf(((Datum) list.get(position)).getLon()),
                        String.valueOf(((Datum) list.get(position)).getTzone()),
                        String.valueOf(((Datum) list.get(position)).getHour()),
                        String.valueOf(((Datum) list.get(position)).getLat()),
                        ((Datum) list.get(position)).getGender(),
                        String.valueOf(((Datum) list.get(position)).getMonth()),
                        String.valueOf(userPrefs.getLong("id", -1)),
                        String.valueOf(((Datum) list.get(position)).getYear()),
                        String.valueOf(((Datum) list.get(position)).getPlace()), "");
                // The view request is sent by kundli id and language, and its reply goes to
                // handleViewResponse.
                viewObservable = kundliApi.view_kundli(userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""), String.valueOf(userPrefs.getLong("id", -1)), String.valueOf(((Datum) list.get(position)).getId()), userPrefs.getLong("language_id", 1));
                disposables.add((Disposable) viewObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver() {
                            @Override
                            public void onNext(Object response) {
                                handleViewResponse((ViewKundliResponse) response);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(activity, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
                // All four ProductType caches are set to null right after the view request is
                // subscribed.
                ProductType.setCachedResponse(null);
                ProductType.setCachedRequest(null);
                ProductType.setCachedResult(null);
                ProductType.setCachedData(null);
            } catch (Exception e) {
            }
        }
    }

    private void handleKundliList(KundliSortedList result) {
        // The spinner is hidden before the status check, so it also disappears on a non-success
        // reply; a non-success reply with no reason shows nothing else.
        progressBar.setVisibility(View.GONE);
        if (result.getStatus().equalsIgnoreCase("success")) {
            totalPages = result.getTotalPages();
            // Example with 3 total pages: the replies for pages 0, 1 and 2 each find totalPages
            // above pageIndex and advance it to 1, 2 and 3. The reply to the request for page 3
            // finds 3 > 3 false and stops paging.
            if (totalPages > pageIndex) {
                hasMorePages = true;
                new StringBuilder().append(hasMorePages).append("");
                pageIndex++;
            } else {
                hasMorePages = false;
            }
            // An empty page after earlier pages still leaves the list on screen; only an empty
            // first load shows the no-result text.
            if (result.getData().size() > 0 || kundliList.size() > 0) {
                kundliList.addAll(result.getData());
                recentAdapter.notifyDataSetChanged();
                recentList.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
            } else {
                recentList.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
            }
        } else if (result.getReason() != null) {
            Toast.makeText(activity, result.getReason(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the user id twice, with the query and language, and handleSearchResult receives the
     * reply.
     */
    private void searchKundli(String query) {
        searchObservable = kundliApi.search_kundli(
                userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                String.valueOf(userPrefs.getLong("id", -1)),
                String.valueOf(userPrefs.getLong("id", -1)),
                query,
                userPrefs.getLong("language_id", 1));
        disposables.add((Disposable) searchObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleSearchResult((KundliSortedList) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(activity, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    // Replaces the shown list with the search results
    private void handleSearchResult(KundliSortedList result) {
        // Unlike handleKundliList, a failed search with no reason still shows the generic error
        // toast.
        if (result.getStatus().equalsIgnoreCase("success")) {
            // An empty result hides the list but keeps the previous kundliList. Paging stops once
            // search results replace the list, so pages are not appended to them.
            if (result.getData().size() > 0) {
                hasMorePages = false;
                kundliList = result.getData();
                // A new adapter is built because kundliList now points at the result list, which
                // the old adapter does not hold.
                recentAdapter = new RecentOpenKundliAdapter(activity, kundliList, KundliActivity.this, "");
                recentList.setAdapter(recentAdapter);
                recentAdapter.notifyDataSetChanged();
                recentList.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
            } else {
                recentList.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
            }
        } else if (result.getReason() != null) {
            Toast.makeText(activity, result.getReason(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleTimezoneResponse(TimeZoneResponse response) {

    }

    private void showDatePicker() {
        // Setting the default locale to English makes the later SimpleDateFormat calls that take
        // no locale produce English month names. The setting stays in effect for the rest of the
        // process.
        java.util.Locale locale = new java.util.Locale("en");
        java.util.Locale.setDefault(locale);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, the same as Calendar.MONTH, so it passes
                        // through unchanged.
                        birthCalendar.set(year, monthOfYear, dayOfMonth);
                        // Copying the date into currentCalendar makes the next picker open at the
                        // chosen date instead of today.
                        currentCalendar.set(Calendar.YEAR, birthCalendar.get(Calendar.YEAR));
                        currentCalendar.set(Calendar.DATE, birthCalendar.get(Calendar.DATE));
                        currentCalendar.set(Calendar.MONTH, birthCalendar.get(Calendar.MONTH));
                        birthDate = new SimpleDateFormat("dd MMMM yyyy").format(birthCalendar.getTime());
                        // "d" and "M" are unpadded, so the fifth day of the third month gives day
                        // "5" and monthNumber "3".
                        day = new SimpleDateFormat("d").format(birthCalendar.getTime());
                        monthNumber = new SimpleDateFormat("M").format(birthCalendar.getTime());
                        month = new SimpleDateFormat("yyyy").format(birthCalendar.getTime());
                        birthDateField.setText(birthDate);
                    }
                }, currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DATE));
        datePickerDialog.getDatePicker().setSpinnersShown(true);
        // The picker stops at the current moment, so no future date can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        // The dialog window wraps its content, is centered and gets a transparent background, so
        // only the Holo spinners show.
        Window dialogWindow = datePickerDialog.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);

        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerDialog.show();
    }

    private void handleViewResponse(ViewKundliResponse response) {

    }

    private void initDateDisplay() {
        // The "dd MMMM yyyy" pattern pads the day to two digits while "d" does not, so the fifth
        // shows "05" in the field but is stored as "5" in day, the same form onDateSet writes.
        Date date = Calendar.getInstance().getTime();
        System.out.println("Current time => " + date);
        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        String formattedDate = df.format(date);
        day = new SimpleDateFormat("d").format(date.getTime());
        monthNumber = new SimpleDateFormat("M").format(date.getTime());
        month = new SimpleDateFormat("yyyy").format(birthCalendar.getTime());
        birthDateField.setText(formattedDate);
    }

    private void handleDeleteResponse(BaseModel response) {

    }

    private void initTimeDisplay() {
        // The field shows the current time, and hour and minute are set to it, so the picker opens
        // there until a time is picked.
        Calendar now = Calendar.getInstance();
        Date date = now.getTime();
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        // "hh:mm a" pads the hour, so the first display reads like "09:05 AM", while
        // updateTimeDisplay later writes "9:05 AM".
        SimpleDateFormat df = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        SimpleDateFormat df1 = new SimpleDateFormat("HH", Locale.getDefault());
        SimpleDateFormat df2 = new SimpleDateFormat("mm", Locale.getDefault());
        String formattedDate = df.format(date);
        hourText = df1.format(date);
        minuteText = df2.format(date);
        timeField.setText(formattedDate);
    }

    // Shows the picked 24-hour time in 12-hour form
    private void updateTimeDisplay(int hourOfDay, int minute) {
        hourText = String.valueOf(hourOfDay);
        minuteText = String.valueOf(minute);
        int displayHour = hourOfDay;
        String am_pm;
        // Example: 0 becomes 12 AM, 12 stays 12 PM, 13 becomes 1 PM and 9 stays 9 AM. Minutes
        // under 10 get a leading zero, so 21:07 shows "9:07 PM".
        if (hourOfDay > 12) {
            displayHour = hourOfDay - 12;
            am_pm = "PM";
        } else if (hourOfDay == 0) {
            displayHour = hourOfDay + 12;
            am_pm = "AM";
        } else if (hourOfDay == 12) {
            am_pm = "PM";
        } else {
            am_pm = "AM";
        }
        String min;
        if (minute < 10) {
            min = "0" + minute;
        } else {
            min = String.valueOf(minute);
        }
        displayTime = displayHour + ":" + min + " " + am_pm;
        timeField.setText(displayTime);
    }

    public void showTimePicker() {
        // The last argument, false, opens the dialog in 12-hour mode, matching the AM/PM text in
        // the field.
        new TimePickerDialog(activity, timeSetListener, this.hour, this.minute, false).show();
    }


}
