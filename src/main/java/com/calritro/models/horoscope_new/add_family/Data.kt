/*
 * Middle wrapper in the add response, holding one FamilyMemberDetails record.
 */
package com.calritro.models.horoscope_new.add_family

import androidx.annotation.Keep

@Keep
data class Data(
    val data: FamilyMemberDetails?
)
