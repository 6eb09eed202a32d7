/*
 * Shows a fixed list of layout resource IDs in a RecyclerView: getItemViewType returns each
 * position's ID, onCreateViewHolder inflates that ID as the item view, and nothing is bound
 * afterwards.
 */
package app.astro.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class LayoutAdapter(private val layouts: List<Int>) : RecyclerView.Adapter<LayoutAdapter.LayoutViewHolder>() {

    inner class LayoutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * attachToRoot is false because the RecyclerView adds the view to its parent itself.
         */
        val view = inflater.inflate(viewType, parent, false)
        return LayoutViewHolder(view)
    }

    override fun getItemCount(): Int = layouts.size

    override fun getItemViewType(position: Int): Int = layouts[position]

    override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
        // Nothing to bind
    }
}
