/*
 * Runs a product search while the user types or presses the keyboard search action, and shows the
 * results in a RecyclerView. Each search builds a GET URL from the product type passed in the
 * intent, the stored user id and time zone, and the encoded query, then sends it through the
 * shared Volley queue with app and language headers. Only the latest request is kept: starting a
 * new search cancels the one before it. A response is parsed into ProductListModel objects, which
 * replace the contents of the list shared with the adapter, and the no-result text is shown when
 * that list ends up empty.
 */
package com.calritro.cart;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.product.SearchProductAdapter;

/**
 * The activity is its own TextWatcher, registered on the search field in initViews, so typing
 * drives onTextChanged.
 */
public class ProductListSearchActivity extends BaseActivity implements TextWatcher {
	
	EditText searchEditText;
	ImageView backImage;
	
	/**
	 * This list is handed to the adapter once and is then changed only in place by updateProducts,
	 * so the adapter always reads from the same list.
	 */
	private final ArrayList products = new ArrayList();
	
	SearchProductAdapter adapter;
	RecyclerView recyclerView;
	WrapContentLinearLayoutManager layoutManager;
	SharedPreferences preferences;
	
	private TextView noResultText;
	private ImageView searchImage;
	
	long userId=-1;
	private String timeZone = "";
	ProgressBar progressBar;
	private Long productTypeId = 0L;
	/**
	 * Holds the most recently queued request so the next search can cancel it before sending its
	 * own.
	 */
	private StringRequest searchRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list_search);
		AppController application = (AppController) getApplication();
		Tracker t = application.getGlobalTracker(); // Saving the analytics tracker in variable.
		t.enableAdvertisingIdCollection(true);
		t.send(new HitBuilders.EventBuilder()
				.setCategory("Action")
				.setAction("Share")
				.build());



		preferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
		userId = preferences.getLong("id", -1);
		timeZone = preferences.getString("user_time_zone", "");
		// Bundle.getLong returns 0 when the "productTypeId" key is absent, so a missing extra
		// searches with type 0.
		productTypeId =  getIntent().getExtras().getLong("productTypeId");
		
		backImage=(ImageView)findViewById(R.id.backIV);
		
		backImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();			
			}
		});
		
		// The view setup runs after the back button is wired.
		initViews();
		
		
		
	}
	
	private void initViews() {


		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
		noResultText = (TextView)findViewById(R.id.no_result);
		progressBar = (ProgressBar)findViewById(com.razorpay.R.id.progressBar);
		recyclerView = (RecyclerView)findViewById(R.id.recycler_view);

		layoutManager = new WrapContentLinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		// The adapter is built over the empty products list before any search, so the screen
		// starts with no rows.
		adapter = new SearchProductAdapter(this, products);
		recyclerView.setAdapter(adapter);

		searchEditText=(EditText)findViewById(R.id.searchET);

		searchEditText.requestFocus();
		searchEditText.addTextChangedListener(this);

		searchImage=(ImageView)findViewById(R.id.search);
		// The search icon starts hidden; its click handler below applies the same empty-text check
		// as the keyboard action.
		searchImage.setVisibility(View.GONE);
		

		searchImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// The trim only rejects blank input; the query sent is the untrimmed text, so
				// leading or trailing spaces reach the server.
				if(searchEditText.getText().toString().trim().isEmpty()){
					Utilities.showShortToast(ProductListSearchActivity.this, getResources().getString(R.string.enter_text_txt));
					
					return;
				}
				else{

					searchProducts(searchEditText.getText().toString());
				}
				
				
			}
		});
		
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        // Returning true consumes the search action. Returning false for blank input or
		        // other actions leaves the event to the default handling.
		        if (actionId == EditorInfo.IME_ACTION_SEARCH){
		        	
		        	 if(searchEditText.getText().toString().trim().isEmpty()){
		        		 Utilities.showShortToast(ProductListSearchActivity.this, getResources().getString(R.string.enter_text_txt));
		        		 
		        		 return false;
		        	 }
		        	 else{

						 searchProducts(searchEditText.getText().toString());
		        		 return true;
		        	 }

		        }
		        return false;
		    }
		});

	}

	private void searchProducts(String query) {

		progressBar.setVisibility(View.VISIBLE);
		// The query is percent-encoded, so typing "red rose" sends "query=red%20rose". The page
		// size is 50 and the page number is 0, so each search asks for at most the first 50
		// results.
		String url= AppConstants.PRODUCT_SEARCH_URL+"?productTypeId="+productTypeId+"&pageSize=50&pageNo=0&userId=" + preferences.getLong("id", -1) + "&query=" + Uri.encode(query)+"&timezone="+timeZone;

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				this::onSearchResponse, this::onSearchError) {
			@Override
			public Map getHeaders() {
				Map headers = new HashMap();
				headers.put("app_id", "" + AppConstants.APP_ID);
				headers.put("business_id", "" + AppConstants.BUSINESS_ID);
				headers.put("version", preferences.getString("app_version", ""));
				headers.put("Accept-Language",
						preferences.getString(AppConstants.APP_LANGUAGE_SHORT_VALUE, ""));
				return headers;
			}
		};
		// A 60000 ms timeout with 0 retries means a slow or failed request reaches onSearchError
		// once and is never resent.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Cancelling stops Volley from delivering the older request's response, so a slow earlier
		// search cannot overwrite newer results.
		if (searchRequest != null) {
			searchRequest.cancel();
		}
		searchRequest = stringRequest;
		AppController.getInstance().addToRequestQueue(stringRequest);
	}



	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Strictly greater than 3, so the fourth character triggers the first search. Every
		// further edit sends another request and cancels the previous one.
		if(s.length() > 3){
			searchProducts(s.toString());
		}

	}

	/**
	 * Left empty because TextWatcher requires it; searching happens only in onTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {


	}

	@Override
	public void afterTextChanged(Editable s) {


	}
	/**
	 * Parses the whole response into a new list first and applies it only after every item parses,
	 * so a failure part way leaves the shown results unchanged.
	 */
	private void onSearchResponse(String response){
		progressBar.setVisibility(View.GONE);
		try {
			JSONObject jsonResp =new JSONObject(response);

			// getJSONArray throws when "content" is missing or is not an array, which lands in the
			// catch below.
			JSONArray array = jsonResp.getJSONArray("content");
			// The unit is read once from the top level of the response and copied into every
			// product.
			String unit = "";
			if (jsonResp.has("unit") && !jsonResp.isNull("unit")) {
				unit = jsonResp.getString("unit");

			} else {
				unit = "";
			}
			ArrayList<ProductListModel>productlList=new ArrayList<>();
			for(int i=0;i<array.length();i++){



				ProductListModel model=new ProductListModel();
				JSONObject productObj=array.getJSONObject(i);
				// The id is the only key read without a presence check, so one item without an id
				// makes the whole response fail to parse.
				model.setId(productObj.getLong("id"));

				if (productObj.has("name") && !productObj.isNull("name")) {
					model.setName(productObj.getString("name"));
				} else {
					model.setName("");
				}
				if (productObj.has("isToShowConsultantList") && !productObj.isNull("isToShowConsultantList"))
					model.setShowPrice(productObj.getBoolean("isToShowConsultantList"));
				else
					model.setShowPrice(false);

				model.setUnit(unit);

				if (productObj.has("description") && !productObj.isNull("description")) {
					model.setDescription(productObj.getString("description"));
				} else {
					model.setDescription("");
				}

				if (productObj.has("tag") && !productObj.isNull("tag")) {
					model.setTag(productObj.getString("tag"));
				} else {
					model.setTag("");
				}

				if (productObj.has("offerPrice") && !productObj.isNull("offerPrice")) {
					model.setOfferPrice(productObj.getInt("offerPrice"));
				} else {
					// -1 is stored as the marker for a missing offer, matching the model's offer
					// fields.
					model.setOfferPrice(-1);
				}

				if (productObj.has("offerPercent") && !productObj.isNull("offerPercent")) {
					model.setOfferPercent(productObj.getInt("offerPercent"));
				} else {
					model.setOfferPercent(-1);
				}

				if (productObj.has("shortDescription") && !productObj.isNull("shortDescription")) {
					model.setShortDescription(productObj.getString("shortDescription"));
				} else {
					model.setShortDescription("");
				}

				if (productObj.has("fakeImageText") && !productObj.isNull("fakeImageText")) {
					model.setFake_image_text(productObj.getString("fakeImageText"));
				} else {
					model.setFake_image_text("");
				}

				if (productObj.has("priceNew") && !productObj.isNull("priceNew")) {
					model.setPrice(productObj.getInt("priceNew"));
				} else {
					model.setPrice(0);
				}

				if (productObj.has("fakeImageIcon") && !productObj.isNull("fakeImageIcon")) {
					model.setFake_image_icon(productObj.getString("fakeImageIcon"));
				} else {
					model.setFake_image_icon("");
				}

				if (productObj.has("totalNoOfRating") && !productObj.isNull("totalNoOfRating")) {
					model.setTotalNoOfRating(productObj.getInt("totalNoOfRating"));
				} else {
					model.setTotalNoOfRating(0);
				}
				if (productObj.has("defaultImage") && !productObj.isNull("defaultImage")) {
					model.setImage(productObj.getString("defaultImage"));
				} else {
					model.setImage("");
				}
				if (productObj.has("minConsultantPrice") && !productObj.isNull("minConsultantPrice")) {
					model.setMinConsultantPrice(productObj.getInt("minConsultantPrice"));
				} else {
					model.setMinConsultantPrice(-1);
				}
				if (productObj.has("avgRating") && !productObj.isNull("avgRating")) {
					// The double is narrowed to float; a value like 4.35 is kept only to float
					// precision.
					model.setAvgRating((float) productObj.getDouble("avgRating"));
				} else {
					model.setAvgRating(0);
				}


				productlList.add(model);
			}
			updateProducts(productlList);
			// This check runs after updateProducts, so it tests the new result count.
			if (products.size() == 0) {
				noResultText.setVisibility(View.VISIBLE);
			}
			else
			{
				noResultText.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			// On malformed JSON the shown list and the no-result text keep their previous state.
			e.printStackTrace();

			progressBar.setVisibility(View.GONE);

		}
	}
	/**
	 * A failed or timed-out request only hides the progress bar, so the previous results stay on
	 * screen.
	 */
	private void onSearchError(VolleyError error){
		progressBar.setVisibility(View.GONE);

	}
	/**
	 * Replaces the shared list in place and tells the adapter about the change as a range removal
	 * followed by a range insertion. For example, with 5 old rows and 3 new ones it reports items
	 * 0 to 4 removed, then items 0 to 2 inserted. The elements of the given list are copied into
	 * products, so later changes to the caller's list are not seen by the adapter.
	 */
	public void updateProducts(List<ProductListModel> list) {
		int count = products.size();
		products.clear();
		products.addAll(list);
		adapter.notifyItemRangeRemoved(0, count);
		adapter.notifyItemRangeInserted(0, list.size());
	}

}
