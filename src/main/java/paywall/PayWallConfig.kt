package paywall

import com.calritro.featureinsights.data.model.PaywallOffer
import network.ApiResult

/**
 * The paywall as the screens hold it: the result of loading the paywall offer.
 */
typealias PayWallConfig = ApiResult<PaywallOffer>
