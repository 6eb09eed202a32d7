/*
 * Renders one consultant card per lazy-list index by casting the item to Consultant and handing it
 * to SinglePsychicCard. Tag text, CTA text and card config each depend on whether the category
 * equals "PREMIUM". The enabled flag is passed as isPremiumCard.
 */
package com.calritro.chatModule

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calritro.data.model.AbcAlterConsultant
import com.calritro.models.Consultant
import ui.components.sdp

/**
 * Item content that shows one consultant card of the list.
 */
private class PsychicItemContent(
    private val consultants: List<*>,
    private val referrals: List<*>,
    private val details: AbcAlterConsultant.AbcAlterConsultantDetails,
    private val onCardClick: (Consultant) -> Unit,
    private val onCtaClick: (Consultant) -> Unit,
    private val enabled: Boolean,
) {


    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is out of range or the item is not a non-null Consultant.
        val consultant = (consultants[index] as Consultant)
        // Only index 0 gets 6.sdp end padding, and only when referrals has exactly two entries.
        // The constructor's onCardClick becomes onOpenPsychicProfile, and onCtaClick becomes the
        // card's onCardClick.
        SinglePsychicCard(
            modifier = if (index == 0 && referrals.size == 2) Modifier
                .padding(end = 6.sdp) else Modifier,
            description = if (consultant.category == "PREMIUM") details.premiumTagText else details.normalTagText,
            onOpenPsychicProfile = onCardClick,
            currentItemData = consultant,
            ctaText = if (consultant.category == "PREMIUM") details.premiumCtaText else details.normalCtaText,
            cardConfig = if (consultant.category == "PREMIUM") details.multipleReferralDesignConfig.premiumCardConfig else details.multipleReferralDesignConfig.normalCardConfig,
            onCardClick = onCtaClick,
            isPremiumCard = enabled
        )

    }
}
