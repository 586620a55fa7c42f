/*
 * Binds the dialog_ble_dev layout to typed fields under a ConstraintLayout root: two buttons, a
 * RecyclerView, a SwipeRefreshLayout, a ContentLoadingProgressBar and a text view. inflate
 * produces the tree, and bind resolves the six ids in order. bind builds the instance only when
 * each view is present; otherwise it throws a NullPointerException naming the first absent id. The
 * layout root is private and exposed through getRoot.
 */
package cn.ac.melvatec.pese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ac.melvatec.pese.R;

@SuppressWarnings("all")
public final class DialogBleDevBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final RecyclerView devRv;

  @NonNull
  public final Button refBtn;

  @NonNull
  public final SwipeRefreshLayout refSl;

  @NonNull
  public final ContentLoadingProgressBar scanPrgBar;

  @NonNull
  public final TextView topTitleTv;

  /**
   * Private, so every instance comes from bind with all six views already non-null.
   */
  private DialogBleDevBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmBtn,
      @NonNull RecyclerView devRv, @NonNull Button refBtn, @NonNull SwipeRefreshLayout refSl,
      @NonNull ContentLoadingProgressBar scanPrgBar, @NonNull TextView topTitleTv) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.devRv = devRv;
    this.refBtn = refBtn;
    this.refSl = refSl;
    this.scanPrgBar = scanPrgBar;
    this.topTitleTv = topTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBleDevBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes produce no layout params until
    // the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBleDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, so the inflated root, not parent, is returned and bound; the attaching is
    // done below.
    View root = inflater.inflate(R.layout.dialog_ble_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBleDevBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so at a break it equals the id that failed. For
    // example, it is R.id.ref_sl if the first three views were found and the SwipeRefreshLayout
    // was not.
    missingId: {
      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.dev_rv;
      RecyclerView devRv = ViewBindings.findChildViewById(rootView, id);
      if (devRv == null) {
        break missingId;
      }

      id = R.id.ref_btn;
      Button refBtn = ViewBindings.findChildViewById(rootView, id);
      if (refBtn == null) {
        break missingId;
      }

      id = R.id.ref_sl;
      SwipeRefreshLayout refSl = ViewBindings.findChildViewById(rootView, id);
      if (refSl == null) {
        break missingId;
      }

      id = R.id.scan_prg_bar;
      // The generic lookup casts implicitly, so a view with this id of another class throws
      // ClassCastException instead of breaking out.
      ContentLoadingProgressBar scanPrgBar = ViewBindings.findChildViewById(rootView, id);
      if (scanPrgBar == null) {
        break missingId;
      }

      id = R.id.top_title_tv;
      TextView topTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (topTitleTv == null) {
        break missingId;
      }

      // Reached only after all six checks pass; the root cast throws if the layout root is not a
      // ConstraintLayout.
      return new DialogBleDevBinding((ConstraintLayout) rootView, confirmBtn, devRv, refBtn, refSl,
          scanPrgBar, topTitleTv);
    }
    // Converts the id that broke out into its resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
