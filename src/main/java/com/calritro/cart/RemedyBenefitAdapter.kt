/*
 * Binds a list of RemedyBenefit entries to inflated benefit rows in a RecyclerView. Each row gets
 * two text views: one set from the benefit's title as plain text, and one from its description
 * parsed as compact-mode HTML, so tags in the description show as styled text.
 */
package com.calritro.cart

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldatix.calritro.R

class RemedyBenefitAdapter(
    private val benefits: List<RemedyBenefit>
) : RecyclerView.Adapter<RemedyBenefitAdapter.BenefitViewHolder>() {

    class BenefitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: TextView = view.findViewById(R.id.tvBenefitIcon)
        val text: TextView = view.findViewById(R.id.tvBenefitText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_remedy_benefit, parent, false)
        return BenefitViewHolder(view)
    }

    override fun getItemCount(): Int = benefits.size

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        val benefit = benefits[position]
        // The title goes into the view named as an icon, so whatever text or symbol the title
        // holds is what appears there.
        holder.icon.text = benefit.title
        holder.text.text = Html.fromHtml(benefit.description, Html.FROM_HTML_MODE_COMPACT )
    }
}
