/*
 * Shows purchased cart items through a ListAdapter, so each submitted list is diffed with
 * DIFF_CALLBACK before rows are rebound. Binding resets optional sections to hidden, fills in the
 * name and quantity, and loads an image from the item's category. It also wires two click targets
 * that open GenericWebviewActuivity: the call section with a per-item value, and the whole row
 * with the adapter's url.
 */
package com.calritro.cart

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.R as AppsFlyerR
import com.beldatix.calritro.R
import com.bumptech.glide.Glide
import com.calritro.activities.GenericWebviewActuivity

class SubItemsAdapter(private val url: String?) :
    ListAdapter<CartItem, SubItemsAdapter.SubItemViewHolder>(DIFF_CALLBACK) {

    /**
     * Every view is looked up once when the holder is created, so recycled rows reuse these
     * references on each bind.
     */
    inner class SubItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val heading: TextView = itemView.findViewById(R.id.gotraHeading)
        private val addIcon: ImageView = itemView.findViewById(R.id.addIconIv)
        private val editLayout: RelativeLayout = itemView.findViewById(R.id.editRL)
        private val cardView: CardView = itemView.findViewById(R.id.card_view)
        private val editIcon: ImageView = itemView.findViewById(R.id.editIv)
        private val epoojaLayout: RelativeLayout = itemView.findViewById(R.id.epoojaRL)
        private val gotraText: TextView = itemView.findViewById(R.id.gotraTv)
        private val namesText: TextView = itemView.findViewById(R.id.namesTv)
        private val performDate: TextView = itemView.findViewById(R.id.performDate)
        private val templeName: TextView = itemView.findViewById(R.id.templeName)
        private val productName: TextView = itemView.findViewById(R.id.productname_tv)
        private val amount: TextView = itemView.findViewById(R.id.amount)
        private val productImage: ImageView = itemView.findViewById(R.id.product_image)
        /**
         * This id comes from the AppsFlyer library's R class, imported as AppsFlyerR, not from the
         * app's own resources.
         */
        private val parentLayout: LinearLayout = itemView.findViewById(AppsFlyerR.id.parent)
        private val callLayout: RelativeLayout = itemView.findViewById(R.id.call_rl)
        private val supportChatLayout: RelativeLayout = itemView.findViewById(R.id.support_chat_rl)
        private val addressLayout: RelativeLayout = itemView.findViewById(R.id.addressRL)
        private val orderClosedLayout: RelativeLayout = itemView.findViewById(R.id.rlOrderClosed)
        private val arrowIcon: ImageView = itemView.findViewById(R.id.ivArrow)

        fun getAmount(): TextView {
            return amount
        }

        fun getCallLayout(): RelativeLayout {
            return callLayout
        }

        fun getEpoojaLayout(): RelativeLayout {
            return epoojaLayout
        }

        fun getParentLayout(): LinearLayout {
            return parentLayout
        }

        fun getPerformDate(): TextView {
            return performDate
        }

        fun getProductImage(): ImageView {
            return productImage
        }

        fun getProductName(): TextView {
            return productName
        }

        fun getOrderClosedLayout(): RelativeLayout {
            return orderClosedLayout
        }

        fun getSupportChatLayout(): RelativeLayout {
            return supportChatLayout
        }

        fun getTempleName(): TextView {
            return templeName
        }
    }

    /**
     * Called from onBindViewHolder; getItem reads from the list last submitted to the ListAdapter.
     */
    fun bind(holder: SubItemViewHolder, position: Int) {
        val item = getItem(position)
        // These sections are hidden on every bind because holders are recycled, and a row must not
        // keep visibility left over from another item.
        holder.getOrderClosedLayout().visibility = View.GONE
        holder.getPerformDate().visibility = View.GONE
        holder.getTempleName().visibility = View.GONE
        holder.getEpoojaLayout().visibility = View.GONE
        holder.getSupportChatLayout().visibility = View.GONE
        holder.getProductName().text = item.productName
        // The quantity is appended right after the string resource with no separator, so a
        // quantity of 2 ends the text with 2.
        holder.getAmount().text =
            ContextCompat.getString(holder.itemView.context, R.string.quantity_order_history) + item.quantity
        val url = item.price
        val category = item.category
        // Hide the image when there is no category or the load could not be started
        category?.let {
            holder.getProductImage().visibility = View.VISIBLE
            Glide.with(holder.itemView.context).load(it.name.trim()).placeholder(R.drawable.circular_image)
                .error(R.drawable.circular_image).centerCrop().into(holder.getProductImage()) ?: run {
                holder.getProductImage().visibility = View.GONE
            }
        } ?: run { holder.getProductImage().visibility = View.GONE }

        // Each bind replaces the previous listener, so a recycled row opens the value captured for
        // its current item.
        holder.getCallLayout().setOnClickListener {
            openUrl(
                holder,
                url,
            )
        }
        // Tapping anywhere on the row opens the adapter-wide url, which is the same for every
        // item.
        holder.getParentLayout().setOnClickListener {
            openTrackingUrl(
                holder,
                this,
            )
        }
    }

    companion object {
        /**
         * Both openers start the same screen with url, from and title extras. The title is the
         * product name currently shown in the holder.
         */
        private fun openUrl(holder: SubItemViewHolder, url: String?) {
            val i = Intent(holder.itemView.context, GenericWebviewActuivity::class.java)
            i.putExtra("url", url)
            i.putExtra("from", 14)
            i.putExtra("title", holder.getProductName().text.toString())
            holder.itemView.context.startActivity(i)
        }

        /**
         * The adapter is passed in explicitly because companion functions can reach url only
         * through an instance.
         */
        private fun openTrackingUrl(holder: SubItemViewHolder, adapter: SubItemsAdapter) {
            val i = Intent(holder.itemView.context, GenericWebviewActuivity::class.java)
            i.putExtra("url", adapter.url)
            i.putExtra("from", 14)
            i.putExtra("title", holder.getProductName().text.toString())
            holder.itemView.context.startActivity(i)
        }
        /**
         * Items count as the same entry when their imageUrl matches. Contents are equal only when
         * product name, quantity and category name all match, so a change to any of them rebinds
         * the row.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<CartItem> = object : DiffUtil.ItemCallback<CartItem>() {
            override fun areItemsTheSame(oldItem: CartItem, newItem: CartItem): Boolean {
                return oldItem.imageUrl == newItem.imageUrl
            }

            override fun areContentsTheSame(oldItem: CartItem, newItem: CartItem): Boolean {
                return (((oldItem.productName == newItem.productName) && oldItem.quantity == newItem.quantity)) && oldItem.category?.name == newItem.category?.name
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_purchased_cart_subitems_astromall, parent, false)
        return SubItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: SubItemViewHolder, position: Int) {
        bind(holder, position)
    }
}
