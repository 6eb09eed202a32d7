/*
 * Backs a bottom-sheet list of kundli entries, one card per Datum, and keeps one card marked as
 * selected. onBindViewHolder fills each card from its Datum, using the one shared Calendar to
 * build the birth date text. It also wires the card and edit-button clicks to OnCardClickListner.
 * Selection lives in selectedPosition, which starts at row 0: the first bind of row 0 fires one
 * automatic click so the listener also hears the starting choice. getSelectedDatum reads back
 * whatever was tapped last.
 */
package com.raldevo.activities.bottomsheet

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.KundliBottomSheetItemBinding

import com.beldatix.calritro.R
import com.calritro.models.Consultant
import com.calritro.models.kundli.KundliSortedList.Datum

import logging.Logger

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PaidSoChatKundliAdapter(
    private val onCardClickListner: OnCardClickListner,
    private val context: Activity,
    private val kundliList: List<Datum>,
    private val calendar: Calendar,
    private val teldetraModel: Consultant
) : RecyclerView.Adapter<PaidSoChatKundliAdapter.KundliViewHolder>() {

    /**
     * Starts at 0, so row 0 draws as selected before any tap; after that, only a card tap changes
     * it, setting it to holder.adapterPosition.
     */
    private var selectedPosition = 0
    /**
     * Set on the first bind of row 0 so the automatic click at the end of onBindViewHolder fires
     * once per adapter, not on every rebind or scroll back.
     */
    private var isShowingFirst = false

    class KundliViewHolder(
        val binding: KundliBottomSheetItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KundliViewHolder {
        val binding =
            KundliBottomSheetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return KundliViewHolder(binding)
    }
    /**
     * Both branches return kundliList[selectedPosition], so with no tap this is the first entry;
     * an empty list throws IndexOutOfBoundsException here.
     */
    fun getSelectedDatum(): Datum? {
        return if (selectedPosition != 0) {
            Logger.log("dev - the $selectedPosition is selected")

            kundliList[selectedPosition]
        } else {
            kundliList[0]
        }
    }
    override fun onBindViewHolder(holder: KundliViewHolder, position: Int) {
        val item = kundliList[position]
        val drawableList = arrayOf(
            context.getDrawable(R.drawable.chat_bubble_selection),
            context.getDrawable(R.drawable.chat_bubble_selection1),
            context.getDrawable(R.drawable.chat_bubble_selectio2),
            context.getDrawable(R.drawable.chat_bubble_selection3),
            context.getDrawable(R.drawable.chat_bubble_seletion4),
            context.getDrawable(R.drawable.chat_bubble_seletion5)
        )

        // The circle colour cycles through six drawables by row, e.g. position 7 gives 7 % 6 = 1,
        // the second drawable.
        holder.binding.circle.background = drawableList[position % drawableList.size]

        // Set name
        if (item.name != null && item.name.length > 0) {
            // The avatar letter is the name's first character, or "A" when the name is null or
            // empty.
            holder.binding.circle.text = item.name[0].toString()
        } else {
            holder.binding.circle.text = "A"
        }

        if (item.name != null) {
            holder.binding.nameText.text = item.name
        } else {
            holder.binding.nameText.text = ""

        }

        // Set DOB and formatted time
        if (item.day != 0L) {
            holder.binding.dobText.text = item.day.toString()
        } else {
            holder.binding.dobText.text = ""
        }

        if (item.place != null) {
            holder.binding.addressText.text = item.place.toString()
        } else {
            holder.binding.addressText.text = ""
        }
        holder.binding.editButton.setOnClickListener {
            // Passes the row's Datum together with the Consultant given to the constructor.
            onCardClickListner.onViewDetails(item, teldetraModel)
        }
        // The shared Calendar is overwritten on every bind, and month is shifted from 1-based to
        // Calendar's 0-based. Seconds keep any earlier value, but the format shows only minutes.
        // For example, 1990, 3, 5, 14, 7 prints "05 March 1990, 02:07 PM".
        calendar.set(
            item.year.toInt(),
            item.month.toInt() - 1,
            item.day.toInt(),
            item.hour.toInt(),
            item.min.toInt()
        )
        val viewTimeFormat = SimpleDateFormat("dd MMMM yyyy, hh:mm a", Locale.ENGLISH)
        val placeholderTimeAsString = viewTimeFormat.format(calendar.time)

        holder.binding.dobText.text = placeholderTimeAsString

        // The listener gets the position captured at bind time, and the tapped card is painted
        // selected at once. notifyItemChanged only schedules a rebind of the old row, and
        // selectedPosition is updated right after. So when that rebind runs, the old row takes the
        // unselected branch.
        holder.binding.mainCard.setOnClickListener {
            onCardClickListner.onKundliSelected(position, item)
            holder.binding.mainCard.setBackgroundResource(R.drawable.selected_kundali_background_item_new)
            holder.binding.radioSelected.setImageDrawable(context.getDrawable(R.drawable.kundli_selected))
            if (selectedPosition != holder.adapterPosition) {
                notifyItemChanged(selectedPosition)
                selectedPosition = holder.adapterPosition
            }
        }

        if (selectedPosition == -1) {
            holder.binding.mainCard.setBackgroundResource(R.drawable.kundli_press)
        } else if (selectedPosition == holder.adapterPosition) {
            // Every bind of the selected row draws it with the selected look.
            holder.binding.radioSelected.setImageDrawable(context.getDrawable(R.drawable.kundli_selected))
            holder.binding.mainCard.setBackgroundResource(R.drawable.selected_kundali_background_item_new)
        } else {
            holder.binding.mainCard.setBackgroundResource(R.drawable.kundli_press)
            holder.binding.radioSelected.setImageDrawable(context.getDrawable(R.drawable.kundli_unselected))
        }
        // Simulates a tap on row 0 so the listener gets onKundliSelected for the default choice
        // without user input.
        if (position == 0 && !isShowingFirst) {
            isShowingFirst = true
            holder.binding.mainCard.callOnClick()
        }

    }

    override fun getItemCount(): Int {
        return kundliList.size
    }

    /**
     * onKundliSelected fires on card taps, including the automatic one for row 0; onViewDetails
     * fires from the edit button.
     */
    interface OnCardClickListner {

        fun onKundliSelected(position: Int, datum: Datum)
        fun onViewDetails(datum: Datum, teldetraModel: Consultant)
    }

}
