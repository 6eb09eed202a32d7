package ui.view

import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding3.view.clicks

/**
 * Hides the View.
 */
internal fun View.hide() {
    // GONE also removes the view from layout, so siblings take its space.
    visibility = View.GONE
}


/**
 * Shows the View.
 */
internal fun View.show() {
    visibility = View.VISIBLE
}


/**
 * Emits Unit for clicks on the view, debounced by 200ms on the main thread.
 */
fun View.debouncedClicks(): io.reactivex.Observable<Unit> {
    return this.clicks()
        .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
}
