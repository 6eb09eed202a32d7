package com.calritro.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Holds and observes the loading state.
 *
 * This object allows you to observe changes in the loading state and
 * to update it. It is backed by a SingleLiveEvent.
 */
object LoadingStateHolder {
    /**
     * Process-wide singleton, so every observer shares this one state.
     */
    private val state = SingleLiveEvent<Boolean?>()

    fun observe(owner: LifecycleOwner, observer: Observer<Boolean?>) {
        state.observe(owner, observer)
    }

    fun setLoading(loading: Boolean) {
        // postValue lets callers set loading from any thread; delivery happens later on the main
        // thread.
        state.postValue(loading)
    }
}
