/*
 * Wraps the view model as a no-argument function; each invocation calls loadConfig once.
 */
package com.calritro.featureDralaVio.presentation

class LoadConfigCallback(
    private val viewModel: com.calritro.featureDralaVio.presentation.viewmodel.DralaVioViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.loadConfig()
    }
}
