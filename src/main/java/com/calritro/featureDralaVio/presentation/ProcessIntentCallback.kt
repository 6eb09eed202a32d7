package com.calritro.featureDralaVio.presentation

class ProcessIntentCallback(
    private val viewModel: com.calritro.featureDralaVio.presentation.viewmodel.DralaVioViewModel
) : (DralaVioIntent) -> Unit {
    /**
     * Hands each intent unchanged to viewModel.processIntent.
     */
    override fun invoke(p1: DralaVioIntent) {
        processIntent2(p1)
    }

    fun processIntent2(it: DralaVioIntent) {
        viewModel.onIntent(it)
    }
}
