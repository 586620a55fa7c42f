/*
 * Binds the ada_mine layout, whose root is a ConstraintLayout, to typed fields for one image view
 * and two text views. Either inflate overload inflates the layout and passes the root to bind.
 * bind looks up the three ids in order and either builds the binding or throws a
 * NullPointerException naming the first absent id.
 */
package cn.ac.melvatec.pese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ac.melvatec.pese.R;

@SuppressWarnings("all")
public final class AdaMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageIv;

  @NonNull
  public final TextView macStateTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Called only from bind, with views it has already checked.
   */
  private AdaMineBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageIv,
      @NonNull TextView macStateTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.imageIv = imageIv;
    this.macStateTv = macStateTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false so the call returns this layout's root; attaching, if requested, is done by the
    // addView below.
    View root = inflater.inflate(R.layout.ada_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is image_iv, mac_state_tv, title_tv. The first null breaks out with id
    // still set to that view's id.
    missingId: {
      id = R.id.image_iv;
      AppCompatImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.mac_state_tv;
      TextView macStateTv = ViewBindings.findChildViewById(rootView, id);
      if (macStateTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout accepts any subclass as the root and throws
      // ClassCastException for other view types.
      return new AdaMineBinding((ConstraintLayout) rootView, imageIv, macStateTv, titleTv);
    }
    // Looks up the readable name of the id left over from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
