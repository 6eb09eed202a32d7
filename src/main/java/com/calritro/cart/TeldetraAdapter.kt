/*
 * Shows a single-choice list of TeldetraOption entries, each row with a Glide-loaded image, name,
 * rating, order count and a booked-before badge. The chosen row is kept in selectedPosition, which
 * starts at the first option flagged isSelected. Each tap writes the choice back into every
 * option's isSelected flag, redraws only the old and new rows, and then passes the new index to
 * onItemSelected.
 */
package com.calritro.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldatix.calritro.R
import com.bumptech.glide.Glide

class TeldetraAdapter(
    private val astrologers: List<TeldetraOption>,
    private val onItemSelected: (Int) -> Unit
) : RecyclerView.Adapter<TeldetraAdapter.TeldetraViewHolder>() {

    /**
     * Is -1 when no option starts selected, which makes selectedItem null and draws every row
     * unselected.
     */
    var selectedPosition: Int = astrologers.indexOfFirst { it.isSelected }
        private set
    val selectedItem: TeldetraOption?
        get() = if (selectedPosition in astrologers.indices) astrologers[selectedPosition] else null

    class TeldetraViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: LinearLayout = view.findViewById(R.id.llTeldetraItem)
        val image: ImageView = view.findViewById(R.id.ivTeldetraImg)
        val name: TextView = view.findViewById(R.id.tvName)
        val bookedBefore: TextView = view.findViewById(R.id.tvBookedBefore)
        val rating: TextView = view.findViewById(R.id.tvRating)
        val orders: TextView = view.findViewById(R.id.tvOrders)
        val radio: ImageView = view.findViewById(R.id.ivRadio)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeldetraViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_choose_teldetra, parent, false)

        return TeldetraViewHolder(view)
    }

    override fun getItemCount(): Int = astrologers.size

    override fun onBindViewHolder(holder: TeldetraViewHolder, position: Int) {
        val teldetra = astrologers[position]

        holder.name.text = teldetra.name
        holder.rating.text = teldetra.rating
        holder.orders.text = teldetra.orders
        holder.bookedBefore.visibility = if (teldetra.isBookedBefore) View.VISIBLE else View.GONE

        // Loading into the same ImageView replaces any earlier request for it, so a recycled row
        // does not keep another option's image.
        Glide.with(holder.itemView.context)
            .load(teldetra.imageUrl)
            .placeholder(R.drawable.fake_user_icon)
            .centerCrop()
            .into(holder.image)

        // Update UI state
        if (position == selectedPosition) {
            holder.container.setBackgroundResource(R.drawable.bg_teldetra_item_selected)
            holder.radio.setImageResource(R.drawable.bg_radio_selected)
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_teldetra_item_unselected)
            holder.radio.setImageResource(R.drawable.bg_radio_unselected)
        }

        holder.itemView.setOnClickListener {
            // Read at click time instead of using the captured position, because the row may have
            // moved since it was bound; -1 means the row has no current adapter position, so the
            // tap is ignored.
            val clickedPosition = holder.bindingAdapterPosition
            if (clickedPosition == -1) return@setOnClickListener
            val previousPosition = selectedPosition
            selectedPosition = clickedPosition
            astrologers.forEach {
                it.isSelected = false
            }
            astrologers[selectedPosition].isSelected = true
            // Only these two rows are rebound; for example, moving from row 2 to row 5 redraws row
            // 2 unselected and row 5 selected.
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
            onItemSelected(selectedPosition)
        }
    }
}
