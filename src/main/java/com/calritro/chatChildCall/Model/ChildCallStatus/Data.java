/*
 * Holds the call state inside a child call status response: remaining time, status and sub-status,
 * mute flags, order and consultant ids, recharge count, image-sharing counters and several type
 * flags. Gson fills the fields from the JSON keys named in @SerializedName, which often differ
 * from the Java field names, and plain getters and setters expose them.
 */
package com.calritro.chatChildCall.Model.ChildCallStatus;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Data implements Serializable {

   /**
    * A fixed serialVersionUID keeps Java-serialized copies, for example ones passed in an Intent
    * or Bundle, readable while the class shape stays compatible.
    */
   private static final long serialVersionUID = 8151573821858514278L;

   /**
    * Boxed Long read from the "timeLimit" key, so it stays null when the key is absent instead of
    * defaulting to 0; callers unboxing it must handle null.
    */
   @Expose
   @SerializedName(value = "timeLimit")
   private Long remainingTime;

   @Expose
   @SerializedName(value = "callStatus")
   private String status;

   @Expose
   @SerializedName(value = "isVideoMuteConsultant")
   private boolean isVideoMuteConsultant;

   @Expose
   @SerializedName(value = "isMuteConsultant")
   private boolean isMuteConsultant;

   @SerializedName(value = "isSO")
   private boolean isSo;

   @Expose
   @SerializedName(value = "callSubStatus")
   private String subStatus;

   @Expose
   @SerializedName(value = "orderId")
   private String orderId;

   /**
    * Starts at -1, and because the class has a no-argument constructor Gson keeps that value when
    * the response has no "consultantId" key, so -1 means no consultant was given.
    */
   @Expose
   @SerializedName(value = "consultantId")
   private long consultantId = -1;

   /**
    * Primitive count, so a missing "noOfRecharge" key leaves it at 0.
    */
   @Expose
   @SerializedName(value = "noOfRecharge")
   private long noOfRecharge;

   @Expose
   @SerializedName(value = "isImageSendByUser")
   private boolean isImageSendByUser;

   @Expose
   @SerializedName(value = "isToShowImage")
   private boolean isToShowImage;

   /**
    * A missing key leaves this at 0, which reads the same as a count of zero images.
    */
   @Expose
   @SerializedName(value = "countUserSendImage")
   private int countUserSendImage;

   @Expose
   @SerializedName(value = "isEpoojaConsultation")
   private boolean isEpoojaConsultation;

   @SerializedName(value = "isPO")
   private boolean isPo;

   /**
    * Starts as an empty string so a response without "callType" yields "" rather than null.
    */
   @SerializedName(value = "callType")
   private String callType = "";


   public String getCallType() {
      return callType;
   }

   public long getConsultantId() {
      return consultantId;
   }

   public int getCountUserSendImage() {
      return countUserSendImage;
   }

   public long getNoOfRecharge() {
      return noOfRecharge;
   }

   public String getOrderId() {
      return orderId;
   }

   /**
    * May return null; see the field.
    */
   public Long getRemainingTime() {
      return remainingTime;
   }

   public String getStatus() {
      return status;
   }

   public String getSubStatus() {
      return subStatus;
   }

   public boolean isEpoojaConsultation() {
      return isEpoojaConsultation;
   }

   public boolean isImageSendByUser() {
      return isImageSendByUser;
   }

   /**
    * The doubled "is" prefix comes from the field name isMuteConsultant; both this getter and
    * setIsMuteConsultant keep it.
    */
   public boolean isIsMuteConsultant() {
      return isMuteConsultant;
   }

   public boolean isPo() {
      return isPo;
   }

   public boolean isSo() {
      return isSo;
   }

   public boolean isToShowImage() {
      return isToShowImage;
   }

   public boolean isVideoMuteConsultant() {
      return isVideoMuteConsultant;
   }

   public void setCallType(String callType) {
      this.callType = callType;
   }

   public void setConsultantId(long consultantId) {
      this.consultantId = consultantId;
   }

   public void setEpoojaConsultation(boolean epoojaConsultation) {
      isEpoojaConsultation = epoojaConsultation;
   }

   public void setImageSendByUser(boolean imageSendByUser) {
      isImageSendByUser = imageSendByUser;
   }

   public void setIsMuteConsultant(boolean isMuteConsultant) {
      this.isMuteConsultant = isMuteConsultant;
   }

   public void setNoOfRecharge(long noOfRecharge) {
      this.noOfRecharge = noOfRecharge;
   }

   public void setOrderId(String orderId) {
      this.orderId = orderId;
   }

   public void setPo(boolean po) {
      isPo = po;
   }

   public void setRemainingTime(Long remainingTime) {
      this.remainingTime = remainingTime;
   }

   public void setSo(boolean so) {
      isSo = so;
   }

   public void setStatus(String status) {
      this.status = status;
   }

   public void setSubStatus(String subStatus) {
      this.subStatus = subStatus;
   }

   public void setToShowImage(boolean toShowImage) {
      isToShowImage = toShowImage;
   }

   public void setVideoMuteConsultant(boolean videoMuteConsultant) {
      isVideoMuteConsultant = videoMuteConsultant;
   }
}
