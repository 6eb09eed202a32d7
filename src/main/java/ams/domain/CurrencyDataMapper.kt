package ams.domain

import com.calritro.featureAmsRevampNew.models.data.CurrencyDataDto
import com.calritro.featureAmsRevampNew.models.domain.GetCurrencyCodeResponseDomain

/**
 * Converts a [CurrencyDataDto] to a domain model, replacing missing values with empty strings or 0.0.
 */
fun CurrencyDataDto.toCurrencyDomain(): GetCurrencyCodeResponseDomain = GetCurrencyCodeResponseDomain(
    country.orEmpty(),
    symbol.orEmpty(),
    isoCode.orEmpty(),
    conversionFactor ?: 0.0,
    imageUrl.orEmpty(),
)
