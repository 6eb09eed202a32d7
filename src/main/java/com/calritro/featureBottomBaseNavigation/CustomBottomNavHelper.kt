/*
 * Lays out the visible nav items as equal-width tabs in a LinearLayout and tracks the selected tab
 * by its ReadingType id. The views are built once, at construction. A tap or an outside
 * setSelectedItem call stores the id and refreshes every view's isSelected flag, but only a tap
 * notifies the listener.
 */
package com.calritro.featureBottomBaseNavigation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.beldatix.calritro.R

import bottomnav.BottomNavigationNavItem
import bottomnav.ReadingType

class CustomBottomNavHelper(
    private val container: LinearLayout,
    private val items: List<BottomNavigationNavItem>,
    private val listener: OnBottomNavItemSelected
) {

    interface OnBottomNavItemSelected {
        fun onItemSelected(item: ReadingType)
    }

    private val context: Context = container.context
    /**
     * Holds the views of visible items, keyed by id. If two visible items share an id, only the
     * later view stays here and gets selection updates.
     */
    private val itemViews = mutableMapOf<ReadingType, View>()
    private var selectedItem: ReadingType? = null

    init {
        rebuildItems()
    }

    private fun rebuildItems() {
        container.removeAllViews()
        itemViews.clear()

        items.forEach { item ->
            if (!item.visible) return@forEach

            val view = createItemView(item)
            container.addView(view)
            itemViews[item.id] = view
        }

        updateSelection()
    }

    private fun createItemView(item: BottomNavigationNavItem): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.bottom_nav_item, container, false)

        // Zero width with weight 1 splits the row equally, so three visible items each get a third
        // of it.
        view.layoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.MATCH_PARENT,
            1f
        )

        val icon = view.findViewById<ImageView>(R.id.nav_icon)
        val label = view.findViewById<TextView>(R.id.nav_label)

        val probText = view.findViewById<View>(R.id.ivIndicator)

        probText.visibility = if(item.isNew) View.VISIBLE else View.GONE
        icon.setImageResource(item.iconRes)
        label.text = view.context.getString(item.label)


        // The selection is stored before the listener runs, so getSelectedItem inside the callback
        // already returns the tapped id.
        view.setOnClickListener {
            setSelectedItem(item.id)
            listener.onItemSelected(item.id)
        }

        return view
    }

    private fun updateSelection() {
        itemViews.forEach { (id, view) ->
            view.isSelected = id == selectedItem
        }
    }

    fun getSelectedItem(): ReadingType? = selectedItem

    fun setSelectedItem(item: ReadingType?) {
        selectedItem = item
        updateSelection()
    }
}
