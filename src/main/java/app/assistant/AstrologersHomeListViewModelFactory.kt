/*
 * Creates AstrologersHomeListViewModel instances for ViewModelProvider, passing in the repository,
 * paywall repository, shared preferences and moon phase repository that the factory holds, so the
 * view model can take constructor arguments. A request for any unrelated class fails with an
 * exception.
 */
package app.assistant

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calritro.data.repository.TeldetraHomeListRepository
import com.calritro.featureinsights.data.repository.PayWallRepository
import com.calritro.featuremoonphase.data.repository.MoonPhaseRepository
import com.calritro.presentation.viewmodel.AstrologersHomeListViewModel

class AstrologersHomeListViewModelFactory(private val repository: TeldetraHomeListRepository,
                                          private val payWallRepository: PayWallRepository,
                                          private val sharedPreferences: SharedPreferences,
                                          private val moonPhaseRepository: MoonPhaseRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true when modelClass is a supertype such as ViewModel itself,
        // so those requests get an AstrologersHomeListViewModel too, and the unchecked cast to T
        // still holds.
        if (modelClass.isAssignableFrom(AstrologersHomeListViewModel::class.java)) {
            return AstrologersHomeListViewModel(repository,payWallRepository,sharedPreferences,moonPhaseRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
