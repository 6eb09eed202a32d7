/*
 * Lists image records in a RecyclerView, loading each record's name as an image address with
 * Glide, and opens a swipeable popup of all of them on tap. Each row's delete button asks for
 * confirmation, then sends a DELETE request keyed by the record's updatedAt value. Only a success
 * status removes the row from the shared list and tells the ClickListener. AuthenticatedRequest
 * builds that request's headers from the adapter's userdetail preferences, so prefs must hold the
 * token and user id before a deletion. The popup's navigation buttons and its scroll listener
 * share the currentPosition field.
 */
package com.calritro.adapters

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.beldatix.calritro.R
import com.bumptech.glide.Glide
import com.calritro.controller.AppController
import com.calritro.models.SyncState
import com.calritro.utils.AppConstants
import com.calritro.utils.LoaderDialogHelper
import com.calritro.utils.Utilities
import adapters.product.GalleryPopupAdapter
import com.calritro.models.SessionRecord
import app.binding.ShowImageHistoryBinding
import org.json.JSONObject

class ShowImageHistoryAdapter(
    private val context: Context,
    private val imageCallHistoryModelArrayList: ArrayList<SyncState>,
    private val clickListener: ClickListener
) :
    RecyclerView.Adapter<ShowImageHistoryAdapter.ImageViewHolder>() {
    /**
     * Read only by AuthenticatedRequest when it builds headers; opened once per adapter.
     */
    private var prefs: SharedPreferences = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE)
    /**
     * Lives on the adapter rather than in each popup, so a value left by one popup carries into
     * the next until that popup's scroll listener overwrites it.
     */
    private var currentPosition = 0

    // Method to show the images in a popup with a horizontally snapping RecyclerView
    private fun showImagePopup(position: Int) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.gallery_image_popup_new)

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window.attributes
        lp.gravity = Gravity.CENTER

        // Turn off blurring behind the popup
        lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        window.attributes = lp

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        // Adjust window size
        val width = (context.getResources().displayMetrics.widthPixels * 1.0).toInt()
        val height = (context.getResources().displayMetrics.heightPixels * 0.8).toInt()
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(width, height)

        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)!!
        val pager_indicator = dialog.findViewById<View>(R.id.left_nav)!!
        val right_nav = dialog.findViewById<View>(R.id.right_nav)!!

        // The carousel shows one picture per page; each record carries the picture's address as
        // its session id, and an image's name is its address.
        val pictures = ArrayList<Any>(imageCallHistoryModelArrayList.map { image -> SessionRecord().apply { sessionId = image.name } })
        val adapter = GalleryPopupAdapter(context, pictures)
        val layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val snapHelper =
            androidx.recyclerview.widget.PagerSnapHelper()
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
        snapHelper.attachToRecyclerView(recyclerView)

        // Start at the tapped image
        recyclerView.scrollToPosition(position)

        // Track the first fully visible item for the navigation buttons
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Update current position
                currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            }
        })
        // Both buttons move one item from the last recorded currentPosition, for example from 3 to
        // 2 or to 4.
        pager_indicator.setOnClickListener { view ->
            recyclerView.scrollToPosition(currentPosition - 1)
        }
        right_nav.setOnClickListener { view -> recyclerView.scrollToPosition(currentPosition + 1) }

        dialog.show()
    }


    // Return the size of your dataset
    override fun getItemCount(): Int {
        return this.imageCallHistoryModelArrayList.size
    }

    /**
     * The loader is shown before queuing, and both the response and error listeners dismiss it, so
     * it closes on every outcome, including unparsable bodies.
     */
    fun deleteImage(callingMsgId: Long, position: Int) {
        // callingMsgId is appended to the query as a plain long with no encoding step.
        val url =
            AppConstants.baseUrl + "?appId=" + AppConstants.appId + "&businessId=" + AppConstants.businessId + "&callingTransactionMessagesId=" + callingMsgId
        Utilities.ignoreConfigValueTwo("url", url)

        LoaderDialogHelper.showLoader(context, context.resources.getString(R.string.loading_dialogue))
        val stringRequest = AuthenticatedRequest(
            url,
            this,
            Response.Listener { response ->
                LoaderDialogHelper.dismissLoader()
                try {
                    val reader = JSONObject(response)
                    val status = reader.getString("status")

                    // The comparison ignores case, so SUCCESS or Success also count. Any other
                    // status keeps the row and shows a generic error, and a body without status
                    // throws and is only logged.
                    if (status.equals("success", ignoreCase = true)) {
                        Utilities.showShortToast(
                            context,
                            context.resources.getString(R.string.image_deleted_successfully)
                        )
                        // position is the holder's adapter position read when the user confirmed;
                        // removing it shifts every later item down by one, and notifyItemRemoved
                        // lets RecyclerView update just that change.
                        this.imageCallHistoryModelArrayList.removeAt(position)
                        notifyItemRemoved(position)
                        clickListener.onImageDeleted()
                    } else {
                        Utilities.showShortToast(
                            context,
                            context.resources.getString(R.string.something_went_wrong)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error -> LoaderDialogHelper.dismissLoader() })
        // A 60-second timeout, zero retries and a 1.0 backoff multiplier, so the DELETE is sent
        // once and waits up to a minute.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                60000, 0, 1.0f
            )
        )
        AppController.getInstance().addToRequestQueue(stringRequest)
    }

    // Bind the data to the ViewHolder
    fun bindItem(holder: ImageViewHolder, position: Int) {
        // This position is used only to read the item; the click handlers below ask
        // getAdapterPosition at click time, because removals shift rows after binding.
        val image = imageCallHistoryModelArrayList[position]

        // Load the image using Glide
        Glide.with(context).load(image.name).into(holder.binding.imageView)

        // Handle the delete button click for each item
        holder.binding.ivDelete.setOnClickListener { view ->
            val builder = AlertDialog.Builder(context, R.style.DialogTheme)
            builder.setMessage(context.resources.getString(R.string.sure_about_deleting_image))
            builder.setCancelable(false)
                .setPositiveButton(context.resources.getString(R.string.yes)) { dialog, id ->
                    dialog.cancel()
                    // The record's updatedAt value becomes the callingTransactionMessagesId in the
                    // delete URL.
                    deleteImage(image.updatedAt, holder.getAdapterPosition())
                }
                .setNegativeButton(context.resources.getString(R.string.no)) { dialog, id ->
                    dialog.cancel()
                    // Delete canceled
                }
            // Create the AlertDialog object and show it
            builder.create().show()
        }

        // Handle click event for the image
        holder.itemView.setOnClickListener { view -> showImagePopup(holder.getAdapterPosition()) }
    }

    // ViewHolder class to hold the views for each item
    inner class ImageViewHolder(val binding: ShowImageHistoryBinding) :
        RecyclerView.ViewHolder(binding.getRoot())

    // Interface for click listener callbacks
    interface ClickListener {
        fun onImageDeleted()
    }


    // Inflate the layout and create ViewHolder instances
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ShowImageHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        bindItem(holder, position)
    }

    //----------------------------- Internal Sub Classes -------------------------------------------//
    internal class AuthenticatedRequest(
        url: String,
        private val adapter: ShowImageHistoryAdapter,
        listener: Response.Listener<String?>?,
        errorListener: Response.ErrorListener?
    ) : StringRequest(
        Request.Method.DELETE, url, listener, errorListener
    ) {
        /**
         * Volley calls this when it sends the request, so the values reflect prefs at that moment.
         * A missing token or version is sent as an empty string, and a missing id as -1.
         */
        override fun getHeaders(): HashMap<String, String> {
            val headers: HashMap<String, String> =
                HashMap<String, String>()
            headers.put(
                "Authorization",
                adapter.prefs.getString(
                    AppConstants.authTokenKey,
                    ""
                ).toString()
            )
            headers.put("id", adapter.prefs.getLong("id", -1L).toString())
            headers.put("app_id", AppConstants.appId.toString())
            headers.put("business_id", AppConstants.businessId.toString())
            headers.put(
                "version", adapter.prefs.getString(
                    "app_version",
                    ""
                ).toString()
            )
            return headers
        }
    }
}
