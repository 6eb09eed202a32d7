/*
 * Assembles the MQTT chat stack by hand from factory functions. Credentials become an
 * Authenticator, which joins the ping sender and the shared logger in a MqttConfiguration.
 * MqttClientProvider turns that configuration into a MqttClient, which is wrapped in a
 * CourierClient that creates the MqttService used by MqttChatRepository. Each factory takes the
 * result of the one before it, so callers must build them in that order. formatUserId and
 * resolveAuthToken pick the credentials given to createAuthenticator, and nothing here holds state
 * between calls.
 */
package app.mqtt

import android.content.Context
import android.content.SharedPreferences
import com.obvaria.mqtt.auth.Authenticator
import com.obvaria.mqtt.client.MqttClient
import com.obvaria.mqtt.pingsender.MqttPingSender
import app.teldetra.repository.MqttChatRepository
import app.mqtt2.MqttClientProvider
import com.calritro.data.remote.MqttService
import com.calritro.utils.AppConstants
import com.calritro.utils.DateUtils2
import com.calritro.utils.EnvironmentConfig
import com.calritro.utils.NetworkStatusChecker
import courier.client.CourierClient
import featureProfile.utils.CredentialEncoder
import messageadapter.MessageAdapterFactory
import mqttconfig.MqttConfiguration
import options.MqttConnectOptions
import pingsender.PingSenderConfig
import pingsender.PingSenderFactory
import streamadapter.StreamAdapterFactory

object MqttModule {

    fun provideMqttService(courier: CourierClient): MqttService {
        return courier.createService(MqttService::class.java) as MqttService
    }

    fun createAuthenticator(
        userName: String,
        password: String
    ): Authenticator {
        // Only the raw password is stored here; it is encoded on every connect, not at
        // construction.
        return CredentialsAuthenticator(userName, password)
    }



    fun createPingSender(
        context: Context
    ): MqttPingSender {

        // forcePing is set to true in the config passed to the factory.
        val httpPinger  = PingSenderFactory.create(context = context, config = PingSenderConfig(forcePing = true))

        val pingSender : MqttPingSender = httpPinger

        return pingSender
    }

    fun createMqttConfiguration(
        authenticator: Authenticator,
        pingSender: MqttPingSender,
        context: Context
    ): MqttConfiguration {


        // With an empty interceptor list, no interceptor runs for this client; the logger comes
        // from the same DateUtils2 source that createCourier uses.
        return MqttConfiguration(
            logger = DateUtils2.getLogger(),
            authenticator = authenticator,
            pingSender = pingSender,
            interceptors = emptyList(),
        )
    }

    fun createMqttClient(
        context: Context,
        mqttConfiguration: MqttConfiguration
    ): MqttClient {
        return MqttClientProvider.create(context, mqttConfiguration)
    }

    /**
     * One stream adapter factory and one message adapter factory are registered, and the courier
     * converts service method results through them.
     */
    fun createCourier(mqttClient: MqttClient): CourierClient  =

        CourierClient(
            CourierClient.Configuration(
                mqttClient,
                listOf(StreamAdapterFactory()),
                listOf(MessageAdapterFactory()),
                DateUtils2.getLogger()
            )
        )

    fun createLocalStore(
        context: Context
    ): NetworkStatusChecker {
        return NetworkStatusChecker(context)
    }


    fun createMqttServiceHandler(
        mqttService: MqttService
    ): MqttChatRepository {
        return MqttChatRepository(mqttService)
    }

    // Dev environments without logging connect with a fixed test account.
    fun formatUserId( idLong  : Long) : String {

        val stringRes = "dev_user"

        val environment = EnvironmentConfig.environment

        // Both conditions must hold, and the prefix includes the trailing space. For example, "Dev
        // 2" with LOGGING false gives "dev_user", while "Development" keeps the numeric id. A null
        // environment throws here.
        return  if (environment!!.startsWith("Dev ") && !AppConstants.LOGGING) {
            stringRes
        } else {
            idLong.toString()
        }
    }

    // Dev environments without logging connect with a fixed test account.
    fun resolveAuthToken(authToken : String ) : String {

        val stringRes = "DEV_MQTT_PASSWORD_PLACEHOLDER"

        val environment = EnvironmentConfig.environment

        // This uses the same condition as formatUserId, so the user id and the token switch
        // together.
        return  if (environment!!.startsWith("Dev ") && !AppConstants.LOGGING) {
            stringRes
        } else {
            authToken
        }

    }

    fun provideUserId(   sharedPreferences : SharedPreferences) : Long {
        // Returns -1 when no "id" is stored, which formatUserId would then render as "-1" outside
        // the Dev case.
        return sharedPreferences.getLong("id", -1L)
    }

    class CredentialsAuthenticator( private val  userName: String, private val password : String) :
        Authenticator {
        /**
         * Starts from a copy of the given options, so every other connect setting is kept, and
         * only the username and the encoded password are replaced.
         */
        override fun a(connectOptions: MqttConnectOptions, reconnect: Boolean): MqttConnectOptions {
            return connectOptions.newBuilder()
                .username(userName)
                .password(CredentialEncoder.encode(password))
                .build()
        }
    }

}
