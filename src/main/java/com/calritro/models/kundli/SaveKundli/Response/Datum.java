/*
 * Describes one planet's placement as Gson deserializes it: sign, nakshatra and their lords as
 * strings, degrees and speed as doubles, house and id as longs, plus three fields left as Object.
 * Primitive fields fall back to 0 or false when their keys are absent, so a missing value cannot
 * be told apart from a real zero. Getters and setters only copy values in and out.
 */
package com.calritro.models.kundli.SaveKundli.Response;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Datum implements Serializable {

@SerializedName("fullDegree")
@Expose
private double fullDegree;
/**
 * Gson reads a JSON number into a long only when it has no fraction, so a house of 3.5 makes
 * parsing fail, while a quoted "3" is accepted.
 */
@SerializedName("house")
@Expose
private long house;
@SerializedName("id")
@Expose
private long id;
@SerializedName("is_planet_set")
@Expose
private boolean isPlanetSet;
/**
 * Typed Object, so Gson stores whatever JSON type arrives: a boolean as Boolean, text as String, a
 * number as Double and an object as a map. Callers must test the type before casting.
 */
@SerializedName("isRetro")
@Expose
private Object isRetro;
@SerializedName("nakshatra")
@Expose
private String nakshatra;
@SerializedName("nakshatraLord")
@Expose
private String nakshatraLord;
/**
 * A JSON value of 2 here comes back as the Double 2.0, so casting it to Integer throws
 * ClassCastException.
 */
@SerializedName("nakshatra_pad")
@Expose
private Object nakshatraPad;
@SerializedName("name")
@Expose
private String name;
@SerializedName("normDegree")
@Expose
private double normDegree;
@SerializedName("planet_awastha")
@Expose
private String planetAwastha;
@SerializedName("relation")
@Expose
private Object relation;
@SerializedName("sign")
@Expose
private String sign;
@SerializedName("signLord")
@Expose
private String signLord;
@SerializedName("speed")
@Expose
private double speed;
private static final long serialVersionUID = -4971999679912950038L;

public double getFullDegree() {
return fullDegree;
}

public long getHouse() {
return house;
}

public long getId() {
return id;
}

public boolean isIsPlanetSet() {
return isPlanetSet;
}

public Object getIsRetro() {
return isRetro;
}

public String getNakshatra() {
return nakshatra;
}

public String getNakshatraLord() {
return nakshatraLord;
}

public Object getNakshatraPad() {
return nakshatraPad;
}

public String getName() {
return name;
}

public double getNormDegree() {
return normDegree;
}

public String getPlanetAwastha() {
return planetAwastha;
}

public Object getRelation() {
return relation;
}

public String getSign() {
return sign;
}

public String getSignLord() {
return signLord;
}

public double getSpeed() {
return speed;
}

public void setFullDegree(double fullDegree) {
this.fullDegree = fullDegree;
}

public void setHouse(long house) {
this.house = house;
}

public void setId(long id) {
this.id = id;
}

public void setIsPlanetSet(boolean isPlanetSet) {
this.isPlanetSet = isPlanetSet;
}

public void setIsRetro(Object isRetro) {
this.isRetro = isRetro;
}

public void setNakshatra(String nakshatra) {
this.nakshatra = nakshatra;
}

public void setNakshatraLord(String nakshatraLord) {
this.nakshatraLord = nakshatraLord;
}

public void setNakshatraPad(Object nakshatraPad) {
this.nakshatraPad = nakshatraPad;
}

public void setName(String name) {
this.name = name;
}

public void setNormDegree(double normDegree) {
this.normDegree = normDegree;
}

public void setPlanetAwastha(String planetAwastha) {
this.planetAwastha = planetAwastha;
}

public void setRelation(Object relation) {
this.relation = relation;
}

public void setSign(String sign) {
this.sign = sign;
}

public void setSignLord(String signLord) {
this.signLord = signLord;
}

public void setSpeed(double speed) {
this.speed = speed;
}

}
