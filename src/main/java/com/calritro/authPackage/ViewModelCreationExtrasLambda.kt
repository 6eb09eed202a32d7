/*
 * Supplies view-model creation extras from an optional caller function, falling back to the
 * activity's defaults when the function is absent or returns null.
 */
package com.calritro.authPackage

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasLambda(private val function: (() -> CreationExtras?)?, private val activity: ComponentActivity ) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return function?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
