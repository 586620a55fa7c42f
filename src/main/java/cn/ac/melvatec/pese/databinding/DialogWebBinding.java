/*
 * Wraps the dialog_web view tree in an object holding final, typed references to its root
 * LinearLayout and seven required child views. The inflate overloads build the tree and pass it to
 * bind. bind can also be called on an existing tree, and it is the only caller of the private
 * constructor. References are resolved once, so each inflated tree needs its own binding.
 */
package cn.ac.melvatec.pese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ac.melvatec.pese.R;

public final class DialogWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final RelativeLayout confirmTcd;

  @NonNull
  public final Button refBtn;

  @NonNull
  public final SwipeRefreshLayout refWeb;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ProgressBar webProgress;

  @NonNull
  public final WebView webWv;

  private DialogWebBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull RelativeLayout confirmTcd, @NonNull Button refBtn,
      @NonNull SwipeRefreshLayout refWeb, @NonNull TextView titleTv,
      @NonNull ProgressBar webProgress, @NonNull WebView webWv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmTcd = confirmTcd;
    this.refBtn = refBtn;
    this.refWeb = refWeb;
    this.titleTv = titleTv;
    this.webProgress = webProgress;
    this.webWv = webWv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root during inflation. Attaching happens next,
    // and then parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a failed lookup breaks out with id naming the first missing
    // view in this order. If cancel_btn exists but confirm_tcd does not, the later IDs are never
    // checked and confirm_tcd is reported.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_tcd;
      RelativeLayout confirmTcd = ViewBindings.findChildViewById(rootView, id);
      if (confirmTcd == null) {
        break missingId;
      }

      id = R.id.ref_btn;
      Button refBtn = ViewBindings.findChildViewById(rootView, id);
      if (refBtn == null) {
        break missingId;
      }

      id = R.id.ref_web;
      SwipeRefreshLayout refWeb = ViewBindings.findChildViewById(rootView, id);
      if (refWeb == null) {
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
      WebView webWv = ViewBindings.findChildViewById(rootView, id);
      if (webWv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even when every
      // child was found.
      return new DialogWebBinding((LinearLayout) rootView, cancelBtn, confirmTcd, refBtn, refWeb,
          titleTv, webProgress, webWv);
    }
    // The numeric ID becomes a package-qualified name, e.g. cn.ac.melvatec.pese:id/confirm_tcd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
