/*
 * Shows tarot categories in a RecyclerView, one row each with name, description and success rate
 * as text and as a progress bar. The owning screen passes an initial list and can later replace
 * the whole list through setItems, which redraws every row.
 */
package com.calritro.featureTarotReading

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TarotReadingStatusBinding

class TarotCategoryAdapter(private var items: List<TarotResponseDto.Category>) :
    RecyclerView.Adapter<TarotCategoryAdapter.CategoryViewHolder>() {

    inner class CategoryViewHolder(val binding: TarotReadingStatusBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setItems(newItems: List<TarotResponseDto.Category>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = TarotReadingStatusBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // getOrNull leaves the row untouched if the position is past the end of the list.
        val item = items.getOrNull(position) ?: return
        holder.binding.apply {
            // INVISIBLE rather than GONE keeps the icon's space on every other row so rows stay
            // aligned; only the first row shows it.
            ivFirst.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE
            tvTitle.text = item.name
            tvPercentage.text = "${item.successRate}% success"
            // Max is fixed at 100, so successRate is read as a percent: 72 gives the text "72%
            // success" and a bar filled 72 of 100.
            progressBar.max = 100
            progressBar.progress = item.successRate
            tvDescription.text = item.description
        }
    }

    override fun getItemCount(): Int = items.size
}
