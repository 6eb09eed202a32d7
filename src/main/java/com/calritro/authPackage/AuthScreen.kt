/*
 * Builds a Compose login screen that offers phone-number entry, Google and TrueCaller sign-in
 * buttons, or a mix of these, above a terms-and-privacy footer. The top-level composable reads the
 * typed digits, the country code and a number-entry flag from AuthViewModel as lifecycle-aware
 * state. It combines them with its three show flags to decide which branch of inputs and buttons
 * is drawn. Edits leave through callbacks such as onMobileNumberChange and onValidationMessage,
 * while the text field only ever displays the view-model value, so the caller must write new
 * digits back for typing to appear. The smaller composables below are stateless and take all their
 * data and actions as parameters.
 */
package com.calritro.authPackage

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.beldatix.calritro.R
import com.calritro.authPackage.presentation.AuthViewModel
import ui.components.AtText
import ui.components.appClickable
import com.togitech.ccp.component.TogiCountryCodePicker
import androidx.compose.foundation.ExperimentalFoundationApi
import kotlinx.coroutines.launch

/**
 * Chooses the layout from four booleans. For example, showOtpLogin=true, showGoogle=true,
 * showTrueCaller=false and isOtpVisible=false draw the number input with its "or" divider, then a
 * full-width Google button, then the terms footer. Setting isOtpVisible=true in the same case
 * leaves only the number input and the footer. With showOtpLogin=true and both social flags false,
 * no sign-in button and no divider appear.
 */
@Composable
fun RaldevoLoginScreen(
    showOtpLogin: Boolean = false,
    showGoogle: Boolean = true,
    showTrueCaller: Boolean = true,
    onCountryCodeSelected: (String) -> Unit,
    onMobileNumberChange: (String) -> Unit,
    onContinueClick: (String) -> Unit,
    onTrueCallerLoginClick: () -> Unit,
    onGoogleLoginClick: () -> Unit,
    onValidationMessage: (String?) -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onReady: () -> Unit,
    viewModel: AuthViewModel
) {
    // mobileNumber is fed straight back into the text field as its value, and it also decides
    // whether Continue is enabled, so both change only when this flow emits.
    val mobileNumber by viewModel.phoneNumber.collectAsStateWithLifecycle()
    // code becomes the picker's initialCountryPhoneCode inside MobileNumberInput.
    val code by viewModel.phone.collectAsStateWithLifecycle()
    // isOtpVisible is read from viewModel.mobileNoPresent. When it is true, the number input is shown and
    // every social-login branch below is hidden, whatever showOtpLogin says.
    val isOtpVisible by viewModel.mobileNoPresent.collectAsStateWithLifecycle()
    val focus = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    // onGloballyPositioned runs after every layout pass, so this remembered flag is what limits
    // onReady to a single call for as long as the screen stays in composition.
    var readyOnce by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .systemBarsPadding()
            .pointerInput(Unit) {
                // Tapping outside the inputs clears focus and hides the keyboard
                detectTapGestures(onTap = {
                    focus.clearFocus()
                    keyboard?.hide()
                })
            }
            .onGloballyPositioned { layoutCoordinates ->
                // Notify once, as soon as the layout is attached
                if (!readyOnce && layoutCoordinates.isAttached) {
                    readyOnce = true
                    onReady()
                }
            }
    ) {
        // verticalScroll is applied before imePadding, so the keyboard's bottom inset shrinks the
        // visible area while the content can still be scrolled to reach anything it pushes off
        // screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header Logo and Title
            TopSection(logo = R.drawable.app_logo_new, text = stringResource(com.paytm.pgsdk.R.string.app_name))

            Spacer(modifier = Modifier.height(30.dp))

            Column(
                modifier = Modifier.padding(start = 30.dp, end = 30.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Mobile number input
                if (showOtpLogin || isOtpVisible) {
                    // Once the number input is shown it stays shown until isOtpVisible changes; on
                    // a change the new content slides in from the right edge (offset = full width)
                    // while the old slides out to the left, both over 400 ms.
                    AnimatedContent(
                        targetState = isOtpVisible,
                        transitionSpec = {
                            slideInHorizontally(animationSpec = tween(400)) { it } togetherWith
                                slideOutHorizontally(animationSpec = tween(400)) { -it }
                        }
                    ) { otpVisible ->
                        MobileNumberInput(
                            mobileNumber,
                            onCountryCodeSelected,
                            onMobileNumberChange,
                            onContinueClick,
                            onValidationMessage,
                            showGoogle,
                            showTrueCaller,
                            otpVisible,
                            code
                        )
                    }
                    Spacer(modifier = Modifier.height(30.dp))
                }

                // Social Buttons
                if (showGoogle && showTrueCaller && showOtpLogin && !isOtpVisible) {
                    Row {
                        SignInButton(modifier = Modifier.weight(1f),
                            onClick = { onGoogleLoginClick() },
                            logo = R.drawable.google_logo_lumus,
                            text = stringResource(R.string.google),
                            padding = 0.dp
                        )
                        Spacer(modifier = Modifier.width(15.dp))
                        SignInButton(modifier = Modifier.weight(1f),
                            onClick = { onTrueCallerLoginClick() },
                            logo = R.drawable.true_caller_logo_lumus,
                            text = stringResource(R.string.truecaller),
                            padding = 0.dp
                        )
                    }
                    Spacer(modifier = Modifier.height(50.dp))

                }

                // The single-provider branches use the long "continue with" labels and 50 dp side
                // padding because each button has the whole row to itself.
                if (showOtpLogin && showGoogle && !showTrueCaller && !isOtpVisible) {
                    SignInButton(modifier = Modifier.fillMaxWidth(),
                        onClick = { onGoogleLoginClick() },
                        logo = R.drawable.google_logo_lumus,
                        text = stringResource(R.string.continue_with_google),
                        padding = 50.dp,
                        verticalPadding = 12.dp
                    )

                    Spacer(modifier = Modifier.height(50.dp))
                }

                if (showOtpLogin && showTrueCaller && !showGoogle && !isOtpVisible) {
                    SignInButton(modifier = Modifier.fillMaxWidth(),
                        onClick = { onTrueCallerLoginClick() },
                        logo = R.drawable.true_caller_logo_lumus,
                        text = stringResource(R.string.continue_with_truecaller),
                        padding = 50.dp,
                        verticalPadding = 12.dp)
                    Spacer(modifier = Modifier.height(50.dp))
                }

                // Stacks whichever social buttons are enabled. With both flags true the order is
                // Google, a 20 dp gap, TrueCaller, then 50 dp; with both false only the 50 dp
                // spacer remains above the footer.
                if (!showOtpLogin && !isOtpVisible) {
                    // When showOtpLogin is false, show social login buttons dynamically
                    if (showGoogle) {
                        SignInButton(
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { onGoogleLoginClick() },
                            logo = R.drawable.google_logo_lumus,
                            text = stringResource(R.string.continue_with_google),
                            padding = 50.dp,
                            verticalPadding = 12.dp
                        )
                    }

                    if (showTrueCaller) {
                        Spacer(modifier = Modifier.height(20.dp))
                        SignInButton(
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { onTrueCallerLoginClick() },
                            logo = R.drawable.true_caller_logo_lumus,
                            text = stringResource(R.string.continue_with_truecaller),
                            padding = 50.dp,
                            verticalPadding = 12.dp
                        )
                    }

                    Spacer(modifier = Modifier.height(50.dp))
                }

                // Terms and Privacy Policy links
                val uriHandler = LocalUriHandler.current
                // Both links are opened through LocalUriHandler with fixed web addresses built
                // here, so tapping them hands the address to whatever the platform uses for URIs.
                TermsAndPrivacy(
                    onTermsClick = { uriHandler.openUri("https://www.app.example/terms-and-condition") },
                    onPrivacyClick = { uriHandler.openUri("https://www.app.example/privacy-policies") }
                )
            }
        }
    }
}

/**
 * Full-width call-to-action whose look and behaviour depend only on isEnabled; the caller decides
 * when that is true.
 */
@Composable
fun ContinueButton(
    modifier: Modifier = Modifier,
    isEnabled: Boolean,
    onContinueClick: () -> Unit
) {
    val context = LocalContext.current
    // isEnabled picks the background and text colors; the click handler runs only when enabled.
    val backgroundColor = if (isEnabled) colorResource(R.color.color_ff461566) else colorResource(R.color.color_F1F1F1)
    // clip comes before background so the fill takes the rounded shape, and the click modifier
    // comes before padding so the 100 dp by 15 dp padded area is part of the tap target.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor)
            .appClickable { if (isEnabled) onContinueClick() }
            .padding(horizontal = 100.dp, vertical = 15.dp),
        contentAlignment = Alignment.Center
    ) {
        AtText(
            text = stringResource(R.string.continue_small),
            fontSize = 14.sp,
            color = if (isEnabled) colorResource(com.paytm.pgsdk.R.color.white) else colorResource(
                R.color.color_949192
            )
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MobileNumberInput(
    mobileNumber: String,
    onCountryCodeSelected: (String) -> Unit,
    onMobileNumberChange: (String) -> Unit,
    onContinueClick: (String) -> Unit,
    onValidationMessage: (String?) -> Unit,
    showGoogle: Boolean,
    showTrueCaller: Boolean,
    showOtpLogin: Boolean,
    countryCode: String = "+91"
) {
    // stringResource is composable and cannot be called from the onValueChange lambda, so the
    // message text is resolved here during composition and captured by that lambda.
    val code1 = stringResource(R.string.login_screen_code_1)

    // Callback for the country code picker
    val onCountryChange: (Pair<String, String>, Boolean) -> Unit = { (selectedCode, _), _ ->
        onCountryCodeSelected(selectedCode) // just notify parent
    }

    Column {
        // Mobile Number Row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Country code picker
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(48.dp)
                    .border(
                        width = 0.5.dp,
                        color = colorResource(R.color.color_C9C8C9),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clip(RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                // countryCode defaults to "+91" when omitted; RaldevoLoginScreen passes the code
                // collected from viewModel.phone.
                TogiCountryCodePicker(
                    onValueChange = onCountryChange,
                    modifier = Modifier.width(120.dp),
                    enabled = false,
                    showCountryCode = true,
                    showCountryFlag = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        errorIndicatorColor = Color.Transparent
                    ),
                    clearIcon = null,
                    initialCountryPhoneCode = countryCode
                )
            }

            // The field is controlled: it always shows the mobileNumber parameter, and each edit
            // is only proposed upward through onMobileNumberChange.
            OutlinedTextField(
                value = mobileNumber,
                onValueChange = { newText ->
                    try {
                        // keep only digits
                        var digitsOnly = newText.filter { it.isDigit() }

                        when {
                            digitsOnly.startsWith("+") -> {
                                digitsOnly = mobileNumber.replace("+", "")
                            }
                            digitsOnly.startsWith("0") -> {
                                // leading zero: report the validation message
                                onValidationMessage(code1)
                            }
                            else -> {
                                // Any edit that does not begin with 0 clears a previously reported
                                // message, including an edit that empties the field.
                                onValidationMessage(null)
                            }
                        }
                        // The filtered digits are forwarded even when a validation message was
                        // reported. For example, typing "0 98-7" sends "0987" together with code1,
                        // while "98 765" sends "98765" and null.
                        onMobileNumberChange(digitsOnly)
                    } catch (e: Exception) {
                        throw e
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .border(
                        width = 0.5.dp,
                        color = colorResource(R.color.color_C9C8C9),
                        shape = RoundedCornerShape(12.dp)
                    ),
                placeholder = { AtText(text = "Enter mobile number") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    cursorColor = colorResource(R.color.color_C9C8C9),
                    focusedBorderColor = colorResource(R.color.transprent_color),
                    unfocusedBorderColor = colorResource(R.color.transprent_color),
                    focusedLabelColor = colorResource(R.color.color_C9C8C9)
                )
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The requester is attached to ContinueButton below, so bringIntoView scrolls the
        // enclosing verticalScroll until that button is visible.
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        val view = LocalView.current
        val coroutineScope = rememberCoroutineScope()
        val density = LocalDensity.current

        // Bring the continue button into view while the keyboard is open
        DisposableEffect(view) {
            // Compares the root view's height with this view's height, both in pixels, on every
            // global layout pass. For example, root 2400 and view 1500 differ by 900, which is
            // above 200, so a scroll is launched. The scroll may be launched again on each later
            // layout while the gap stays above 200.
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                if (view.rootView.height - view.height > 200) {
                    coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                }
            }
            // The listener is registered on the view's ViewTreeObserver and removed in onDispose.
            // Removal stops it from launching coroutines into the remembered scope after this
            // composable leaves composition.
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            onDispose { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
        }

        // Continue is enabled for any non-empty value, including one with a leading zero. A click
        // passes the current digits only; the country code is reported separately through
        // onCountryCodeSelected.
        ContinueButton(
            modifier = Modifier
                .fillMaxWidth()
                .bringIntoViewRequester(bringIntoViewRequester),
            isEnabled = mobileNumber.isNotEmpty(),
            onContinueClick = { onContinueClick(mobileNumber) }
        )

        // Divider "or" wrapped inside visibility condition
        if ((showGoogle || showTrueCaller) && !showOtpLogin) {
            // This divider block is drawn only when at least one social option exists and the
            // number-input flag passed in is false. For example, showGoogle=true with
            // otpVisible=false draws it, and otpVisible=true hides it.
            Spacer(modifier = Modifier.height(30.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both lines use weight(1f), so they split whatever width the "or" label and its
                // two 10 dp gaps leave, keeping the label centred.
                HorizontalDivider(
                    modifier = Modifier.weight(1f),
                    thickness = 0.7.dp,
                    color = colorResource(R.color.color_C9C8C9)
                )
                Spacer(modifier = Modifier.width(10.dp))
                AtText(
                    text = "or",
                    color = colorResource(R.color.color_949192),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.width(10.dp))
                HorizontalDivider(
                    modifier = Modifier.weight(1f),
                    thickness = 0.7.dp,
                    color = colorResource(R.color.color_C9C8C9)
                )
            }
        }
    }
}

/**
 * Shared outlined button used for every social option. padding and verticalPadding set the inner
 * spacing around the centred logo and label, and the callers pick 0 dp for the shared row and 50
 * dp for full-width use.
 */
@Composable
fun SignInButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    logo: Int,
    text: String,
    padding: Dp = 30.dp,
    verticalPadding: Dp = 10.dp

) {
    // The shadow is drawn before clipping with clip=false, so the clip that follows affects only
    // the white fill, border and ripple. The click target includes the inner padding because
    // appClickable comes before padding.
    Box(
        modifier = modifier
            .shadow(elevation = 0.5.dp, shape = RoundedCornerShape(10.dp), clip = false)
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(com.paytm.pgsdk.R.color.white))
            .border(
                width = 0.5.dp,
                color = colorResource(R.color.color_E4E4E4),
                shape = RoundedCornerShape(10.dp)
            )
            .appClickable(onClick)
            .padding(horizontal = padding, vertical = verticalPadding)
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Every SignInButton uses the same "Logo" description; the provider name is carried
            // only by the text beside it.
            Image(
                painter = painterResource(logo),
                contentDescription = "Logo",
                modifier = Modifier.size(18.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
            AtText(
                text = text,
                color = colorResource(R.color.neutral_black_dark),
                fontSize = 14.sp
            )
        }
    }
}

/**
 * headingText defaults to a string resource that is resolved in the caller's composition;
 * RaldevoLoginScreen relies on that default and supplies only the logo and the title text.
 */
@Composable
fun TopSection(
    modifier: Modifier = Modifier,
    logo: Int,
    headingText: String = stringResource(R.string.login_or_sign_up),
    text: String
) {
    Column(
        modifier = modifier.padding(horizontal = 5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(35.dp))
        // The logo is cropped to a 120 dp circle, so non-square artwork loses its corners.
        Image(
            painter = painterResource(logo),
            contentDescription = "Raldevo Logo",
            modifier = Modifier
                .size(120.dp)
                .clip(CircleShape)
        )
        Spacer(modifier = Modifier.height(10.dp))
        AtText(
            text = text,
            fontSize = 32.sp,
            color = colorResource(R.color.color_121212),
            fontWeight = FontWeight.Medium
        )

        Spacer(modifier = Modifier.height(50.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The flanking lines have a fixed 70 dp width rather than a weight, so a long heading
            // can push the row past the available width instead of shortening them.
            HorizontalDivider(
                modifier = Modifier.width(70.dp),
                thickness = 0.7.dp,
                color = colorResource(R.color.color_C9C8C9)
            )
            Spacer(modifier = Modifier.width(10.dp))
            AtText(
                text = headingText,
                fontSize = 16.sp,
                color = colorResource(R.color.color_494747),
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.width(10.dp))
            HorizontalDivider(
                modifier = Modifier.width(70.dp),
                thickness = 0.7.dp,
                color = colorResource(R.color.color_C9C8C9)
            )
        }
    }
}

/**
 * Splits the agreement text over two centred rows. The first holds the lead-in sentence and the
 * terms link, and the second holds " & " and the privacy link. Only the two underlined texts
 * respond to taps.
 */
@Composable
fun TermsAndPrivacy(
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AtText(
                text = stringResource(R.string.by_signing_up_you_agree_to_our),
                fontSize = 12.sp,
                color = colorResource(R.color.color_615E5F)
            )

            // appClickable is on this AtText alone, so the lead-in text before it does not open
            // the terms.
            AtText(
                text = stringResource(R.string.terms_of_use),
                modifier = Modifier.appClickable { onTermsClick() },
                fontSize = 12.sp,
                color = colorResource(R.color.color_615E5F),
                style = TextStyle(textDecoration = TextDecoration.Underline)
            )
        }

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AtText(
                text = " & ",
                fontSize = 12.sp,
                color = colorResource(R.color.color_615E5F)
            )

            AtText(
                text = stringResource(R.string.privacy_policy),
                modifier = Modifier.appClickable { onPrivacyClick() },
                fontSize = 12.sp,
                color = colorResource(R.color.color_615E5F),
                style = TextStyle(textDecoration = TextDecoration.Underline)
            )

        }
    }
}
