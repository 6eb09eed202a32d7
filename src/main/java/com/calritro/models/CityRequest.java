/*
 * Gson-mapped wrapper carrying a list of GoogleAddressModel entries under the JSON key "cities";
 * @Keep holds it through code shrinking.
 */
package com.calritro.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class CityRequest implements Serializable {
    /**
     * Fixed value so Java-serialized copies stay readable as long as fields remain compatible.
     */
    private static final long serialVersionUID = 8094461419656065488L;

    @Expose
    @SerializedName("cities")
    private List<GoogleAddressModel> cities;


    public CityRequest(List<GoogleAddressModel> cities) {
        this.cities = cities;
    }

    public List<GoogleAddressModel> getCities() {
        return cities;
    }

    public void setCities(List<GoogleAddressModel> cities) {
        this.cities = cities;
    }
}
