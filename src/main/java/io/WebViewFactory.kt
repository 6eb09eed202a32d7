package io

import android.content.Context
import android.graphics.Color
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Web views for short HTML texts inside Compose cards: the page is drawn on a transparent
 * background without scroll bars, and once it has loaded its content height (CSS pixels, which
 * are dp) is handed to the caller so the card can take exactly that height.
 */
object WebViewFactory {

    fun create(context: Context, html: String, onContentHeight: (Dp) -> Unit): WebView {
        val webView = WebView(context)
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // The height is known only after layout of the loaded page.
                view.post { onContentHeight(view.contentHeight.dp) }
            }
        }
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        return webView
    }
}
