/*
 * Shows a searchable, paged product list fetched from the astroMall endpoint and rendered by
 * ProductListAdapter in a vertical RecyclerView. A search starts in one of two ways: typing three
 * or more characters, or tapping the search button with non-blank text. Either way, the paging
 * state is reset, the list is cleared and page 0 is requested. Scrolling down to the last row
 * requests the next page while hasMore is true. Each request is stored in currentCall and cancels
 * the one before it, and callbacks of a canceled call return early, so only the latest query's
 * rows reach productList. Response JSON is mapped field by field into ProductListModel objects,
 * using fixed defaults for missing or null fields, then appended to productList, the list handed
 * to the adapter, followed by notifyDataSetChanged.
 */
package com.calritro.epooja

import app.pooja.ProductListAdapter
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductListSearchBinding
import com.beldatix.calritro.R
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.calritro.cart.ProductListModel
import com.calritro.controller.ApiEndPointInterface
import com.calritro.customViews.WrapContentLinearLayoutManager
import com.calritro.utils.AppConstants
import com.calritro.utils.Utilities
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registers itself as the TextWatcher of searchET, so every edit of the search field runs
 * onTextChanged and restarts the search from page 0.
 */
class EpoojaProductSearch2 : AppCompatActivity(), TextWatcher {
    private lateinit var binding: ProductListSearchBinding
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var cleverTapAPI: CleverTapAPI
    private lateinit var apiEndPointInterface: ApiEndPointInterface
    private lateinit var apiEndPointInterfaceAstroMall: ApiEndPointInterface
    private lateinit var productListAdapter: ProductListAdapter
    private lateinit var linearLayoutManagerList: WrapContentLinearLayoutManager
    private val activity = this
    private val compositeDisposable = CompositeDisposable()
    private var pendingProducts = ArrayList<ProductListModel>()
    private var cachedProducts = ArrayList<ProductListModel>()
    private var userId: Long = 0
    private var languageId: Long = 0
    private var userTimeZone = ""
    private var userKey = ""
    /**
     * Zero-based page index sent with the next request. It advances only after a successful
     * response reports further pages, and every reset (new text, search button, cancel icon) puts
     * it back to 0.
     */
    private var currentPage = 0
    private var visibleItemCount = 1
    private var firstVisibleItem = 1
    private var totalItemCount = 1
    /**
     * Page count from the last successful response; reset to 1 together with currentPage.
     */
    private var totalPages = 1
    /**
     * Category id sent as catId on every request. onCreate replaces this -1 with the "tagId"
     * extra, or 0 when the intent has none.
     */
    private var tagId = -1
    /**
     * Gate for scroll-triggered loads: true after a reset, or when the server reports pages beyond
     * the current one.
     */
    private var hasMore = true
    /**
     * Query sent with each request. onTextChanged stores the text exactly as typed, while the
     * search button stores it trimmed.
     */
    private var searchText = ""
    /**
     * Rows currently shown. Resets clear it before page 0 is requested, and responses only ever
     * append to it.
     */
    private val productList = ArrayList<ProductListModel>()
    /**
     * Most recent request, kept so that a newer request or a text edit can cancel it before it
     * delivers.
     */
    private var currentCall: Call<ResponseBody>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tagId = intent.getIntExtra("tagId", 0)
        binding = ProductListSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        apiEndPointInterface = ApiEndPointInterface.main.create(ApiEndPointInterface::class.java)
        apiEndPointInterfaceAstroMall =
            ApiEndPointInterface.astroMall.create(ApiEndPointInterface::class.java)

        sharedPreferences =
            getSharedPreferences("userdetail", Context.MODE_PRIVATE)
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        cleverTapAPI = CleverTapAPI.getDefaultInstance(this)!!
        // Missing keys fall back to userId -1, empty userKey and userTimeZone, and languageId 1.
        // userId (as text), userKey and userTimeZone go into every product request.
        userId = sharedPreferences.getLong("id", -1)
        userKey = sharedPreferences.getString(AppConstants.USER_KEY, "").toString()
        userTimeZone = sharedPreferences.getString("user_time_zone", "").toString()
        languageId = sharedPreferences.getLong("language_id", 1)
        linearLayoutManagerList = WrapContentLinearLayoutManager(activity)
        linearLayoutManagerList.setOrientation(LinearLayoutManager.VERTICAL)
        binding.recyclerViewAstromall.layoutManager = linearLayoutManagerList
        productListAdapter = ProductListAdapter(activity, productList, -1, "All")
        binding.recyclerViewAstromall.adapter = productListAdapter
        // Load the next page once the list is scrolled down to its end
        binding.recyclerViewAstromall.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls (positive dy) are checked, so scrolling back up never
                // starts a load.
                if (dy > 0) {
                    // Example: with 20 rows loaded, 6 on screen and the first visible at position
                    // 14, 6 + 14 >= 20 holds and page currentPage is requested.
                    visibleItemCount = linearLayoutManagerList.childCount
                    totalItemCount = linearLayoutManagerList.itemCount
                    firstVisibleItem = linearLayoutManagerList.findFirstVisibleItemPosition()
                    // Setting hasMore to false before the request means further scroll events
                    // cannot start a second load for the same page. Only a successful response
                    // with pages left after the one fetched sets it back to true, so a failed or
                    // non-success load stops scroll paging until the query is reset.
                    if (hasMore && visibleItemCount + firstVisibleItem >= totalItemCount) {
                        hasMore = false
                        fetchProducts(tagId)
                    }
                }
            }
        })
        // Resets paging and clears the list, then empties the field. That setText also fires
        // onTextChanged, which repeats the reset and hides this icon; empty text is shorter than
        // three characters, so no request is made.
        binding.imvCancel.setOnClickListener {
            currentPage = 0
            hasMore = true
            totalPages = 1
            productList.clear()
            productListAdapter.notifyDataSetChanged()
            binding.searchET.setText("")
        }
        binding.searchET.addTextChangedListener(this)

        // The keyboard is hidden first, and focus then moves to the search field.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchET.getWindowToken(), 0)
        binding.searchET.requestFocus()
        // An explicit search uses the trimmed text and the same reset as typing, so it also works
        // for queries of one or two characters, which onTextChanged does not send.
        binding.search.setOnClickListener {
            val text = binding.searchET.text.toString()
            // trim { it <= ' ' } strips spaces and control characters at both ends, so input of
            // only spaces counts as empty and shows the toast instead of sending a request.
            if (!text.trim { it <= ' ' }.isEmpty()) {
                searchText = text.trim { it <= ' ' }
                currentPage = 0
                totalPages = 1
                hasMore = true
                productList.clear()
                productListAdapter.notifyDataSetChanged()
                fetchProducts(tagId)
            } else
                Utilities.showToast(this, resources.getString(R.string.enter_text_txt))
        }
        binding.backIV.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The toolbar home item acts like the back button; every item still falls through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Requests page currentPage of 20 products for catId and searchText, then appends the parsed
     * rows. When starting a new query, callers must first reset currentPage, totalPages, hasMore
     * and productList. Scroll loads rely on currentPage having been advanced by the previous
     * response.
     */
    private fun fetchProducts(catId: Int) {
        val call: Call<ResponseBody> = apiEndPointInterfaceAstroMall.getProductListSearch(
            catId,
            AppConstants.SEARCH_TYPE,
            currentPage,
            20,
            AppConstants.SEARCH_FILTER,
            searchText,
            userTimeZone,
            userKey,
            userId.toString()
        )
        // The previous call is canceled before the new one is stored. A late response to an older
        // query then sees isCanceled and is ignored, instead of appending stale rows to the list
        // cleared for this query.
        currentCall?.cancel()
        currentCall = call
        binding.progressBar.setVisibility(View.VISIBLE)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                Response: Response<ResponseBody>
            ) {
                // Retrofit delivers this callback on the Android main thread, which the direct
                // view updates below rely on. A call canceled after completing but before delivery
                // is dropped here.
                if (call.isCanceled) return
                if (Response.isSuccessful) {
                    if (Response.body() != null) {
                        try {
                            binding.progressBar.setVisibility(View.GONE)
                            // string() reads and consumes the body stream, so the body is read
                            // only once.
                            val jsonResponseString = Response.body()!!.string()
                            val obj = JSONObject(jsonResponseString)
                            obj.toString()
                            if (obj.getString("status").equals("success", ignoreCase = true)) {
                                // A response marked success but lacking totalPages or content
                                // throws a JSONException, which is handled by the catch below.
                                totalPages = obj.getInt("totalPages")
                                // currentPage starts at 0 and advances while pages remain after
                                // the one just fetched. With totalPages 3, pages 0 and 1 move it
                                // on; page 2 is the last, so hasMore becomes false.
                                if (totalPages > currentPage + 1) {
                                    hasMore = true
                                    currentPage++
                                } else {
                                    hasMore = false
                                }
                                if (obj.has("unit") && !obj.isNull("unit")) {
                                    obj.getString("unit")
                                }
                                // An empty content array still counts as success; noData then
                                // shows only if the list as a whole is empty.
                                val contentArray = obj.getJSONArray("content")
                                val products = ArrayList<ProductListModel>()
                                for (i in 0 until contentArray.length()) {
                                    val model = ProductListModel()
                                    val jsonObject = contentArray.getJSONObject(i)
                                    // productId is the only field read without a has/isNull check.
                                    // An item without it throws, and the whole page is discarded,
                                    // because rows join productList only after the loop.
                                    model.setId(jsonObject.getLong("productId"))
                                    if (jsonObject.has("productName") && !jsonObject.isNull("productName")) {
                                        model.setName(jsonObject.getString("productName"))
                                    } else {
                                        model.setName("")
                                    }
                                    if (jsonObject.has("name") && !jsonObject.isNull("name")) {
                                        model.setConsultantName(jsonObject.getString("name"))
                                    } else {
                                        model.setConsultantName("")
                                    }
                                    if (jsonObject.has("profilePic") && !jsonObject.isNull("profilePic")) {
                                        model.setConsultantImage(jsonObject.getString("profilePic"))
                                    } else {
                                        model.setConsultantImage("")
                                    }
                                    // Seats are stored as text, so a missing value becomes an
                                    // empty string rather than "0".
                                    if (jsonObject.has("remainingSeats") && !jsonObject.isNull("remainingSeats")) {
                                        model.setRemainingSeats(
                                            (jsonObject.getInt(
                                                "remainingSeats"
                                            )).toString()
                                        )
                                    } else {
                                        model.setRemainingSeats("")
                                    }
                                    // Without a consultantId the setter is skipped, so the model
                                    // keeps the value ProductListModel starts with.
                                    if (jsonObject.has("consultantId") && !jsonObject.isNull("consultantId")) {
                                        model.setConsultantId(jsonObject.getLong("consultantId"))
                                    }
                                    // isToShowConsultantList drives setShowPrice; an absent or
                                    // null value means false.
                                    if (jsonObject.has("isToShowConsultantList") && !jsonObject.isNull("isToShowConsultantList")) {
                                        model.setShowPrice(
                                            jsonObject.getBoolean(
                                                "isToShowConsultantList"
                                            )
                                        )
                                    } else {
                                        model.setShowPrice(false)
                                    }
                                    if (jsonObject.has("productDesc") && !jsonObject.isNull("productDesc")) {
                                        model.setDescription(jsonObject.getString("productDesc"))
                                    } else {
                                        model.setDescription("")
                                    }
                                    if (jsonObject.has("tag") && !jsonObject.isNull("tag")) {
                                        model.setTag(jsonObject.getString("tag"))
                                    } else {
                                        model.setTag("")
                                    }
                                    // Missing offer and price fields below use -1, kept apart from
                                    // a real 0. getInt truncates fractions, so an offerPrice of
                                    // 99.5 is stored as 99.
                                    if (jsonObject.has("offerPrice") && !jsonObject.isNull("offerPrice")) {
                                        model.setOfferPrice(jsonObject.getInt("offerPrice"))
                                    } else {
                                        model.setOfferPrice(-1)
                                    }
                                    if (jsonObject.has("minConsultantPrice") && !jsonObject.isNull("minConsultantPrice")) {
                                        model.setMinConsultantPrice(jsonObject.getInt("minConsultantPrice"))
                                    } else {
                                        model.setMinConsultantPrice(-1)
                                    }

                                    if (jsonObject.has("offerPercent") && !jsonObject.isNull("offerPercent")) {
                                        model.setOfferPercent(jsonObject.getInt("offerPercent"))
                                    } else {
                                        model.setOfferPercent(-1)
                                    }
                                    if (jsonObject.has("fakeImageText") && !jsonObject.isNull("fakeImageText")) {
                                        model.setFake_image_text(jsonObject.getString("fakeImageText"))
                                    } else {
                                        model.setFake_image_text("")
                                    }
                                    if (jsonObject.has("fakeImageIcon") && !jsonObject.isNull("fakeImageIcon")) {
                                        model.setFake_image_icon(jsonObject.getString("fakeImageIcon"))
                                    } else {
                                        model.setFake_image_icon("")
                                    }
                                    if (jsonObject.has("productShortDesc") && !jsonObject.isNull("productShortDesc")) {
                                        model.setShortDescription(jsonObject.getString("productShortDesc"))
                                    } else {
                                        model.setShortDescription("")
                                    }
                                    // An absent rating count becomes 0, which matches the 0f
                                    // default for avgRating further down.
                                    if (jsonObject.has("totalNoOfRating") && !jsonObject.isNull("totalNoOfRating")) {
                                        model.setTotalNoOfRating(jsonObject.getInt("totalNoOfRating"))
                                    } else {
                                        model.setTotalNoOfRating(0)
                                    }
                                    if (jsonObject.has("productImageForTeldetraProfile") && !jsonObject.isNull(
                                            "productImageForTeldetraProfile"
                                        )
                                    ) {
                                        model.setImage(jsonObject.getString("productImageForTeldetraProfile"))
                                    } else {
                                        model.setImage("")
                                    }
                                    // Unlike offerPrice, a missing priceNew defaults to 0, not -1.
                                    if (jsonObject.has("priceNew") && !jsonObject.isNull("priceNew")) {
                                        model.setPrice(jsonObject.getInt("priceNew"))
                                    } else {
                                        model.setPrice(0)
                                    }
                                    if (jsonObject.has("templeName") && !jsonObject.isNull("templeName")) {
                                        model.setTempleName(jsonObject.getString("templeName"))
                                    } else {
                                        model.setTempleName("")
                                    }
                                    if (jsonObject.has("performDate") && !jsonObject.isNull("performDate")) {
                                        model.setPerformDate(jsonObject.getString("performDate"))
                                    } else {
                                        model.setPerformDate("")
                                    }
                                    if (jsonObject.has("performTime") && !jsonObject.isNull("performTime")) {
                                        model.setPerformTime(jsonObject.getString("performTime"))
                                    } else {
                                        model.setPerformTime("")
                                    }
                                    // pcmId uses -1 when absent, in line with the other numeric
                                    // sentinels.
                                    if (jsonObject.has("pcmId") && !jsonObject.isNull("pcmId")) {
                                        model.setPcmId(jsonObject.getLong("pcmId"))
                                    } else {
                                        model.setPcmId(-1)
                                    }
                                    if (jsonObject.has("avgRating") && !jsonObject.isNull("avgRating")) {
                                        // getDouble keeps any fraction, so an avgRating of 4.7 is
                                        // stored as 4.7f.
                                        model.setAvgRating(jsonObject.getDouble("avgRating").toFloat())
                                    } else {
                                        model.setAvgRating(0f)
                                    }

                                    products.add(model)
                                }
                                // After appending, noData shows only when nothing at all has been
                                // loaded for this query, for example when page 0 returned an empty
                                // content array.
                                productList.addAll(products)
                                productListAdapter.notifyDataSetChanged()
                                if (productList.size == 0)
                                    binding.noData.setVisibility(View.VISIBLE)
                                else
                                    binding.noData.setVisibility(View.GONE)
                            } else {
                                // A status other than success adds no rows; noData appears only if
                                // the list is empty. The spinner was already hidden above.
                                if (productList.size == 0)
                                    binding.noData.setVisibility(View.VISIBLE)
                            }
                        } catch (e: JSONException) {
                            // Malformed JSON or a missing required key ends up here. Rows from
                            // earlier pages stay visible and only an empty list shows noData.
                            e.printStackTrace()
                            if (productList.size == 0)
                                binding.noData.setVisibility(View.VISIBLE)
                            binding.progressBar.setVisibility(View.GONE)
                        }
                    }
                } else {
                    // HTTP error codes hide the spinner. noData shows only if no rows are loaded
                    // yet.
                    binding.progressBar.setVisibility(View.GONE)
                    if (productList.size == 0) binding.noData.setVisibility(View.VISIBLE)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Cancellations also arrive here. Returning early keeps a canceled older call from
                // hiding the spinner that the newer request has just shown.
                if (call.isCanceled) return
                binding.progressBar.setVisibility(View.GONE)
                if (productList.size == 0) binding.noData.setVisibility(View.VISIBLE)
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
    }

    /**
     * Runs on every edit, including the setText("") from the cancel icon. It cancels the in-flight
     * request and hides its spinner, then resets paging and the list, so each keystroke starts
     * again from page 0.
     */
    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        currentCall?.cancel()
        binding.progressBar.setVisibility(View.GONE)
        currentPage = 0
        hasMore = true
        totalPages = 1
        productList.clear()
        productListAdapter.notifyDataSetChanged()
        // The cancel icon is visible whenever the field holds any text.
        if (charSequence.toString() != "")
            binding.imvCancel.setVisibility(View.VISIBLE)
        else
            binding.imvCancel.setVisibility(View.GONE)
        // Only text of three or more characters is searched: "ab" clears the list without a
        // request, while "abc" requests page 0. The text is sent as typed, including any
        // surrounding spaces.
        if (charSequence.length > 2) {
            searchText = charSequence.toString()
            fetchProducts(tagId)
        }
    }

    override fun afterTextChanged(editable: Editable) {

    }
}
