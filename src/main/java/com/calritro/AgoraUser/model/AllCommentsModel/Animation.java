package com.calritro.AgoraUser.model.AllCommentsModel;

import androidx.annotation.Keep;

import com.calritro.AgoraUser.model.NotifyDonationV3.Datum;

/**
 * One entry of a live event's comment feed that plays a donation animation: a comment with the
 * donor, the product and its picture or GIF, the amount and the flags that Datum holds.
 */
@Keep
public class Animation extends Datum {
}
