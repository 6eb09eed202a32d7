package ams.domain

import ams.AmsScreenConfigDomain

/**
 * What the add-money screen's banner and widgets are drawn from: the screen config of the last
 * recharge-amount answer.
 */
data class AddMoneyUiState(
    val amsScreenConfig: AmsScreenConfigDomain = AmsScreenConfigDomain()
)
