/*
 * A suspending step that reacts to the current API result. While the result is loading, it asks
 * the view model for astrologers with argument 0. On success, it copies the sort options, picks a
 * default sort and sets showContentEffectFlag from the config's enabled switch. Any other result
 * changes nothing.
 */
package com.calritro.featureTeldetraBasedOnCategory.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.home.model.SortOption
import app.home.model.SortType
import app.home.model.ViewAllTeldetraData
import network.ApiResult
import com.calritro.presentation.viewmodel.AstrologersHomeListViewModel

/**
 * Updates the teldetra list state from the API response.
 */
suspend fun TeldetraListUpdater(
    teldetraList: State<ApiResult<ViewAllTeldetraData>>,
    viewModel: AstrologersHomeListViewModel,
    sortOptions: MutableState<List<SortOption>>,
    sortSelected: MutableState<SortOption?>,
    showContentEffectFlag: MutableState<Boolean>,
) {
    if (teldetraList.value is ApiResult.Loading) {
        viewModel.loadAstrologers(0)
    }

    if (teldetraList.value is ApiResult.Success) {
        val sortConfig = (teldetraList.value as ApiResult.Success<ViewAllTeldetraData>).data?.sortFilterConfig
        val options = sortConfig?.sortOptions.orEmpty()
        TeldetraListBasedOnCategory.setOptionsList(sortOptions, options)

        // A default is set only when none is stored, so an earlier choice survives later
        // successes. Popularity is preferred, otherwise the last option: for example, [price,
        // rating] gives rating. An empty list leaves the choice null.
        if (TeldetraListBasedOnCategory.getSortOptionState(sortSelected) == null) {
            val defaultOption = options.find { it.id == SortType.POPULARITY } ?: options.lastOrNull()
            if (defaultOption != null) TeldetraListBasedOnCategory.setSortOptionState(sortSelected, defaultOption)
        }

        // If the data or the config is missing, the flag is set to false.
        TeldetraListBasedOnCategory.setSortSheetVisible(showContentEffectFlag, sortConfig?.isEnabled ?: false)
    }
}
