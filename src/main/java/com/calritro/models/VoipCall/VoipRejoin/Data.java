package com.calritro.models.VoipCall.VoipRejoin;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The call a voice or video rejoin returns to: its id, the consultant, and the name, picture and
 * access token the call screen opens with.
 */
@Keep
public class Data {

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("consultantId")
    @Expose
    private long consultantId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("pic")
    @Expose
    private String pic;
    @SerializedName("token")
    @Expose
    private String token;

    public long getId() {
        return id;
    }

    public long getConsultantId() {
        return consultantId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getToken() {
        return token;
    }
}
