/*
 * Holds process-wide build and endpoint settings in a singleton. Its fields keep their initial
 * values until setConfig copies the caller's values over them.
 */
package app.events

object AppConfig {
    var versionCode = 1
    var environmentId = 1
    var isDebug = false
    var supportChatDomain = ""
    var mainDomain = ""
    var domainLiveStreaming = ""
    var domainKundli = ""
    var domainPaidChat = ""
    var domainAstromall = ""
    var domainTeldetraList = ""
    var domainOrderHistory = ""

    var applicationId = "com.example.app"

    /**
     * Overwrites every field in one call. Code that reads the fields before this runs sees the
     * initial values: version code 1, environment 1, debug off and the example application id.
     */
    fun setConfig(versionCodeInput: Int, environmentIdInput: Int, supportChatDomain: String,
                  mainDomain: String, domainLiveStreaming: String, domainKundli: String,
                  domainPaidChat: String, domainAstromall: String, domainTeldetraList: String,
                  domainOrderHistory: String, applicationId : String, isDebugInput: Boolean) {
        versionCode = versionCodeInput
        environmentId = environmentIdInput
        this.supportChatDomain = supportChatDomain
        this.mainDomain = mainDomain
        this.domainLiveStreaming = domainLiveStreaming
        this.domainKundli = domainKundli
        this.domainPaidChat = domainPaidChat
        this.domainAstromall = domainAstromall
        this.domainTeldetraList = domainTeldetraList
        this.domainOrderHistory = domainOrderHistory
        this.applicationId = applicationId
        isDebug = isDebugInput
    }
}
