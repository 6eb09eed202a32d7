/*
 * Builds an auto-carousel notification on the auto_carousel layout. ImageTemplate's init fills the
 * shared RemoteViews first. This init then sets the message, the flipper interval and one image
 * child for each URL in the renderer's q() list.
 */
package app.push.template

import android.content.Context
import android.text.Html
import android.widget.RemoteViews
import com.clevertap.android.pushtemplates.PTLog
import com.clevertap.android.pushtemplates.TemplateRenderer
import com.clevertap.android.pushtemplates.Utils
import resources.Id
import resources.Layout

class AutoCarouselTemplate(context: Context, renderer: TemplateRenderer) : ImageTemplate(context, renderer, Layout.auto_carousel) {

    init {
        setMessage(renderer.H())
        setFlipInterval(renderer.y())
        addCarouselImages()
    }
    private fun setMessage(text: String?) {
        if (text != null && text.length > 0) {
            getRemoteView().setTextViewText(Id.msg, Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY))
        }
    }
    private fun setFlipInterval(interval: Int) {
        // setInt records a call to the flipper's setFlipInterval by name, and the host makes that
        // call when it applies the RemoteViews.
        getRemoteView().setInt(Id.view_flipper, "setFlipInterval", interval)
    }
    private fun addCarouselImages() {
        // The !! makes a null q() list throw during construction.
        for (i in 0 until getRenderer().q()!!.size) {
            val views = RemoteViews(getContext().packageName, Layout.image_view)
            Utils.loadImageURLIntoRemoteView(Id.fimg, getRenderer().q()!!.get(i), views)
            // A child is added only when Utils.t() returns false after loading; otherwise this
            // image is skipped and the flipper holds fewer children.
            if (!Utils.t()) {
                getRemoteView().addView(Id.view_flipper, views)
            } else {
                PTLog.a("Skipping Image in Auto Carousel.")
            }
        }
    }
}
