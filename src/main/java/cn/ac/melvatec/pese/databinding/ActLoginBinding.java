/*
 * Holds typed references to the eleven views of the act_login layout plus its TConstraintLayout
 * root, so callers reach them as fields instead of repeated id lookups. Either inflate overload
 * creates the view tree and hands its root to bind. bind resolves each required id in a fixed
 * order and builds an instance only when every view is found. All fields are final and set once in
 * the private constructor, so an instance stays tied to the one tree it was built from.
 */
package cn.ac.melvatec.pese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ac.melvatec.pese.R;
import cn.ac.melvatec.pese.view.TConstraintLayout;

@SuppressWarnings("all")
public final class ActLoginBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; it is private, so callers reach it only through that
   * method.
   */
  @NonNull
  private final TConstraintLayout rootView;

  @NonNull
  public final CheckBox accCb;

  @NonNull
  public final AppCompatEditText codeEt;

  @NonNull
  public final AppCompatTextView getVfCodeTv;

  @NonNull
  public final TextView loginTipsTv;

  @NonNull
  public final AppCompatEditText phoneEt;

  @NonNull
  public final AppCompatImageView phoneIv;

  @NonNull
  public final ConstraintLayout phoneTcd;

  @NonNull
  public final AppCompatButton signBtn;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final AppCompatImageView vfCodeIv;

  @NonNull
  public final ConstraintLayout vfCodeTcd;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActLoginBinding(@NonNull TConstraintLayout rootView, @NonNull CheckBox accCb,
      @NonNull AppCompatEditText codeEt, @NonNull AppCompatTextView getVfCodeTv,
      @NonNull TextView loginTipsTv, @NonNull AppCompatEditText phoneEt,
      @NonNull AppCompatImageView phoneIv, @NonNull ConstraintLayout phoneTcd,
      @NonNull AppCompatButton signBtn, @NonNull AppCompatTextView titleTv,
      @NonNull AppCompatImageView vfCodeIv, @NonNull ConstraintLayout vfCodeTcd) {
    this.rootView = rootView;
    this.accCb = accCb;
    this.codeEt = codeEt;
    this.getVfCodeTv = getVfCodeTv;
    this.loginTipsTv = loginTipsTv;
    this.phoneEt = phoneEt;
    this.phoneIv = phoneIv;
    this.phoneTcd = phoneTcd;
    this.signBtn = signBtn;
    this.titleTv = titleTv;
    this.vfCodeIv = vfCodeIv;
    this.vfCodeTcd = vfCodeTcd;
  }

  @Override
  @NonNull
  public TConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to build layout
    // params from, and the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false here, because with true LayoutInflater returns the parent instead of the
    // inflated view, and bind needs the layout's own root. The parent is still passed so the root
    // gets layout params that match it.
    View root = inflater.inflate(R.layout.act_login, parent, false);
    // Attaching is done by hand after inflation, so the same root view is both added to parent and
    // bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before it searches, so at a break id names the missing view. The checks
    // run in this order: with both code_et and sign_btn absent, the error names code_et.
    missingId: {
      id = R.id.acc_cb;
      CheckBox accCb = ViewBindings.findChildViewById(rootView, id);
      if (accCb == null) {
        break missingId;
      }

      id = R.id.code_et;
      AppCompatEditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.get_vf_code_tv;
      AppCompatTextView getVfCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (getVfCodeTv == null) {
        break missingId;
      }

      id = R.id.login_tips_tv;
      TextView loginTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTipsTv == null) {
        break missingId;
      }

      id = R.id.phone_et;
      AppCompatEditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.phone_iv;
      AppCompatImageView phoneIv = ViewBindings.findChildViewById(rootView, id);
      if (phoneIv == null) {
        break missingId;
      }

      id = R.id.phone_tcd;
      ConstraintLayout phoneTcd = ViewBindings.findChildViewById(rootView, id);
      if (phoneTcd == null) {
        break missingId;
      }

      id = R.id.sign_btn;
      AppCompatButton signBtn = ViewBindings.findChildViewById(rootView, id);
      if (signBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.vf_code_iv;
      AppCompatImageView vfCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (vfCodeIv == null) {
        break missingId;
      }

      id = R.id.vf_code_tcd;
      ConstraintLayout vfCodeTcd = ViewBindings.findChildViewById(rootView, id);
      if (vfCodeTcd == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if
      // rootView is not a TConstraintLayout, and that check comes after the lookups, not before.
      return new ActLoginBinding((TConstraintLayout) rootView, accCb, codeEt, getVfCodeTv,
          loginTipsTv, phoneEt, phoneIv, phoneTcd, signBtn, titleTv, vfCodeIv, vfCodeTcd);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the exception
    // text says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
