/*
 * Lists the shipments of an order, each with its heading, its status and a nested product list.
 * Binding passes the whole list plus the position, so the holder can tell whether its row is the
 * last one. Tapping the footer label opens the shipment's tracking link in an external viewer.
 */
package com.calritro.cart

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TrackingItemBinding

class ShipmentsAdapter(
	private val context: Context,
	private val arrayList: ArrayList<ShippingPackagesDomain>
) : RecyclerView.Adapter<ShipmentsAdapter.ShipmentViewHolder>() {

	class ShipmentViewHolder(private val binding: TrackingItemBinding) : RecyclerView.ViewHolder(binding.root) {
		fun bindItem(context: Context, arrayList: ArrayList<ShippingPackagesDomain>, position: Int) {
			val shipment = arrayList[position]
			binding.primaryLabel.text = shipment.shipmentHeading
			binding.detailLabel.text = " ${shipment.shipmentStatus}"
			// A fresh ProductsAdapter is attached on every bind, so a recycled row never keeps the
			// previous shipment's products.
			binding.recyclerView.adapter = ProductsAdapter(context, shipment.products)
			binding.footerLabel.setOnClickListener {
				openTrackingLink(shipment, context)
			}
			// Only the last shipment shows the secondary label
			if (position == arrayList.size - 1) {
				// With three shipments, only position 2 equals size - 1. An empty list reports
				// zero items and is never bound, so this comparison never runs against -1.
				binding.secondaryLabel.visibility = View.VISIBLE
			} else {
				binding.secondaryLabel.visibility = View.GONE
			}
		}

		companion object {
			private fun openTrackingLink(
				shipment: ShippingPackagesDomain,
				context: Context,
			) {
				// ACTION_VIEW lets the system choose an app for the parsed URI once the link is
				// known to be non-empty.
				val intent = Intent(Intent.ACTION_VIEW)
				// A missing link reaches here as an empty string from the mapper, and nothing is
				// opened.
				if (shipment.trackingUrl.isNullOrEmpty()) return
				intent.data = Uri.parse(shipment.trackingUrl)
				context.startActivity(intent)
			}
		}
	}

	fun bind(holder: ShipmentsAdapter.ShipmentViewHolder, position: Int) {
		holder.bindItem(context, arrayList, position)
	}

	override fun getItemCount(): Int {
		return arrayList.size
	}

	override fun onBindViewHolder(holder: ShipmentViewHolder, position: Int) {
		bind(holder, position)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShipmentViewHolder {
		return ShipmentViewHolder(TrackingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
	}
}
