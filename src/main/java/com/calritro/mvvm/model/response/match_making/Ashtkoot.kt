/*
 * Gson model of a match-making result: eight named Info entries plus a Total and a Conclusion,
 * each mapped by its SerializedName key. Every property starts as an empty instance but stays
 * nullable, since a JSON null replaces that default.
 */
package com.calritro.mvvm.model.response.match_making

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Ashtkoot(
    @SerializedName("varna")
    var varna: Info? = Info(),
    @SerializedName("vashya")
    var vashya: Info? = Info(),
    @SerializedName("tara")
    var tara: Info? = Info(),
    @SerializedName("yoni")
    var yoni: Info? = Info(),
    @SerializedName("maitri")
    var maitri: Info? = Info(),
    @SerializedName("gan")
    var gan: Info? = Info(),
    @SerializedName("bhakut")
    var bhakut: Info? = Info(),
    @SerializedName("nadi")
    var nadi: Info? = Info(),
    @SerializedName("total")
    var total: Total? = Total(),
    @SerializedName("conclusion")
    var conclusion: Conclusion? = Conclusion()
)
