package recharge

import app.recharge.domain.HomeConfigDataDomain

/**
 * The add-money screen's widget configuration as the view model holds it; starts from the
 * domain defaults until a configuration is set.
 */
data class HomeConfigDataUiState(
    val data: HomeConfigDataDomain = HomeConfigDataDomain()
)
