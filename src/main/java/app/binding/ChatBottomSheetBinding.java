/*
 * Holds typed references to the views of the paid_so_chat_bottom_sheet layout, so callers can
 * reach them without repeated id lookups. inflate builds the view tree from that layout and hands
 * its root to bind. bind looks up each required child in a fixed order and either returns a
 * binding holding all of them or throws, naming the first id it could not find. All references are
 * final and set once in the constructor, so a binding always reflects the tree it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import androidx.viewbinding.ViewBindings;

public final class ChatBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView addKundliBtn;

  @NonNull
  public final CheckBox cbMarketingConsent;

  @NonNull
  public final ConstraintLayout constraintOfRecyclerview;

  @NonNull
  public final LinearLayout llConsentStrip;

  @NonNull
  public final ImageView navBackButton;

  @NonNull
  public final LinearLayout selectProfileBackButtonGroup;

  @NonNull
  public final RelativeLayout sheetButton;

  @NonNull
  public final RecyclerView sheetRecyclerview;

  @NonNull
  public final PoppinsMediumTextView startActionText;

  @NonNull
  public final PoppinsRegularTextView tvConsentText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private ChatBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView addKundliBtn, @NonNull CheckBox cbMarketingConsent,
      @NonNull ConstraintLayout constraintOfRecyclerview, @NonNull LinearLayout llConsentStrip,
      @NonNull ImageView navBackButton, @NonNull LinearLayout selectProfileBackButtonGroup,
      @NonNull RelativeLayout sheetButton, @NonNull RecyclerView sheetRecyclerview,
      @NonNull PoppinsMediumTextView startActionText, @NonNull PoppinsRegularTextView tvConsentText) {
    this.rootView = rootView;
    this.addKundliBtn = addKundliBtn;
    this.cbMarketingConsent = cbMarketingConsent;
    this.constraintOfRecyclerview = constraintOfRecyclerview;
    this.llConsentStrip = llConsentStrip;
    this.navBackButton = navBackButton;
    this.selectProfileBackButtonGroup = selectProfileBackButtonGroup;
    this.sheetButton = sheetButton;
    this.sheetRecyclerview = sheetRecyclerview;
    this.startActionText = startActionText;
    this.tvConsentText = tvConsentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent without attaching the view; attachment is done explicitly below, and only when asked.
    View root = inflater.inflate(R.layout.paid_so_chat_bottom_sheet, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return below and falls through to the error
    // path, with id still holding the id that was not found.
    missingId: {
      id = R.id.add_kundli_btn;
      // findChildViewById searches below rootView and returns null when no view has this id; the
      // result is cast to the declared type at assignment, so a view of another class throws
      // ClassCastException instead of reaching the null check.
      CardView addKundliBtn = ViewBindings.findChildViewById(rootView, id);
      if (addKundliBtn == null) {
        break missingId;
      }

      id = R.id.cb_marketing_consent;
      CheckBox cbMarketingConsent = ViewBindings.findChildViewById(rootView, id);
      if (cbMarketingConsent == null) {
        break missingId;
      }

      id = R.id.constraint_of_recyclerview;
      ConstraintLayout constraintOfRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (constraintOfRecyclerview == null) {
        break missingId;
      }

      id = R.id.ll_consent_strip;
      LinearLayout llConsentStrip = ViewBindings.findChildViewById(rootView, id);
      if (llConsentStrip == null) {
        break missingId;
      }

      id = R.id.nav_back_button;
      ImageView navBackButton = ViewBindings.findChildViewById(rootView, id);
      if (navBackButton == null) {
        break missingId;
      }

      id = R.id.select_profile_back_button_group;
      LinearLayout selectProfileBackButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectProfileBackButtonGroup == null) {
        break missingId;
      }

      id = R.id.sheet_button;
      RelativeLayout sheetButton = ViewBindings.findChildViewById(rootView, id);
      if (sheetButton == null) {
        break missingId;
      }

      id = R.id.sheet_recyclerview;
      RecyclerView sheetRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (sheetRecyclerview == null) {
        break missingId;
      }

      id = R.id.start_action_text;
      PoppinsMediumTextView startActionText = ViewBindings.findChildViewById(rootView, id);
      if (startActionText == null) {
        break missingId;
      }

      id = R.id.tv_consent_text;
      PoppinsRegularTextView tvConsentText = ViewBindings.findChildViewById(rootView, id);
      if (tvConsentText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a layout whose top-level view is another type
      // fails with ClassCastException even after every child was found.
      return new ChatBottomSheetBinding((RelativeLayout) rootView, addKundliBtn, cbMarketingConsent,
          constraintOfRecyclerview, llConsentStrip, navBackButton,
          selectProfileBackButtonGroup, sheetButton, sheetRecyclerview, startActionText,
          tvConsentText);
    }
    // Reached only after a break. For example, if add_kundli_btn is found but cb_marketing_consent
    // is not, id still holds cb_marketing_consent's id, its full resource name goes into the
    // message, and the remaining ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
