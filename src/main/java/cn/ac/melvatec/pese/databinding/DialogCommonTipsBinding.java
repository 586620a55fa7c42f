/*
 * Binds the dialog_common_tips layout, rooted at a LinearLayout, to typed fields: four text views
 * and one field typed as a plain View. inflate creates the tree and passes the root to bind. bind
 * checks the five ids in a fixed order and either constructs the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package cn.ac.melvatec.pese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ac.melvatec.pese.R;

@SuppressWarnings("all")
public final class DialogCommonTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commonDialogContent;

  @NonNull
  public final TextView commonDialogNegative;

  /**
   * Typed as View, so a view of any class with this id passes the lookup without a cast failure.
   */
  @NonNull
  public final View commonDialogNegativePositiveDivider;

  @NonNull
  public final TextView commonDialogPositive;

  @NonNull
  public final TextView commonDialogTitle;

  /**
   * Private; bind is the only caller and passes views it has already confirmed to be present.
   */
  private DialogCommonTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commonDialogContent, @NonNull TextView commonDialogNegative,
      @NonNull View commonDialogNegativePositiveDivider, @NonNull TextView commonDialogPositive,
      @NonNull TextView commonDialogTitle) {
    this.rootView = rootView;
    this.commonDialogContent = commonDialogContent;
    this.commonDialogNegative = commonDialogNegative;
    this.commonDialogNegativePositiveDivider = commonDialogNegativePositiveDivider;
    this.commonDialogPositive = commonDialogPositive;
    this.commonDialogTitle = commonDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout_ attributes get no parent
    // to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_common_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order here is content, negative, divider, positive, title. So if both title and content
    // are missing, the message names common_dialog_content.
    missingId: {
      id = R.id.common_dialog_content;
      TextView commonDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogContent == null) {
        break missingId;
      }

      id = R.id.common_dialog_negative;
      TextView commonDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogNegative == null) {
        break missingId;
      }

      id = R.id.common_dialog_negative_positive_divider;
      View commonDialogNegativePositiveDivider = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogNegativePositiveDivider == null) {
        break missingId;
      }

      id = R.id.common_dialog_positive;
      TextView commonDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogPositive == null) {
        break missingId;
      }

      id = R.id.common_dialog_title;
      TextView commonDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or a subclass, otherwise this cast throws
      // ClassCastException.
      return new DialogCommonTipsBinding((LinearLayout) rootView, commonDialogContent,
          commonDialogNegative, commonDialogNegativePositiveDivider, commonDialogPositive,
          commonDialogTitle);
    }
    // Looks up the resource name of the id left from the failed lookup to build the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
