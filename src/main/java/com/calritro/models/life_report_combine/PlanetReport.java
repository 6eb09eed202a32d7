/*
 * Holds one planet entry of a combined life report as Gson maps it from JSON. Each field is bound
 * to a capitalised key such as "Planet_name" by its @SerializedName annotation. The getters and
 * setters only read and write the fields, with no checks or conversion. @Keep stops code shrinking
 * from removing the class or the members that Gson reaches by reflection.
 */
package com.calritro.models.life_report_combine;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class PlanetReport {

/**
 * The flag and the numbers use boxed types, so a key missing from the response leaves the field
 * null rather than false or 0, and callers must check for null before unboxing.
 */
@SerializedName("Data_available")
@Expose
private Boolean dataAvailable;
@SerializedName("Desc")
@Expose
private String desc;
@SerializedName("Heading")
@Expose
private String heading;
@SerializedName("House")
@Expose
private Integer house;
@SerializedName("Lagna")
@Expose
private Integer lagna;
@SerializedName("Planet")
@Expose
private Integer planet;
@SerializedName("Planet_name")
@Expose
private String planetName;
/**
 * The elements are declared as Object, so Gson fills this list with its default types: JSON
 * objects become maps, numbers become Double and strings stay String. The field stays null when
 * "Remedy" is absent.
 */
@SerializedName("Remedy")
@Expose
private List<Object> remedy = null;
@SerializedName("Result")
@Expose
private String result;
@SerializedName("Sign")
@Expose
private Integer sign;
@SerializedName("Sign_name")
@Expose
private String signName;

public Boolean getDataAvailable() {
return dataAvailable;
}

public String getDesc() {
return desc;
}

public String getHeading() {
return heading;
}

public Integer getHouse() {
return house;
}

public Integer getLagna() {
return lagna;
}

public Integer getPlanet() {
return planet;
}

public String getPlanetName() {
return planetName;
}

public List<Object> getRemedy() {
return remedy;
}

public String getResult() {
return result;
}

public Integer getSign() {
return sign;
}

public String getSignName() {
return signName;
}

public void setDataAvailable(Boolean dataAvailable) {
this.dataAvailable = dataAvailable;
}

public void setDesc(String desc) {
this.desc = desc;
}

public void setHeading(String heading) {
this.heading = heading;
}

public void setHouse(Integer house) {
this.house = house;
}

public void setLagna(Integer lagna) {
this.lagna = lagna;
}

public void setPlanet(Integer planet) {
this.planet = planet;
}

public void setPlanetName(String planetName) {
this.planetName = planetName;
}

public void setRemedy(List<Object> remedy) {
this.remedy = remedy;
}

public void setResult(String result) {
this.result = result;
}

public void setSign(Integer sign) {
this.sign = sign;
}

public void setSignName(String signName) {
this.signName = signName;
}

}
