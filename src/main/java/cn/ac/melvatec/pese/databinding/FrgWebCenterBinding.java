/*
 * Inflates or wraps the frg_web_center layout and keeps final references to its ConstraintLayout
 * root, a ProgressBar and a WebView. Unlike the frg_web binding, it has no SwipeRefreshLayout.
 * inflate passes the new tree to bind, the only caller of the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ac.melvatec.pese.R;

public final class FrgWebCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar webProgress;

  @NonNull
  public final WebView webWv;

  private FrgWebCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar webProgress, @NonNull WebView webWv) {
    this.rootView = rootView;
    this.webProgress = webProgress;
    this.webWv = webWv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgWebCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree; the caller is responsible for adding getRoot() to a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgWebCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_web_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgWebCenterBinding bind(@NonNull View rootView) {
    int id;
    // web_progress is checked before web_wv, so when both are absent only web_progress is
    // reported.
    missingId: {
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

      return new FrgWebCenterBinding((ConstraintLayout) rootView, webProgress, webWv);
    }
    // Reaching here means one of the two lookups failed, and id names it, e.g.
    // cn.ac.melvatec.pese:id/web_wv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
