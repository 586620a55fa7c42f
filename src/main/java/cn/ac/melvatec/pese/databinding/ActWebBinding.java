/*
 * Gives typed access to the seven views of the act_web layout, among them a SwipeRefreshLayout, a
 * ProgressBar and a WebView, under a TConstraintLayout root. inflate builds the tree and delegates
 * to bind. bind finds each view by id in a fixed order and stops at the first absent one, throwing
 * a NullPointerException that names it; otherwise it constructs the binding. The references are
 * final, so a binding stays tied to the tree it was built from.
 */
package cn.ac.melvatec.pese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ac.melvatec.pese.R;
import cn.ac.melvatec.pese.view.TConstraintLayout;

@SuppressWarnings("all")
public final class ActWebBinding implements ViewBinding {
  @NonNull
  private final TConstraintLayout rootView;

  @NonNull
  public final ImageView backIm;

  @NonNull
  public final SwipeRefreshLayout refWeb;

  /**
   * Declared as TextView, so any view that is or extends TextView satisfies the lookup.
   */
  @NonNull
  public final TextView startBtn;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ProgressBar webProgress;

  @NonNull
  public final WebView webWv;

  /**
   * Private; bind is its only caller and passes views it has already null-checked.
   */
  private ActWebBinding(@NonNull TConstraintLayout rootView, @NonNull ImageView backIm,
      @NonNull SwipeRefreshLayout refWeb, @NonNull TextView startBtn,
      @NonNull RelativeLayout titleRl, @NonNull TextView titleTv, @NonNull ProgressBar webProgress,
      @NonNull WebView webWv) {
    this.rootView = rootView;
    this.backIm = backIm;
    this.refWeb = refWeb;
    this.startBtn = startBtn;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
    this.webProgress = webProgress;
    this.webWv = webWv;
  }

  @Override
  @NonNull
  public TConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated view, because with true LayoutInflater would
    // return parent instead.
    View root = inflater.inflate(R.layout.act_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // There are seven lookups, each setting id first. For example, a layout without web_progress
    // ends the block at that lookup, leaving id equal to R.id.web_progress.
    missingId: {
      id = R.id.back_im;
      ImageView backIm = ViewBindings.findChildViewById(rootView, id);
      if (backIm == null) {
        break missingId;
      }

      id = R.id.ref_web;
      SwipeRefreshLayout refWeb = ViewBindings.findChildViewById(rootView, id);
      if (refWeb == null) {
        break missingId;
      }

      id = R.id.start_btn;
      TextView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.web_progress;
      ProgressBar webProgress = ViewBindings.findChildViewById(rootView, id);
      if (webProgress == null) {
        break missingId;
      }

      id = R.id.web_wv;
      // Because the lookup is generic, a view with this id that is not a WebView throws
      // ClassCastException on this assignment.
      WebView webWv = ViewBindings.findChildViewById(rootView, id);
      if (webWv == null) {
        break missingId;
      }

      // Only reached once every lookup has returned non-null; the root must also be a
      // TConstraintLayout for the cast.
      return new ActWebBinding((TConstraintLayout) rootView, backIm, refWeb, startBtn, titleRl,
          titleTv, webProgress, webWv);
    }
    // Converts the failing id to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
