/*
 * Searches a paged product list and shows the results in a vertical list. A search starts when the
 * field holds more than two characters or when the search button is tapped with non-blank text.
 * Each search resets the paging state, clears the list and calls fetchProducts, which sends one
 * request and parses the JSON "content" array into ProductListModel objects appended to
 * productList. Scrolling down to the end of the list asks for the next page, gated by canLoadMore,
 * which only a successful response with pages left turns back on. Only the newest request is kept:
 * starting one cancels the previous, and the failure callback ignores cancelled calls.
 */
package com.calritro.epooja

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.beldatix.calritro.R
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.calritro.cart.ProductListModel
import com.calritro.controller.ApiEndPointInterface
import com.calritro.customViews.WrapContentLinearLayoutManager
import com.calritro.utils.Utilities
import com.calritro.utils.AppConstants

import io.reactivex.disposables.CompositeDisposable

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import app.pooja.PoojaListAdapter
import app.binding.ProductListSearchBinding

/**
 * The activity is also the TextWatcher for the search field, registered in onCreate, so
 * onTextChanged is where most searches begin.
 */
class EpoojaProductSearch : AppCompatActivity(), TextWatcher {
    private lateinit var binding: ProductListSearchBinding
    private lateinit var apiEndPointInterface: ApiEndPointInterface

    /**
     * Handed to the adapter at construction; every change to it here is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private val productList: ArrayList<ProductListModel> = ArrayList()
    private lateinit var productListAdapter: PoojaListAdapter
    private lateinit var linearLayoutManagerList: WrapContentLinearLayoutManager
    private var activityContext: EpoojaProductSearch = this@EpoojaProductSearch
    private val compositeDisposable = CompositeDisposable()
    /**
     * The request in flight, kept so the next fetchProducts call can cancel it before starting its
     * own.
     */
    private var searchCall: Call<ResponseBody?>? = null

    /**
     * onCreate overwrites this from the intent, using 0 when the extra is absent, so -1 is only
     * seen before onCreate runs.
     */
    private var tagId = -1

    /**
     * Gate for scroll-triggered loads: cleared as soon as a scroll load starts, and set again only
     * by a successful response that reports more pages or by a reset for a new search.
     */
    private var canLoadMore = true
    private var totalPages = 1
    /**
     * Snapshot of the layout manager, refreshed on each downward scroll and compared with
     * totalItemCount to detect the end of the list.
     */
    private var visibleItemCount = 1
    private var totalItemCount = 1
    private var firstVisibleItem = 1
    /**
     * Zero-based page index sent with each request; advanced only after a successful response that
     * reports pages remaining.
     */
    private var currentPage = 0

    /**
     * Query sent with every page request, so scroll loads reuse the last search; set untrimmed
     * from onTextChanged and trimmed from onSearchClicked.
     */
    private var searchText: String = ""

    private var userId: Long = 0
    private lateinit var sharedPreferences: SharedPreferences

    private var userIdentifier: String = ""

    private var userTimeZone = ""
    private var cachedProducts: MutableList<Any> = ArrayList()

    private lateinit var apiEndPointInterfaceAstroMall: ApiEndPointInterface

    private var languageId: Long = 0

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var cleverTapAPI: CleverTapAPI

    private var selectedItems: MutableList<Any> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passed unchanged to every fetchProducts call.
        tagId = intent.getIntExtra("tagId", 0)
        binding = ProductListSearchBinding.inflate(layoutInflater)
        val view: View = binding.root

        setContentView(view)

        // Two services are built from separate Retrofit instances; the search request goes through
        // apiEndPointInterfaceAstroMall.
        apiEndPointInterface = ApiEndPointInterface.retrofit.create(ApiEndPointInterface::class.java)

        apiEndPointInterfaceAstroMall =
            ApiEndPointInterface.retrofitAstroMall.create(ApiEndPointInterface::class.java)

        sharedPreferences = getSharedPreferences("userdetail", MODE_PRIVATE)
        firebaseAnalytics = FirebaseAnalytics.getInstance(activityContext)
        cleverTapAPI = CleverTapAPI.getDefaultInstance(activityContext)!!

        // -1 when no id is stored; it is sent as text with each search.
        userId = sharedPreferences.getLong("id", -1)
        userIdentifier =
            sharedPreferences.getString(AppConstants.userIdentifier, "").toString()

        userTimeZone =
            sharedPreferences.getString("user_time_zone", "").toString()


        languageId = sharedPreferences.getLong(
            "language_id",
            1L
        )

        linearLayoutManagerList = WrapContentLinearLayoutManager(activityContext)
        linearLayoutManagerList.orientation = RecyclerView.VERTICAL
        binding.recyclerViewAstromall.layoutManager = linearLayoutManagerList

        // The adapter reads productList, so items appended or cleared here show up after
        // notifyDataSetChanged.
        productListAdapter = PoojaListAdapter(activityContext, productList, -1, "All")
        binding.recyclerViewAstromall.adapter = productListAdapter

        // Only downward scrolls (dy > 0) can load more, and only when the last item is on screen:
        // with 5 children, first visible 15 and 20 items, 5 + 15 >= 20 loads the next page.
        // canLoadMore is cleared before the call so further scroll events don't send the same page
        // again.
        binding.recyclerViewAstromall.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    visibleItemCount = linearLayoutManagerList.childCount
                    totalItemCount = linearLayoutManagerList.itemCount
                    firstVisibleItem = linearLayoutManagerList.findFirstVisibleItemPosition()
                    if (canLoadMore) {
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            canLoadMore = false
                            fetchProducts(tagId)

                        }
                    }
                }
            }
        })

        binding.imvCancel.setOnClickListener(this::clearSearchText)
        binding.searchET.addTextChangedListener(this)

        // The keyboard is hidden first, then the field takes focus, so the screen opens focused
        // without the keyboard up.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchET.windowToken, 0)
        binding.searchET.requestFocus()

        binding.search.setOnClickListener(this::onSearchClicked)
        binding.backIV.setOnClickListener(this::onBackClicked)
    }

    private fun fetchProducts(tagId: Int) {

        // Asks for page currentPage with a page size of 20, using the current searchText and the
        // user values read in onCreate.
        val call: Call<ResponseBody?> = apiEndPointInterfaceAstroMall.getProductListSearch(
            tagId, AppConstants.ASTROLOGERS_TAG_ID_EPOOJA, currentPage, 20, AppConstants.PRODUCT_LIST_SEARCH_PARAM,
            searchText, userTimeZone, userIdentifier, userId.toString() + "",
        )
        // Cancelling the previous call sends it to onFailure, which returns early for cancelled
        // calls, so a stale request doesn't touch the progress bar or the empty state.
        searchCall?.cancel()
        searchCall = call

        // The response and failure handlers hide the progress bar again.
        binding.progressBar.visibility = View.VISIBLE

        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                // For a non-2xx response the else branch at the end hides the progress bar and
                // shows the empty state only if nothing has been loaded yet.
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        try {
                            binding.progressBar.visibility = View.GONE

                            // string() reads the whole body into memory.
                            val responseBody = response.body()!!.string()
                            val jsonResponse = JSONObject(responseBody)
                            // A missing "status" or "totalPages" throws JSONException, which the
                            // catch block below handles.
                            val statusString = jsonResponse.getString("status")
                            if (statusString.equals("success", ignoreCase = true)) {

                                totalPages = jsonResponse.getInt("totalPages")
                                // Paging continues while pages remain after the one just
                                // fetched. For example, with totalPages 2, page 0 moves
                                // currentPage to 1.
                                if (totalPages > currentPage + 1) {
                                    canLoadMore = true
                                    currentPage++
                                } else {
                                    canLoadMore = false
                                }

                                val totalNoOfRatings: String
                                if (jsonResponse.has("unit") && !jsonResponse.isNull("unit")) {
                                    totalNoOfRatings = jsonResponse.getString("unit")
                                }

                                // Rows are parsed into a separate list first, so a JSONException
                                // partway through leaves productList as it was and drops the whole
                                // page.
                                val responseString = jsonResponse.getJSONArray("content")
                                val newProductList: MutableList<ProductListModel> = ArrayList()

                                run {
                                    var i = 0
                                    val len = responseString.length()
                                    while (i < len) {
                                        val productObj =
                                            ProductListModel()
                                        val jsonObject =
                                            responseString.getJSONObject(i)
                                        // productId is the only required field per row; when it is
                                        // missing, the exception abandons this page.
                                        productObj.id = jsonObject.getLong("productId")
                                        // Every optional field follows the same pattern: use the
                                        // value if the key exists and isn't JSON null, otherwise
                                        // store a default ("" for text).
                                        if (jsonObject.has("productName") && !jsonObject.isNull("productName")) {
                                            productObj.name =
                                                jsonObject.getString("productName")
                                        } else {
                                            productObj.name = ""
                                        }
                                        if (jsonObject.has("name") && !jsonObject.isNull("name")) {
                                            productObj.consultantName =
                                                jsonObject.getString("name")
                                        } else {
                                            productObj.consultantName = ""
                                        }
                                        if (jsonObject.has("profilePic") && !jsonObject.isNull("profilePic")) {
                                            productObj.setConsultantImage(
                                                jsonObject.getString("profilePic")
                                            )
                                        } else {
                                            productObj.setConsultantImage("")
                                        }
                                        // Read as an int but stored as text, with "" when absent.
                                        if (jsonObject.has("remainingSeats") && !jsonObject.isNull(
                                                "remainingSeats"
                                            )
                                        ) {
                                            productObj.remainingSeats =
                                                jsonObject.getInt("remainingSeats").toString()
                                        } else {
                                            productObj.remainingSeats = ""
                                        }
                                        // consultantId has no else branch, so an absent value
                                        // leaves whatever ProductListModel starts with.
                                        if (jsonObject.has("consultantId") && !jsonObject.isNull(
                                                "consultantId"
                                            )
                                        ) {
                                            productObj.consultantId =
                                                jsonObject.getLong("consultantId")
                                        }
                                        // isShowPrice is taken from the isToShowConsultantList
                                        // flag and is false when it is absent.
                                        if (jsonObject.has("isToShowConsultantList") && !jsonObject.isNull(
                                                "isToShowConsultantList"
                                            )
                                        ) {
                                            productObj.isShowPrice =
                                                jsonObject.getBoolean("isToShowConsultantList")
                                        } else {
                                            productObj.isShowPrice = false
                                        }
                                        if (jsonObject.has("productDesc") && !jsonObject.isNull("productDesc")) {
                                            productObj.description =
                                                jsonObject.getString("productDesc")
                                        } else {
                                            productObj.description = ""
                                        }

                                        if (jsonObject.has("tag") && !jsonObject.isNull("tag")) {
                                            productObj.tag = jsonObject.getString("tag")
                                        } else {
                                            productObj.tag = ""
                                        }
                                        // offerPrice, minConsultantPrice, offerPercent and pcmId
                                        // use -1 when absent, while price, totalNoOfRating and
                                        // avgRating fall back to 0.
                                        if (jsonObject.has("offerPrice") && !jsonObject.isNull("offerPrice")) {
                                            productObj.offerPrice = jsonObject.getInt("offerPrice")
                                        } else {
                                            productObj.offerPrice = -1
                                        }
                                        if (jsonObject.has("minConsultantPrice") && !jsonObject.isNull(
                                                "minConsultantPrice"
                                            )
                                        ) {
                                            productObj.minConsultantPrice =
                                                jsonObject.getInt("minConsultantPrice")
                                        } else {
                                            productObj.minConsultantPrice = -1
                                        }
                                        if (jsonObject.has("offerPercent") && !jsonObject.isNull("offerPercent")) {
                                            productObj.offerPercent =
                                                jsonObject.getInt("offerPercent")
                                        } else {
                                            productObj.offerPercent = -1
                                        }
                                        if (jsonObject.has("fakeImageText") && !jsonObject.isNull("fakeImageText")) {
                                            productObj.fake_image_text =
                                                jsonObject.getString("fakeImageText")
                                        } else {
                                            productObj.fake_image_text = ""
                                        }
                                        if (jsonObject.has("fakeImageIcon") && !jsonObject.isNull("fakeImageIcon")) {
                                            productObj.fake_image_icon =
                                                jsonObject.getString("fakeImageIcon")
                                        } else {
                                            productObj.fake_image_icon = ""
                                        }
                                        if (jsonObject.has("productShortDesc") && !jsonObject.isNull("productShortDesc")) {
                                            productObj.shortDescription =
                                                jsonObject.getString("productShortDesc")
                                        } else {
                                            productObj.shortDescription = ""
                                        }
                                        if (jsonObject.has("totalNoOfRating") && !jsonObject.isNull("totalNoOfRating")) {
                                            productObj.totalNoOfRating =
                                                jsonObject.getInt("totalNoOfRating")
                                        } else {
                                            productObj.totalNoOfRating = 0
                                        }
                                        if (jsonObject.has("productImage") && !jsonObject.isNull("productImage")) {
                                            productObj.image = jsonObject.getString("productImage")
                                        } else {
                                            productObj.image = ""
                                        }
                                        if (jsonObject.has("priceNew") && !jsonObject.isNull("priceNew")) {
                                            productObj.price = jsonObject.getInt("priceNew")
                                        } else {
                                            productObj.price = 0
                                        }

                                        if (jsonObject.has("templeName") && !jsonObject.isNull("templeName")) {
                                            productObj.templeName =
                                                jsonObject.getString("templeName")
                                        } else {
                                            productObj.templeName = ""
                                        }

                                        if (jsonObject.has("performDate") && !jsonObject.isNull("performDate")) {
                                            productObj.performDate =
                                                jsonObject.getString("performDate")
                                        } else {
                                            productObj.performDate = ""
                                        }

                                        if (jsonObject.has("performTime") && !jsonObject.isNull("performTime")) {
                                            productObj.performTime =
                                                jsonObject.getString("performTime")
                                        } else {
                                            productObj.performTime = ""
                                        }

                                        if (jsonObject.has("pcmId") && !jsonObject.isNull("pcmId")) {
                                            productObj.pcmId =
                                                jsonObject.getLong("pcmId")
                                        } else {
                                            productObj.pcmId = -1
                                        }

                                        if (jsonObject.has("avgRating") && !jsonObject.isNull("avgRating")) {
                                            // Read as a double before conversion to float.
                                            productObj.avgRating =
                                                jsonObject.getDouble("avgRating")
                                                    .toFloat()
                                        } else {
                                            productObj.avgRating = 0f
                                        }
                                        i++
                                        newProductList.add(productObj)
                                    }
                                }
                                // Appended, not replaced, so pages pile up; each new search clears
                                // the list before its first request.
                                productList.addAll(newProductList)
                                productListAdapter.notifyDataSetChanged()

                                // Only this branch hides the empty state; the error paths below
                                // only show it when the list is still empty.
                                if (productList.size == 0) {
                                    binding.noData.visibility = View.VISIBLE
                                } else {
                                    binding.noData.visibility = View.GONE
                                }

                            } else {
                                // A non-success status keeps any pages already shown and leaves
                                // canLoadMore unchanged, so scrolling won't retry after a
                                // scroll-triggered load.
                                if (productList.size == 0) {
                                    binding.noData.visibility = View.VISIBLE
                                }
                            }
                        } catch (e: JSONException) {
                            // The progress bar may already be hidden here if parsing failed after
                            // the status check; hiding it again is harmless.
                            e.printStackTrace()
                            if (productList.size == 0) {
                                binding.noData.visibility = View.VISIBLE
                            }
                            binding.progressBar.visibility = View.GONE
                        }
                    }
                } else {
                    binding.progressBar.visibility = View.GONE
                    if (productList.size == 0) {
                        binding.noData.visibility = View.VISIBLE
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                // A cancelled call has already been replaced by a newer one, so it returns before
                // touching the views the newer call now owns.
                if (call.isCanceled) {
                    return
                }
                binding.progressBar.visibility = View.GONE
                if (productList.size == 0) {
                    binding.noData.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Resets paging and clears the list, then empties the field; setText("") also fires
     * onTextChanged, which resets again, hides the cancel icon and sends no request because the
     * text is empty.
     */
    private fun clearSearchText(view: View) {
        currentPage = 0
        canLoadMore = true
        totalPages = 1

        productList.clear()
        productListAdapter.notifyDataSetChanged()
        binding.searchET.setText("")
    }

    private fun onSearchClicked(view: View) {
        // trim { it <= ' ' } strips spaces and control characters from both ends, so "  ab "
        // becomes "ab"; blank input shows a toast and sends nothing.
        if (binding.searchET.text.toString().trim { it <= ' ' }.isEmpty()) {
            Utilities.showShortToast(activityContext, resources.getString(R.string.enter_text_txt))
            return
        }

        // Unlike typing, the button searches for one or two characters too, as long as the trimmed
        // text is not blank.
        searchText = binding.searchET.text.toString().trim { it <= ' ' }

        // Paging is reset before the request so it asks for page 0 and the scroll gate is open
        // again.
        currentPage = 0
        totalPages = 1
        canLoadMore = true

        productList.clear()
        productListAdapter.notifyDataSetChanged()

        fetchProducts(tagId)
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar home arrow acts like back, and the call still falls through to the
        // superclass result.
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Every keystroke resets paging and clears the shown results, even when no new request
        // follows.
        currentPage = 0
        canLoadMore = true
        totalPages = 1

        productList.clear()
        productListAdapter.notifyDataSetChanged()

        // The cancel icon is visible only while the field has text.
        if (s.toString() != "") {
            binding.imvCancel.visibility = View.VISIBLE
        } else {
            binding.imvCancel.visibility = View.GONE
        }

        // Only three or more characters start a request: "ro" just clears the list, "ros" asks for
        // page 0. Fast typing keeps only the latest request because fetchProducts cancels the
        // previous one.
        if (s!!.length > 2) {
            searchText = s.toString()
            fetchProducts(tagId)
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
