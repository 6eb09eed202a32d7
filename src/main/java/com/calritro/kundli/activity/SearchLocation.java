/*
 * Runs a place-of-birth search screen, sending each search text longer than two characters to the
 * location service and listing the place descriptions it returns. Each request carries the user id
 * and auth token from the "userdetail" preferences, plus the typed text and a fixed argument of
 * 15. Results arrive on the main thread, and each response gets a new LocationAdapter, with this
 * activity passed as its click interface. The CompositeDisposable is cleared before each request,
 * so at most one request is live at a time, and it is disposed in onDestroy.
 */
package com.calritro.kundli.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.DividerItemDecoration;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.kundli.adapter.LocationAdapter;
import com.calritro.kundli.adapter.LocationAdapter$LocationItemClick;
import com.calritro.utils.AppConstants;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import models.GooglePlaceSortedList;

public class SearchLocation extends AppCompatActivity implements LocationAdapter$LocationItemClick {

    /**
     * Raw list of description strings, reused across searches. It is cleared only when a response
     * has non-null data, so a null-data response leaves the old entries in place but hidden.
     */
    private ArrayList locations=new ArrayList<>();
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView titleText,noResultText;
    private ApiEndPointInterface apiService,locationApi,kundliApi;
    private LinearLayoutManager layoutManager;
    private ImageView cancelImage;
    private Observable locationObservable;
    private EditText searchEditText;
    private SharedPreferences userPrefs;
    /**
     * clear() cancels requests but the container stays usable for new ones; dispose() in onDestroy
     * also rejects any later additions.
     */
    private CompositeDisposable disposables =  new CompositeDisposable();
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        noResultText=findViewById(R.id.no_result);
        // Supplies the user id (default -1) and auth token (default empty) read on every request.
        userPrefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        apiService=ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        locationApi=ApiEndPointInterface.locationRetrofit.create(ApiEndPointInterface.class);
        kundliApi=ApiEndPointInterface.kundliRetrofit.create(ApiEndPointInterface.class);
        searchEditText=findViewById(R.id.search);
        recyclerView=findViewById(R.id.recycler_view);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleText=findViewById(R.id.toolbarTV);
        titleText.setText(getResources().getString(R.string.kundli_place_of_birth));
        cancelImage=findViewById(R.id.imv_cancel);
        // Clearing the text fires onTextChanged with an empty string, which hides this cancel icon
        // again.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.getText().clear();
            }
        });
        layoutManager=new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        Drawable mDivider = getResources().getDrawable(R.drawable.recyler_devider1);
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, mDivider,50);
        recyclerView.addItemDecoration(dividerItemDecoration);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Any non-empty text shows the cancel icon, but a request starts only past two
                // characters: "Del" (3) fetches, while "De" does not. Deleting back to two
                // characters fetches nothing, so the last results stay on screen.
                if(!charSequence.toString().equals("")) {
                    cancelImage.setVisibility(View.VISIBLE);
                    if(charSequence.toString().length()>2){
                        fetchLocations(charSequence);
                    }
                } else {
                    cancelImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // If a view already has focus, the soft keyboard is hidden first, and then focus and a
        // visible cursor are given to the search field.
        View mView = getCurrentFocus();
        if (mView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
        }
            searchEditText.requestFocus();
            searchEditText.setCursorVisible(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts the same as the back button.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops a pending response from calling onNext against views that
        // are being torn down.
        disposables.dispose();
        super.onDestroy();
    }

    private void fetchLocations(final CharSequence charSequence) {
        // Cancels the previous in-flight request, so a slow earlier response can't overwrite
        // results for newer text.
        disposables.clear();
        locationObservable=locationApi.get_location_data(String.valueOf(userPrefs.getLong("id",-1)),userPrefs.getString(AppConstants.AUTH_TOKEN,""), String.valueOf(charSequence),15);
        // The network call runs on the io scheduler and results are observed on the main thread,
        // because onNext touches views. subscribeWith returns the DisposableObserver itself, which
        // is why the cast to Disposable holds.
        disposables.add((Disposable) locationObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GooglePlaceSortedList>() {
                    @Override
                    public void onNext(GooglePlaceSortedList response) {
                        // Null data hides the list and shows the no-result text. Non-null but
                        // empty data instead shows an empty list, with the no-result text hidden.
                        if(response.getData()!=null){
                            locations.clear();
                        for (int i=0;i<response.getData().size();i++){
                            // Entries with a null description are skipped, so the list can be
                            // shorter than the response data.
                            if(response.getData().get(i).getDescription()!=null){
                                locations.add(response.getData().get(i).getDescription());
                            }
                        }
                            recyclerView.setAdapter(new LocationAdapter( SearchLocation.this, locations,SearchLocation.this));
                            recyclerView.setVisibility(View.VISIBLE);
                            noResultText.setVisibility(View.GONE);
                        }else{
                            recyclerView.setVisibility(View.GONE);
                            noResultText.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown, and the list and no-result views keep
                        // their previous state.
                        Toast.makeText(SearchLocation.this,getResources().getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }


}
