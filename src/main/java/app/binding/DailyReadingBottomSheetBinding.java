/*
 * Gives typed access to the views of the daily_reading_bottom_sheet layout, so callers do not have
 * to look each one up by id. Callers either call inflate, which builds the layout and hands its
 * root to bind, or call bind on a root that is already inflated. bind looks up each required child
 * in a fixed order. It either returns an instance with every field filled or throws, naming the
 * first id it could not find. Once built, an instance only exposes the views it found and holds no
 * other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import com.calritro.customViews.PoppinsSemiBoldTextView;

import androidx.viewbinding.ViewBindings;

public final class DailyReadingBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot as the top of the inflated hierarchy; the root must be a FrameLayout, or
   * the cast in bind throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout blurAbleLayout;

  @NonNull
  public final ImageView glowingHeartLock;

  @NonNull
  public final LinearLayout llBottomSheetLayout;

  @NonNull
  public final LinearLayout llChatNowClick;

  @NonNull
  public final LinearLayout llLoadingLayout;

  @NonNull
  public final LottieAnimationView lottieTarot;

  /**
   * Refers to the same object as rootView, because bind assigns it from the cast root instead of a
   * child lookup, so it can never be the cause of the missing-view exception.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView rvDailyReadingStatus;

  @NonNull
  public final PoppinsMediumTextView tvDailyReading;

  @NonNull
  public final PoppinsSemiBoldTextView tvDateTime;

  @NonNull
  public final PoppinsRegularTextView tvPsychicReading;

  @NonNull
  public final PoppinsMediumTextView tvUserName;

  /**
   * Private, so every instance comes from bind, which passes an argument only after its lookup
   * returned non-null.
   */
  private DailyReadingBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout blurAbleLayout, @NonNull ImageView glowingHeartLock,
      @NonNull LinearLayout llBottomSheetLayout, @NonNull LinearLayout llChatNowClick,
      @NonNull LinearLayout llLoadingLayout, @NonNull LottieAnimationView lottieTarot,
      @NonNull FrameLayout rootLayout, @NonNull RecyclerView rvDailyReadingStatus,
      @NonNull PoppinsMediumTextView tvDailyReading, @NonNull PoppinsSemiBoldTextView tvDateTime,
      @NonNull PoppinsRegularTextView tvPsychicReading, @NonNull PoppinsMediumTextView tvUserName) {
    this.rootView = rootView;
    this.blurAbleLayout = blurAbleLayout;
    this.glowingHeartLock = glowingHeartLock;
    this.llBottomSheetLayout = llBottomSheetLayout;
    this.llChatNowClick = llChatNowClick;
    this.llLoadingLayout = llLoadingLayout;
    this.lottieTarot = lottieTarot;
    this.rootLayout = rootLayout;
    this.rvDailyReadingStatus = rvDailyReadingStatus;
    this.tvDailyReading = tvDailyReading;
    this.tvDateTime = tvDateTime;
    this.tvPsychicReading = tvPsychicReading;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false and then adds the view separately, because inflating with
   * true would return the parent instead of the new root that bind needs. Passing parent still
   * lets the inflater build layout params for the root. When attachToParent is true, parent must
   * not be null, since addView is called on it.
   */
  @NonNull
  public static DailyReadingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.daily_reading_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block works as a forward jump: each failed lookup breaks out with id still
   * holding the id just tried, so the code after the block can name it. The return inside the
   * block runs only when every lookup has succeeded.
   */
  @NonNull
  public static DailyReadingBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blurAbleLayout;
      // findChildViewById searches the descendants of the root, not the root itself; null means no
      // descendant carries this id.
      FrameLayout blurAbleLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (blurAbleLayout == null) {
        break missingId;
      }

      id = R.id.glowingHeartLock;
      ImageView glowingHeartLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (glowingHeartLock == null) {
        break missingId;
      }

      id = R.id.ll_bottom_sheet_layout;
      LinearLayout llBottomSheetLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.ll_chatNowClick;
      LinearLayout llChatNowClick = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChatNowClick == null) {
        break missingId;
      }

      id = R.id.ll_loading_layout;
      LinearLayout llLoadingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLoadingLayout == null) {
        break missingId;
      }

      id = R.id.lottieTarot;
      LottieAnimationView lottieTarot = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieTarot == null) {
        break missingId;
      }

      // Nothing is looked up at this step, so id is not reassigned here.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.rv_daily_reading_status;
      RecyclerView rvDailyReadingStatus = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDailyReadingStatus == null) {
        break missingId;
      }

      id = R.id.tvDailyReading;
      PoppinsMediumTextView tvDailyReading = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDailyReading == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      PoppinsSemiBoldTextView tvDateTime = (PoppinsSemiBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvPsychicReading;
      PoppinsRegularTextView tvPsychicReading = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPsychicReading == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      PoppinsMediumTextView tvUserName = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new DailyReadingBottomSheetBinding((FrameLayout) rootView, blurAbleLayout,
          glowingHeartLock, llBottomSheetLayout, llChatNowClick, llLoadingLayout, lottieTarot,
          rootLayout, rvDailyReadingStatus, tvDailyReading, tvDateTime, tvPsychicReading,
          tvUserName);
    }
    // For example, if tvDateTime is absent, the earlier lookups succeed, id is left at
    // R.id.tvDateTime, and the message ends with that resource's full name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
