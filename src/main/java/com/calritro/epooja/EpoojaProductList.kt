/*
 * Shows a paged product list for one product category, a horizontal strip of category tabs, and a
 * Compose section of rituals, all on one screen inside the app's drawer and bottom-bar shell. The
 * paged list comes from Retrofit calls in loadProducts, which are driven by onResume, swipe
 * refresh, category taps and scrolling near the end of the list. Those paths share page, hasMore,
 * totalPages, loadGeneration, productList and selectedCategoryId, and each reset path sets these
 * fields before it calls loadProducts. The category tabs load once through a Volley request that
 * adds auth headers from the "userdetail" preferences. The Compose section takes its data from
 * RitualsViewModel through fetchProducts, which asks for a single large page and never touches the
 * paging fields.
 */
package com.calritro.epooja

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.pooja.PoojaListAdapter
import catalog.Tag
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.beldatix.calritro.R
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.calritro.activities.ButtomBaseActvity
import com.calritro.activities.FragmentNavigation
import com.calritro.cart.ProductDetailsActivity
import com.calritro.cart.ProductListModel
import com.calritro.chatModule.ChatAstrologerlistActivity
import com.calritro.controller.ApiEndPointInterface
import com.calritro.controller.AppController
import com.calritro.customViews.WrapContentLinearLayoutManager
import com.calritro.epooja.adapters.AstromallCategoriesAdapter
import com.calritro.featureRituals.presentation.viewmodel.RitualsViewModel
import com.calritro.models.AppPrefs
import com.calritro.presentation.BaseActivity
import com.calritro.utils.AppConstants
import dagger.hilt.android.AndroidEntryPoint
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import rituals.RitualsDataCollector

/**
 * Hilt entry point that receives category taps from AstromallCategoriesAdapter through
 * onCategorySelected and implements ButtomBaseActvity.BottomClickListener.
 */
@AndroidEntryPoint
class EpoojaProductList : Hilt_EpoojaProductList(), AstromallCategoriesAdapter.OnClickOnCategoryListener, ButtomBaseActvity.BottomClickListener {

    private val logTag = EpoojaProductList::class.java.simpleName
    /**
     * Activity reference captured at construction, used as the Context for adapters, layout
     * managers, analytics and openDeepLink.
     */
    private val activity = this

    private lateinit var toolbar: Toolbar
    private lateinit var recyclerViewAstromall: RecyclerView
    private lateinit var categoryAstromallRv: RecyclerView
    private lateinit var astromallCategoriesAdapter: AstromallCategoriesAdapter
    /**
     * The three scroll measures here and at totalItems and firstVisibleItem are recomputed on
     * every downward scroll, so their starting values are never read for a load decision.
     */
    private var visibleItemCount: Int = 1
    private lateinit var toolbarTV: TextView
    private lateinit var linearLayoutManager: WrapContentLinearLayoutManager
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var cleverTapAPI: CleverTapAPI

    /**
     * Page count reported by the last successful response; onResume and onCategorySelected reset
     * it to 1.
     */
    private var totalPages = 1
    /**
     * Zero-based page sent with the next request, advanced only after a successful response. With
     * totalPages 3, the responses for pages 0, 1 and 2 each advance it, and the response for page
     * 3 clears hasMore.
     */
    private var page = 0
    private var totalItems = 1
    private var firstVisibleItem = 1
    /**
     * Gate for scroll-triggered loads; cleared while a scroll load is in flight and when the last
     * page has been reached.
     */
    private var hasMore: Boolean = true
    /**
     * Incremented by each loadProducts call; each callback compares the value it captured and
     * ignores itself if a newer load has started since, for example when the category changes
     * while page 1 is still loading.
     */
    private var loadGeneration = 0
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var noData: TextView

    /**
     * -1 is the id of the "All" tab that loadCategories inserts first; loadProducts sends tag 78
     * in its place.
     */
    private var selectedCategoryId: Int = -1
    private var selectedCategoryName: String = "All"

    /**
     * Client built from astroMallRetrofit; it carries every paged product request in loadProducts.
     */
    private lateinit var astroMallApi: ApiEndPointInterface
    /**
     * Rows given to PoojaListAdapter; each clear or addAll here is followed by
     * notifyDataSetChanged.
     */
    private val productList = ArrayList<ProductListModel>()
    private lateinit var productListAdapter: PoojaListAdapter
    private lateinit var linearLayoutManagerList: WrapContentLinearLayoutManager
    /**
     * Empty until loadCategories fills it, with the "All" tag at position 0.
     */
    private val categories = ArrayList<Tag>()

    private lateinit var apiEndPointInterface: ApiEndPointInterface
    /**
     * languageId, userId, userTimeZone and userToken are read from preferences once in onCreate
     * and reused by every later request.
     */
    private var languageId: Long = 0
    private var userId: Long = 0
    private var userTimeZone: String = ""
    private var userToken: String = ""
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var drawerLayout: DrawerLayout

    /**
     * Page key passed to viewModel.fetchBanner on the first Compose composition.
     */
    val remedyPageName = "LUMUS_REMEDY_PAGE"
    /**
     * Set from the "isFromDeepLink" intent extra, false when absent, and read only by
     * onBackPressed.
     */
    private var isFromDeepLink = false
    /**
     * Created lazily on first access and scoped to this activity, so it keeps its data across
     * configuration changes.
     */
    val viewModel: RitualsViewModel by viewModels()

    /**
     * Steps run in order: the layout is set before any findViewById, the views are bound before
     * adapters and listeners use them, and categories and Compose content start last. No paged
     * product load starts here, because onResume runs after onCreate and makes the first one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val window: Window = this.window
        setupWindow(window, this, isMessagingFragment = false)

        // With language "de" the layout becomes the whole content view; otherwise tab index 2 is
        // stored, the tab is requested, and the same layout goes through inflateIntoContainer.
        if (AppPrefs.getLanguage()=="de"){
            setContentView(R.layout.activity_epooja_product_list)
        }
        else{
            AppConstants.getInstance(this).setSelectedTab(2)
            onTabIndexRequested(AppConstants.getInstance(this).getSelectedTab())
            inflateIntoContainer( R.layout.activity_epooja_product_list)
        }

        isFromDeepLink = intent.getBooleanExtra("isFromDeepLink", false)

        toolbar = findViewById(R.id.toolbar)
        recyclerViewAstromall = findViewById(R.id.recycler_view_astromall)
        categoryAstromallRv = findViewById(R.id.categoryAstromallRv)
        swipeRefresh = findViewById(R.id.swipe_refresh)
        progressBar = findViewById(R.id.progressBar)
        noData = findViewById(R.id.no_data)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbarTV = findViewById(R.id.toolbarTV)
        toolbarTV.text = getString(R.string.spell)
        toolbarTV.textSize = 15f

        drawerLayout = findViewById(R.id.drawer_layout)
        // The as cast throws if R.id.navFragment is absent or is not a FragmentNavigation, so
        // every layout this screen uses must contain that fragment.
        val navFragment = supportFragmentManager
            .findFragmentById(R.id.navFragment) as FragmentNavigation
        navFragment.setupDrawer(R.id.navFragment, drawerLayout, toolbar)
        val drawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.open_drawer,
            R.string.close_drawer
        )
        // syncState sets the toolbar drawer icon to match the drawer's current open or closed
        // state.
        drawerToggle.syncState()



        // toolbar.findViewById with the toolbar's own id returns the toolbar itself, because a
        // view matches its own id before it searches its children.
        applyEdgeInsets(
            true,
            toolbar.findViewById<View>(R.id.toolbar),
            findViewById<FragmentContainerView>(R.id.navFragment)
        )

        apiEndPointInterface =
            ApiEndPointInterface.retrofit.create(ApiEndPointInterface::class.java)

        astroMallApi =
            ApiEndPointInterface.astroMallRetrofit.create(ApiEndPointInterface::class.java)

        sharedPreferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE)
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        // The !! throws a NullPointerException here if no default CleverTap instance is available.
        cleverTapAPI = CleverTapAPI.getDefaultInstance(this)!!

        // A missing id reads as -1 and is sent to the server as the string "-1".
        userId = sharedPreferences.getLong("id", -1L)
        // The nullable getString result is turned into a String with toString, and the "" default
        // keeps it from being null when the key is absent.
        userToken = sharedPreferences.getString(AppConstants.PREF_TOKEN, "").toString()
        userTimeZone = sharedPreferences.getString("user_time_zone", "").toString()
        languageId = sharedPreferences.getLong("language_id", 1L)

        // Horizontal strip for category tabs; the adapter gets this activity as its tap listener.
        linearLayoutManager = WrapContentLinearLayoutManager(activity)
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        categoryAstromallRv.layoutManager = linearLayoutManager
        astromallCategoriesAdapter = AstromallCategoriesAdapter(activity, categories, this)
        categoryAstromallRv.adapter = astromallCategoriesAdapter

        linearLayoutManagerList = WrapContentLinearLayoutManager(activity)
        linearLayoutManagerList.setOrientation(LinearLayoutManager.VERTICAL)
        recyclerViewAstromall.layoutManager = linearLayoutManagerList
        // The adapter starts with category -1 and name "All"; onCategorySelected later updates it
        // through setCategory and setTopTab.
        productListAdapter = PoojaListAdapter(
            activity,
            productList,
            selectedCategoryId,
            selectedCategoryName
        )
        recyclerViewAstromall.adapter = productListAdapter

        // REFRESH
        swipeRefresh.setOnRefreshListener {

            // The refresh spinner stays on until the response arrives; loadProducts turns it off
            // on success, failure and error alike.
            refreshProducts()
        }

        recyclerViewAstromall.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger a page load; scrolling up or a layout pass
                // with dy 0 does nothing.
                if (dy>0){

                    visibleItemCount = linearLayoutManagerList.getChildCount()
                    totalItems = linearLayoutManagerList.itemCount
                    firstVisibleItem = linearLayoutManagerList.findFirstVisibleItemPosition()

                    // This fires once the last visible row reaches the end of the list. For
                    // example, with 20 items, first visible 14 and 6 visible, 14 + 6 = 20 >= 20
                    // loads the next page. hasMore is cleared before the request so that further
                    // scroll events cannot queue the same page twice. It is set back to true when
                    // the request completes, unless the last page has been reached.
                    if (hasMore && (visibleItemCount+firstVisibleItem) >= totalItems) {
                        hasMore = false
                        loadProducts(selectedCategoryId)

                    }


                }
            }
        })

        // loadCategories appends without clearing, so it runs once per onCreate.
        loadCategories()

        // Compose UI
        val composeView = findViewById<ComposeView>(R.id.composeView)
        // The Compose part is fed through viewModel and fetchProducts and is independent of the
        // paged RecyclerView list above it.
        composeView.setContent {
            // Initial load
            LaunchedEffect(Unit) {
                // The first load asks for product tag 90 with no product type.
                fetchProducts(productTypeId = null, productTagId = 90L, query = null)
                viewModel.fetchBanner(remedyPageName)
            }

            // The category callback sends id 90 as a product tag and any other id as a product
            // type, with sortBy as the query. For example, id 12 becomes productTypeId 12 with
            // productTagId null.
            RitualsDataCollector(
                viewModel = viewModel,
                onApplyPoojaCategoryId = { id, sortBy ->
                    if (id == 90L) fetchProducts(productTypeId = null, productTagId = id, query = sortBy)
                    else fetchProducts(productTypeId = id, productTagId = null, query = sortBy)
                },
                onProductClick = { id -> openProductDetails(id) },
                onRefresh = { refreshProducts() },
                onOpenDeepLink = { deepLink -> openDeepLink(deepLink) }
            )
        }
    }

    /**
     * Builds a GET with AstromallCategoryRequest, parses the "data" array into Tags after a
     * hand-made "All" tab, and refreshes the strip. A missing "data" array makes getJSONArray
     * throw before anything is added, and network errors leave the categories unchanged.
     */
    private fun loadCategories() {

        val request = AstromallCategoryRequest(

            AppConstants.GET_CATEGORY_ASTROMALL,

            this,

            Response.Listener { response ->

                try {

                    val jsonObject = JSONObject(response)

                    val jsonArray = jsonObject.getJSONArray("data")

                    jsonArray.toString()

                    // ADD ALL TAB MANUALLY
                    val allTag = Tag("All", -1)

                    // "All" with id -1 goes first so that position 0 is the unfiltered tab that
                    // loadProducts maps to tag 78.
                    categories.add(allTag)

                    for (i in 0 until jsonArray.length()) {

                        val obj = jsonArray.getJSONObject(i)

                        val tag = Tag(obj)

                        categories.add(tag)
                    }

                    // Called once after the whole array has been added, on the main thread where
                    // Volley delivers responses.
                    astromallCategoriesAdapter.notifyDataSetChanged()

                }

                catch (e: JSONException) {

                    e.toString()
                }
            },

            Response.ErrorListener { error ->

                error.toString()
            }
        )

        // A 60000 ms timeout with 0 retries and a backoff of 1.0 means a single attempt with no
        // resend.
        request.retryPolicy = DefaultRetryPolicy(
            60000,
            0,
            1.0f
        )

        // The request goes on the queue held by AppController.getInstance().
        AppController.getInstance().addToRequestQueue(request)
    }

    /**
     * GET string request that adds auth and app headers, holding the activity so it can read its
     * preferences.
     */
    private class AstromallCategoryRequest(

        url: String,

        private val activity: EpoojaProductList,

        listener: Response.Listener<String>,

        errorListener: Response.ErrorListener

    ) : StringRequest(Request.Method.GET, url, listener, errorListener) {

        /**
         * Headers are built when Volley asks for them, so the token and id sent are the values
         * stored at send time, not at construction.
         */
        override fun getHeaders(): MutableMap<String, String> {

            val headers = HashMap<String, String>()

            headers["Authorization"] =
                activity.sharedPreferences
                    .getString(AppConstants.PREF_TOKEN, "")
                    .toString()

            // A missing id is sent as "-1", the same as userId in onCreate.
            headers["id"] =
                activity.sharedPreferences
                    .getLong("id", -1L)
                    .toString()

            headers["app_id"] =
                AppConstants.APP_ID.toString()

            headers["business_id"] =
                AppConstants.BUSINESS_ID.toString()

            headers["version"] =
                activity.sharedPreferences
                    .getString("app_version", "")
                    .toString()

            return headers
        }
    }

    /**
     * Requests one page of 20 products for the given category, appends them to productList and
     * updates page, hasMore and the empty view. Retrofit runs these callbacks on the main thread,
     * so they can touch views directly.
     */
    private fun loadProducts(categoryId: Int) {

        // Arguments in order: app id, current page, page size 20, business id, time zone, tag id
        // (78 for the "All" id -1, else the category id), token and user id as text.
        val call = astroMallApi.getProductListSpell(

            AppConstants.APP_ID,

            page,

            20,

            AppConstants.BUSINESS_ID,

            userTimeZone,

            if (categoryId == -1) 78L else categoryId.toLong(),

            userToken,

            userId.toString()
        )

        // PROGRESSBAR
        progressBar.visibility = View.VISIBLE

        // Captured before enqueue so that both callbacks can tell whether a newer load has
        // replaced this one.
        val generation = ++loadGeneration

        call.enqueue(object : Callback<ResponseBody> {

            // A transport failure keeps page as it was, so the same page is asked for again once
            // scrolling re-enables hasMore below.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

                if (generation != loadGeneration) return

                // The empty message appears only when nothing is on screen, so a failed later page
                // keeps the rows already loaded.
                if (productList.size == 0) {
                    noData.visibility = View.VISIBLE
                }

                swipeRefresh.isRefreshing = false
                progressBar.visibility = View.GONE
                hasMore = true
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: retrofit2.Response<ResponseBody>
            ) {

                if (generation != loadGeneration) return

                // For a non-2xx code or a null body, the list and page are left as they were, and
                // hasMore is restored so the page can be requested again. An empty list says so.
                if (!response.isSuccessful || response.body() == null) {
                    if (productList.size == 0) {
                        noData.visibility = View.VISIBLE
                    }
                    progressBar.visibility = View.GONE
                    swipeRefresh.isRefreshing = false
                    hasMore = true
                    return
                }

                try {

                    // The progress bar is hidden before parsing, so it is already gone if parsing
                    // throws.
                    progressBar.visibility = View.GONE

                    // The body was checked non-null above; string() reads the whole stream, which
                    // can only be consumed once.
                    val obj = JSONObject(response.body()!!.string())

                    logTag.toString()

                    obj.toString()

                    // The status check ignores case, so "SUCCESS" counts; any other status goes to
                    // the else branch below.
                    if (obj.getString("status").equals("success", true)) {

                        // A missing totalPages key makes getInt throw a JSONException, which lands
                        // in the catch with the list unchanged.
                        totalPages = obj.getInt("totalPages")

                        // While the server reports more pages than the current index, page
                        // advances and loads stay enabled; once totalPages is not greater than
                        // page, hasMore stays false until a reset.
                        if (totalPages > page) {

                            hasMore = true

                            page++

                        } else {

                            hasMore = false
                        }

                        // The "content" array is required; if it is missing the page is dropped
                        // into the catch, after page and hasMore have already been updated.
                        val jsonArray = obj.getJSONArray("content")

                        val contentList = java.util.ArrayList<ProductListModel>()

                        // Each row is parsed into a new model. Optional keys are read only when
                        // present and not JSON null, and fall back to "" for text, -1 for prices,
                        // percent and pcmId, and 0 for counts, price and rating.
                        for (i in 0 until jsonArray.length()) {

                            val model = ProductListModel()

                            val productObj = jsonArray.getJSONObject(i)

                            // id is the one required key: a row without it throws and discards the
                            // whole page, including rows already parsed.
                            model.id = productObj.getLong("id")

                            // When consultantId is absent or null, the model keeps its own default
                            // for it.
                            if (productObj.has("consultantId") &&
                                !productObj.isNull("consultantId")) {

                                model.consultantId =
                                    productObj.getLong("consultantId")
                            }

                            model.name =
                                if (productObj.has("name") &&
                                    !productObj.isNull("name")) {

                                    productObj.getString("name")
                                } else {

                                    ""
                                }

                            model.productImageForTeldetraProfile =
                                if (productObj.has("productImageForTeldetraProfile") &&
                                    !productObj.isNull("productImageForTeldetraProfile")) {

                                    productObj.getString(
                                        "productImageForTeldetraProfile"
                                    )
                                } else {

                                    ""
                                }

                            model.remainingSeats =
                                if (productObj.has("remainingSeats") &&
                                    !productObj.isNull("remainingSeats")) {

                                    productObj
                                        .getInt("remainingSeats")
                                        .toString()
                                } else {

                                    ""
                                }

                            // consultantName is read from the same "name" key as name.
                            model.consultantName =
                                if (productObj.has("name") &&
                                    !productObj.isNull("name")) {

                                    productObj.getString("name")
                                } else {

                                    ""
                                }

                            model.consultantImage =
                                if (productObj.has("profilePic") &&
                                    !productObj.isNull("profilePic")) {

                                    productObj.getString("profilePic")
                                } else {

                                    ""
                                }

                            // isShowPrice is filled from isToShowConsultantList and is false when
                            // that key is absent or null.
                            model.isShowPrice =
                                if (productObj.has("isToShowConsultantList") &&
                                    !productObj.isNull("isToShowConsultantList")) {

                                    productObj.getBoolean("isToShowConsultantList")
                                } else {

                                    false
                                }

                            model.description =
                                if (productObj.has("productDesc") &&
                                    !productObj.isNull("productDesc")) {

                                    productObj.getString("productDesc")
                                } else {

                                    ""
                                }

                            model.tag =
                                if (productObj.has("tag") &&
                                    !productObj.isNull("tag")) {

                                    productObj.getString("tag")
                                } else {

                                    ""
                                }

                            // -1 marks an absent offerPrice; minConsultantPrice and offerPercent
                            // use the same value.
                            model.offerPrice =
                                if (productObj.has("offerPrice") &&
                                    !productObj.isNull("offerPrice")) {

                                    productObj.getInt("offerPrice")
                                } else {

                                    -1
                                }

                            model.minConsultantPrice =
                                if (productObj.has("minConsultantPrice") &&
                                    !productObj.isNull("minConsultantPrice")) {

                                    productObj.getInt("minConsultantPrice")
                                } else {

                                    -1
                                }

                            val offerPercent =
                                if (productObj.has("offerPercent") &&
                                    !productObj.isNull("offerPercent")) {

                                    productObj.getInt("offerPercent")
                                } else {

                                    -1
                                }

                            model.offerPercent = offerPercent

                            model.fake_image_text =
                                if (productObj.has("fakeImageText") &&
                                    !productObj.isNull("fakeImageText")) {

                                    productObj.getString("fakeImageText")
                                } else {

                                    ""
                                }

                            model.fake_image_icon =
                                if (productObj.has("fakeImageIcon") &&
                                    !productObj.isNull("fakeImageIcon")) {

                                    productObj.getString("fakeImageIcon")
                                } else {

                                    ""
                                }

                            model.shortDescription =
                                if (productObj.has("productShortDesc") &&
                                    !productObj.isNull("productShortDesc")) {

                                    productObj.getString("productShortDesc")
                                } else {

                                    ""
                                }

                            model.totalNoOfRating =
                                if (productObj.has("totalNoOfRating") &&
                                    !productObj.isNull("totalNoOfRating")) {

                                    productObj.getInt("totalNoOfRating")
                                } else {

                                    0
                                }

                            when {

                                // latestImage wins over defaultImage, and the image is "" when
                                // neither is set.
                                productObj.has("latestImage") &&
                                        !productObj.isNull("latestImage") -> {

                                    model.image =
                                        productObj.getString("latestImage")
                                }

                                productObj.has("defaultImage") &&
                                        !productObj.isNull("defaultImage") -> {

                                    model.image =
                                        productObj.getString("defaultImage")
                                }

                                else -> {

                                    model.image = ""
                                }
                            }

                            // The price comes from the priceNew key and is 0 when absent.
                            model.price =
                                if (productObj.has("priceNew") &&
                                    !productObj.isNull("priceNew")) {

                                    productObj.getInt("priceNew")
                                } else {

                                    0
                                }

                            model.templeName =
                                if (productObj.has("templeName") &&
                                    !productObj.isNull("templeName")) {

                                    productObj.getString("templeName")
                                } else {

                                    ""
                                }

                            model.performDate =
                                if (productObj.has("performDate") &&
                                    !productObj.isNull("performDate")) {

                                    productObj.getString("performDate")
                                } else {

                                    ""
                                }

                            model.performTime =
                                if (productObj.has("performTime") &&
                                    !productObj.isNull("performTime")) {

                                    productObj.getString("performTime")
                                } else {

                                    ""
                                }

                            model.pcmId =
                                if (productObj.has("pcmId") &&
                                    !productObj.isNull("pcmId")) {

                                    productObj.getLong("pcmId")
                                } else {

                                    -1L
                                }

                            model.avgRating =
                                if (productObj.has("avgRating") &&
                                    !productObj.isNull("avgRating")) {

                                    // JSON numbers are read as double and narrowed to float for
                                    // the model.
                                    productObj.getDouble("avgRating").toFloat()
                                } else {

                                    0f
                                }

                            contentList.add(model)
                        }

                        // A response that arrives while the refresh spinner is on replaces the
                        // list instead of appending to it.
                        if (swipeRefresh.isRefreshing) {

                            productList.clear()

                            swipeRefresh.isRefreshing = false
                        }

                        // Otherwise the rows are appended, so page n+1 follows page n in the list.
                        productList.addAll(contentList)

                        productListAdapter.notifyDataSetChanged()

                        // ========================================
                        // NO DATA CHECK
                        // ========================================
                        if (productList.size == 0) {

                            // An empty list after a successful parse shows the no-data message and
                            // stops the spinner.
                            swipeRefresh.isRefreshing = false

                            noData.visibility = View.VISIBLE
                        }

                        else {

                            noData.visibility = View.GONE
                        }

                    }

                    else {

                        // hasMore is not changed here, so if a scroll cleared it, scroll loads
                        // stay off until refresh, resume or a category change resets it.
                        swipeRefresh.isRefreshing = false

                        if (productList.size == 0) {

                            noData.visibility = View.VISIBLE
                        }
                    }

                }

                catch (e: JSONException) {

                    // A parse error keeps any rows already shown and shows the empty message only
                    // when the list is empty.
                    e.toString()

                    if (productList.size == 0) {

                        noData.visibility = View.VISIBLE
                    }

                    swipeRefresh.isRefreshing = false

                    progressBar.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Starts the current category over from page 0: the rows are cleared at once and the refresh
     * spinner stays on until loadProducts answers.
     */
    private fun refreshProducts() {

        page = 0
        hasMore = true

        productList.clear()

        productListAdapter.notifyDataSetChanged()

        loadProducts(selectedCategoryId)
    }

    /**
     * A screen opened from a deep link has no back stack of its own. Back starts the teldetra
     * list instead, clears the whole task with finishAffinity, and turns off the transition
     * animation.
     */
    override fun onBackPressed() {

        if (isFromDeepLink) {

        val i = Intent(this, ChatAstrologerlistActivity::class.java)
        i.putExtra("navigation", "navigation")
        startActivity(i)

        finishAffinity()
        overridePendingTransition(0, 0)
    } else {
        super.onBackPressed()
    }
    }

    /**
     * The toolbar home button goes through onBackPressed, so the deep-link back rule applies to it
     * too; the result of the superclass call is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {

            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs on every return to the foreground, including right after onCreate, and reloads page 0
     * of the selected category from an empty list, so the scroll position and earlier pages are
     * not kept.
     */
    override fun onResume() {

        super.onResume()

        page = 0
        hasMore = true
        totalPages = 1

        productList.clear()

        productListAdapter.notifyDataSetChanged()

        loadProducts(selectedCategoryId)
    }

    /**
     * Opens product details with the product id and "rituals" as its source.
     */
    override fun openProductDetails(productId: Long) {

        val intent = Intent(this, ProductDetailsActivity::class.java)
        intent.putExtra("product_id", productId)
        intent.putExtra("astromall_source", "rituals")
        startActivity(intent)

    }
    /**
     * Called by the category strip on a tap. It stores the tag, passes it to the list adapter,
     * resets paging, loads page 0 for the new tag and logs a CleverTap event.
     */
    override fun onCategorySelected(tag: Tag, position: Int) {

        // ========================================
        // SELECT TAB
        // ========================================
        selectedCategoryId = tag.tagId
        selectedCategoryName = tag.tagName

        // ========================================
        // ADAPTER UPDATE
        // ========================================
        productListAdapter.setCategory(selectedCategoryId)

        productListAdapter.setTopTab(selectedCategoryName)

        // ========================================
        // RESET
        // ========================================
        page = 0
        hasMore = true
        totalPages = 1

        productList.clear()

        productListAdapter.notifyDataSetChanged()

        // ========================================
        // LOAD PRODUCTS
        // ========================================
        loadProducts(selectedCategoryId)

        // ========================================
        // CLEVERTAP
        // ========================================
        val data = HashMap<String, Any>()

        // The tag name is sent as the event's "source" property.
        data["source"] = tag.tagName

        cleverTapAPI.pushEvent(
            "Book_a_pooja_category_click",
            data
        )
    }

    /**
     * Asks viewModel for products of one type or tag; results reach the Compose section through
     * viewModel and do not enter productList.
     */
    fun fetchProducts(
        productTypeId: Long?,
        productTagId: Long?,
        query: String?
    ) {
        // This path makes a single request for page 0 with size 1000 and does not page through
        // results.
        // Positional, in the order of the product request: app, language, page, size, time zone,
        // user, product type, product tag and query.
        viewModel.fetchRituals(
            AppConstants.APP_ID,
            languageId,
            0,
            1000,
            userTimeZone,
            userId,
            productTypeId,
            productTagId,
            query
        )
    }

    /**
     * Opens an ACTION_VIEW intent for the link, resolved only within this app's own package. If no
     * activity here handles the link, startActivity throws ActivityNotFoundException, which is
     * caught and printed.
     */
    fun openDeepLink(deepLink: String) {
        try {
            val intent = android.content.Intent(
                android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(deepLink)
            ).apply {
                setPackage(activity.packageName)
                // setFlags replaces all earlier flags with FLAG_ACTIVITY_NEW_TASK alone.
                setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
