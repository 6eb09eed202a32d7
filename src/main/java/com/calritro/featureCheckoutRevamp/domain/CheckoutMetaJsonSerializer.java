/*
 * Turns checkout, coupon, widget-config and payment-method data into JSON strings through one
 * shared Gson. Each public method builds a small meta object from its input and serializes it. The
 * private mapping helpers are instance methods, which the static methods reach through the
 * INSTANCE singleton. The amount-breakup, gateway and payment-info methods return "{}" for null
 * input. toCouponJson instead serializes an unapplied coupon. Any Throwable raised while building
 * or serializing also yields "{}".
 */
package com.calritro.featureCheckoutRevamp.domain;

import com.google.gson.Gson;

import app.wallet.items.MethodDomain;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import app.recharge.domain.CouponDetailsDomain;
import app.recharge.domain.CouponInfoDomain;
import app.recharge.domain.FeeDomain;
import app.recharge.domain.GstInfoDomain;
import app.recharge.domain.PaymentCheckoutDataDomain;

import app.wallet.widget.WidgetConfig;

public final class CheckoutMetaJsonSerializer {
  public static final CheckoutMetaJsonSerializer INSTANCE = new CheckoutMetaJsonSerializer();

  /**
   * Shared by every method with default settings, so fields that are null are left out of the
   * output.
   */
  private static final Gson gson = new Gson();

  public static final int META_VERSION = 8;

  private CheckoutMetaJsonSerializer() {
  }

  /**
   * Copies the five fee fields positionally, so the argument order must match FeeMeta's
   * constructor.
   */
  private final FeeMeta toFeeMeta(FeeDomain fee) {
    return new FeeMeta(fee.getKeyName(), fee.getActualAmount(), fee.getDiscountedAmount(), fee.getFeeType(), fee.getDescription());
  }

  private final GstMeta toGstMeta(GstInfoDomain gst) {
    return new GstMeta(gst.getGstPercentage(), gst.getGstValue(), gst.getAmountBeforeGst(), gst.getAmountAfterGst(), gst.isApplicable());
  }

  public static final String toAmountBreakupJson(PaymentCheckoutDataDomain checkoutData) {
    // Returns before the try block, so null input never reaches a getter.
    if (checkoutData == null) {
      return "{}";
    }
    try {
      Double amount = checkoutData.getAmount();
      Double amountInCurrency = checkoutData.getAmountInCurrency();
      Double totalFinalAmount = checkoutData.getTotalFinalAmount();
      Double totalFinalAmountInCurrency = checkoutData.getTotalFinalAmountInCurrency();
      Double discountAmount = checkoutData.getDiscountAmount();
      Double discountPercentage = checkoutData.getDiscountPercentage();
      // The GST info is passed straight to toGstMeta. If this call or any later read throws, the
      // catch returns "{}".
      GstMeta gstMeta = INSTANCE.toGstMeta(checkoutData.getGstInfo());
      Iterable<FeeDomain> fees = checkoutData.getFees();
      // Initial capacity is the collection's size when fees is a Collection, and 10 otherwise;
      // three fees give a capacity of 3.
      ArrayList<FeeMeta> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fees, 10));

      for (FeeDomain fee : fees) {
        FeeMeta it = INSTANCE.toFeeMeta(fee);
        list.add(it);
      }

      String isoCode = checkoutData.getCurrencyDto().getIsoCode();
      String currencySymbol = checkoutData.getCurrencyDto().getSymbol();
      // The symbol is passed before the ISO code, the reverse of the order they were read in.
      AmountBreakupMeta meta = new AmountBreakupMeta(1, amount, amountInCurrency, totalFinalAmount, totalFinalAmountInCurrency, discountAmount, discountPercentage, gstMeta, list, currencySymbol, isoCode);
      return gson.toJson(meta);
    } catch (Throwable e) {
      return "{}";
    }
  }

  public static final String toCouponJson(PaymentCheckoutDataDomain checkoutData) {
    try {
      CouponInfoDomain couponInfo;
      CouponDetailsDomain details;
      // Details are read only when both checkoutData and its coupon info are present; otherwise
      // every coupon field below stays null.
      if (checkoutData != null && (couponInfo = checkoutData.getCouponInfo()) != null) {
        details = couponInfo.getCouponDetails();
      } else {
        details = null;
      }

      CouponInfoDomain appliedInfo;
      boolean applied;
      if (checkoutData != null && (appliedInfo = checkoutData.getCouponInfo()) != null) {
        // The applied flag comes from the coupon info's success value and is false when either
        // object is missing.
        applied = appliedInfo.getSuccess();
      } else {
        applied = false;
      }
      String couponCode = details != null ? details.getCouponCode() : null;
      String type = details != null ? details.getType() : null;
      // Boxing each primitive keeps missing details as null rather than 0. Gson then omits the
      // field instead of writing a zero.
      Double discount = details != null ? Double.valueOf(details.getDiscount()) : null;
      Double cashbackAmount = details != null ? Double.valueOf(details.getCashbackAmount()) : null;
      Double maxCashback = details != null ? Double.valueOf(details.getMaxCashback()) : null;
      Boolean toGiveCoupon = details != null ? Boolean.valueOf(details.isToGiveCoupon()) : null;
      String message = null;
      if (checkoutData != null) {
        CouponInfoDomain messageInfo = checkoutData.getCouponInfo();
        if (messageInfo != null) {
          message = messageInfo.getMessage();
        }
      }

      // For example, null checkoutData gives applied=false with every other field null, so the
      // JSON holds only the constant first field and applied=false.
      return gson.toJson(new CouponMeta(1, applied, couponCode, type, discount, cashbackAmount, maxCashback, toGiveCoupon, message));
    } catch (Throwable e) {
      return "{}";
    }
  }

  public static final String toPaymentGatewayJson(WidgetConfig config) {
    if (config == null) {
      return "{}";
    } else {
      try {
        // The fourth field is always false here, whereas toGatewayMeta fills it from isLastUsed.
        // The third slot takes the config's limit.
        GatewayMeta meta = new GatewayMeta(config.getMethodName(), config.getGatewayIdentifier(), config.getLimit(), Boolean.FALSE);
        return gson.toJson(meta);
      } catch (Throwable e) {
        return "{}";
      }
    }
  }

  public static final String toPaymentInfoJson(WidgetConfig config) {
    if (config == null) {
      return "{}";
    } else {
      try {
        // Passes twenty-three config values after the leading 1, all positional, so the order must
        // match PaymentInfoMeta's constructor exactly.
        PaymentInfoMeta meta = new PaymentInfoMeta(1, config.getAmount(), config.getFee(), config.getMaxValue(), config.getThreshold(), config.getMinValue(), config.getWeight(), config.getMethodName(), config.getLimit(), config.getGatewayIdentifier(), config.getType(), config.getCategory(), config.getFeatured(), config.getActive(), config.getPreselected(), config.getRecommended(), config.getPriority(), config.getPosition(), config.getLastSeenTime(), config.getEnabled(), config.getVisible(), config.getHighlighted(), config.getFooter(), config.getBadge());
        return gson.toJson(meta);
      } catch (Throwable e) {
        return "{}";
      }
    }
  }

  private final GatewayMeta toGatewayMeta(MethodDomain methodDto) {
    // Puts the gateway id in the third slot, where toPaymentGatewayJson passes a limit instead.
    return new GatewayMeta(methodDto.getMethodName(), methodDto.getGatewayIdentifier(), methodDto.getGatewayId(), methodDto.isLastUsed());
  }

  public static final String toGatewayJson(MethodDomain methodDto) {
    if (methodDto == null) {
      return "{}";
    } else {
      try {
        // Exceptions from the getters or from Gson are caught and yield "{}".
        return gson.toJson(INSTANCE.toGatewayMeta(methodDto));
      } catch (Throwable e) {
        return "{}";
      }
    }
  }
}
