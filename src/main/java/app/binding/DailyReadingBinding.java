/*
 * Holds typed references to each identified view in the daily reading layout, whose root is a
 * LinearLayout. Either inflate overload builds the tree and passes its root to bind. bind looks up
 * each required child by ID in a fixed order, then either builds the holder with all of them or
 * throws, naming the first one it could not find. Once built, the fields never change, so callers
 * reach children directly instead of searching the tree again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import com.calritro.customViews.PoppinsSemiBoldTextView;
import androidx.viewbinding.ViewBindings;

public final class DailyReadingBinding implements ViewBinding {
  /**
   * The same object is also exposed as mainLayout; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerTvLeft;

  @NonNull
  public final View dividerTvRight;

  @NonNull
  public final FrameLayout flDragToMove;

  @NonNull
  public final CardView imageHolder;

  @NonNull
  public final ImageView ivDragToMove;

  @NonNull
  public final ImageView ivSelectedCard;

  @NonNull
  public final ImageView ivSelectedCardBack;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBtnContinueReading;

  @NonNull
  public final LinearLayout llComeBackIn;

  @NonNull
  public final LinearLayout llSelectedImage;

  @NonNull
  public final LinearLayout llTopSection;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so it always equals rootView
   * and can never be reported missing.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RecyclerView rvDailyReading;

  @NonNull
  public final PoppinsRegularTextView tvChangeLater;

  @NonNull
  public final PoppinsRegularTextView tvChooseOne;

  @NonNull
  public final PoppinsMediumTextView tvComeBackIn;

  @NonNull
  public final PoppinsMediumTextView tvContinueReading;

  @NonNull
  public final PoppinsMediumTextView tvDailyReading;

  @NonNull
  public final PoppinsSemiBoldTextView tvDateTime;

  @NonNull
  public final PoppinsMediumTextView tvName;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null; the arguments follow the order in which bind checks them.
   */
  private DailyReadingBinding(@NonNull LinearLayout rootView, @NonNull View dividerTvLeft,
      @NonNull View dividerTvRight, @NonNull FrameLayout flDragToMove,
      @NonNull CardView imageHolder, @NonNull ImageView ivDragToMove,
      @NonNull ImageView ivSelectedCard, @NonNull ImageView ivSelectedCardBack,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llBtnContinueReading,
      @NonNull LinearLayout llComeBackIn, @NonNull LinearLayout llSelectedImage,
      @NonNull LinearLayout llTopSection, @NonNull LinearLayout mainLayout,
      @NonNull RecyclerView rvDailyReading, @NonNull PoppinsRegularTextView tvChangeLater,
      @NonNull PoppinsRegularTextView tvChooseOne, @NonNull PoppinsMediumTextView tvComeBackIn,
      @NonNull PoppinsMediumTextView tvContinueReading, @NonNull PoppinsMediumTextView tvDailyReading,
      @NonNull PoppinsSemiBoldTextView tvDateTime, @NonNull PoppinsMediumTextView tvName) {
    this.rootView = rootView;
    this.dividerTvLeft = dividerTvLeft;
    this.dividerTvRight = dividerTvRight;
    this.flDragToMove = flDragToMove;
    this.imageHolder = imageHolder;
    this.ivDragToMove = ivDragToMove;
    this.ivSelectedCard = ivSelectedCard;
    this.ivSelectedCardBack = ivSelectedCardBack;
    this.llBack = llBack;
    this.llBtnContinueReading = llBtnContinueReading;
    this.llComeBackIn = llComeBackIn;
    this.llSelectedImage = llSelectedImage;
    this.llTopSection = llTopSection;
    this.mainLayout = mainLayout;
    this.rvDailyReading = rvDailyReading;
    this.tvChangeLater = tvChangeLater;
    this.tvChooseOne = tvChooseOne;
    this.tvComeBackIn = tvComeBackIn;
    this.tvContinueReading = tvContinueReading;
    this.tvDailyReading = tvDailyReading;
    this.tvDateTime = tvDateTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the new tree gets no parent layout params and
    // the three-argument overload never reaches its addView branch.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyReadingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the inflated root rather than the parent; a
    // non-null parent still lends its layout params to that root.
    View root = inflater.inflate(R.layout.daily_reading, parent, false);
    // Because attaching happens only after inflation, the binding's root is the inflated layout
    // whichever way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyReadingBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after a break it is the ID of the first view
    // that came back null.
    int id;
    // Breaking out of this block reports the ID of the first missing view.
    missingId: {
      // Each lookup searches below the root, and checks run top to bottom. The first null stops
      // the scan, so once one view is missing, the views after it are never looked up.
      id = R.id.dividerTvLeft;
      View dividerTvLeft = ViewBindings.findChildViewById(rootView, id);
      if (dividerTvLeft == null) {
        break missingId;
      }

      id = R.id.dividerTvRight;
      View dividerTvRight = ViewBindings.findChildViewById(rootView, id);
      if (dividerTvRight == null) {
        break missingId;
      }

      id = R.id.flDragToMove;
      FrameLayout flDragToMove = ViewBindings.findChildViewById(rootView, id);
      if (flDragToMove == null) {
        break missingId;
      }

      id = R.id.imageHolder;
      CardView imageHolder = ViewBindings.findChildViewById(rootView, id);
      if (imageHolder == null) {
        break missingId;
      }

      id = R.id.ivDragToMove;
      ImageView ivDragToMove = ViewBindings.findChildViewById(rootView, id);
      if (ivDragToMove == null) {
        break missingId;
      }

      // This and the next several IDs use underscored names in the layout, while the fields are
      // camelCase; renaming the ID in the layout makes bind throw at this check.
      id = R.id.iv_selected_card;
      ImageView ivSelectedCard = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedCard == null) {
        break missingId;
      }

      id = R.id.iv_selected_card_back;
      ImageView ivSelectedCardBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedCardBack == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_btn_continue_reading;
      LinearLayout llBtnContinueReading = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContinueReading == null) {
        break missingId;
      }

      id = R.id.ll_come_back_in;
      LinearLayout llComeBackIn = ViewBindings.findChildViewById(rootView, id);
      if (llComeBackIn == null) {
        break missingId;
      }

      id = R.id.ll_selected_image;
      LinearLayout llSelectedImage = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedImage == null) {
        break missingId;
      }

      id = R.id.ll_top_section;
      LinearLayout llTopSection = ViewBindings.findChildViewById(rootView, id);
      if (llTopSection == null) {
        break missingId;
      }

      // The root doubles as mainLayout. If the root is not a LinearLayout, this cast throws
      // ClassCastException instead of reporting a missing ID.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.rv_daily_reading;
      RecyclerView rvDailyReading = ViewBindings.findChildViewById(rootView, id);
      if (rvDailyReading == null) {
        break missingId;
      }

      id = R.id.tvChangeLater;
      PoppinsRegularTextView tvChangeLater = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLater == null) {
        break missingId;
      }

      id = R.id.tvChooseOne;
      PoppinsRegularTextView tvChooseOne = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseOne == null) {
        break missingId;
      }

      id = R.id.tvComeBackIn;
      PoppinsMediumTextView tvComeBackIn = ViewBindings.findChildViewById(rootView, id);
      if (tvComeBackIn == null) {
        break missingId;
      }

      id = R.id.tvContinueReading;
      PoppinsMediumTextView tvContinueReading = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueReading == null) {
        break missingId;
      }

      id = R.id.tvDailyReading;
      PoppinsMediumTextView tvDailyReading = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyReading == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      PoppinsSemiBoldTextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvName;
      PoppinsMediumTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all twenty looked-up views are non-null; the root is passed twice, once
      // as rootView and once as mainLayout.
      return new DailyReadingBinding((LinearLayout) rootView, dividerTvLeft, dividerTvRight,
          flDragToMove, imageHolder, ivDragToMove, ivSelectedCard, ivSelectedCardBack, llBack,
          llBtnContinueReading, llComeBackIn, llSelectedImage, llTopSection, mainLayout,
          rvDailyReading, tvChangeLater, tvChooseOne, tvComeBackIn, tvContinueReading,
          tvDailyReading, tvDateTime, tvName);
    }
    // Runs only after a break, since the block otherwise returns. Example: if ll_back is absent,
    // id is R.id.ll_back and the message ends with that ID's full resource name, whose entry part
    // is ll_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers always get either a fully populated
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
