/*
 * Holds the parameters for creating a call token as a data class with defaults for nearly every
 * field, so callers must supply only callType and sourceConsultantListType.
 */
package app.teldetra.model

/**
 * callIntakeFormId is the only var and can be reassigned after construction; every other field is
 * fixed once built, and copy() gives a changed instance. isMarketingConsentGiven defaults to null
 * rather than false, so an unset value stays distinguishable from an explicit false.
 */
data class CreateCallTokenRequest(val userId:Long = 0,
                                  val consultantId:Long = 0,
                                  var callIntakeFormId:Long = 0,
                                  val appType:String = "",
                                  val userType:String = "",
                                  val countryCode:String = "",
                                  val callTo:String = "",
                                  val timezone:String = "",
                                  val tokenType:String = "",
                                  val cancelLast:Boolean = false,
                                  val isOfferV3:Boolean = false,
                                  val isSuggested:Boolean = false,
                                  val appVersionUser:String = "",
                                  val isAgoraVoip:Boolean = false,
                                  val isPo:Boolean = false,
                                  val networkStrength:Int = 0,
                                  val appId:Int = 0,
                                  val businessId:Int = 0,
                                  val isVOIP:Boolean = false,
                                  val callType:String,
                                  val sourceConsultantListType:String,
                                  val networkType:String = "",
                                  val consultantListData:String = "",
                                  val isMarketingConsentGiven:Boolean? = null)
