/*
 * Inflates or wraps the frg_notifications layout, whose root is a NestedScrollView, and keeps
 * final typed references to ten required descendant views. Among them are a SwitchCompat, a
 * RecyclerView, a TCardView and an AppCompatTextView. The inflate overloads create the tree and
 * pass it to bind. bind can also be applied to an existing tree and is the only caller of the
 * private constructor. Each reference is found once, so a binding only reflects the tree it was
 * built from and must be rebuilt after re-inflating.
 */
package cn.ac.melvatec.pese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ac.melvatec.pese.R;
import cn.ac.melvatec.pese.view.card.TCardView;

public final class FrgNotificationsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView cancellationLoginTv;

  @NonNull
  public final ConstraintLayout headCl;

  @NonNull
  public final TCardView joinTcd;

  @NonNull
  public final TextView outLoginTv;

  @NonNull
  public final SwitchCompat realtimeSw;

  @NonNull
  public final RecyclerView recRcy;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final TextView userPhoneTv;

  /**
   * Typed as AppCompatTextView, so the version_tv view must be that class or a subclass; a plain
   * TextView there fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView versionTv;

  private FrgNotificationsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView cancellationLoginTv, @NonNull ConstraintLayout headCl,
      @NonNull TCardView joinTcd, @NonNull TextView outLoginTv, @NonNull SwitchCompat realtimeSw,
      @NonNull RecyclerView recRcy, @NonNull TextView titleTv, @NonNull TextView userNameTv,
      @NonNull TextView userPhoneTv, @NonNull AppCompatTextView versionTv) {
    this.rootView = rootView;
    this.cancellationLoginTv = cancellationLoginTv;
    this.headCl = headCl;
    this.joinTcd = joinTcd;
    this.outLoginTv = outLoginTv;
    this.realtimeSw = realtimeSw;
    this.recRcy = recRcy;
    this.titleTv = titleTv;
    this.userNameTv = userNameTv;
    this.userPhoneTv = userPhoneTv;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root LayoutParams without attaching it. addView then
    // attaches only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.frg_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first, so the exception names the first absent
    // view. With realtimeSw missing, the four earlier views are found, the break skips the
    // remaining five lookups, and id holds R.id.realtimeSw.
    missingId: {
      id = R.id.cancellation_login_tv;
      TextView cancellationLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (cancellationLoginTv == null) {
        break missingId;
      }

      id = R.id.head_cl;
      ConstraintLayout headCl = ViewBindings.findChildViewById(rootView, id);
      if (headCl == null) {
        break missingId;
      }

      id = R.id.join_tcd;
      TCardView joinTcd = ViewBindings.findChildViewById(rootView, id);
      if (joinTcd == null) {
        break missingId;
      }

      id = R.id.out_login_tv;
      TextView outLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (outLoginTv == null) {
        break missingId;
      }

      // The layout ID here is realtimeSw rather than underscore-style like its neighbours. R.id
      // names must match the layout exactly, or this line will not compile.
      id = R.id.realtimeSw;
      SwitchCompat realtimeSw = ViewBindings.findChildViewById(rootView, id);
      if (realtimeSw == null) {
        break missingId;
      }

      id = R.id.rec_rcy;
      RecyclerView recRcy = ViewBindings.findChildViewById(rootView, id);
      if (recRcy == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.user_phone_tv;
      TextView userPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneTv == null) {
        break missingId;
      }

      id = R.id.version_tv;
      AppCompatTextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast; other root types throw
      // ClassCastException after all ten lookups have passed.
      return new FrgNotificationsBinding((NestedScrollView) rootView, cancellationLoginTv, headCl,
          joinTcd, outLoginTv, realtimeSw, recRcy, titleTv, userNameTv, userPhoneTv, versionTv);
    }
    // The resource name is package-qualified, e.g. a missing head_cl reads
    // "cn.ac.melvatec.pese:id/head_cl".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
