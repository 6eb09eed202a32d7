/*
 * Shows a list of bookable pooja products under a horizontal strip of categories, loading the
 * categories once through Volley and the products page by page through Retrofit. onCreate builds
 * the views, the toolbar and, when e-pooja is visible, the bottom tab and drawer, then requests
 * the categories. onResume, a category tap and a swipe refresh each clear the list, set paging
 * back to page 0 and call loadProducts, and scrolling to the end asks for the next page. The list,
 * the paging counters and a load generation are shared by all these paths, and the generation lets
 * only the newest request change the list or the paging state.
 */
package com.calritro.epooja

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.beldatix.calritro.R
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.calritro.activities.ButtomBaseActvity
import com.calritro.activities.FragmentNavigation
import com.calritro.cart.ProductListModel
import com.calritro.controller.ApiEndPointInterface
import com.calritro.controller.AppController
import com.calritro.customViews.WrapContentLinearLayoutManager
import com.calritro.epooja.adapters.AstromallCategoriesAdapter
import com.calritro.models.AppPrefs
import com.calritro.utils.AppConstants
import app.binding.EpoojaProductListBinding
import app.pooja.ProductListAdapter
import catalog.Tag

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback

/**
 * Acts as the category strip's click listener (onCategorySelected) and as a bottom bar listener
 * for its base activity.
 */
class EpoojaProductList2 : ButtomBaseActvity(), AstromallCategoriesAdapter.OnClickOnCategoryListener,
    ButtomBaseActvity.BottomClickListener {
    private val logTag = EpoojaProductList2::class.java.simpleName
    /**
     * Holds the activity itself and is passed wherever a Context is needed.
     */
    private var activity = this
    private lateinit var linearLayoutManager: WrapContentLinearLayoutManager
    private lateinit var linearLayoutManagerList: WrapContentLinearLayoutManager
    private lateinit var binding: EpoojaProductListBinding
    private lateinit var astromallCategoriesAdapter: AstromallCategoriesAdapter
    private lateinit var productListAdapter: ProductListAdapter
    private lateinit var apiEndPointInterface: ApiEndPointInterface
    private lateinit var apiEndPointInterfaceAstroMall: ApiEndPointInterface
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var userId: Long = 0
    private var authToken = ""
    private var timeZone = ""
    private var languageId: Long = 0
    private lateinit var cleverTapAPI: CleverTapAPI
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTV: TextView
    private lateinit var drawerLayout: DrawerLayout

    /**
     * The three counters below are written only by the scroll listener and hold the latest layout
     * measurements used for the end-of-list test.
     */
    private var visibleItemCount = 1
    private var firstVisibleItem = 1
    private var totalItemCount = 1
    /**
     * Zero-based index of the next page to request; it is sent with each call and advanced only
     * after a successful response.
     */
    private var page = 0
    /**
     * Page count from the latest successful response; the paging resets set it back to 1.
     */
    private var totalPages = 1
    /**
     * Gates scroll-triggered loads; it is cleared while a page is in flight and after the last
     * page has arrived.
     */
    private var hasMore: Boolean = true
    /**
     * Increases with every loadProducts call; each callback compares its own captured value with
     * this one so that only the newest request takes effect.
     */
    private var loadGeneration = 0

    /**
     * The same list object is handed to ProductListAdapter, so clearing or appending here changes
     * what the adapter shows once it is notified.
     */
    private val productList = arrayListOf<ProductListModel>()

    /**
     * Also passed by reference to AstromallCategoriesAdapter and filled by parseCategories.
     */
    private var categories = arrayListOf<Tag>()
    /**
     * -1 stands for the "All" entry that parseCategories puts first, so the first load and the
     * highlighted strip entry refer to the same category.
     */
    private var categoryId = -1
    private var categoryName = "All"

    /**
     * Called only from onCreate, so the categories are fetched once per activity instance.
     */
    private fun fetchCategories() {
        val url = AppConstants.GET_CATEGORY_ASTROMALL
        val request =
            AuthenticatedRequest(
                url,
                this,
                Response.Listener { response -> parseCategories(response) },
                Response.ErrorListener { error -> handleCategoriesError(error) }
            )
        // Sets a 60 second timeout with zero retries, so a slow or failed call reaches
        // handleCategoriesError once and is not resent.
        request.setRetryPolicy(
            DefaultRetryPolicy(
                60 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        // Volley delivers the listener and error listener on the main thread, which lets
        // parseCategories notify the adapter directly.
        AppController.getInstance().addToRequestQueue(request)
    }

    // Sends the stored user token and user id as request headers.
    class AuthenticatedRequest(
        url: String,
        private val list: EpoojaProductList2,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.GET, url, listener, errorListener) {

        /**
         * Builds a new map on every call and reads the preferences at that moment, so
         * sharedPreferences must be set in onCreate before any request is queued; a missing id is
         * sent as "-1".
         */
        override fun getHeaders(): kotlin.collections.MutableMap<String, String> {
            val headers = HashMap<String, String>()
            headers["Authorization"] = list.sharedPreferences.getString(AppConstants.USER_TOKEN_KEY, "").toString()
            headers["id"] = list.sharedPreferences.getLong("id", -1).toString()
            return headers
        }
    }

    /**
     * Expects a top-level "data" array and builds one Tag per element, appending to the list
     * shared with the strip adapter.
     */
    private fun parseCategories(response: String) {
        try {
            val mainObject = JSONObject(response)
            // If "data" is missing, the JSONException is thrown before "All" is added, so the
            // strip stays empty.
            val content: JSONArray = mainObject.getJSONArray("data")
            content.toString()
            // The leading "All" entry uses id -1, matching the initial categoryId, so choosing it
            // requests the unfiltered list.
            categories.add(Tag("All", -1))
            for (i in 0 until content.length()) {
                val jsonObject = content.getJSONObject(i)
                val tag = Tag(jsonObject)
                categories.add(tag)
            }
            // A single full refresh after all tags are added; a parse error partway through leaves
            // the tags added so far without a notify.
            astromallCategoriesAdapter.notifyDataSetChanged()

        } catch (e: JSONException) {
            e.toString()
        }
    }

    private fun handleCategoriesError(error: VolleyError) {
        error.toString()
    }

    /**
     * Called from the swipe refresh listener. It empties the list at once and asks for page 0 with
     * shouldAddTo 1, so the progress bar stays hidden while the refresh spinner shows.
     */
    private fun resetAndReload(list: EpoojaProductList2) {
        list.page = 0
        list.hasMore = true
        // onResponse also clears the list while the spinner is still showing, so rows from a
        // response already in flight do not stay ahead of the new page 0.
        list.productList.clear()
        list.productListAdapter.notifyDataSetChanged()
        list.loadProducts(list.categoryId, 1)
    }

    /**
     * Opens the search screen with the current categoryId as "tagId", so the search starts within
     * the category chosen in the strip.
     */
    private fun openSearch(list: EpoojaProductList2, view: View) {
        list.cleverTapAPI.pushEvent("Search_button")
        val intent = Intent(list, EpoojaProductSearch2::class.java)
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing search activity in the task to the top and
        // finishes the activities above it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("tagId", list.categoryId)
        list.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = EpoojaProductListBinding.inflate(layoutInflater)
        // When e-pooja is visible, the binding root is placed in the bottom-tab container as tab 4
        // and gets a drawer. Otherwise the binding root is set as the whole content view.
        if (AppPrefs.isEPoojaVisible()) {
            AppConstants.getInstance(this).setTabIndex(4)
            onTabIndexRequested(AppConstants.getInstance(this).getTabIndex())
            setContainerView(binding.root)
        } else {
            setContentView(binding.root)
        }
        // The toolbar is looked up only after the content is attached, because findViewById
        // searches the view that is currently set.
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbarTV = findViewById(R.id.toolbarTV)
        toolbarTV.text = getString(R.string.book_pooja)
        toolbarTV.textSize = 15f
        // The drawer and navigation fragment are looked up only in the branch that uses the
        // bottom-tab container.
        if (AppPrefs.isEPoojaVisible()) {
            drawerLayout = findViewById(R.id.drawer_layout)
            val navigation = supportFragmentManager.findFragmentById(R.id.navFragment) as FragmentNavigation
            navigation.setupDrawer(R.id.navFragment, drawerLayout, toolbar)
            val drawerToggle = ActionBarDrawerToggle(
                this, drawerLayout, toolbar,
                R.string.open_drawer, com.stripe.android.R.string.close_drawer
            )
            // syncState sets the toggle icon to the drawer's current open or closed state.
            drawerToggle.syncState()
        }

        apiEndPointInterface = ApiEndPointInterface.apiClient.create(ApiEndPointInterface::class.java)
        apiEndPointInterfaceAstroMall = ApiEndPointInterface.astroMallApiClient.create(ApiEndPointInterface::class.java)

        sharedPreferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE)
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        // The !! throws if CleverTap returns no default instance, which stops onCreate here.
        cleverTapAPI = CleverTapAPI.getDefaultInstance(this)!!

        // These values are read once; later loadProducts calls send these copies rather than
        // rereading the preferences.
        userId = sharedPreferences.getLong("id", -1)
        authToken = sharedPreferences.getString(AppConstants.USER_TOKEN_KEY, "").toString()
        timeZone = sharedPreferences.getString("user_time_zone", "").toString()
        languageId = sharedPreferences.getLong("language_id", 1)
        linearLayoutManager = WrapContentLinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        binding.categoryAstromallRv.layoutManager = linearLayoutManager

        astromallCategoriesAdapter = AstromallCategoriesAdapter(activity, categories, this)
        binding.categoryAstromallRv.adapter = astromallCategoriesAdapter

        linearLayoutManagerList = WrapContentLinearLayoutManager(activity)
        linearLayoutManagerList.orientation = RecyclerView.VERTICAL
        binding.recyclerViewAstromall.layoutManager = linearLayoutManagerList
        // The adapter gets the starting category id and name here; onCategorySelected updates them
        // through its setters.
        productListAdapter = ProductListAdapter(activity, productList, categoryId, categoryName)
        binding.recyclerViewAstromall.adapter = productListAdapter
        binding.swipeRefresh.setOnRefreshListener {
            resetAndReload(this)
        }
        binding.tool.searchIcon.visibility = View.VISIBLE
        binding.tool.searchIcon.setOnClickListener { openSearch(this, it) }

        // Scroll-driven paging: only downward scrolls (dy > 0) are checked, and a new page is
        // requested when the last row comes into view.
        binding.recyclerViewAstromall.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    visibleItemCount = linearLayoutManagerList.childCount
                    totalItemCount = linearLayoutManagerList.itemCount
                    firstVisibleItem = linearLayoutManagerList.findFirstVisibleItemPosition()

                    if (hasMore) {
                        // Example: with 20 rows loaded, the first visible row at 15 and 5 rows
                        // visible, 15 + 5 >= 20 triggers loading the next page.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            // Cleared before the request so further scroll events don't start
                            // duplicate loads. A successful response sets it again from
                            // totalPages; a failed one sets it back to true.
                            hasMore = false
                            // shouldAddTo 2 shows the progress bar during the load.
                            loadProducts(categoryId, 2)
                        }
                    }
                }
            }
        })

        fetchCategories()
    }

    /**
     * Builds the request from the current page and a page size of 20, then applies the response to
     * productList. shouldAddTo is 1 for a swipe refresh and 2 for the other loads, and any value
     * other than 1 shows the progress bar.
     */
    private fun loadProducts(
        categoryId: Int,
        shouldAddTo: Int
    ) {
        val call = apiEndPointInterfaceAstroMall.getProductList(
            categoryId, AppConstants.PRODUCT_LIST_TYPE, page, 20, AppConstants.PRODUCT_LIST_MODE,
            timeZone, authToken, userId.toString()
        )
        if (!(shouldAddTo == 1)) {
            binding.progressBar.visibility = View.VISIBLE
        }
        // Example: a page load with generation 3 is in flight when a category is tapped; the new
        // load takes 4, and the generation-3 callback returns at its first check without touching
        // the list.
        val generation = ++loadGeneration
        call.enqueue(
            object : Callback<ResponseBody> {
                // On a network failure, page stays the same and hasMore is set back to true, so
                // the next scroll to the end asks for the same page again.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (generation != loadGeneration) return

                    if (productList.size == 0) {
                        binding.noData.visibility = View.VISIBLE
                    }
                    binding.swipeRefresh.isRefreshing = false
                    binding.progressBar.visibility = View.GONE
                    hasMore = true
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: retrofit2.Response<ResponseBody>
                ) {
                    if (generation != loadGeneration) return
                    // An HTTP error or an empty body is handled by the final else branch, the same
                    // way as onFailure.
                    if (response.isSuccessful && response.body() != null) {
                        try {
                            binding.progressBar.visibility = View.GONE
                            val data = response.body()!!.string()
                            val mainObject = JSONObject(data)
                            logTag
                            mainObject.toString()
                            val status = mainObject.getString("status")
                            // The status is compared without regard to case; any other value goes
                            // to the else branch below and leaves the list as it was.
                            if (status.equals("success", ignoreCase = true)) {
                                totalPages = mainObject.getInt("totalPages")
                                // Example with totalPages 2: page 0 moves page to 1, page 1 moves
                                // it to 2, and the response to the request for page 2 finds 2 > 2
                                // false, so hasMore stays false and scrolling loads no more.
                                if (totalPages > page) {
                                    hasMore = true
                                    page++
                                } else {
                                    hasMore = false
                                }
                                // The items are parsed into a local list first, so a JSONException
                                // partway through skips the whole page and nothing is appended.
                                val content = mainObject.getJSONArray("content")
                                val list = arrayListOf<ProductListModel>()
                                for (i in 0 until content.length()) {
                                    val product = ProductListModel()
                                    val productObject = content.getJSONObject(i)
                                    logTag
                                    productObject.toString()
                                    // productId is read without a presence check, so an item
                                    // without it throws and the whole page goes to the catch
                                    // block.
                                    product.id = productObject.getLong("productId")
                                    // Each optional key below must be present and not JSON null;
                                    // otherwise a fixed default is stored: "" for text, -1 for
                                    // offerPrice, minConsultantPrice, offerPercent and pcmId, 0
                                    // for price and rating count, and false for isShowPrice.
                                    if (productObject.has("consultantId") && !productObject.isNull("consultantId")) {
                                        product.consultantId = productObject.getLong("consultantId")
                                    }
                                    if (productObject.has("productName") && !productObject.isNull("productName")) {
                                        product.name = productObject.getString("productName")
                                    } else {
                                        product.name = ""
                                    }
                                    if (productObject.has("productImageForTeldetraProfile") && !productObject.isNull("productImageForTeldetraProfile")) {
                                        product.productImageForTeldetraProfile = productObject.getString("productImageForTeldetraProfile")
                                    } else {
                                        product.productImageForTeldetraProfile = ""
                                    }
                                    if (productObject.has("remainingSeats") && !productObject.isNull("remainingSeats")) {
                                        // remainingSeats is read as an int and stored as text,
                                        // with "" when absent.
                                        product.remainingSeats = productObject.getInt("remainingSeats").toString()
                                    } else {
                                        product.remainingSeats = ""
                                    }
                                    if (productObject.has("name") && !productObject.isNull("name")) {
                                        product.consultantName = productObject.getString("name")
                                    } else {
                                        product.consultantName = ""
                                    }
                                    if (productObject.has("profilePic") && !productObject.isNull("profilePic")) {
                                        product.consultantImage = productObject.getString("profilePic")
                                    } else {
                                        product.consultantImage = ""
                                    }
                                    // isShowPrice is filled from the "isToShowConsultantList" key.
                                    if (productObject.has("isToShowConsultantList") && !productObject.isNull("isToShowConsultantList")) {
                                        product.isShowPrice = productObject.getBoolean("isToShowConsultantList")
                                    } else {
                                        product.isShowPrice = false
                                    }
                                    if (productObject.has("productDesc") && !productObject.isNull("productDesc")) {
                                        product.description = productObject.getString("productDesc")
                                    } else {
                                        product.description = ""
                                    }
                                    if (productObject.has("tag") && !productObject.isNull("tag")) {
                                        product.tag = productObject.getString("tag")
                                    } else {
                                        product.tag = ""
                                    }
                                    if (productObject.has("offerPrice") && !productObject.isNull("offerPrice")) {
                                        product.offerPrice = productObject.getInt("offerPrice")
                                    } else {
                                        product.offerPrice = -1
                                    }
                                    if (productObject.has("minConsultantPrice") && !productObject.isNull("minConsultantPrice")) {
                                        product.minConsultantPrice = productObject.getInt("minConsultantPrice")
                                    } else {
                                        product.minConsultantPrice = -1
                                    }
                                    if (productObject.has("offerPercent") && !productObject.isNull("offerPercent")) {
                                        product.offerPercent = productObject.getInt("offerPercent")
                                    } else {
                                        product.offerPercent = -1
                                    }
                                    if (productObject.has("fakeImageText") && !productObject.isNull("fakeImageText")) {
                                        product.fake_image_text = productObject.getString("fakeImageText")
                                    } else {
                                        product.fake_image_text = ""
                                    }
                                    if (productObject.has("fakeImageIcon") && !productObject.isNull("fakeImageIcon")) {
                                        product.fake_image_icon = productObject.getString("fakeImageIcon")
                                    } else {
                                        product.fake_image_icon = ""
                                    }
                                    if (productObject.has("productShortDesc") && !productObject.isNull("productShortDesc")) {
                                        product.shortDescription = productObject.getString("productShortDesc")
                                    } else {
                                        product.shortDescription = ""
                                    }
                                    if (productObject.has("totalNoOfRating") && !productObject.isNull("totalNoOfRating")) {
                                        product.totalNoOfRating = productObject.getInt("totalNoOfRating")
                                    } else {
                                        product.totalNoOfRating = 0
                                    }
                                    if (productObject.has("productImage") && !productObject.isNull("productImage")) {
                                        product.image = productObject.getString("productImage")
                                    } else {
                                        product.image = ""
                                    }
                                    if (productObject.has("priceNew") && !productObject.isNull("priceNew")) {
                                        product.price = productObject.getInt("priceNew")
                                    } else {
                                        product.price = 0
                                    }
                                    if (productObject.has("templeName") && !productObject.isNull("templeName")) {
                                        product.templeName = productObject.getString("templeName")
                                    } else {
                                        product.templeName = ""
                                    }
                                    if (productObject.has("performDate") && !productObject.isNull("performDate")) {
                                        product.performDate = productObject.getString("performDate")
                                    } else {
                                        product.performDate = ""
                                    }
                                    if (productObject.has("performTime") && !productObject.isNull("performTime")) {
                                        product.performTime = productObject.getString("performTime")
                                    } else {
                                        product.performTime = ""
                                    }
                                    if (productObject.has("pcmId") && !productObject.isNull("pcmId")) {
                                        product.pcmId = productObject.getLong("pcmId")
                                    } else {
                                        product.pcmId = -1
                                    }

                                    if (productObject.has("avgRating") && !productObject.isNull("avgRating")) {
                                        // Read as a double, so a fractional average is kept.
                                        product.avgRating = productObject.getDouble("avgRating").toFloat()
                                    } else {
                                        product.avgRating = 0F
                                    }
                                    list.add(product)
                                }
                                // A response that arrives during a swipe refresh replaces the list
                                // rather than adding to it, and stops the spinner.
                                if (binding.swipeRefresh.isRefreshing) {
                                    productList.clear()
                                    binding.swipeRefresh.isRefreshing = false
                                }
                                productList.addAll(list)
                                productListAdapter.notifyDataSetChanged()
                                // The empty-state view follows the list size after the append, so
                                // it is hidden again as soon as any page brings items.
                                if (productList.size == 0) {
                                    binding.swipeRefresh.isRefreshing = false
                                    binding.noData.visibility = View.VISIBLE
                                } else {
                                    binding.noData.visibility = View.GONE
                                }
                            } else {
                                binding.swipeRefresh.isRefreshing = false

                                // The empty-state view is shown only when nothing has been loaded
                                // yet, so rows already on screen stay visible.
                                if (productList.size == 0) {
                                    binding.noData.visibility = View.VISIBLE
                                }
                            }
                        } catch (e: JSONException) {
                            if (productList.size == 0) {
                                binding.noData.visibility = View.VISIBLE
                            }
                            binding.swipeRefresh.isRefreshing = false

                            binding.progressBar.visibility = View.GONE
                        }
                    } else {
                        // Same handling as onFailure, including setting hasMore back to true so a
                        // later scroll can try again.
                        if (productList.size == 0) {
                            binding.noData.visibility = View.VISIBLE
                        }
                        binding.progressBar.visibility = View.GONE
                        binding.swipeRefresh.isRefreshing = false
                        hasMore = true
                    }
                }
            }
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow acts as the back button; the call still goes on to super for
            // its return value.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs after onCreate and on every return to this screen, so the first product load comes from
     * here and the list is always rebuilt from page 0.
     */
    override fun onResume() {
        super.onResume()
        page = 0
        hasMore = true
        totalPages = 1
        productList.clear()
        productListAdapter.notifyDataSetChanged()
        // Increasing the generation in loadProducts makes any page still in flight from before the
        // pause be ignored.
        loadProducts(categoryId, 2)
    }

    /**
     * Switches the list to the tapped category: later loads and the search screen use the new
     * categoryId, and the adapter gets the new id and name.
     */
    override fun onCategorySelected(category: Tag, position: Int) {
        categoryId = category.tagId
        categoryName = category.tagName
        productListAdapter.setCategoryId(categoryId)
        productListAdapter.setTopTab(categoryName)
        // Paging is reset in the same way as onResume, so the new category starts from page 0 with
        // an empty list.
        page = 0
        hasMore = true
        totalPages = 1
        productList.clear()
        productListAdapter.notifyDataSetChanged()
        loadProducts(categoryId, 2)
        // The CleverTap event records the tapped category's name as "source".
        val eventProperties: MutableMap<String, Any?> = HashMap()
        eventProperties["source"] = category.tagName
        cleverTapAPI.pushEvent("Book_a_pooja_category_click", eventProperties)
    }

}
