/*
 * Lets the view model be used wherever a (DralaVioIntent) -> Unit is expected; calling
 * processIntent directly has the same effect as invoking the object.
 */
package com.calritro.featureDralaVio.presentation

class ProcessIntentCallback(
    private val viewModel: com.calritro.featureDralaVio.presentation.viewmodel.DralaVioViewModel
) : (DralaVioIntent) -> Unit {
    /**
     * Hands each intent unchanged to viewModel.onIntent.
     */
    override fun invoke(p1: DralaVioIntent) {
        processIntent(p1)
    }

    fun processIntent(it: DralaVioIntent) {
        viewModel.onIntent(it)
    }
}
