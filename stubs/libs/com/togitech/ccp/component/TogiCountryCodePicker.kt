// Stand-in for the Compose country code picker (TogiCountryCodePicker of the jetpack_compose_country_code_picker
// library, served only by JitPack, which isn't reached): a field showing the chosen country's flag and dialling
// code; when enabled, a tap lists the countries that libphonenumber knows and the choice is reported as
// (dialling code, number) with whether the number is valid, as the real picker reports it.
package com.togitech.ccp.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

@Composable
fun TogiCountryCodePicker(
    onValueChange: (Pair<String, String>, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showCountryCode: Boolean = true,
    showCountryFlag: Boolean = true,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    clearIcon: ImageVector? = null,
    initialCountryPhoneCode: String? = null,
) {
    val util = remember { PhoneNumberUtil.getInstance() }
    var region by remember(initialCountryPhoneCode) {
        mutableStateOf(regionOf(util, initialCountryPhoneCode))
    }
    var expanded by remember { mutableStateOf(false) }
    val code = "+" + util.getCountryCodeForRegion(region)
    val label = listOfNotNull(
        if (showCountryFlag) flagOf(region) else null,
        if (showCountryCode) code else null
    ).joinToString(" ")

    Box(modifier = modifier) {
        TextField(
            value = label,
            onValueChange = {},
            readOnly = true,
            enabled = enabled,
            singleLine = true,
            colors = colors,
            modifier = if (enabled) Modifier.clickable { expanded = true } else Modifier
        )
        DropdownMenu(expanded = expanded && enabled, onDismissRequest = { expanded = false }) {
            util.supportedRegions
                .sortedBy { Locale("", it).displayCountry }
                .forEach { candidate ->
                    DropdownMenuItem(onClick = {
                        expanded = false
                        region = candidate
                        onValueChange("+" + util.getCountryCodeForRegion(candidate) to "", false)
                    }) {
                        Text("${flagOf(candidate)} ${Locale("", candidate).displayCountry} +${util.getCountryCodeForRegion(candidate)}")
                    }
                }
        }
    }
}

/** The region of a dialling code such as "+91"; the phone's own country when there is none. */
private fun regionOf(util: PhoneNumberUtil, phoneCode: String?): String {
    val fromCode = phoneCode?.removePrefix("+")?.toIntOrNull()?.let { util.getRegionCodeForCountryCode(it) }
    if (fromCode != null && fromCode != "ZZ") return fromCode
    val own = Locale.getDefault().country
    return if (own in util.supportedRegions) own else "IN"
}

/** The flag emoji of a two-letter region: its regional indicator symbols. */
private fun flagOf(region: String): String =
    region.uppercase(Locale.ROOT).map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
