/*
 * Binds the activity_redeemgiftcard_screen layout to typed fields for its apply button, image,
 * divider view, Material text input pair, progress bar and toolbar with title. inflate builds the
 * tree and passes its RelativeLayout root to bind. bind looks up each id in turn, throws on the
 * first one that is absent, and otherwise builds the binding through the private constructor, so
 * every field of a returned binding is set.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solvilin.client.R;

public final class ActivityRedeemgiftcardScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final ImageView giftCardImageView;

  /**
   * Typed as plain View, so any view class under this id passes bind, and only View methods are
   * reachable through the field.
   */
  @NonNull
  public final View giftCardLine;

  /**
   * The edit text and its TextInputLayout are bound separately. Entered text is read from this
   * field's getText(), while Material's error and hint display is set on the layout.
   */
  @NonNull
  public final TextInputEditText giftCardTextInputEditText;

  @NonNull
  public final TextInputLayout giftCardTextInputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; only bind calls it, after every view was found non-null.
   */
  private ActivityRedeemgiftcardScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnApply, @NonNull ImageView giftCardImageView, @NonNull View giftCardLine,
      @NonNull TextInputEditText giftCardTextInputEditText,
      @NonNull TextInputLayout giftCardTextInputLayout, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.giftCardImageView = giftCardImageView;
    this.giftCardLine = giftCardLine;
    this.giftCardTextInputEditText = giftCardTextInputEditText;
    this.giftCardTextInputLayout = giftCardTextInputLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemgiftcardScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemgiftcardScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build matching LayoutParams for the root. Attaching is done
    // below so that the returned view is the layout's root, and a null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.activity_redeemgiftcard_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemgiftcardScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is assigned before each lookup, so when a break occurs it names exactly the view that was
    // absent.
    missingId: {
      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.giftCardImageView;
      ImageView giftCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (giftCardImageView == null) {
        break missingId;
      }

      id = R.id.giftCardLine;
      View giftCardLine = ViewBindings.findChildViewById(rootView, id);
      if (giftCardLine == null) {
        break missingId;
      }

      id = R.id.giftCardTextInputEditText;
      TextInputEditText giftCardTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (giftCardTextInputEditText == null) {
        break missingId;
      }

      id = R.id.giftCardTextInputLayout;
      TextInputLayout giftCardTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardTextInputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new ActivityRedeemgiftcardScreenBinding((RelativeLayout) rootView, btnApply,
          giftCardImageView, giftCardLine, giftCardTextInputEditText, giftCardTextInputLayout,
          progressBar, toolbar, toolbarTitle);
    }
    // For example, with only toolbarTitle absent, the block is left at its last step, id is
    // R.id.toolbarTitle, and the message ends with :id/toolbarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
