/*
 * Shows a fixed list of HowItWorksStep entries in a RecyclerView, one inflated step row per entry.
 * Each bound row gets a step number taken from its position, a title and description parsed as
 * compact HTML, and a connector view that is visible on every row except the last.
 */
package com.calritro.cart

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldatix.calritro.R

class HowItWorksAdapter(
    private val steps: List<HowItWorksStep>
) : RecyclerView.Adapter<HowItWorksAdapter.StepViewHolder>() {

    class StepViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.tvStepNumber)
        val title: TextView = view.findViewById(R.id.tvStepTitle)
        val description: TextView = view.findViewById(R.id.tvStepDescription)
        val connector: View = view.findViewById(R.id.vStepConnector)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_how_it_works_step, parent, false)
        return StepViewHolder(view)
    }

    override fun getItemCount(): Int = steps.size

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        val step = steps[position]

        // Positions start at 0, so the first row shows 1 and the fourth shows 4; the number
        // follows list order, not any field of the step.
        holder.number.text = (position + 1).toString()
        holder.title.text = Html.fromHtml(step.title, Html.FROM_HTML_MODE_COMPACT )
        holder.description.text = Html.fromHtml(step.description, Html.FROM_HTML_MODE_COMPACT )

        // Hide connector for last item
        holder.connector.visibility =
            if (position == steps.size - 1) View.INVISIBLE else View.VISIBLE
    }
}
