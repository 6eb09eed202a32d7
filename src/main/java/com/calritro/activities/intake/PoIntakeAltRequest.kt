/*
 * Builds a form-encoded intake POST from IntakePoActivity's state, read when Volley sends the
 * request. Unlike the paid intake requests it has no conditional blocks. problemarea,
 * maritialStatus, occupation and comment are always blank, and the phone fields are always empty.
 * It sends the same keys and values as PoIntakeRequest.
 */
package com.calritro.activities.intake

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.calritro.utils.AppConstants

internal class PoIntakeAltRequest(
    url: String,
    private val activity: IntakePoActivity,
    listener: Response.Listener<String>,
    listener2: Response.ErrorListener
) : StringRequest(
    Method.POST, url, listener, listener2
) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val headerValue = HashMap<String, String>()
        headerValue["Authorization"] = IntakePoActivity.getAuthToken( activity)
        headerValue["id"] = IntakePoActivity.getUserId( activity)
        return headerValue
    }

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val postParams = HashMap<String, String>()
        postParams["userId"] = "" + IntakePoActivity.getUserId( activity)
        postParams["name"] = IntakePoActivity.getName( activity)
        postParams["lastName"] = IntakePoActivity.getLastName( activity)
        postParams["tzOffSet"] = IntakePoActivity.getTzOffset( activity)
        postParams["id"] = IntakePoActivity.getIntakeFormId( activity)

        // Phone and country code are sent as empty strings, keeping both keys in the form.
        postParams["mobile"] = ""
        postParams["countrycode"] =""
        val pref = IntakePoActivity.getPrefs(activity)
        postParams["email"] = pref.getString("email", "").toString()
        // Date and time of birth are comma-joined, e.g. "1990-05-12" and "10:30" give
        // "1990-05-12,10:30".
        postParams["dob"] = IntakePoActivity.getDob( activity)  + ","+IntakePoActivity.getTob( activity)
        postParams["gender"] = IntakePoActivity.getGender( activity)
        // The same location name fills both address and placeOfBirth.
        postParams["address"] = IntakePoActivity.getLocationName( activity)
        postParams["placeOfBirth"] = IntakePoActivity.getLocationName( activity)
        // Longitude and latitude are turned into text by string concatenation, so they are posted
        // in their string form.
        postParams["lon"] = ""+IntakePoActivity.getLongitude(activity)
        postParams["lat"] = ""+IntakePoActivity.getLatitude(activity)


        postParams["timezoneid"] = IntakePoActivity.getTimeZone(activity)


        postParams["comment"] = ""
        postParams["userType"] = "RALDEVO"
        postParams["deviceType"] = "ANDROID"
        postParams["newCategory"] = IntakePoActivity.getNewCategory( activity)
        postParams["problemarea"] = ""
        postParams["maritialStatus"] = ""
        postParams["occupation"] = ""
        postParams["chatVersion"] = "v2"
        postParams["appVersionUser"] =IntakePoActivity.getAppVersion(activity)
        postParams["appId"] = ""+AppConstants.APP_ID
        postParams["businessId"] = ""+AppConstants.BUSINESS_ID
        postParams.toString()
        return postParams
    }
}
