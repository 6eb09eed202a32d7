/*
 * Fills the notification RemoteViews with a title, message, colours, icons and an optional big
 * image. It uses image_only_big unless a subclass passes its own layout. All of this runs in init
 * after BaseTemplate's constructor, so a subclass's init starts with an already filled view.
 */
package app.push.template

import android.content.Context
import android.text.Html
import android.view.View
import com.clevertap.android.pushtemplates.TemplateRenderer
import com.clevertap.android.pushtemplates.Utils
import resources.Id
import resources.Layout

open class ImageTemplate(context: Context, renderer: TemplateRenderer, layout: Int = Layout.image_only_big) : BaseTemplate(context, layout, renderer) {

    init {
        setBasicKeys()
        setContentTitle(renderer.T())
        setContentMessage(renderer.F())
        setBackgroundColour(renderer.t())
        setTitleColour(renderer.U())
        setMessageColour(renderer.G())
        setMessage(renderer.H())
        setSmallIcon()
        setBigImage(renderer.u())
        setLargeIcon(renderer.C())
    }
    private fun setBigImage(imagePath: String?) {
        // A null or empty path hides big_image. Otherwise the image is loaded, and the view is
        // still hidden if Utils.t() returns true afterwards.
        if (imagePath != null && imagePath.isNotEmpty()) {
            var id = Id.big_image
            Utils.loadImageURLIntoRemoteView(id, imagePath, getRemoteView())
            if (Utils.t()) {
                getRemoteView().setViewVisibility(id, View.GONE)
            }
        } else {
            getRemoteView().setViewVisibility(Id.big_image, View.GONE)
        }
    }
    private fun setMessage(text: String?) {
        // Null or empty text leaves msg unchanged; other text is parsed as HTML in legacy mode, so
        // tags such as <b> show as styling.
        if (text != null && text.isNotEmpty()) {
            getRemoteView().setTextViewText(Id.msg, Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY))
        }
    }
}
