package com.calritro.featureTarotReading

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.di.ApiServiceProvider
import com.beldatix.calritro.R
import com.calritro.activities.NewRechargePaymnetPage
import com.calritro.featureinsights.data.model.PaywallOffer
import com.calritro.featureinsights.data.repository.PayWallRepository
import com.calritro.utils.AppConstants
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * The daily tarot reading: a face-down deck laid out on an arc, from which the user draws
 * [CARDS_TO_DRAW] cards. Once they are drawn the reading for them is fetched and shown in the
 * reading sheet ([TarotReadingFragment]). Opened from the bottom navigation (extra "navigation")
 * and from the horoscope and insights screens.
 */
@AndroidEntryPoint
class DailyReadingActivity : Hilt_DailyReadingActivity() {

    @Inject
    lateinit var payWallRepository: PayWallRepository

    @Inject
    lateinit var sharedPreferences8: SharedPreferences

    private lateinit var deck: RecyclerView
    private lateinit var hintText: TextView
    private lateinit var progress: ProgressBar

    /** Deck positions drawn so far, in the order they were drawn. */
    private val drawnPositions = mutableListOf<Int>()
    private var readingSheet: TarotReadingFragment? = null
    /** The daily-insights paywall offer; while it is enabled the reading sheet stays locked behind it. */
    private var paywallOffer: PaywallOffer? = null

    /** Price of the subscription offered by the paywall sheet, when one was shown. */
    var subscriptionAmount: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_reading)

        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvDate).text =
            SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH).format(Date())
        hintText = findViewById(R.id.tvDrawHint)
        progress = findViewById(R.id.progressBar)
        deck = findViewById(R.id.rvCards)
        deck.layoutManager = ArcLayoutManager(this)
        deck.adapter = DailyReadingAdapter(
            List(DECK_SIZE) { R.drawable.tarot_card_back },
            object : DailyReadingAdapter.OnCardClickListener {
                override fun onCardClick(position: Int, cardImage: Int) = drawCard(position)
            }
        )
        updateHint()
        loadPaywallOffer()
    }

    private fun loadPaywallOffer() {
        lifecycleScope.launch {
            val result = payWallRepository.getPayWallConfigs(
                AppConstants.PAYWALL_VERSION,
                sharedPreferences8.getString("skuTypeInsights", "DAILY_INSIGHTS_LUMUS") ?: "",
                sharedPreferences8.getLong("id", -1L),
                "DAILY_INSIGHTS_SCREEN"
            )
            if (result is ApiResult.Success) paywallOffer = result.data
        }
    }

    private fun drawCard(position: Int) {
        if (drawnPositions.size >= CARDS_TO_DRAW || position in drawnPositions) return
        drawnPositions.add(position)
        deck.layoutManager?.findViewByPosition(position)?.alpha = 0.4f
        updateHint()
        if (drawnPositions.size == CARDS_TO_DRAW) {
            fetchReading()
        }
    }

    private fun updateHint() {
        hintText.text = getString(R.string.tarot_draw_cards_hint, CARDS_TO_DRAW - drawnPositions.size)
    }

    private fun fetchReading() {
        progress.visibility = View.VISIBLE
        val request = DailyReadingRequest(
            cardNames = drawnPositions.map { "card_${it + 1}" },
            name = sharedPreferences8.getString("user_name", ""),
            dateOfBirth = sharedPreferences8.getString("intake_user_dob", "")
        )
        lifecycleScope.launch {
            val reading = try {
                withContext(Dispatchers.IO) {
                    val response = ApiServiceProvider.getMainService().getDailyTarotReading(request)
                    if (response.isSuccessful) response.body()?.toDomain() else null
                }
            } catch (e: Exception) {
                null
            }
            progress.visibility = View.GONE
            if (reading == null) {
                // The same cards can be drawn again after a failed request.
                drawnPositions.clear()
                for (i in 0 until deck.childCount) deck.getChildAt(i).alpha = 1f
                updateHint()
                Toast.makeText(this@DailyReadingActivity, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                return@launch
            }
            showReading(reading)
        }
    }

    private fun showReading(reading: TarotResponseDto.TarotReading) {
        val sheet = readingSheet ?: TarotReadingFragment.newInstance(reading.categories, paywallOffer?.isEnabled == true, paywallOffer)
            .also { readingSheet = it }
        sheet.updateCategories(reading.categories)
        if (!sheet.isAdded) {
            sheet.show(supportFragmentManager, "tarot_reading")
        }
    }

    /**
     * Called by the paywall sheet's continue button: the subscription is bought through the
     * recharge page's e-mandate checkout.
     */
    fun startSubscriptionCheckout() {
        val intent = Intent(this, NewRechargePaymnetPage::class.java)
        intent.putExtra("isEmandateForInsightsTab", true)
        intent.putExtra("amount", subscriptionAmount)
        intent.putExtra("source", "tarot_paywall")
        startActivity(intent)
    }

    companion object {
        private const val DECK_SIZE = 22
        private const val CARDS_TO_DRAW = 3
    }
}
