/*
 * Loads a list of consultants with one authorized Volley GET and filters it by name as the user
 * types. onCreate reads the user values from preferences, sets up the RecyclerView and the text
 * watcher, and calls fetchConsultants once. The response is parsed into ChatSummary items and
 * appended to consultants. Each text change rebuilds filteredConsultants from that list and hands
 * it to OrderHistoryListAdapter. Both the fetch path and the filter path toggle noDataText, so the
 * last one to run decides whether it shows.
 */
package com.calritro.orderHistory.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.enableEdgeToEdge
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrderHistoryTeldetraSearchBinding
import app.consult.ChatSummary
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.beldatix.calritro.R
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.calritro.controller.ApiEndPointInterface
import com.calritro.controller.AppController
import com.calritro.controller.BaseActivity
import com.calritro.customViews.WrapContentLinearLayoutManager
import com.calritro.models.AppPrefs
import com.calritro.orderHistory.adapter.OrderHistoryListAdapter
import com.calritro.utils.AppConstants
import com.calritro.utils.LoaderDialogHelper
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class OrderHistoryTeldetraSearch : BaseActivity(), TextWatcher {
    private var tempConsultants = ArrayList<ChatSummary>()
    private var cachedConsultants = ArrayList<ChatSummary>()
    private var authToken: String = ""
    private lateinit var apiService: ApiEndPointInterface
    private lateinit var apiServiceAlt: ApiEndPointInterface
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var cleverTapApi: CleverTapAPI
    private var userId: Long = 0L
    private var userTimeZone: String = ""
    private var languageId: Long = 0L
    private lateinit var binding: OrderHistoryTeldetraSearchBinding
    /**
     * The scroll listener updates these counts; hasMorePages and currentPage are also set from the
     * totalPages value in the response.
     */
    private var visibleCount = 1
    private var firstVisiblePosition = 1
    private var totalCount = 1
    private var hasMorePages = true
    private var totalPages = 1
    /**
     * Holds every parsed item, appended across responses. No shown code clears it, and it is the
     * only source for filtering.
     */
    private val consultants = ArrayList<ChatSummary>()
    private var currentPage = 0
    /**
     * Replaced with a fresh list on every filter call, so the adapter receives a new list each
     * time.
     */
    private var filteredConsultants = ArrayList<ChatSummary>()
    /**
     * Latest text from the search field, read by both filterConsultants and
     * parseConsultantsResponse.
     */
    private var searchQuery = ""

    private lateinit var adapter: OrderHistoryListAdapter
    private lateinit var linearLayoutManagerList: WrapContentLinearLayoutManager
    private val disposables = CompositeDisposable()


    private var activityContext: OrderHistoryTeldetraSearch = this@OrderHistoryTeldetraSearch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderHistoryTeldetraSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface::class.java)
        apiServiceAlt = ApiEndPointInterface.rxRetrofit.create(ApiEndPointInterface::class.java)

        sharedPreferences = getSharedPreferences("userdetail", MODE_PRIVATE)
        firebaseAnalytics = FirebaseAnalytics.getInstance(activityContext)
        // The !! makes onCreate throw if no default CleverTap instance is returned.
        cleverTapApi = CleverTapAPI.getDefaultInstance(this)!!
        // Falls back to -1 when no id is stored; languageId falls back to 1.
        userId = sharedPreferences.getLong("id", -1L)
        authToken = sharedPreferences.getString(AppConstants.authTokenKey, "").toString()
        userTimeZone = sharedPreferences.getString("user_time_zone", "").toString()
        languageId = sharedPreferences.getLong("language_id", 1L)
        enableEdgeToEdge()

        applyInsetsWithLightStatus(true, findViewById(R.id.main))

        linearLayoutManagerList = WrapContentLinearLayoutManager(activityContext)
        linearLayoutManagerList.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = linearLayoutManagerList
        adapter = OrderHistoryListAdapter(this, filteredConsultants, searchQuery)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls are checked. For example, 5 visible rows starting at
                // position 15 of 20 gives 5 + 15 >= 20, so hasMorePages is cleared.
                if (dy > 0) {
                    visibleCount = linearLayoutManagerList.childCount
                    totalCount = linearLayoutManagerList.itemCount
                    firstVisiblePosition = linearLayoutManagerList.findFirstVisibleItemPosition()

                    if (hasMorePages && visibleCount + firstVisiblePosition >= totalCount) {
                        hasMorePages = false

                    }
                }
            }
        })

        // Clearing the text fires onTextChanged, which hides this icon and filters with an empty
        // query.
        fun setupClickListener() {
            binding.cancelIcon.setOnClickListener {
                adapter.notifyDataSetChanged()
                binding.searchEditText.setText("")
            }
        }
        setupClickListener()

        binding.searchEditText.addTextChangedListener(this)
        // Hides any open soft keyboard before the field takes focus.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchEditText.windowToken, 0)
        binding.searchEditText.requestFocus()
        binding.backIcon.setOnClickListener {
            onBackPressed()
        }
        fetchConsultants()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Matches case-insensitive substrings in the default locale. For example, the query "an" keeps
     * "Anita" and "Sandra" but drops "Ravi".
     */
    private fun filterConsultants(query: String) {
        filteredConsultants = arrayListOf()

        // Callers in this class pass searchQuery itself, so the parameter and the field hold the
        // same text. An empty query gives the adapter an empty list and leaves noDataText as it
        // was.
        if (searchQuery.isEmpty()) {
            adapter.updateData(filteredConsultants, searchQuery)
            return
        }
        for (item in consultants) {
            if (item.getConsultantName().lowercase(Locale.getDefault())
                    .contains(query.lowercase(Locale.getDefault()))
            ) {
                filteredConsultants.add(item)
            }
        }
        // noDataText shows exactly when no consultant matched the query.
        if (filteredConsultants.isNotEmpty()) binding.noDataText.visibility =
            View.GONE else binding.noDataText.visibility = View.VISIBLE
        adapter.updateData(filteredConsultants, searchQuery)
    }

    /**
     * A GET string request whose headers are built from the activity's preferences each time
     * Volley asks for them, so stored values changed after construction are still sent.
     */
    class AuthorizedSearchRequest(
        url: String,
        private val activity: OrderHistoryTeldetraSearch,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.GET, url, listener, errorListener) {

        override fun getHeaders(): Map<String, String> {
            val headers = HashMap<String, String>()

            headers["Authorization"] = activity.sharedPreferences
                .getString(AppConstants.authTokenKey, "")
                .toString()

            // The user id is sent as decimal text, or -1 when none is stored.
            headers["id"] = activity.sharedPreferences
                .getLong("id", -1)
                .toString()


            headers["app_id"] = "" + AppConstants.appId
            headers["business_id"] = "" + AppConstants.businessId
            headers["version"] = "" + activity.sharedPreferences
                .getString("app_version", "")
            return headers
        }
    }


    /**
     * The loader is dismissed first, so it closes even when the body is not valid JSON.
     */
    private fun parseConsultantsResponse(response: String) {
        LoaderDialogHelper.dismissLoader()

        try {
            val jsonObject = JSONObject(response)

            // A missing totalPages counts as 1. For example, totalPages 3 with currentPage 0 sets
            // hasMorePages and makes currentPage 1; once currentPage reaches 3, hasMorePages is
            // cleared.
            totalPages = jsonObject.optInt("totalPages", 1)

            if (totalPages > currentPage) {
                hasMorePages = true
                currentPage++
            } else {
                hasMorePages = false
            }

            // getJSONObject and getJSONArray throw JSONException when the key is absent, which
            // jumps to the catch after the page counters have already changed.
            val dataObject = jsonObject.getJSONObject("data")
            val consultantListResponseList =
                dataObject.getJSONArray("consultantListResponseList")

            val newItems = ArrayList<ChatSummary>()

            for (i in 0 until consultantListResponseList.length()) {
                val consultantJson = consultantListResponseList.getJSONObject(i)
                val item = ChatSummary(consultantJson)
                newItems.add(item)
            }

            // Items are appended and any current query is applied to them again.
            consultants.addAll(newItems)

            // Visibility is based on the full list. The refilter below may overwrite it with the
            // result of the match.
            if (consultants.isEmpty())
                binding.noDataText.visibility =
                    View.VISIBLE
            else
                binding.noDataText.visibility = View.GONE
            // Items that arrive while a query is typed are filtered right away rather than waiting
            // for the next keystroke.
            if (searchQuery.isNotEmpty()) filterConsultants(searchQuery)
        } catch (e: JSONException) {
            // On a parse failure, the empty-state text reflects whatever was loaded earlier.
            if (consultants.isEmpty()) binding.noDataText.visibility =
                View.VISIBLE else binding.noDataText.visibility = View.GONE

            e.printStackTrace()
        }
    }

    /**
     * The loader closes on failure too, and items already loaded stay on screen.
     */
    private fun onFetchError(error: VolleyError) {
        LoaderDialogHelper.dismissLoader()
        if (consultants.isEmpty()) binding.noDataText.visibility =
            View.VISIBLE else binding.noDataText.visibility = View.GONE
        error.printStackTrace()
    }

    private fun fetchConsultants() {
        // This uses the time zone from AppPrefs, not the userTimeZone field read in onCreate.
        val userTimeZone = AppPrefs.getUserTimeZone().toString()

        val url =
            AppConstants.consultantListUrl + "?timeZone=$userTimeZone&appId=${AppConstants.appId}&businessId=${AppConstants.businessId}"
        val request = AuthorizedSearchRequest(
            url,
            this@OrderHistoryTeldetraSearch,
            { response -> parseConsultantsResponse(response) },
            { error -> onFetchError(error) }
        ).apply {
            // 60-second timeout, no retries, backoff multiplier 1.
            retryPolicy = DefaultRetryPolicy(60000, 0, 1f)
        }

        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread, so they can touch views.
        AppController.getInstance().addToRequestQueue(request)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Runs on every keystroke: it toggles the cancel icon, stores the text, and refilters the full
     * list.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val isEmpty = s.toString() == ""
        if (!isEmpty) binding.cancelIcon.visibility = View.VISIBLE else binding.cancelIcon.visibility =
            View.GONE
        searchQuery = s.toString()
        filterConsultants(searchQuery)
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
