/*
 * Inflates or wraps the frg_dashboard layout and keeps final references to its
 * TConstraintFrgLayout root and the single text_dashboard TextView. inflate builds the tree and
 * hands it to bind, which is the only caller of the constructor.
 */
package cn.ac.melvatec.pese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ac.melvatec.pese.R;
import cn.ac.melvatec.pese.view.TConstraintFrgLayout;

public final class FrgDashboardBinding implements ViewBinding {
  @NonNull
  private final TConstraintFrgLayout rootView;

  @NonNull
  public final TextView textDashboard;

  private FrgDashboardBinding(@NonNull TConstraintFrgLayout rootView,
      @NonNull TextView textDashboard) {
    this.rootView = rootView;
    this.textDashboard = textDashboard;
  }

  @Override
  @NonNull
  public TConstraintFrgLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView, so attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.frg_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_dashboard;
      TextView textDashboard = ViewBindings.findChildViewById(rootView, id);
      if (textDashboard == null) {
        break missingId;
      }

      // bind only accepts a root whose class is TConstraintFrgLayout or a subclass; anything else
      // throws ClassCastException here.
      return new FrgDashboardBinding((TConstraintFrgLayout) rootView, textDashboard);
    }
    // With only one lookup, reaching this line always means text_dashboard was absent, reported as
    // cn.ac.melvatec.pese:id/text_dashboard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
