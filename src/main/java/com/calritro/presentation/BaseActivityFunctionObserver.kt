/*
 * Wraps a lambda as a LiveData Observer that forwards each value to it; equality and hash follow
 * the wrapped function, so two wrappers of one lambda match.
 */
package com.calritro.presentation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class BaseActivityFunctionObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Equal to any other function-backed observer wrapping the same function
    override fun equals(other: Any?): Boolean {
        // The FunctionAdapter check smart-casts other so its delegate can be compared.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
