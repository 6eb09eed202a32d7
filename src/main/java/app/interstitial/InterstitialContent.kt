package app.interstitial

import androidx.compose.foundation.shape.RoundedCornerShape

import androidx.compose.ui.unit.sp

import a1.d2_2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.f2_2
import androidx.compose.foundation.layout.m_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.s2_2
import androidx.compose.foundation.layout.v2_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.foundation.layout.z_2
import androidx.compose.material3.j0_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.e_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.i_2

import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties

import e3.h_2

import interstitial.InterstitialButtonType

import theme.AppTypography

import kotlin.collections.u_2

import r1.k_2

import u1.f1_2
import u1.n1_2

import util.StringToText

/**
 * Renders one interstitial card from properties. Each callback is wrapped so it gets the same
 * properties instance this object was built with.
 */
internal class InterstitialContent(
    private val onPropertiesClick: (InterstitialProperties) -> Unit,
    private val properties: InterstitialProperties,
    private val onClose: (InterstitialProperties, InterstitialButtonType) -> Unit,
    private val onIndexSelect: (InterstitialProperties, Int) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i1: Int) {
        // Only bits 0, 1 and 3 of i1 are tested (mask 11 = 0b1011). The whole body is skipped only
        // when that pattern is 2 and composer.j() is also true.
        if ((i1 and 11) == 2 && composer.j()) {
            composer.N()
        } else {
            if (e_2.L()) {
                e_2.U(-1893247425, i1, -1, "com.raldevo.atutils.customViews.composables.AlertInterstitial.<anonymous>.<anonymous> (InterstitialBannersComposables.kt:878)")
            }
            val modifier = Modifier.a_5
            val fullWidth = s2_2.h(modifier, 0.0f, 1, null)
            // 20 is reused as the card's horizontal inset and as the inner text column's padding.
            // Changing it moves both.
            val f = 20f
            val interstitialContent = f2_2.p(fullWidth, f3.e_2.i(f), 0.0f, 2, null)
            // 16 drives the elevation and the shape passed to both the shadow and r1.e_2.a. Keep
            // one value so they stay matched.
            val f2 = 16f
            val elevation = f3.e_2.i(f2)
            val rounded = RoundedCornerShape(f3.e_2.i(f2))
            val colors = n1_2.b
            val shadow = k_2.b(
                interstitialContent,
                elevation,
                rounded,
                false,
                0L,
                n1_2.n(colors.a(), 0.4f, 0.0f, 0.0f, 0.0f, 14, null),
                12,
                null
            )
            val cardImage = r1.e_2.a(
                shadow,
                RoundedCornerShape(f3.e_2.i(f2))
            )
            // The whole card is one click target and always reports the bound properties, not a
            // CTA index.
            val interstitialContent2 = noIndicationClickable(
                cardImage,
                PropertiesClickAction(onPropertiesClick, properties),
                composer,
                0,
                0
            )
            val textMessage2 = s2_2.x(interstitialContent2, null, false, 3, null)
            val column = s2_2.k(
                textMessage2,
                0.0f,
                f3.e_2.i(350f),
                1,
                null
            )
            val box = m_2.i(Alignment.a.o(), false)
            // i is compared against updater.D() below. curData is applied only on first use
            // (updater.g()) or when this value changes.
            val i = a1.e_2.b(composer, 0).hashCode()
            val currentCompositionLocalMap = composer.r()
            val interstitialContent3 = androidx.compose.ui.f_2.e(composer, column)
            val interstitialContent3b = ComposeUiNode.m0.a()
            if (composer.k() !is Applier<*>) {
                a1.e_2.d()
            }
            composer.I()
            if (composer.g()) {
                composer.L(interstitialContent3b)
            } else {
                composer.s()
            }
            val updater = d2_2.b(composer)
            d2_2.e(updater, box, ComposeUiNode.m0.e())
            d2_2.e(updater, currentCompositionLocalMap, ComposeUiNode.m0.g())
            val curData = ComposeUiNode.m0.b()
            if (updater.g() || updater.D() != i) {
                updater.u(i)
                updater.n(i, curData)
            }
            d2_2.e(updater, interstitialContent3, ComposeUiNode.m0.f())
            val composer2 = r_2.a
            // With no gradient colours the fill is the single colour colors.i(). This means a
            // gradient is never built from an empty list.
            if (properties.backgroundGradientColors.isEmpty()) {
                composer.Y(-1689389326)
                m_2.b(
                    androidx.compose.foundation.b_2.d(
                        s2_2.f(
                            Modifier.a_5,
                            0.0f,
                            1,
                            null
                        ),
                        colors.i(),
                        null,
                        2,
                        null
                    ),
                    composer,
                    6
                )
                composer.S()
            } else {
                composer.Y(-1689389754)
                val j3 = s2_2.f(
                    Modifier.a_5,
                    0.0f,
                    1,
                    null
                )
                val color = f1_2.b
                val properties2 = properties.backgroundGradientColors
                // Each string is parsed in list order, so the gradient follows the order sent in
                // properties.
                val content = ArrayList<n1_2>(u_2.y(properties2, 10))
                var index = 0
                while (index < properties2.size) {
                    content.add(
                        n1_2.j(
                            StringToText.parseColor(properties2[index])
                        )
                    )
                    index++
                }
                m_2.b(
                    androidx.compose.foundation.b_2.b(j3, f1_2.a_2.m(color, content, 0.0f, 0.0f, 0, 14, null), null, 0.0f, 6, null),
                    composer,
                    0
                )
                composer.S()
            }
            // Every Y call here is closed by an S call, in both fill branches and around the
            // optional close button. The two fill branches pass different numbers.
            composer.Y(-1689389072)
            // The close button appears only when shouldShowDismiss is set. Pressing it reports
            // CROSS through CloseAction.
            if (properties.shouldShowDismiss) {
                j0_2.a(
                    CloseAction(onClose, properties),
                    s2_2.o(
                        f2_2.n(
                            composer2.a(
                                Modifier.a_5,
                                Alignment.a.n()
                            ),
                            f3.e_2.i(5f)
                        ),
                        f3.e_2.i(32f)
                    ),
                    false,
                    null,
                    null,
                    InterstitialComposableSingletons.instance.closeIconContent(),
                    composer,
                    196608,
                    28
                )
            }
            composer.S()
            val shadow2 = Modifier.a_5
            // The text column is pushed down by 15 only when the close button is shown, and by 0
            // otherwise.
            val j1 = f2_2.n(
                s2_2.f(shadow2.n(
                    f2_2.r(
                        shadow2,
                        0.0f,
                        if (properties.shouldShowDismiss) f3.e_2.i(15f) else f3.e_2.i(0f),
                        0.0f,
                        0.0f,
                        13,
                        null
                    )
                ), 0.0f, 1, null),
                f3.e_2.i(f)
            )
            val e = w_2.a(Arrangement.a.d(), Alignment.a.g(), composer, 54)
            val i2 = a1.e_2.b(composer, 0).hashCode()
            val currentCompositionLocalMap2 = composer.r()
            val interstitialContent4 = androidx.compose.ui.f_2.e(composer, j1)
            val interstitialContent4b = ComposeUiNode.m0.a()
            if (composer.k() !is Applier<*>) {
                a1.e_2.d()
            }
            composer.I()
            if (composer.g()) {
                composer.L(interstitialContent4b)
            } else {
                composer.s()
            }
            val updater2 = d2_2.b(composer)
            d2_2.e(updater2, e, ComposeUiNode.m0.e())
            d2_2.e(updater2, currentCompositionLocalMap2, ComposeUiNode.m0.g())
            val interstitialContent4c = ComposeUiNode.m0.b()
            if (updater2.g() || updater2.D() != i2) {
                updater2.u(i2)
                updater2.n(i2, interstitialContent4c)
            }
            d2_2.e(updater2, interstitialContent4, ComposeUiNode.m0.f())
            val composer3 = z_2.a
            val annotatedString = AnnotatedString.e
            val annotatedString2 = i_2.d(annotatedString, properties.heading, null, null, 6, null)
            val appTypography = AppTypography
            val i4 = 16
            val appTypography2 = appTypography.fontSize(i4, composer, (AppTypography.stable shl 3) or 6)
            val interstitialContent5 = h_2.b.a()
            mediumAnnotatedText(
                null,
                annotatedString2,
                0L,
                appTypography2,
                null,
                interstitialContent5,
                30.sp,
                0,
                false,
                0,
                composer,
                1572864,
                917
            )
            v2_2.a(
                s2_2.i(
                    shadow2,
                    f3.e_2.i(8f)
                ),
                composer,
                6
            )
            annotatedText(
                null,
                i_2.d(annotatedString, properties.body, null, null, 6, null),
                0L,
                appTypography.fontSize(10, composer, (AppTypography.stable shl 3) or 6),
                null,
                null,
                h_2.b.a(),
                20.sp,
                0,
                false,
                0,
                composer,
                12582912,
                0,
                1845
            )
            v2_2.a(
                ColumnScope.b(
                    composer3,
                    shadow2,
                    1.0f,
                    false,
                    2,
                    null
                ),
                composer,
                0
            )
            // The CTA list and alignment come straight from properties. A selected index is
            // forwarded with those properties through IndexSelectAction.
            showCtaButtons(
                properties.ctas,
                properties.ctaAlignment,
                IndexSelectAction(onIndexSelect, properties),
                true,
                composer,
                3080,
                0
            )
            composer.w()
            composer.w()
            if (e_2.L()) {
                e_2.T()
            }
        }
    }
}
