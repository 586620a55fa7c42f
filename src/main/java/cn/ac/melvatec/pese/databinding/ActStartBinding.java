/*
 * Wraps the act_start layout: its TConstraintLayout root, an image view, a button and a TCardView,
 * each looked up once and held in a final field. inflate builds the view tree and always hands it
 * to bind. bind is also the entry point when a caller already has the inflated root.
 */
package cn.ac.melvatec.pese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ac.melvatec.pese.R;
import cn.ac.melvatec.pese.view.TConstraintLayout;
import cn.ac.melvatec.pese.view.card.TCardView;

@SuppressWarnings("all")
public final class ActStartBinding implements ViewBinding {
  @NonNull
  private final TConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconIv;

  @NonNull
  public final AppCompatButton nextBtn;

  @NonNull
  public final TCardView nextTcd;

  /**
   * Only bind calls this, after it has confirmed that all three views exist.
   */
  private ActStartBinding(@NonNull TConstraintLayout rootView, @NonNull AppCompatImageView iconIv,
      @NonNull AppCompatButton nextBtn, @NonNull TCardView nextTcd) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.nextBtn = nextBtn;
    this.nextTcd = nextTcd;
  }

  @Override
  @NonNull
  public TConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return this layout's root rather than parent; the addView below
    // attaches the root when asked.
    View root = inflater.inflate(R.layout.act_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup so the code after the block knows which one failed. The
    // order is icon_iv, next_btn, next_tcd.
    missingId: {
      id = R.id.icon_iv;
      AppCompatImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.next_btn;
      AppCompatButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.next_tcd;
      // The generic lookup casts implicitly, so a view with this id that is not a TCardView throws
      // ClassCastException here instead of being reported as missing.
      TCardView nextTcd = ViewBindings.findChildViewById(rootView, id);
      if (nextTcd == null) {
        break missingId;
      }

      // The root must be a TConstraintLayout, otherwise this cast throws.
      return new ActStartBinding((TConstraintLayout) rootView, iconIv, nextBtn, nextTcd);
    }
    // Builds the message from the resource name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
