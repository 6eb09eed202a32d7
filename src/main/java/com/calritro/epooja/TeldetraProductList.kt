/*
 * Shows the products of one consultant in a pull-to-refresh list, loaded from a single API call
 * keyed by the consultant id passed in the intent. onCreate reads the user's id and time zone from
 * shared preferences, builds the toolbar and list, and then calls loadProducts. loadProducts
 * empties the shared productList, cancels any earlier request, and fills the list from the
 * response's "data" array. Only the newest request may touch the screen, because both callbacks
 * check the call against productsCall. Swipe-to-refresh and the search icon are the only other
 * user actions, and search only logs events and opens another screen.
 */
package com.calritro.epooja

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.calritro.activities.ButtomBaseActvity
import com.calritro.activities.GlobalSearchActvity
import com.calritro.controller.ApiEndPointInterface
import com.calritro.customViews.WrapContentLinearLayoutManager
import com.calritro.models.ServiceDetails
import com.calritro.utils.AppConstants
import com.calritro.utils.Utilities
import app.binding.TeldetraProductListBinding
import adapters.ProductListAdapter
import java.util.HashMap
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hosts the product list inside the bottom-bar base activity and is also registered as that base's
 * bottom-click listener.
 */
class TeldetraProductList : ButtomBaseActvity(), ButtomBaseActvity.BottomClickListener {
    private val TAG = TeldetraProductList::class.java.simpleName
    private lateinit var binding: TeldetraProductListBinding
    private var activity: TeldetraProductList = this
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var apiEndPointInterface: ApiEndPointInterface
    private var userTimeZone: String = ""
    private var languageId: Long = 0
    private var pageNumber: Int = 1
    private var pageSize = 1
    private var pageStep = 1
    private var currentPage = 1

    private var canLoadMore = true
    private val productList = ArrayList<ServiceDetails>()
    private lateinit var productListAdapter: ProductListAdapter
    private lateinit var linearLayoutManager: WrapContentLinearLayoutManager
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics
    private lateinit var cleverTapAPI: CleverTapAPI
    private var pageOffset = 0
    /**
     * Stays -1 when the intent carries no "consultantId", and in that case -1 is what the product
     * request sends.
     */
    private var consultantId = -1L
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTV: TextView
    private var consultantName: String = ""
    private lateinit var astroMallApiEndPointInterface: ApiEndPointInterface
    /**
     * Holds the most recent product request so callbacks from older, cancelled requests can be
     * recognised and ignored.
     */
    private var productsCall: Call<ResponseBody>? = null

    /**
     * Rebuilds the whole list from scratch on every call; there is no paging, so the page and
     * offset fields do not change what is requested.
     */
    private fun loadProducts() {
        // Clearing before the request means the list shows empty while loading, and it stays empty
        // if the request fails.
        productList.clear()
        productListAdapter.notifyDataSetChanged()

        // Retrofit reports a cancelled call through onFailure, and that callback is then dropped
        // by the identity check because productsCall already points at the new call.
        productsCall?.cancel()
        val getProductList = astroMallApiEndPointInterface.getProfileAstromallProducts(
            consultantId,
            userId,
            userTimeZone,
            AppConstants.REQUEST_PLATFORM,
            AppConstants.REQUEST_APP_VERSION
        )

        productsCall = getProductList
        getProductList.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // Identity rather than equality is compared so that only the exact call stored
                // last can update the screen.
                if (call !== productsCall) return
                if (!AppConstants.IS_RELEASE_BUILD) Log.d(TAG, "" + response)
                // The spinner is stopped for every response from the current call, including
                // unsuccessful ones and those with no body.
                binding.swipeRefresh.isRefreshing = false
                // On a non-2xx status or a missing body nothing else happens, so the list stays
                // cleared and the no-data view keeps its previous visibility.
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        try {


                            binding.swipeRefresh.isRefreshing = false
                            val body = response.body()!!
                            // A ResponseBody stream can be read only once, so the text is kept in
                            // responseString for parsing.
                            val responseString = body.string()
                            val jObjMain = JSONObject(responseString)
                            // getJSONArray throws when "data" is missing or is not an array; the
                            // catch below then leaves the list empty.
                            val jsonArray = jObjMain.getJSONArray("data")
                            // Items are collected here and added to productList only after every
                            // element has parsed, so one bad element discards the whole batch
                            // rather than showing part of it.
                            val serviceDetailsList = ArrayList<ServiceDetails>()
                            for (i in 0 until jsonArray.length()) {
                                val serviceDetails = ServiceDetails()
                                val jObj = jsonArray.getJSONObject(i)

                                // Each field follows the same rule: it is read only when the key
                                // exists and is not JSON null, and otherwise a fixed default (-1,
                                // 0 or an empty string) is stored.
                                if (jObj.has("consultantId") && !jObj.isNull("consultantId")) {
                                    // The JSON field consultantId is stored in serviceId.
                                    serviceDetails.serviceId = jObj.getLong("consultantId")
                                } else {
                                    serviceDetails.serviceId = -1L
                                }


                                if (jObj.has("id") && !jObj.isNull("id")) {
                                    // The item's JSON id goes into the price property, with -1
                                    // when it is absent.
                                    serviceDetails.price = jObj.getLong("id")
                                } else {
                                    serviceDetails.price = -1L
                                }

                                if (jObj.has("productId") && !jObj.isNull("productId")) {
                                    // productId is kept in the tax property.
                                    serviceDetails.tax = jObj.getLong("productId")
                                } else {
                                    serviceDetails.tax = -1L
                                }

                                if (jObj.has("title") && !jObj.isNull("title")) {
                                    serviceDetails.title = jObj.getString("title")
                                } else {
                                    serviceDetails.title = ""
                                }
                                if (jObj.has("productDescription") && !jObj.isNull("productDescription")) {
                                    serviceDetails.thumbnailUrl =
                                        jObj.getString("productDescription")
                                } else {
                                    serviceDetails.thumbnailUrl = ""
                                }


                                // productName goes into description, while productDescription goes
                                // into thumbnailUrl.
                                if (jObj.has("productName") && !jObj.isNull("productName")) {
                                    serviceDetails.description = jObj.getString("productName")
                                } else {
                                    serviceDetails.description = ""
                                }

                                if (jObj.has("defaultImage") && !jObj.isNull("defaultImage")) {
                                    serviceDetails.imageUrl = jObj.getString("defaultImage")
                                } else {
                                    serviceDetails.imageUrl = ""
                                }

                                // The profile-specific image is kept separately in extra, next to
                                // defaultImage in imageUrl.
                                if (jObj.has("productImageForTeldetraProfile") && !jObj.isNull(
                                        "productImageForTeldetraProfile"
                                    )
                                ) {
                                    serviceDetails.extra =
                                        jObj.getString("productImageForTeldetraProfile")
                                } else {
                                    serviceDetails.extra = ""
                                }

                                // getLong also accepts numeric strings and truncates decimals, so
                                // a price of 499.9 is stored as 499; a non-numeric value throws
                                // and ends the parse.
                                if (jObj.has("price") && !jObj.isNull("price")) {
                                    serviceDetails.createdAt = jObj.getLong("price")
                                } else {
                                    serviceDetails.createdAt = 0
                                }

                                // priceForeign goes into the updatedAt value through its setter,
                                // defaulting to 0.
                                if (jObj.has("priceForeign") && !jObj.isNull("priceForeign")) {
                                    serviceDetails.setUpdatedAt(jObj.getLong("priceForeign"))
                                } else {
                                    serviceDetails.setUpdatedAt(0)
                                }

                                if (jObj.has("productDescription") && !jObj.isNull("productDescription")) {
                                    serviceDetails.thumbnailUrl =
                                        jObj.getString("productDescription")
                                } else {
                                    serviceDetails.thumbnailUrl = ""
                                }

                                // The two offer fields use different defaults: a missing
                                // offerPercent becomes -1 and a missing offerPrice becomes 0.
                                if (jObj.has("offerPercent") && !jObj.isNull("offerPercent")) {
                                    serviceDetails.startedAt = jObj.getLong("offerPercent")
                                } else {
                                    serviceDetails.startedAt = -1
                                }

                                if (jObj.has("offerPrice") && !jObj.isNull("offerPrice")) {
                                    serviceDetails.endedAt = jObj.getLong("offerPrice")
                                } else {
                                    serviceDetails.endedAt = 0
                                }

                                // performTime and performDate are stored as raw strings in
                                // subtitle and category, with no date parsing.
                                if (jObj.has("performTime") && !jObj.isNull("performTime")) {
                                    serviceDetails.subtitle = jObj.getString("performTime")
                                } else {
                                    serviceDetails.subtitle = ""
                                }

                                if (jObj.has("performDate") && !jObj.isNull("performDate")) {
                                    serviceDetails.category = jObj.getString("performDate")
                                } else {
                                    serviceDetails.category = ""
                                }

                                // fakeImageIcon and fakeImageText go into notes and warning.
                                if (jObj.has("fakeImageIcon") && !jObj.isNull("fakeImageIcon")) {
                                    serviceDetails.notes = jObj.getString("fakeImageIcon")
                                } else {
                                    serviceDetails.notes = ""
                                }

                                if (jObj.has("fakeImageText") && !jObj.isNull("fakeImageText")) {
                                    serviceDetails.warning = jObj.getString("fakeImageText")
                                } else {
                                    serviceDetails.warning = ""
                                }

                                // pcmId is read as an Int and then widened to Long for bookingId.
                                if (jObj.has("pcmId") && !jObj.isNull("pcmId")) {
                                    serviceDetails.bookingId = jObj.getInt("pcmId").toLong()
                                } else {
                                    serviceDetails.bookingId = -1L
                                }

                                // productTypeId is kept in the priority property, with 0 when it
                                // is absent.
                                if (jObj.has("productTypeId") && !jObj.isNull("productTypeId")) {
                                    serviceDetails.priority = jObj.getInt("productTypeId")
                                } else {
                                    serviceDetails.priority = 0
                                }

                                serviceDetailsList.add(serviceDetails)
                            }
                            productList.addAll(serviceDetailsList)

                            // An empty "data" array shows the no-data view; a non-empty one hides
                            // it.
                            if (productList.size == 0) {
                                binding.swipeRefresh.isRefreshing = false
                                binding.noData.visibility = View.VISIBLE
                            } else {
                                binding.noData.visibility = View.GONE
                            }
                            // The adapter is given this same productList object, so every change
                            // to it here is followed by a full refresh notification.
                            productListAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                            binding.swipeRefresh.isRefreshing = false
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Network errors and cancellations only stop the spinner for the current call; the
            // list stays empty with no retry.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (call !== productsCall) return
                binding.swipeRefresh.isRefreshing = false
            }
        })
    }

    private var userIdentifier = ""
    private var userId: Long = 0
    /**
     * The order matters: the adapter must exist and consultantId and userId must be read before
     * the first loadProducts call, which calls notifyDataSetChanged on the lateinit adapter and
     * sends those ids.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TeldetraProductListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (intent.hasExtra("consultantName")) {
            consultantName = intent.getStringExtra("consultantName").toString()
        }
        toolbar = findViewById(com.beldatix.calritro.R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        toolbarTV = findViewById(com.beldatix.calritro.R.id.toolbarTV)
        // With no name the fixed title is used; a name N gives the title "N Shops".
        if (consultantName.isEmpty()) {
            toolbarTV.text = "Teldetra's product"
        } else {
            toolbarTV.text = "$consultantName Shops"
        }

        toolbarTV.textSize = 15f
        // Two Retrofit clients are built, and only the second one is used for the product request.
        apiEndPointInterface = ApiEndPointInterface.retrofit.create(ApiEndPointInterface::class.java)
        astroMallApiEndPointInterface = ApiEndPointInterface.retrofitAstroMall.create(ApiEndPointInterface::class.java)
        sharedPreferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        // The non-null assertion throws if the CleverTap default instance cannot be created, which
        // would stop onCreate.
        cleverTapAPI = CleverTapAPI.getDefaultInstance(activity)!!
        // userId falls back to -1 when no user id is stored.
        userId = sharedPreferences.getLong("id", -1L)
        userIdentifier = sharedPreferences.getString(AppConstants.USER_IDENTIFIER_KEY, "").toString()
        // An empty time zone string is sent as-is when none is saved.
        userTimeZone = sharedPreferences.getString("user_time_zone", "").toString()
        languageId = sharedPreferences.getLong("language_id", 1L)
        if (intent.hasExtra("consultantId"))
            consultantId = intent.getLongExtra("consultantId", -1)
        val eventAttributesalldownline = HashMap<String, Any>()
        eventAttributesalldownline["source"] = "All"
        // A page-view event is sent once per onCreate, always with the source "All".
        cleverTapAPI.pushEvent("Book_a_pooja_page_view", eventAttributesalldownline)
        linearLayoutManager = WrapContentLinearLayoutManager(activity)
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL)
        binding.recyclerViewAstromall.setLayoutManager(linearLayoutManager)
        productListAdapter = ProductListAdapter(activity, productList, selectedProductType = -1)
        binding.recyclerViewAstromall.setAdapter(productListAdapter)
        // The paging flags are reset here, but loadProducts itself decides what is fetched and
        // clears the list again.
        binding.swipeRefresh.setOnRefreshListener {
            pageOffset = 0
            canLoadMore = true
            productList.clear()
            productListAdapter.notifyDataSetChanged()
            loadProducts()
        }

        binding.toolBinding.searchIcon.setVisibility(View.VISIBLE)
        // A search tap logs the same event name to both analytics services before opening global
        // search.
        binding.toolBinding.searchIcon.setOnClickListener {
            Utilities.sendCleverTapEvent(
                activity,
                cleverTapAPI,
                "Astromall_global_search_click"
            )
            Utilities.logFirebaseEventOnly(
                mFirebaseAnalytics,
                activity,
                "Astromall_global_search_click"
            )

            val intent = Intent(this@TeldetraProductList, GlobalSearchActvity::class.java)
            // The "from" extra tells the search screen which section it was opened from.
            intent.putExtra("from", "astromall")
            startActivity(intent)
        }

        // Trigger initial load
        pageOffset = 0
        // These resets mirror the refresh listener; the first load is the same full reload.
        canLoadMore = true
        currentPage = 1
        productList.clear()
        loadProducts()

    }


    /**
     * The home arrow goes back, and the item is still passed to the superclass because the method
     * always returns its result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }
}
