/*
 * Serializable data class carrying chat or call session inputs, plus mutable state held in body
 * properties.
 */
package app.teldetra.model

import com.calritro.models.Consultant
import java.io.Serializable

/**
 * Every field must be serializable, including the Consultant held in teldetraListModel, or
 * writing this object throws.
 */
data class UserCanChatModel(
    val serviceId: Int,
    val userId: Long,
    val fixedSessionId:Long?,
    val selectedCategoryID:Int?,
    val isConnectAgainFlow:Boolean?,
    val afterPo:Boolean?,
    val tz:String,
    val appVersionUser:String,
    val offerValue:Double,
    var source:String,
    val consultantListData:String?,
    val isReferredFlow: Boolean,
    val sharedReferralId: Long?,
    val referOfferType: String?,
    var isCall:Boolean,
    val isVideoCall:Boolean?,
    val isVoip:Boolean?,
    val networkType:String,
    val callType:String?,
) : Serializable {
    /**
     * Outside code can read lastMessage but only this class can assign it.
     */
    var lastMessage: String = ""
        private set
    /**
     * Body properties are left out of equals, hashCode, toString and copy.
     */
    var teldetraListModel: Consultant = Consultant()
    var disconnected: Boolean = false
    /**
     * Null means not yet set, separate from true or false.
     */
    var callEnded:Boolean?=null
}
