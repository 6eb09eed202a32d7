package app.checkout

import ui.components.AtSpacer
import app.interstitial.noIndicationClickable
import ui.components.appClickable
import ui.components.AtText
import ui.components.textSdp
import ui.components.sdp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box

import app.wallet.items.CategorySegregatedMethodDomain
import app.wallet.items.MethodDomain
import app.recharge.domain.PaymentCheckoutDataDomain

import com.beldatix.calritro.R

interface CheckOutBusinessLayerCallback {

    fun onClickProceedToPay(
        paymentConfigurationResponse: PaymentConfigurationResponse,
        paymentMethod: MethodDomain
    )

    fun onClickBottomSheetProceedTopay(walletBottomSheetData: FirebaseTransactionData)

    fun onPaymentFailed()

    fun setBottomSheetMethodResponse(bottomSheetMethodResponse: BottomSheetMethodResponse?)

    fun setBottomSheetMethodDomain(bottomSheetCheckoutDataDomain: BottomSheetCheckoutDataDomain?)

    fun setPaymentCheckoutDomain(paymentCheckoutDataDomain: PaymentCheckoutDataDomain?)

    fun onBusinessCompleted()
}

@Composable
fun SingleMethodItem(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String,
    iconUrl: String,
    brandingLogo: String?,
    isLastButOne: Boolean,
    isLast: Boolean,
    isFirst: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit,
    isClickable: Boolean = true,
    ctaText: String,
) {
    Column() {
        singlePaymentMethodWithIcon(
            modifier = modifier,
            title = title,
            subtitle = subTitle,
            brandingLogo = brandingLogo,
            iconUrl = iconUrl,
            isEnabled = isEnabled,
            isClickable = isClickable,
            onClick = {
                onClick.invoke()
            },
            ctaText = ctaText,
        )
    }
}

@Composable
private fun CategoryInfoPopupContent(
    modifier: Modifier,
    ctaText: String,
    onClick: () -> Unit,
) {
    singleButton(modifier, ctaText) { onClick() }
}

@Composable
private fun paymentInformationSkeleton() { skeletonPaymentInformation() }

/**
 * Selection is by reference identity (===), not by field values. A copy of a method with the same
 * fields is never shown as selected, so selectedPaymentMethod must be the very instance held in
 * methodsDomain.
 */
private fun equalsByKey(a: MethodDomain, b: MethodDomain) = a === b

@Composable
fun CategoryWithMethodItem(
    modifier: Modifier = Modifier,
    categorySegregatedMethodDomain: CategorySegregatedMethodDomain,
    selectedPaymentMethod: MethodDomain,
    onChangeOfSelectedPaymentMethod: (MethodDomain) -> Unit,
    isEnabled: Boolean,
    onProceedToPayClick: (MethodDomain) -> Unit,
    isFallbackEnabled: Boolean,
    fallBackMethod: MethodDomain,
    isClickable: Boolean,
    ctaText: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A long category title is cut to one line with an ellipsis.
        AtText(
            modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 3.sdp),
            text = categorySegregatedMethodDomain.categoryTitle,
            fontSize = 11.textSdp(),
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = colorResource(id = R.color.checkout_category_title)
        )
        AtSpacer(12.sdp)
        // The shadow is applied before the background and uses the same 12.sdp rounded shape, so
        // the shadow outlines the rounded card. animateContentSize animates the card's height when
        // the number of rows changes.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 2.sdp,
                    shape = RoundedCornerShape(12.sdp),
                    spotColor = colorResource(id = R.color.checkout_shadow)
                )
                .background(
                    color = colorResource(id = R.color.checkout_card_bg),
                    shape = RoundedCornerShape(12.sdp)
                )
                .animateContentSize()
        ) {
            categorySegregatedMethodDomain.methodsDomain.forEach {

                // Keyed on both the selected method and this row's method. The derived value reads
                // no snapshot state, so it is recomputed only when one of these keys changes.
                val isSelected by remember(selectedPaymentMethod, it) {
                    derivedStateOf {
                        equalsByKey(selectedPaymentMethod, it)
                    }
                }
                // Relative icon paths are resolved against the image host
                val iconUrl by remember(it.icon) {
                    // The "http" prefix check also lets "https" URLs through unchanged. Anything
                    // else, such as a bare "upi.png", gets the image host prefix.
                    if (it.icon.startsWith("http")) {
                        mutableStateOf(it.icon)
                    } else {
                        mutableStateOf("http://images.example/images/" + it.icon)
                    }

                }
                // This row always pays with fallBackMethod, never with its own method. Its title
                // is fixed and its icon is a local drawable, not the resolved iconUrl.
                if (it.viewType == "pay_with_other_upi") {
                    // Both branches go straight to payment. Tapping this row never changes the
                    // selection.
                    val clickModifier = if (isClickable) {
                        Modifier.appClickable { onProceedToPayClick(fallBackMethod) }
                    } else {
                        Modifier.noIndicationClickable { onProceedToPayClick(fallBackMethod) }
                    }

                    singlePaymentMethod(
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(clickModifier),
                        title = "Pay with other UPI",
                        subtitle = it.description,
                        brandingLogo = it.brandingLogo,
                        icon = R.drawable.other_upi,
                        isSelected = isSelected,
                        isEnabled = isEnabled,
                        onClick = {
                            onProceedToPayClick(fallBackMethod)
                        },
                        isClickable = true,
                        ctaText = ctaText
                    )
                } else {
                    // When clickable, a tap pays at once with this method. Otherwise a tap only
                    // changes the selection, and payment is left to a later action.
                    val clickModifier = if (isClickable) {
                        Modifier.appClickable { onProceedToPayClick(it) }
                    } else {
                        Modifier.noIndicationClickable { onChangeOfSelectedPaymentMethod(it) }
                    }

                    singlePaymentMethod(
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(clickModifier),
                        title = it.methodName,
                        subtitle = it.description,
                        brandingLogo = it.brandingLogo,
                        icon = iconUrl,
                        isSelected = isSelected,
                        isEnabled = isEnabled,
                        onClick = {
                            onProceedToPayClick(it)
                        },
                        isClickable = isClickable,
                        ctaText = ctaText
                    )
                }

                // A divider follows every row, including the last one in the card.
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 0.5.dp,
                    color = colorResource(id = R.color.checkout_divider)
                )
            }
        }
    }
}

@Composable
fun CategoryHelperDialog(
    modifier: Modifier = Modifier,
    categorySegregatedMethodDomain: CategorySegregatedMethodDomain,
    onClick: () -> Unit = {}
) {
    // The background is fixed to white, whatever the theme.
    Box(modifier = modifier.fillMaxWidth().background(Color.White), contentAlignment = Alignment.Center) {
        // Content inside the box
        Column(
            modifier = Modifier.padding(5.sdp).animateContentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The description is capped at three lines.
            AtText(
                text = categorySegregatedMethodDomain.categoryDescription,
                maxLines = 3,
                fontSize = 8.textSdp(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(1.sdp),
                textAlign = TextAlign.Center,
                color = colorResource(id = R.color.checkout_category_helper_text)
            )

            customBoldButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 2.sdp, vertical = 1.sdp)
                    .height(22.sdp),
                text = "Hide"
            ) {
                // Only forwards the tap. The default onClick does nothing, so hiding the dialog
                // depends on the caller.
                onClick.invoke()
            }

        }
    }

}

@Preview(showBackground = true)
@Composable
fun CategoryHelperDialogPreview() {
    AtTheme {
        // The preview passes an empty trailing lambda, so "Hide" does nothing here.
        CategoryHelperDialog(categorySegregatedMethodDomain = CategorySegregatedMethodDomain(
            categoryTitle = "We accept the following cards as payment method",
            categoryDescription = "Supported cards include Visa, Mastercard, Rupay, and all card-issuing banks.",
            methodsDomain = listOf(
                MethodDomain(
                    methodName = "Card",
                    description = "Visa, Mastercard, RuPay",
                    icon = "icon_url_here",
                    brandingLogo = "branding_logo_url_here",
                    status = "Active",
                    displayOrder = 1,
                    category = "Categorized Payments Window",
                    flag = "C"
                )
            ),
            isShowClickable = true
        )) {

        }
    }
}
