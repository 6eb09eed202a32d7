/*
 * Wraps every observer so that it calls through only while pending is set. setValue and postValue
 * set pending, and the first wrapper to see the value clears it.
 */
package com.calritro.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

// Delivers each newly set value once, to a single observer.
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers())
            Logger.warn("Multiple observers registered but only one will be notified of changes.")

        // Re-deliveries of the same value, such as on lifecycle restart, find pending cleared and
        // are dropped; at most one observer receives each value.
        super.observe(owner, Observer<T> { t -> notifyIfPending(observer, t) })
    }

    private fun notifyIfPending(observer: Observer<in T>, t: T) {
        if (pending.compareAndSet(true, false))
            observer.onChanged(t)
    }

    override fun postValue(value: T?) {
        pending.set(true)
        super.postValue(value)
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
