/*
 * Converts a nullable PoOngoingCashbackConfigDTO tree into the non-null cashback config models,
 * replacing each missing string with "" and each missing flag with false. map is the only public
 * entry; it hands each nested DTO, possibly null, to a private helper, which passes its own
 * children on, so a null parent still produces a fully defaulted subtree.
 */
package app.teldetra

import app.teldetra.model.BackButtonPopupConfig
import app.teldetra.model.CashbackPopupConfig
import app.teldetra.model.PoOngoingCashbackConfig
import app.teldetra.model.PoOngoingChatCashbackConfig
import app.teldetra.model.PoPostChatCashbackConfig
import app.teldetra.model.RibbonConfig
import com.calritro.data.model.PoOngoingCashbackConfigDTO

/**
 * Holds no state; each call builds new model objects.
 */
object CashbackConfigMapper {

    /**
     * A missing popup block yields shouldShow = false with all three texts empty.
     */
    private fun mapBackButtonPopup(
        dto: PoOngoingCashbackConfigDTO.BackButtonPopupConfigDTO?
    ) = BackButtonPopupConfig(
        shouldShow = dto?.shouldShow ?: false,
        textStay   = dto?.textStay   ?: "",
        message    = dto?.message     ?: "",
        textExit   = dto?.textExit    ?: "",
    )

    private fun mapCashbackPopup(
        dto: PoOngoingCashbackConfigDTO.CashbackPopupConfigDTO?
    ) = CashbackPopupConfig(
        cta       = dto?.cta       ?: "",
        heading   = dto?.heading   ?: "",
        subHeading = dto?.subHeading ?: "",
        footer    = dto?.footer    ?: "",
        imageUrl  = dto?.imageUrl  ?: "",
        shouldShow = dto?.shouldShow ?: false,
        cashback  = dto?.cashback  ?: "",
    )

    /**
     * Example: when poOngoingChatCashbackConfig is null, both the ribbon and back-button configs
     * are still built, each with shouldShow false and empty strings.
     */
    private fun mapOngoingChatCashback(
        dto: PoOngoingCashbackConfigDTO.PoOngoingChatCashbackConfigDTO?
    ) = PoOngoingChatCashbackConfig(
        ribbonConfig      = mapRibbonConfig(dto?.ribbonConfig),
        backButtonPopupConfig = mapBackButtonPopup(dto?.backButtonPopupConfig),
    )

    private fun mapPostChatCashback(
        dto: PoOngoingCashbackConfigDTO.PoPostChatCashbackConfigDTO?
    ) = PoPostChatCashbackConfig(
        cashbackPopupConfig = mapCashbackPopup(dto?.cashbackPopupConfig),
        ribbonConfig        = mapRibbonConfig(dto?.ribbonConfig),
    )

    private fun mapRibbonConfig(
        dto: PoOngoingCashbackConfigDTO.RibbonConfigDTO?
    ) = RibbonConfig(
        heading     = dto?.heading      ?: "",
        rechargeCta = dto?.rechargeCta  ?: "",
        shouldShow  = dto?.shouldShow   ?: false,
    )

    /**
     * The top-level dto itself must be non-null; a missing isActive counts as inactive and a
     * missing redirection destination becomes "".
     */
    fun map(dto: PoOngoingCashbackConfigDTO) = PoOngoingCashbackConfig(
        poOngoingChatCashbackConfig          = mapOngoingChatCashback(dto.poOngoingChatCashbackConfig),
        poPostChatCashbackConfig             = mapPostChatCashback(dto.poPostChatCashbackConfig),
        rechargeCTARedirectionDestination    = dto.rechargeCTARedirectionDestination ?: "",
        isActive                             = dto.isActive ?: false,
    )
}
