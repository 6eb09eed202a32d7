/*
 * Shows each string of the given list as one inflated row and sets the row's text field to it. The
 * list is kept as given, and getItemCount reads its size.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PayLaterCombinedPointsBinding

/**
 * The pay-later card's list of points: one checked row per point text.
 */
class PointsAdapter(
    private val points: List<String>
) : RecyclerView.Adapter<PointsAdapter.PointViewHolder>() {

    class PointViewHolder(val binding: PayLaterCombinedPointsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointViewHolder =
        PointViewHolder(PayLaterCombinedPointsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = points.size

    override fun onBindViewHolder(holder: PointViewHolder, position: Int) {
        // Each bind sets only the text, so every other view in a recycled row keeps its inflated
        // state.
        holder.binding.descOne.text = points[position]
    }
}
