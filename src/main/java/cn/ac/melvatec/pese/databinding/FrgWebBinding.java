/*
 * Inflates or wraps the frg_web layout and holds final references to its ConstraintLayout root, a
 * SwipeRefreshLayout, a ProgressBar and a WebView. inflate builds the tree and passes it to bind,
 * which checks each required view and is the only caller of the private constructor.
 */
package cn.ac.melvatec.pese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ac.melvatec.pese.R;

public final class FrgWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refWeb;

  @NonNull
  public final ProgressBar webProgress;

  @NonNull
  public final WebView webWv;

  private FrgWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout refWeb, @NonNull ProgressBar webProgress,
      @NonNull WebView webWv) {
    this.rootView = rootView;
    this.refWeb = refWeb;
    this.webProgress = webProgress;
    this.webWv = webWv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attaching is done by addView below, so true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.frg_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgWebBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go ref_web, web_progress, web_wv. If ref_web is missing, the other two are never
    // checked and the exception names ref_web.
    missingId: {
      id = R.id.ref_web;
      SwipeRefreshLayout refWeb = ViewBindings.findChildViewById(rootView, id);
      if (refWeb == null) {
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

      // Requires a ConstraintLayout root; another type throws ClassCastException here.
      return new FrgWebBinding((ConstraintLayout) rootView, refWeb, webProgress, webWv);
    }
    // For a missing web_wv, the message ends in cn.ac.melvatec.pese:id/web_wv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
