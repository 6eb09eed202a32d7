// Stand-in for PayPal's partner auth SDK's client authentication (not served by Maven Central): the headers
// with which the client identifies itself on a token request.
package com.paypal.platform.authsdk.partnerauth.lls.domain

interface ClientAuthentication {
    fun getRequestHeaders(clientId: String): Map<String, String>
}
