package com.calritro.authPackage

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

/**
 * Uses the given function's extras when the function exists and returns non-null. Otherwise it
 * falls back to the activity's default extras.
 */
class ViewModelCreationExtrasLambda(private val function: Function0<CreationExtras?>?, private val activity: ComponentActivity ) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return function?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
