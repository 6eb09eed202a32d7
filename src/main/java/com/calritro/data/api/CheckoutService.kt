/*
 * Declares the checkout calls. One posts a DirectCheckoutRequestDto as the request body to process
 * a checkout. The other lists payment methods for a user and amount using query values, where the
 * promoCode argument is sent under the key paymentType and token under paymentSubType. The
 * nullable strings are left out of the query when null.
 */
package com.calritro.data.api

import com.calritro.atPayments.models.DirectCheckoutRequestDto
import com.calritro.atPayments.models.PaymentCheckoutResponseDto
import com.calritro.featureCheckoutRevamp.data.GetPaymentMethodResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CheckoutService {

    /**
     * The converter serialises requestBody as the POST body, and the reply is parsed into
     * PaymentCheckoutResponseDto.
     */
    @POST("api/checkout/process")
    suspend fun getCheckoutDetailsForAmount(@Body requestBody: DirectCheckoutRequestDto): Response<PaymentCheckoutResponseDto>?

    @GET("payment/method/get/by/user")
    suspend fun getPaymentMethods(
        @Query("userId") userId: Long,
        @Query("appId") appId: Int,
        @Query("timezone") timezone: String?,
        @Query("amount") amount: Double,
        @Query("businessId") businessId: Int,
        @Query("userUpiMethods") userUpiMethods: String?,
        @Query("paymentType") promoCode: String?,
        @Query("paymentSubType") token: String?,
        @Query("appVersion") appVersion: String?,
        @Query("apiVersion") apiVersion: String?,
        @Query("toShowSegregatedMethods") toShowSegregatedMethods: Boolean
    ): Response<GetPaymentMethodResponseDto>?


}
