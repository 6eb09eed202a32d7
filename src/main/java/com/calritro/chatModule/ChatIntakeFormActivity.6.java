package com.calritro.chatModule;
import android.content.SharedPreferences;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.calritro.adapters.IntakeKundliAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.models.Consultant;
import com.calritro.models.IntakePermissions.IntakePermissons;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.models.kundli.KundliSortedList.KundliSortedList;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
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

/**
 * Chat intake form screen. The activity itself handles clicks, text changes, spinner selection and
 * kundli item clicks.
 */
public class ChatIntakeFormActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener, IntakeKundliAdapter.OnClickListener {

    private EditText dateField, addressEdit, contactEditText, birthStateField;
    private CountryCodePicker countryCodePicker;
    private CheckBox checkBox;
    private LinearLayout kundliHeader, kundliLayout, kundliOptionsLayout;
    private Consultant consultant;
    private Spinner genderSpinner;
    private Observable intakePermissionsObservable;

    /**
     * Stays -1 until a user id is set.
     */
    private long userId = -1L;
    private String intakeKey = "";
    private String cityName;
    private boolean isConnected;
    private boolean isEditMode;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ArrayList kundliEntries;
    private final ArrayList kundliList;
    private ApiEndPointInterface apiService;
    private double timezoneOffset;
    private long birthDetailId;
    private boolean freeSession, fromPo;
    private SharedPreferences prefs;

    /**
     * Static accessors let callbacks and helpers read private fields of a given instance.
     */
    static CountryCodePicker getCountryCodePicker(ChatIntakeFormActivity activity) {
        return activity.countryCodePicker;
    }

    static Spinner getGenderSpinner(ChatIntakeFormActivity activity) {
        return activity.genderSpinner;
    }

    /**
     * Loads the saved CHAT intake form for the stored user. A loader stays up until the response
     * is handled or the request fails.
     */
    private void fetchChatIntakeForm() {

        LoaderDialogHelper.showLoader(this, getResources().getString(com.beldatix.calritro.R.string.loading_dialogue));
        // The user id comes from prefs key "id" and is -1 when none is stored. The same stored id
        // is sent again in the "id" header.
        String url = AppConstants.INTAKE_FORM_URL + "?userId=" + prefs.getLong("id", -1) + "&appVersion=" + Utilities.getAppVersion(ChatIntakeFormActivity.this) + "&appId=" + AppConstants.APP_ID + "&type=CHAT";
        Utilities.logDebug("url", url);
        ChatIntakeFormActivity activity = this;

        // A successful body goes to populateFromResponse. A Volley error only dismisses the loader
        // and shows no message, so the form stays unfilled.
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url.trim(), response1 -> activity.populateFromResponse(response1), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("Authorization", ChatIntakeFormActivity.getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.AUTH_TOKEN, ""));
                params.put("id", "" + ChatIntakeFormActivity.getPrefs(ChatIntakeFormActivity.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", ChatIntakeFormActivity.getPrefs(ChatIntakeFormActivity.this).getString("app_version", ""));
                params.put("Accept-Language", ChatIntakeFormActivity.getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.LANGUAGE, ""));
                return params;
            }
        };
        // Timeout is 60 seconds with zero retries, so a slow GET fails once instead of being
        // resent; the backoff multiplier has no effect without retries.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);

    }

    static EditText getDateField(ChatIntakeFormActivity activity) {
        return activity.dateField;
    }

    static EditText getContactEditText(ChatIntakeFormActivity activity) {
        return activity.contactEditText;
    }

    /**
     * Builds the primary kundli list, a "+" entry followed by server items, and starts the
     * secondary list load.
     */
    private void loadPrimaryKundliList() {
        // Free sessions, fromPo flows and offline state hide both kundli sections. They return
        // before any request is made or placeholder added, so the lists stay empty.
        if (freeSession || fromPo || !isConnected) {
            kundliLayout.setVisibility(View.GONE);
            kundliOptionsLayout.setVisibility(View.GONE);
            return;
        }

        // A "+" entry with id -1 always sits at index 0 of kundliEntries, ahead of the server
        // items added later. It starts checked only on a new form; in edit mode the entry matching
        // birthDetailId gets the check.
        Datum data = new Datum();
        data.setName("+");
        data.setId(-1L);
        if (!isEditMode) {
            data.setChecked(true);
        }

        kundliEntries.add(data);
        // Primary and secondary lists use the same request and differ only in the last two flags
        // (true,false here, false,true there).
        Observable<KundliSortedList> observable = apiService.get_kundli_sorted_list_intake(
                prefs.getString(AppConstants.AUTH_TOKEN, ""),
                String.valueOf(userId),
                String.valueOf(userId),
                0,
                20,
                this.birthDetailId,
                true, false
        );

        if (isEditMode) {
            addKundliEntry();
        }

        kundliLayout.setVisibility(View.VISIBLE);
        if (isPartnerDetailsChecked()) {
            kundliOptionsLayout.setVisibility(View.VISIBLE);
        } else {
            kundliOptionsLayout.setVisibility(View.GONE);
        }

        // The secondary request is subscribed inside this call, before the primary observable
        // below. The two responses can therefore arrive in either order.
        loadSecondaryKundliList();
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // adapter and views are updated. The subscription is kept in disposables.
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<KundliSortedList>() {
                    @Override
                    public void onNext(KundliSortedList photoResponse) {
                        handleResponse(photoResponse);
                    }

                    // Errors are dropped, leaving only the "+" placeholder in the list with no
                    // message.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(KundliSortedList photoResponse) {
                        if (photoResponse.getStatus().equalsIgnoreCase("success")) {
                            if (photoResponse.getData() != null) {
                                // The "+" placeholder is already in kundliEntries, so this check
                                // passes even when the server returns no items. The list is then
                                // shown holding only "+".
                                if (photoResponse.getData().size() > 0 || ChatIntakeFormActivity.getKundliEntries(ChatIntakeFormActivity.this).size() > 0) {

                                    for (int i = 0; i < photoResponse.getData().size(); i++) {
                                        // An item starts checked when its id equals the
                                        // birthDetailId returned with this response.
                                        boolean isChecked = photoResponse.getBirthDetailId() == photoResponse.getData().get(i).getId();
                                        // Each server item is copied into a new Datum carrying the
                                        // computed checked state. Items are appended in server
                                        // order after the placeholder.
                                        Datum data = new Datum(photoResponse.getData().get(i).getCreationTime(), photoResponse.getData().get(i).getYear(), photoResponse.getData().get(i).getLon(), photoResponse.getData().get(i).getGender(), photoResponse.getData().get(i).getUpdationTime(), photoResponse.getData().get(i).getUserId(), photoResponse.getData().get(i).getMin(), photoResponse.getData().get(i).getMonth(), photoResponse.getData().get(i).getHour(), photoResponse.getData().get(i).getName(), photoResponse.getData().get(i).getId(), photoResponse.getData().get(i).getPlace(), photoResponse.getData().get(i).getTzone(), photoResponse.getData().get(i).getDay(), photoResponse.getData().get(i).getLat(), isChecked);
                                        ChatIntakeFormActivity.getKundliEntries(ChatIntakeFormActivity.this).add(data);
                                    }

                                    ChatIntakeFormActivity.getKundliListAdapter(ChatIntakeFormActivity.this).notifyDataSetChanged();
                                    ChatIntakeFormActivity.getKundliRecyclerView(ChatIntakeFormActivity.this).setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (photoResponse.getReason() != null) {
                            Toast.makeText(ChatIntakeFormActivity.this, photoResponse.getReason(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        disposables.add(disposable);
    }

    static String getIntakeKey(ChatIntakeFormActivity activity) {
        return activity.intakeKey;
    }

    static double getTimezoneOffset(ChatIntakeFormActivity activity) {
        return activity.timezoneOffset;
    }

    /**
     * Builds the secondary kundli list shown in the carousel, a "+" entry followed by server
     * items.
     */
    private void loadSecondaryKundliList() {
        Observable<KundliSortedList> observable = apiService.get_kundli_sorted_list_intake(
                prefs.getString(AppConstants.AUTH_TOKEN, ""),
                String.valueOf(userId),
                String.valueOf(userId),
                0,
                20,
                this.birthDetailId,
                false,
                true
        );

        // The secondary list gets its own "+" placeholder with id -1. It goes at index 0 of
        // kundliList, checked only on a new form.
        Datum data = new Datum();
        data.setName("+");
        data.setId(-1L);

        if (!isEditMode) {
            data.setChecked(true);
        }
        kundliList.add(data);

        // Options stay visible only while partner details are checked, the same rule applied in
        // loadPrimaryKundliList.
        if (isPartnerDetailsChecked()) {
            kundliOptionsLayout.setVisibility(View.VISIBLE);
        } else {
            kundliOptionsLayout.setVisibility(View.GONE);
        }

        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<KundliSortedList>() {
                    @Override
                    public void onNext(KundliSortedList photoResponse) {
                        handleResponse(photoResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(KundliSortedList photoResponse) {
                        if (photoResponse.getStatus().equalsIgnoreCase("success")) {
                            if (photoResponse.getData() != null) {
                                // The placeholder is already in kundliList, so this passes even on
                                // an empty server list.
                                if (photoResponse.getData().size() > 0 || ChatIntakeFormActivity.getKundliList(ChatIntakeFormActivity.this).size() > 0) {

                                    for (int i = 0; i < photoResponse.getData().size(); i++) {
                                        boolean isChecked = photoResponse.getBirthDetailId() == photoResponse.getData().get(i).getId();
                                        Datum data = new Datum(photoResponse.getData().get(i).getCreationTime(), photoResponse.getData().get(i).getYear(), photoResponse.getData().get(i).getLon(), photoResponse.getData().get(i).getGender(), photoResponse.getData().get(i).getUpdationTime(), photoResponse.getData().get(i).getUserId(), photoResponse.getData().get(i).getMin(), photoResponse.getData().get(i).getMonth(), photoResponse.getData().get(i).getHour(), photoResponse.getData().get(i).getName(), photoResponse.getData().get(i).getId(), photoResponse.getData().get(i).getPlace(), photoResponse.getData().get(i).getTzone(), photoResponse.getData().get(i).getDay(), photoResponse.getData().get(i).getLat(), isChecked);
                                        ChatIntakeFormActivity.getKundliList(ChatIntakeFormActivity.this).add(data);
                                    }

                                    ChatIntakeFormActivity.getKundliCarouselAdapter(ChatIntakeFormActivity.this).notifyDataSetChanged();
                                    ChatIntakeFormActivity.getRecyclerView(ChatIntakeFormActivity.this).setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (photoResponse.getReason() != null) {
                            Toast.makeText(ChatIntakeFormActivity.this, photoResponse.getReason(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        disposables.add(disposable);
    }

    static EditText getAddressEdit(ChatIntakeFormActivity activity) {
        return activity.addressEdit;
    }

    static String getCityName(ChatIntakeFormActivity activity) {
        return activity.cityName;
    }

    static CheckBox getCheckBox(ChatIntakeFormActivity activity) {
        return activity.checkBox;
    }

    static Consultant getConsultant(ChatIntakeFormActivity activity) {
        return activity.consultant;
    }

    /**
     * Fetches the consultant access permissions for the stored user and keeps each value the
     * server returns.
     */
    private void fetchIntakePermissions() {
        // The observable is also kept in intakePermissionsObservable.
        Observable<IntakePermissons> observable = intakePermissionsObservable = apiService.get_intake_permissions(
                String.valueOf(prefs.getLong("id", -1)),
                prefs.getString(AppConstants.AUTH_TOKEN, ""),
                AppConstants.APP_ID, AppConstants.BUSINESS_ID
        );

        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<IntakePermissons>() {
                    @Override
                    public void onNext(IntakePermissons response) {
                        handleResponse(response);
                    }

                    // Only the stack trace is printed; the stored permissions keep their previous
                    // values and the user sees nothing.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleResponse(IntakePermissons response) {
                        Gson gson = new Gson();
                        String strResponse = gson.toJson(response);

                        // Only permissions present in the response are stored, so a missing field
                        // keeps whatever value was set before.
                        if (response.getStatus().equalsIgnoreCase("success")) {
                            if (response.getData() != null) {
                                if (response.getData().getAccessPermissionGivenByUser() != null) {
                                    ChatIntakeFormActivity.setAccessPermissionGivenByUser(ChatIntakeFormActivity.this, response.getData().getAccessPermissionGivenByUser());
                                }
                                if (response.getData().getIsSnipAllowedToConsultant() != null) {
                                    ChatIntakeFormActivity.setSnipAllowedToConsultant(ChatIntakeFormActivity.this, response.getData().getIsSnipAllowedToConsultant());
                                }
                                if (response.getData().getCallRecordingAccessToConsultant() != null) {
                                    ChatIntakeFormActivity.setRetryFlag(ChatIntakeFormActivity.this, response.getData().getCallRecordingAccessToConsultant());
                                }
                                if (response.getData().getChatVisibilityAllowedToConsultant() != null) {
                                    ChatIntakeFormActivity.setChatVisibilityAllowedToConsultant(ChatIntakeFormActivity.this, response.getData().getChatVisibilityAllowedToConsultant());
                                }
                                if (response.getData().getImageDownloadAllowedToConsultant() != null) {
                                    ChatIntakeFormActivity.setImageDownloadAllowedToConsultant(ChatIntakeFormActivity.this, response.getData().getImageDownloadAllowedToConsultant());
                                }
                            }
                        } else if (response.getReason() != null) {
                            Toast.makeText(ChatIntakeFormActivity.this, response.getReason(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        disposables.add(disposable);
    }

    static boolean isFromPo(ChatIntakeFormActivity activity) {
        return activity.fromPo;
    }

    static long getUserId(ChatIntakeFormActivity activity) {
        return activity.userId;
    }
}
