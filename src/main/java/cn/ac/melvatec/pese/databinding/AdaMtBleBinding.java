/*
 * Holds typed references for the ada_mt_ble layout: a ConstraintLayout root, an inner
 * ConstraintLayout found by id, and three text views. inflate creates the tree and hands it to
 * bind. bind must find all four ids before it constructs the instance, and it turns the first id
 * not found into a NullPointerException. The fields are final and public, while the root is
 * reachable only through getRoot.
 */
package cn.ac.melvatec.pese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ac.melvatec.pese.R;

@SuppressWarnings("all")
public final class AdaMtBleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id under rootView and held separately from it.
   */
  @NonNull
  public final ConstraintLayout bleItemCl;

  @NonNull
  public final TextView bleMacTv;

  @NonNull
  public final TextView bleNameTv;

  @NonNull
  public final TextView bleStateTv;

  /**
   * Private; bind supplies the arguments only after all four lookups have succeeded.
   */
  private AdaMtBleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bleItemCl,
      @NonNull TextView bleMacTv, @NonNull TextView bleNameTv, @NonNull TextView bleStateTv) {
    this.rootView = rootView;
    this.bleItemCl = bleItemCl;
    this.bleMacTv = bleMacTv;
    this.bleNameTv = bleNameTv;
    this.bleStateTv = bleStateTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaMtBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaMtBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; attaching to parent is handled below.
    View root = inflater.inflate(R.layout.ada_mt_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaMtBleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run ble_item_cl, ble_mac_tv, ble_name_tv, ble_state_tv. For example, with ble_name_tv
    // missing, the first two views are found, the third lookup breaks out, and the message names
    // ble_name_tv.
    missingId: {
      id = R.id.ble_item_cl;
      ConstraintLayout bleItemCl = ViewBindings.findChildViewById(rootView, id);
      if (bleItemCl == null) {
        break missingId;
      }

      id = R.id.ble_mac_tv;
      TextView bleMacTv = ViewBindings.findChildViewById(rootView, id);
      if (bleMacTv == null) {
        break missingId;
      }

      id = R.id.ble_name_tv;
      TextView bleNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bleNameTv == null) {
        break missingId;
      }

      id = R.id.ble_state_tv;
      TextView bleStateTv = ViewBindings.findChildViewById(rootView, id);
      if (bleStateTv == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout or a subclass of it, otherwise it
      // throws ClassCastException.
      return new AdaMtBleBinding((ConstraintLayout) rootView, bleItemCl, bleMacTv, bleNameTv,
          bleStateTv);
    }
    // Maps the failing id back to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
