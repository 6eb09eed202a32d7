/*
 * Binds a chat card layout whose root is a ConstraintLayout to eighteen typed fields, among them
 * two CircleImageViews, a ProgressBar, rating and price texts and several RelativeLayout
 * containers. inflate inflates paid_chat_received_po_recharge_layout detached and hands the root
 * to bind. bind resolves seventeen child ids in order and aliases rootContainer to the root. It
 * builds the binding only when every lookup succeeds, and otherwise throws with the name of the
 * first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBindings;

/** Generated view binding for {@code paid_chat_received_po_recharge_layout} layout files. */
public final class PaidChatRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Looked up by the id astroRL, whose capitalisation differs from the field name.
   */
  @NonNull
  public final RelativeLayout astroRl;

  @NonNull
  public final PoppinsMediumTextView teldetraNameTv;

  @NonNull
  public final RelativeLayout teldetraRl;

  @NonNull
  public final CircleImageView backgroundUserPic;

  /**
   * Typed RelativeLayout, so the view with id chatContinueCv must be a RelativeLayout or bind
   * throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout chatContinueCv;

  @NonNull
  public final CircleImageView imvTeldetraPic;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final ConstraintLayout llMessageContent;

  /**
   * The root itself, assigned by bind with no lookup, so it is the same instance as rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final PoppinsRegularTextView priceText;

  @NonNull
  public final ProgressBar progressRecharge;

  @NonNull
  public final RelativeLayout ratingRl;

  @NonNull
  public final PoppinsRegularTextView ratingTextView;

  @NonNull
  public final RelativeLayout rel;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final ImageView starIv;

  /**
   * Filled from the id submit_txt1. The field name drops the trailing digit, so the layout id must
   * keep it.
   */
  @NonNull
  public final PoppinsMediumTextView submitTxt;

  @NonNull
  public final View viewHighLight;

  private PaidChatRechargeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RelativeLayout astroRl, @NonNull PoppinsMediumTextView teldetraNameTv,
      @NonNull RelativeLayout teldetraRl, @NonNull CircleImageView backgroundUserPic,
      @NonNull RelativeLayout chatContinueCv, @NonNull CircleImageView imvTeldetraPic,
      @NonNull ImageView ivTail, @NonNull ConstraintLayout llMessageContent,
      @NonNull ConstraintLayout rootContainer, @NonNull PoppinsRegularTextView priceText,
      @NonNull ProgressBar progressRecharge, @NonNull RelativeLayout ratingRl,
      @NonNull PoppinsRegularTextView ratingTextView, @NonNull RelativeLayout rel,
      @NonNull RelativeLayout rlContent, @NonNull ImageView starIv,
      @NonNull PoppinsMediumTextView submitTxt, @NonNull View viewHighLight) {
    this.rootLayout = rootLayout;
    this.astroRl = astroRl;
    this.teldetraNameTv = teldetraNameTv;
    this.teldetraRl = teldetraRl;
    this.backgroundUserPic = backgroundUserPic;
    this.chatContinueCv = chatContinueCv;
    this.imvTeldetraPic = imvTeldetraPic;
    this.ivTail = ivTail;
    this.llMessageContent = llMessageContent;
    this.rootContainer = rootContainer;
    this.priceText = priceText;
    this.progressRecharge = progressRecharge;
    this.ratingRl = ratingRl;
    this.ratingTextView = ratingTextView;
    this.rel = rel;
    this.rlContent = rlContent;
    this.starIv = starIv;
    this.submitTxt = submitTxt;
    this.viewHighLight = viewHighLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates detached so a given parent only contributes layout parameters, then adds the root
   * manually when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static PaidChatRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paid_chat_received_po_recharge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidChatRechargeBinding bind(@NonNull View rootView) {
    // Set before each search, so a break out of the block leaves it naming the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.astroRL;
      RelativeLayout astroRl = ViewBindings.findChildViewById(rootView, R.id.astroRL);
      if (astroRl == null) {
        break missingId;
      }

      id = R.id.teldetraNameTv;
      PoppinsMediumTextView teldetraNameTv = ViewBindings.findChildViewById(rootView, R.id.teldetraNameTv);
      if (teldetraNameTv == null) {
        break missingId;
      }

      id = R.id.teldetraRl;
      RelativeLayout teldetraRl = ViewBindings.findChildViewById(rootView, R.id.teldetraRl);
      if (teldetraRl == null) {
        break missingId;
      }

      id = R.id.background_user_pic;
      CircleImageView backgroundUserPic = ViewBindings.findChildViewById(rootView, R.id.background_user_pic);
      if (backgroundUserPic == null) {
        break missingId;
      }

      id = R.id.chatContinueCv;
      RelativeLayout chatContinueCv = ViewBindings.findChildViewById(rootView, R.id.chatContinueCv);
      if (chatContinueCv == null) {
        break missingId;
      }

      // The field imvTeldetraPic is filled from the id imv_teldetra_picc. The two names
      // differ, so the layout id must keep this exact spelling.
      id = R.id.imv_teldetra_picc;
      CircleImageView imvTeldetraPic = ViewBindings.findChildViewById(rootView, R.id.imv_teldetra_picc);
      if (imvTeldetraPic == null) {
        break missingId;
      }

      id = R.id.ivTail;
      ImageView ivTail = ViewBindings.findChildViewById(rootView, R.id.ivTail);
      if (ivTail == null) {
        break missingId;
      }

      id = R.id.llMessageContent;
      ConstraintLayout llMessageContent = ViewBindings.findChildViewById(rootView, R.id.llMessageContent);
      if (llMessageContent == null) {
        break missingId;
      }

      // Uses the root directly, so no id is recorded and no missing-view error can arise at this
      // step.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.priceText;
      PoppinsRegularTextView priceText = ViewBindings.findChildViewById(rootView, R.id.priceText);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.progressRecharge;
      ProgressBar progressRecharge = ViewBindings.findChildViewById(rootView, R.id.progressRecharge);
      if (progressRecharge == null) {
        break missingId;
      }

      // The layout id is ratingRL, while the field is ratingRl.
      id = R.id.ratingRL;
      RelativeLayout ratingRl = ViewBindings.findChildViewById(rootView, R.id.ratingRL);
      if (ratingRl == null) {
        break missingId;
      }

      id = R.id.ratingTextView;
      PoppinsRegularTextView ratingTextView = ViewBindings.findChildViewById(rootView, R.id.ratingTextView);
      if (ratingTextView == null) {
        break missingId;
      }

      id = R.id.rel;
      RelativeLayout rel = ViewBindings.findChildViewById(rootView, R.id.rel);
      if (rel == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, R.id.rlContent);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.starIv;
      ImageView starIv = ViewBindings.findChildViewById(rootView, R.id.starIv);
      if (starIv == null) {
        break missingId;
      }

      id = R.id.submit_txt1;
      PoppinsMediumTextView submitTxt = ViewBindings.findChildViewById(rootView, R.id.submit_txt1);
      if (submitTxt == null) {
        break missingId;
      }

      id = R.id.viewHighLight;
      View viewHighLight = ViewBindings.findChildViewById(rootView, R.id.viewHighLight);
      if (viewHighLight == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The root is cast again for
      // rootLayout, so rootLayout and rootContainer are one object.
      return new PaidChatRechargeBinding((ConstraintLayout) rootView, astroRl, teldetraNameTv,
          teldetraRl, backgroundUserPic, chatContinueCv, imvTeldetraPic, ivTail,
          llMessageContent, rootContainer, priceText, progressRecharge, ratingRl, ratingTextView,
          rel, rlContent, starIv, submitTxt, viewHighLight);
    }
    // The first failing lookup in the order above decides the name in this message. For example,
    // with both ivTail and starIv absent, the message names ivTail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
