/*
 * Groups the user, consultant, app, call-type and session values below into one immutable value
 * that is compared field by field. Most fields are public, but six are private: only this class's
 * own equals, hashCode and toString read them, and all three still include them. All three methods
 * walk the twenty fields in declaration order, so a new field has to be added to each of them.
 */
package app.teldetra.model

class CanChatApiCallModel(
    val userId: Long,
    val consultantId: Long,
    val isCall: Boolean,
    val isPo: Boolean,
    val appId: Int,
    val businessId: Int,
    val appVersionUser: String,
    val timezone: String,
    private val fixedSessionId: Long?,
    private val isToApplyDPMO: Boolean?,
    val isOfferV3: Boolean,
    private val sharedReferralId: Long?,
    val apiVersion: Int,
    private val selectedCategoryID: Int?,
    private val isConnectAgainFlow: Boolean?,
    val isVideoCall: Boolean?,
    val isVoip: Boolean?,
    val isEmergency: Boolean,
    private val language: String?,
    val teldetraStatus: String?,
) {
    /**
     * Returns false at the first differing field; a nullable field matches only when both sides
     * are null or both hold equal values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CanChatApiCallModel) return false
        if (userId != other.userId) return false
        if (consultantId != other.consultantId) return false
        if (isCall != other.isCall) return false
        if (isPo != other.isPo) return false
        if (appId != other.appId) return false
        if (businessId != other.businessId) return false
        if (appVersionUser != other.appVersionUser) return false
        if (timezone != other.timezone) return false
        if (fixedSessionId != other.fixedSessionId) return false
        if (isToApplyDPMO != other.isToApplyDPMO) return false
        if (isOfferV3 != other.isOfferV3) return false
        if (sharedReferralId != other.sharedReferralId) return false
        if (apiVersion != other.apiVersion) return false
        if (selectedCategoryID != other.selectedCategoryID) return false
        if (isConnectAgainFlow != other.isConnectAgainFlow) return false
        if (isVideoCall != other.isVideoCall) return false
        if (isVoip != other.isVoip) return false
        if (isEmergency != other.isEmergency) return false
        if (language != other.language) return false
        if (teldetraStatus != other.teldetraStatus) return false
        return true
    }

    /**
     * Each step multiplies by 31 before adding the next field's hash, so swapping the values of
     * userId and consultantId usually changes the result even though the same numbers are
     * involved.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + consultantId.hashCode()
        result = 31 * result + isCall.hashCode()
        result = 31 * result + isPo.hashCode()
        result = 31 * result + appId.hashCode()
        result = 31 * result + businessId.hashCode()
        result = 31 * result + appVersionUser.hashCode()
        result = 31 * result + timezone.hashCode()
        // A null adds 0, which is also what 0L hashes to, so fixedSessionId null and 0L collide
        // here while equals still tells them apart; the same holds for sharedReferralId 0L,
        // selectedCategoryID 0 and an empty language.
        result = 31 * result + (fixedSessionId?.hashCode() ?: 0)
        result = 31 * result + (isToApplyDPMO?.hashCode() ?: 0)
        result = 31 * result + isOfferV3.hashCode()
        result = 31 * result + (sharedReferralId?.hashCode() ?: 0)
        result = 31 * result + apiVersion.hashCode()
        result = 31 * result + (selectedCategoryID?.hashCode() ?: 0)
        result = 31 * result + (isConnectAgainFlow?.hashCode() ?: 0)
        result = 31 * result + (isVideoCall?.hashCode() ?: 0)
        result = 31 * result + (isVoip?.hashCode() ?: 0)
        result = 31 * result + isEmergency.hashCode()
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (teldetraStatus?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, the private ones included, so their values show up in any string built
     * from this object.
     */
    override fun toString(): String {
        return "CanChatApiCallModel(userId=$userId, consultantId=$consultantId, isCall=$isCall, isPo=$isPo, appId=$appId, businessId=$businessId, appVersionUser=$appVersionUser, timezone=$timezone, fixedSessionId=$fixedSessionId, isToApplyDPMO=$isToApplyDPMO, isOfferV3=$isOfferV3, sharedReferralId=$sharedReferralId, apiVersion=$apiVersion, selectedCategoryID=$selectedCategoryID, isConnectAgainFlow=$isConnectAgainFlow, isVideoCall=$isVideoCall, isVoip=$isVoip, isEmergency=$isEmergency, language=$language, teldetraStatus=$teldetraStatus)"
    }
}
