/*
 * Carries a fee's actual and discounted amounts together with a currency symbol, key name,
 * description and closing-button string. It is annotated for Gson and can also be built from an
 * org.json JSONObject or rebuilt from a Parcel through CREATOR. writeToParcel and the Parcel
 * constructor must handle the same six fields in the same order, because a Parcel stores no field
 * names.
 */
package com.calritro.models.AddMoney;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

@Keep
public class PlatformFeeDto implements Parcelable {

    @SerializedName("currencySymbol")
    @Expose
    private String currencySymbol;

    @SerializedName("infoClosingButton")
    @Expose
    private String infoClosingButton;

    @SerializedName("discountedAmount")
    @Expose
    private double discountedAmount;

    @SerializedName("actualAmount")
    @Expose
    private double actualAmount;

    @SerializedName("keyName")
    @Expose
    private String keyName;

    @SerializedName("description")
    @Expose
    private String description;


    /**
     * Reads in the fixed order discountedAmount, infoClosingButton, actualAmount, keyName,
     * description, currencySymbol; any change here must be mirrored in writeToParcel, or values
     * shift into the wrong fields.
     */
    public PlatformFeeDto(Parcel in) {
        discountedAmount = in.readDouble();
        infoClosingButton = in.readString();
        actualAmount = in.readDouble();
        keyName = in.readString();
        description = in.readString();
        currencySymbol = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, and uses newArray for typed arrays
     * of them.
     */
    public static final Creator<PlatformFeeDto> CREATOR = new Creator<PlatformFeeDto>() {
        @Override
        public PlatformFeeDto createFromParcel(Parcel in) {
            return new PlatformFeeDto(in);
        }

        @Override
        public PlatformFeeDto[] newArray(int size) {
            return new PlatformFeeDto[size];
        }
    };

    /**
     * Boxes a primitive field, so the result is never null.
     */
    public Double getActualAmount() {
        return actualAmount;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDescription() {
        return description;
    }

    public double getDiscountedAmount() {
        return discountedAmount;
    }

    public String getInfoClosingButton() {
        return infoClosingButton;
    }

    public String getKeyName() {
        return keyName;
    }

    /**
     * The argument is unboxed into a primitive, so passing null throws NullPointerException.
     */
    public void setActualAmount(Double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountedAmount(double discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public void setInfoClosingButton(String infoClosingButton) {
        this.infoClosingButton = infoClosingButton;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }


    @NonNull
    @Override
    public String toString() {
        return "PlatformFeeDto{" +
                "discountedAmount=" + discountedAmount +
                ", infoClosingButton='" + infoClosingButton + '\'' +
                ", actualAmount=" + actualAmount +
                ", keyName='" + keyName + '\'' +
                ", currencySymbol='" + currencySymbol + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    /**
     * Mirrors the Parcel constructor's read order field by field.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeDouble(discountedAmount);
        parcel.writeString(infoClosingButton);
        parcel.writeDouble(actualAmount);
        parcel.writeString(keyName);
        parcel.writeString(description);
        parcel.writeString(currencySymbol);
    }

    /**
     * Copies each key only when it is present and not JSON null; missing keys leave the doubles at
     * 0.0 and the strings at null.
     */
    public PlatformFeeDto(JSONObject object) {

        try {

            // For example, {"actualAmount":49,"discountedAmount":null} gives actualAmount 49.0 and
            // leaves discountedAmount at 0.0.
            if (object.has("discountedAmount") && !object.isNull("discountedAmount"))
                discountedAmount = object.getDouble("discountedAmount");

            if (object.has("infoClosingButton") && !object.isNull("infoClosingButton"))
                infoClosingButton = object.getString("infoClosingButton");

            if (object.has("actualAmount") && !object.isNull("actualAmount"))
                actualAmount = object.getDouble("actualAmount");

            if (object.has("keyName") && !object.isNull("keyName"))
                keyName = object.getString("keyName");

            if (object.has("description") && !object.isNull("description"))
                description = object.getString("description");

            if (object.has("currencySymbol") && !object.isNull("currencySymbol"))
                currencySymbol = object.getString("currencySymbol");

        } catch (Exception e) {
            // A failure, such as a JSONException from a non-numeric amount or a
            // NullPointerException from a null object, is logged and reported to Crashlytics
            // instead of thrown; fields set before it keep their values and later ones stay at
            // their defaults.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
