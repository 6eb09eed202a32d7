/*
 * Gives typed access to the views of the paid_chat_received_simple_recharge_layout layout. inflate
 * builds the layout and hands its root to bind. bind can also take a root inflated elsewhere. bind
 * looks up seven children in order, uses the root itself as rootLayout, and returns an instance
 * only if all are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.RobotoRegularTextView;

import androidx.viewbinding.ViewBindings;

public final class PaidChatReceivedSimpleRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final ConstraintLayout llMessageContent;

  @NonNull
  public final RobotoRegularTextView lowBalanceHeadingTv;

  /**
   * Refers to the same object as rootView, because bind assigns it from the cast root instead of a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout rechargeRL;

  @NonNull
  public final LinearLayout rlContent;

  /**
   * Plain View found under the id view, so bind stores it without a cast, whatever its class.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewHighLight;

  private PaidChatReceivedSimpleRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTail, @NonNull ConstraintLayout llMessageContent,
      @NonNull RobotoRegularTextView lowBalanceHeadingTv, @NonNull ConstraintLayout rootLayout,
      @NonNull RelativeLayout rechargeRL, @NonNull LinearLayout rlContent, @NonNull View view,
      @NonNull View viewHighLight) {
    this.rootView = rootView;
    this.ivTail = ivTail;
    this.llMessageContent = llMessageContent;
    this.lowBalanceHeadingTv = lowBalanceHeadingTv;
    this.rootLayout = rootLayout;
    this.rechargeRL = rechargeRL;
    this.rlContent = rlContent;
    this.view = view;
    this.viewHighLight = viewHighLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false and then adds the root itself, because inflating attached
   * would return the parent instead of the root bind needs. parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static PaidChatReceivedSimpleRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paid_chat_received_simple_recharge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed lookup breaks out of the labelled block with id holding the id it searched, and
   * the code after the block reports that id. The return runs only after all seven lookups
   * succeed.
   */
  @NonNull
  public static PaidChatReceivedSimpleRechargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivTail;
      ImageView ivTail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTail == null) {
        break missingId;
      }

      id = R.id.llMessageContent;
      ConstraintLayout llMessageContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMessageContent == null) {
        break missingId;
      }

      id = R.id.lowBalanceHeadingTv;
      RobotoRegularTextView lowBalanceHeadingTv = (RobotoRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (lowBalanceHeadingTv == null) {
        break missingId;
      }

      // Nothing is searched at this step, so the next lookup's id assignment is what a later
      // failure reports.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rechargeRL;
      RelativeLayout rechargeRL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rechargeRL == null) {
        break missingId;
      }

      id = R.id.rlContent;
      LinearLayout rlContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewHighLight;
      View viewHighLight = ViewBindings.findChildViewById(rootView, id);
      if (viewHighLight == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here and for rootLayout; a root of another type
      // throws ClassCastException instead of the missing-view exception.
      return new PaidChatReceivedSimpleRechargeBinding((ConstraintLayout) rootView, ivTail,
          llMessageContent, lowBalanceHeadingTv, rootLayout, rechargeRL, rlContent, view,
          viewHighLight);
    }
    // For example, if rechargeRL is absent, id is left at R.id.rechargeRL, and getResourceName
    // turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
