/*
 * Binds the activity_block_landing layout. bind looks up three child views under a RelativeLayout
 * root and wraps them, together with the root itself, in one object. Both inflate overloads
 * inflate the layout and finish in bind.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityBlockLandingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blockLandingImgae;

  @NonNull
  public final LinearLayout btmLayout;

  @NonNull
  public final Button btnLogin;

  /**
   * Not a child view. bind stores the root view here, so mainLayout and getRoot() return the same
   * object.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private ActivityBlockLandingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blockLandingImgae, @NonNull LinearLayout btmLayout,
      @NonNull Button btnLogin, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.blockLandingImgae = blockLandingImgae;
    this.btmLayout = btmLayout;
    this.btnLogin = btnLogin;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root. Attaching happens below, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_block_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockLandingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The labelled block is left by a break at the first null lookup, with id holding that ID. For
    // example, if btnLogin is missing, the first two lookups succeed and the error names btnLogin.
    missingId: {
      id = R.id.blockLandingImgae;
      ImageView blockLandingImgae = ViewBindings.findChildViewById(rootView, id);
      if (blockLandingImgae == null) {
        break missingId;
      }

      id = R.id.btmLayout;
      LinearLayout btmLayout = ViewBindings.findChildViewById(rootView, id);
      if (btmLayout == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than looked up, so it cannot be missing and does not
      // change id. The cast throws ClassCastException if the root is some other view type.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new ActivityBlockLandingBinding((RelativeLayout) rootView, blockLandingImgae,
          btmLayout, btnLogin, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
