/*
 * Builds the fuller paid intake POST. It differs from PaidIntakeBasicRequest by sending a combined
 * name plus the phone number and country code. Headers and params are read from IntakePaidActivity
 * when Volley sends the request. Every key first gets a value or a blank default. The consultation
 * and marital-status checks at the end overwrite problemarea and maritialStatus, so they must run
 * after those defaults.
 */
package com.calritro.activities.intake

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.calritro.utils.AppConstants

internal class PaidIntakeFullRequest(
    url: String,
    private val activity: IntakePaidActivity,
    listener: Response.Listener<String>,
    listener2: Response.ErrorListener
) : StringRequest(
    Method.POST, url, listener, listener2
) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val headerValue = HashMap<String, String>()
        headerValue["Authorization"] = IntakePaidActivity.getToken(activity)
        headerValue["id"] = IntakePaidActivity.getUserId(activity)
        return headerValue
    }

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val postParams = HashMap<String, String>()
        postParams["userId"] = "" + IntakePaidActivity.getUserId(activity)
        // name holds the full name while lastName repeats the surname: first "X" and last "Y" give
        // name "X Y" and lastName "Y".
        postParams["name"] = IntakePaidActivity.getFirstName(activity) + " " + IntakePaidActivity.getLastName(activity)

        postParams["lastName"] = IntakePaidActivity.getLastName(activity)
        postParams["tzOffSet"] = IntakePaidActivity.getTimeZoneOffset(activity)

        // The phone number comes straight from the etPhone field's current text, so whatever is
        // typed at send time is posted, including an empty string.
        postParams["mobile"] = IntakePaidActivity.getIntakeBinding(activity).etPhone.text.toString()

        postParams["countrycode"] =IntakePaidActivity.getCountryCode(activity)

        postParams["id"] = IntakePaidActivity.getIntakeFormId(activity)

        val pref = IntakePaidActivity.getPrefs(activity)
        postParams["email"] = pref.getString("email", "").toString()
        // Joined with a comma: "1990-05-12" and "10:30" become "1990-05-12,10:30".
        postParams["dob"] = IntakePaidActivity.getDob(activity) + "," + IntakePaidActivity.getBirthTime(activity)
        postParams["gender"] = IntakePaidActivity.getGender(activity)
        postParams["address"] =IntakePaidActivity.getPlaceOfBirth(activity)
        postParams["placeOfBirth"] = IntakePaidActivity.getPlaceOfBirth(activity)
        postParams["lon"] =""+ IntakePaidActivity.getLongitude(activity)
        postParams["lat"] =""+ IntakePaidActivity.getLatitude(activity)
        postParams["timezoneid"] = IntakePaidActivity.getTimezoneId(activity)
        postParams["comment"] = ""
        postParams["userType"] = "RALDEVO"
        postParams["deviceType"] = "ANDROID"
        postParams["newCategory"] =IntakePaidActivity.getNewCategory(activity)
        postParams["problemarea"] = ""
        postParams["maritialStatus"] = ""
        postParams["occupation"] = ""
        postParams["chatVersion"] = "v2"
        postParams["appVersionUser"] = IntakePaidActivity.getVersionName(activity)
        postParams["appId"] =""+ AppConstants.APP_ID
        postParams["businessId"] = ""+AppConstants.BUSINESS_ID


        // consultationQuestionId is added and problemarea replaced only when a question id other
        // than -1 exists and OTP verification is pending. Otherwise problemarea stays blank and
        // the id key is absent.
        if (IntakePaidActivity.getConsultationQuestionId(activity) != -1L) { //consultation question present
            if(IntakePaidActivity.isOtpVerificationPending(activity)) {
                postParams["consultationQuestionId"] = "" + IntakePaidActivity.getConsultationQuestionId(activity)
                postParams["problemarea"] =    IntakePaidActivity.getProblemArea(activity)
            }
        }

        // A non-empty status replaces the blank default; an empty one leaves the key blank.
        if (IntakePaidActivity.getMaritalStatus(activity).length > 0) {
            postParams["maritialStatus"] = IntakePaidActivity.getMaritalStatus(activity)
        }

        postParams.toString()
        return postParams
    }
}
