/*
 * Builds a form-encoded intake POST from the current state of IntakePaidActivity. Volley calls
 * getHeaders and getParams when it sends the request, so the values reflect the activity at that
 * moment, not at construction. getParams first gives every field a value or a blank default. Two
 * conditional blocks then overwrite problemarea and maritialStatus, so those writes must stay
 * after the defaults. Mobile and country code are sent blank here, unlike PaidIntakeFullRequest.
 */
package com.calritro.activities.intake

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.calritro.utils.AppConstants

internal class PaidIntakeBasicRequest(
    url: String,
    private val activity: IntakePaidActivity, listener: Response.Listener<String>,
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
        postParams["name"] = IntakePaidActivity.getFirstName(activity)
        postParams["lastName"] = IntakePaidActivity.getLastName(activity)
        postParams["tzOffSet"] = IntakePaidActivity.getTimeZoneOffset(activity)

        // Phone fields go as empty strings in this variant, so both keys are still posted.
        postParams["mobile"] = ""

        postParams["countrycode"] = ""

        postParams["id"] = IntakePaidActivity.getIntakeFormId(activity)


        val pref = IntakePaidActivity.getPrefs(activity)
        postParams["email"] = pref.getString("email", "").toString()
        // Date and time are joined with a comma, e.g. "1990-05-12" and "10:30" become
        // "1990-05-12,10:30".
        postParams["dob"] = IntakePaidActivity.getDob(activity) + ","+IntakePaidActivity.getBirthTime(activity)
        postParams["gender"] = IntakePaidActivity.getGender(activity)
        postParams["address"] = IntakePaidActivity.getPlaceOfBirth(activity)
        // address and placeOfBirth both carry the same place value.
        postParams["placeOfBirth"] = IntakePaidActivity.getPlaceOfBirth(activity)
        postParams["lon"] = ""+IntakePaidActivity.getLongitude(activity)
        postParams["lat"] = ""+IntakePaidActivity.getLatitude(activity)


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

        postParams["appId"] = ""+AppConstants.APP_ID
        postParams["businessId"] =  ""+AppConstants.BUSINESS_ID

        // Both conditions are needed. A question id other than -1 is not enough on its own; OTP
        // verification must also be pending. Only then is consultationQuestionId added and the
        // blank problemarea replaced.
        if (IntakePaidActivity.getConsultationQuestionId(activity) != -1L) { //consultation question present
         if(IntakePaidActivity.isOtpVerificationPending(activity)) {
             postParams["consultationQuestionId"] = "" + IntakePaidActivity.getConsultationQuestionId(activity)
           postParams["problemarea"] =    IntakePaidActivity.getProblemArea(activity)
         }
        }


        // An empty marital status keeps the blank default, so the key is always present.
        if (IntakePaidActivity.getMaritalStatus(activity).length > 0) {
            postParams["maritialStatus"] = IntakePaidActivity.getMaritalStatus(activity)
        }

        postParams.toString()
        return postParams
    }
}
