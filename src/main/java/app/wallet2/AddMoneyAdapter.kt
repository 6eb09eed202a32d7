/*
 * Shows add-money amounts as selectable cards in a RecyclerView, each with an optional discount
 * badge. A click reports the amount through Utilities and hands the whole list and the clicked
 * position to the caller's callback. It then moves the highlight by rebinding the old position.
 * selectedPosition is the only state shared between binds, and it is drawn only when
 * highlightSelected is true.
 */
package app.wallet2

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldatix.calritro.R
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.calritro.models.AddMoney.Datum
import com.calritro.utils.Utilities
import com.calritro.utils.AnalyticsLogger

class AddMoneyAdapter(
    private val context: Context,
    val addMoneyList: MutableList<Datum>,
    private val onAddMoneyItemClick: (MutableList<Datum>, Int) -> Unit,
    private val highlightSelected: Boolean
) :
    RecyclerView.Adapter<AddMoneyAdapter.AddMoneyViewHolder>() {

    private val prefs: SharedPreferences = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE)
    /**
     * Read once at construction; it falls back to an empty string when the key is missing.
     */
    private val user_time_zone = prefs.getString("user_time_zone", "") ?: ""

    private val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    /**
     * getDefaultInstance can return null, so the nullable instance is passed to Utilities
     * unchanged.
     */
    private val cleverTapDefaultInstance: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

    init {
        // The recharge source becomes "LBS" only when sourceLevel1 already holds text; an empty
        // sourceLevel1 leaves it alone.
        if (AnalyticsLogger.sourceLevel1.isNotEmpty()) {
            AnalyticsLogger.setRechargeSource("LBS")
        }
    }

    /**
     * Starts at 0, so with highlightSelected the first amount is shown as selected before any
     * click.
     */
    private var selectedPosition = 0

    class AddMoneyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: FrameLayout = view.findViewById(com.appsflyer.R.id.parent)
        val offerText: TextView = view.findViewById(R.id.offer)
        val priceText: TextView = view.findViewById(R.id.tv_price)
        val cardView: CardView = view.findViewById(R.id.cardView)
    }

    fun bindItem(holder: AddMoneyViewHolder, position: Int) {
        // A position past the list returns without binding and leaves the holder's earlier content
        // in place.
        if (position >= addMoneyList.size) return

        val item = addMoneyList[position]
        val isDiscountAvailable = item.discount > 0.0

        if (isDiscountAvailable) {
            holder.offerText.visibility = View.VISIBLE
            if (!item.discountDisplayText.isNullOrEmpty()) {
                holder.offerText.text = item.discountDisplayText
            } else {
                // Without display text the badge shows the raw Double, so a discount of 5.0 reads
                // "5.0% Extra".
                holder.offerText.text = "${item.discount}% Extra"
            }
            holder.offerText.setBackgroundColor(
                ContextCompat.getColor(context, R.color.offer_percent_green)
            )
        } else {
            holder.offerText.visibility = View.GONE
        }

        holder.priceText.text = Utilities.formatCurrencyFallback(item.amount)
        holder.priceText.setTextColor(
            ContextCompat.getColor(context, com.paytm.pgsdk.R.color.black)
        )

        // Both conditions must hold; with highlightSelected false every card gets the plain
        // background and zero elevation.
        val isSelected = selectedPosition == position && highlightSelected

        if (isSelected) {
            holder.container.background =
                ContextCompat.getDrawable(context, R.drawable.video_money_adapter_2)
            holder.cardView.cardElevation = 10f
        } else {
            holder.container.background =
                ContextCompat.getDrawable(context, R.drawable.video_money_adapter)
            holder.cardView.cardElevation = 0f
        }

        // The listener keeps this bind's position and item, while the highlight update reads
        // holder.adapterPosition at click time.
        holder.container.setOnClickListener {
            if (position >= addMoneyList.size) return@setOnClickListener

            Utilities.trackCleverTapMinBalance(cleverTapDefaultInstance, item.amount)
            Utilities.logMinBalanceSubmit(mFirebaseAnalytics, item.amount)
            onAddMoneyItemClick(addMoneyList, position)

            // The clicked card gets this background at once, without a rebind; a later bind of the
            // position replaces it with the selected or plain drawable.
            holder.container.background =
                ContextCompat.getDrawable(context, R.drawable.video_money_adapter_1)

            // Only the old selection is rebound to clear its highlight: selecting 3 after 0 calls
            // notifyItemChanged(0) and stores 3. Clicking the card that is already selected
            // changes nothing more.
            if (selectedPosition != holder.adapterPosition) {
                notifyItemChanged(selectedPosition)
                selectedPosition = holder.adapterPosition
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddMoneyViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.video_add_money_adapter, parent, false)
        return AddMoneyViewHolder(view)
    }

    // At most eight amounts are shown.
    override fun getItemCount(): Int {
        // Items from index 8 on are never bound, yet they stay in the list passed to the click
        // callback.
        return if (addMoneyList.size < 8) {
            addMoneyList.size
        } else {
            8
        }
    }

    override fun onBindViewHolder(holder: AddMoneyViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
