/*
 * A Gson-mapped response envelope for a child call status request: a success flag, the server's
 * error text and a nested Data payload. One eagerly created instance is also held in a static
 * field and handed out by getOurInstance.
 */
package com.calritro.chatChildCall.Model.ChildCallStatus;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ChildCallStatusModel implements Serializable {

   @SerializedName(value = "data")
   @Expose
   private Data data;

   /**
    * The JSON key "errorMessage" is read into this field, so the server's error text is returned
    * by getReason.
    */
   @SerializedName(value = "errorMessage")
   @Expose
   private String reason;

   @SerializedName(value = "success")
   @Expose
   private boolean success;

   /**
    * Created when the class loads and never replaced here; Gson builds its own separate objects
    * when parsing, so a parsed response does not reach this instance unless a setter copies values
    * into it.
    */
   private static final ChildCallStatusModel ourInstance = new ChildCallStatusModel();

   public static ChildCallStatusModel getOurInstance() {
      return ourInstance;
   }

   public Data getData() {
      return data;
   }

   public String getReason() {
      return reason;
   }

   public boolean isSuccess() {
      return success;
   }

   public void setData(Data data) {
      this.data = data;
   }

   public void setReason(String reason) {
      this.reason = reason;
   }

   public void setSuccess(boolean success) {
      this.success = success;
   }
}
