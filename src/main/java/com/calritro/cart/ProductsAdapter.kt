/*
 * Shows each product of a shipment as a row. The adapter hands the holder its list entry by
 * position, and the holder fills in the heading, quantity, formatted price and status, then loads
 * the product image. The list is held by reference, so the item count and binding follow whatever
 * the caller later puts in it.
 */
package com.calritro.cart

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TrackingSublistBinding
import com.beldatix.calritro.R
import com.bumptech.glide.Glide
import com.calritro.utils.Utilities

class ProductsAdapter(
	private val context: Context,
	private val arrayList: ArrayList<ProductsDomain>
) : RecyclerView.Adapter<ProductsAdapter.ProductViewHolder>() {

	class ProductViewHolder(private val binding: TrackingSublistBinding) : RecyclerView.ViewHolder(binding.root) {
		fun bindProduct(context: Context, data: ProductsDomain) {
			// These preferences are read on every bind and passed to the currency formatter
			// together with the price.
			val sharedPreferences = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE)
			binding.apply {
				heading.text = data.productName
				value.text = context.resources.getString(R.string.cart_quantity) + " " + data.quantity
				label.text = context.resources.getString(R.string.amount_order_history) + "${Utilities.formatCurrencyIso(data.price, sharedPreferences)}"
				status.text = data.status
				// A blank or whitespace-only image path skips Glide and shows the circular
				// drawable directly.
				if (data.productImage.trim().isEmpty()) {
					icon.setImageResource(R.drawable.circular_image)
				} else {
					Glide.with(context)
						.load(data.productImage.trim())
						.placeholder(R.drawable.circular_image)
						.error(R.drawable.circular_image)
						.into(icon)
				}
			}
		}
	}

	fun bind(holder: ProductViewHolder, position: Int) {
		holder.bindProduct(context, arrayList[position])
	}

	override fun getItemCount(): Int {
		return arrayList.size
	}

	override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
		bind(holder, position)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
		return ProductViewHolder(TrackingSublistBinding.inflate(LayoutInflater.from(parent.context), parent, false))
	}
}
