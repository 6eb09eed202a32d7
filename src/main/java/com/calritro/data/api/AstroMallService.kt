/*
 * Declares the Retrofit endpoints for astromall orders: posting a user's answer to an order
 * confirmation popup, and fetching the video screen data for an order.
 */
package com.calritro.data.api

import com.calritro.astromall.featureVideoAvailable.model.VideoScreenResponseDto
import com.calritro.featurechatexitpopup.CommonApiResponseModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AstroMallService {


    /**
     * All values go in the query string; a null source or message is left out. The returned Call
     * sends nothing until it is executed or enqueued.
     */
    @POST("astromall/order/confirmation")
    fun userResponseToConfirmationPopUp(
        @Query("id") id:Long,
        @Query("isConfirmed") isConfirmed:Boolean,
        @Query("source") source:String?,
        @Query("message") message:String?
    ): Call<CommonApiResponseModel>

    @GET("group/chat/get/remedy/video")
    fun getAstromallVideoScreenData(@Query("orderId") orderId : Long) : Call<VideoScreenResponseDto>

}
