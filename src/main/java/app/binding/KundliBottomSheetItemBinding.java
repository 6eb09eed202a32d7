/*
 * Gives typed access to the child views of the kundli bottom-sheet item layout, whose root is a
 * CardView. `inflate` builds the layout without attaching it, adds it to the parent only on
 * request, and then hands the root to `bind`. `bind` looks up each required child by id in a fixed
 * order and stops at the first one that is missing. It then throws a NullPointerException that
 * names that id. Once built, the binding only holds final references and has no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.RailwayRegularTextView;
import com.calritro.customViews.RailwaysMediumTextView;
import androidx.viewbinding.ViewBindings;

public final class KundliBottomSheetItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same CardView object as `rootView`, because `bind` passes the root cast twice.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final RailwaysMediumTextView circle;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final RelativeLayout mainCard;

  @NonNull
  public final ImageView radioButton;

  @NonNull
  public final ImageView radioSelected;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RailwayRegularTextView addressText;

  @NonNull
  public final RailwayRegularTextView dobText;

  @NonNull
  public final RailwaysMediumTextView nameText;

  /**
   * Private, so instances come only from `bind`, after every view has been found; the argument
   * order must match the call at the end of `bind`.
   */
  private KundliBottomSheetItemBinding(@NonNull CardView rootView, @NonNull CardView cardRoot,
      @NonNull RailwaysMediumTextView circle, @NonNull ImageView editButton,
      @NonNull ImageView deleteButton, @NonNull RelativeLayout mainCard,
      @NonNull ImageView radioButton, @NonNull ImageView radioSelected,
      @NonNull RelativeLayout contentLayout, @NonNull RailwayRegularTextView addressText,
      @NonNull RailwayRegularTextView dobText, @NonNull RailwaysMediumTextView nameText) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.circle = circle;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
    this.mainCard = mainCard;
    this.radioButton = radioButton;
    this.radioSelected = radioSelected;
    this.contentLayout = contentLayout;
    this.addressText = addressText;
    this.dobText = dobText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KundliBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // the parent, which is what `bind` needs. When `attachToParent` is true, `parent` must be
    // non-null or `addView` throws.
    View root = inflater.inflate(R.layout.kundli_bottom_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KundliBottomSheetItemBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the id of the failed lookup is still set when a
    // `break` jumps to the throw below.
    int id;
    missingId: {
      // A root that is not a CardView fails here with ClassCastException before any child lookup
      // runs.
      CardView cardRoot = (CardView) rootView;

      id = R.id.circle;
      RailwaysMediumTextView circle = (RailwaysMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      // Field names differ from the layout ids: `editButton` is `edit_kundli_button`,
      // `deleteButton` is `imv_delete`, and `contentLayout` is `rl`. The error message reports the
      // id, not the field.
      id = R.id.edit_kundli_button;
      ImageView editButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.imv_delete;
      ImageView deleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.main_card;
      RelativeLayout mainCard = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.radioButton;
      ImageView radioButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radio_selected;
      ImageView radioSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (radioSelected == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_address;
      RailwayRegularTextView addressText = (RailwayRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tv_dob;
      RailwayRegularTextView dobText = (RailwayRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (dobText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      RailwaysMediumTextView nameText = (RailwaysMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new KundliBottomSheetItemBinding((CardView) rootView, cardRoot, circle, editButton,
          deleteButton, mainCard, radioButton, radioSelected, contentLayout, addressText, dobText,
          nameText);
    }
    // `getResourceName` returns the full `package:type/entry` name, so the message shows which
    // layout child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
