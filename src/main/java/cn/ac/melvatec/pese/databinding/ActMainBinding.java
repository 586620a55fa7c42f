/*
 * Binds the act_main layout to typed references for its navigation bar and upload text; its
 * TConstraintLayout root also serves as the container field. inflate creates the tree and passes
 * its root to bind. bind checks the two required children in order and throws if either is absent.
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
import cn.ac.melvatec.pese.view.TConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

@SuppressWarnings("all")
public final class ActMainBinding implements ViewBinding {
  @NonNull
  private final TConstraintLayout rootView;

  @NonNull
  public final TConstraintLayout container;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final TextView uploadTv;

  /**
   * When built through bind, container and rootView are the same object.
   */
  private ActMainBinding(@NonNull TConstraintLayout rootView,
      @NonNull TConstraintLayout container, @NonNull BottomNavigationView navView,
      @NonNull TextView uploadTv) {
    this.rootView = rootView;
    this.container = container;
    this.navView = navView;
    this.uploadTv = uploadTv;
  }

  @Override
  @NonNull
  public TConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent; attaching,
    // if asked for, happens below.
    View root = inflater.inflate(R.layout.act_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMainBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container.
    TConstraintLayout container = (TConstraintLayout) rootView;

    // The cast above runs before any lookup, so a root of another type fails with
    // ClassCastException before any missing id is checked.
    int id;
    // id tracks the lookup in progress: if nav_view is absent, the error names nav_view even when
    // upload_tv is missing too.
    missingId: {
      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.upload_tv;
      TextView uploadTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadTv == null) {
        break missingId;
      }

      return new ActMainBinding((TConstraintLayout) rootView, container, navView, uploadTv);
    }
    // Resolves the failing id to its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
