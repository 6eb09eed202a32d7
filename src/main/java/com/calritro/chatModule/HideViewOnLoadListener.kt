package com.calritro.chatModule

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * RequestListener that hides a view once the image resource is ready.
 * A failed load leaves the view as it is.
 */
class HideViewOnLoadListener(private val view: View) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide continue its normal failure handling, such as showing an
        // error placeholder.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        view.visibility = View.GONE
        // Returning false still lets Glide set the drawable on the target; true would skip that.
        return false
    }
}
