package com.calritro.AgoraUser.model.PinMessage;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "data" object of a pin-message answer: the pinned message's record under "map".
 */
@Keep
public class Data implements Serializable
{

    @SerializedName("map")
    @Expose
    private Map map;

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

}
