/*
 * Builds Retrofit service proxies by calling create on one of the Retrofit instances kept on
 * ApiEndPointInterface. The chosen instance fixes the base URL and client settings the service
 * uses. Nothing is cached, so every call returns a fresh proxy, and callers that want one shared
 * instance must keep the result.
 */
package app.di

import com.calritro.controller.ApiEndPointInterface
import com.calritro.data.api.AstroMallService
import com.calritro.data.api.ChatService
import com.calritro.data.api.CheckoutService
import com.calritro.data.api.KundliService
import com.calritro.data.api.ListService
import com.calritro.data.api.MainService
import com.calritro.data.api.PaymentsService
import com.calritro.featureDralaVio.data.api.DralaVioService

class RetrofitServiceFactory {

    /**
     * CheckoutService, the primary ApiEndPointInterface and MainService all share MAIN_RETROFIT.
     */
    fun createCheckoutService(): CheckoutService {
        return ApiEndPointInterface.MAIN_RETROFIT.create(CheckoutService::class.java)
    }

    fun createDralaVioService(): DralaVioService {
        return ApiEndPointInterface.DAILY_GRACE_RETROFIT.create(DralaVioService::class.java)
    }

    fun createApiEndpoint(): ApiEndPointInterface {
        return ApiEndPointInterface.MAIN_RETROFIT.create(ApiEndPointInterface::class.java)
    }

    /**
     * This is the same interface as createApiEndpoint, but it is bound to SECONDARY_RETROFIT, so
     * identical calls go through that instance instead.
     */
    fun createSecondaryApiEndpoint(): ApiEndPointInterface {
        return ApiEndPointInterface.SECONDARY_RETROFIT.create(ApiEndPointInterface::class.java)
    }

    fun createAstroMallService(): AstroMallService {
        return ApiEndPointInterface.ASTRO_MALL_RETROFIT.create(AstroMallService::class.java)
    }

    fun createChatService(): ChatService {
        return ApiEndPointInterface.CHAT_RETROFIT.create(ChatService::class.java)
    }

    fun createKundliService(): KundliService {
        return ApiEndPointInterface.KUNDLI_RETROFIT.create(KundliService::class.java)
    }

    fun createListService(): ListService {
        return ApiEndPointInterface.LIST_RETROFIT.create(ListService::class.java)
    }

    fun createMainService(): MainService {
        return ApiEndPointInterface.MAIN_RETROFIT.create(MainService::class.java)
    }

    fun createDralaVioApiEndpoint(): ApiEndPointInterface {
        return ApiEndPointInterface.DAILY_GRACE_RETROFIT.create(ApiEndPointInterface::class.java)
    }

    /**
     * PaymentsService is built on DAILY_GRACE_RETROFIT, the same instance the two DralaVio methods
     * use, not on MAIN_RETROFIT.
     */
    fun createPaymentsService(): PaymentsService{
        return ApiEndPointInterface.DAILY_GRACE_RETROFIT.create(PaymentsService::class.java);
    }

}
