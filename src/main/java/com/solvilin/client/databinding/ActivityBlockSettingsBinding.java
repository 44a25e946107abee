/*
 * Gives typed access to the ten required views of the activity_block_settings layout. A caller
 * gets a binding either from inflate, which builds the tree from R.layout.activity_block_settings
 * and may add it to a parent, or from bind on a tree that already exists. Both paths end in bind,
 * which finds each child by id and passes the set to the private constructor. If a child is
 * missing, bind throws instead of returning, so no field can end up null.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * The constructor is private, so bind is the only way to get an instance. Every field is final and
 * set once, so a binding stays tied to the one view tree it was built from.
 */
public final class ActivityBlockSettingsBinding implements ViewBinding {
  /**
   * Private and returned by getRoot under the narrower RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout billingHistoryLayout;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final RelativeLayout changePasswordLayout;

  @NonNull
  public final RelativeLayout logOutLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RelativeLayout policiesAgreementLayout;

  /**
   * Declared as LinearLayout, so under this id the layout holds a container, not an
   * android.widget.ProgressBar.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final TextView settingTextView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBlockSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull RelativeLayout billingHistoryLayout,
      @NonNull ImageView blockImageLoader, @NonNull RelativeLayout changePasswordLayout,
      @NonNull RelativeLayout logOutLayout, @NonNull LinearLayout mainLayout,
      @NonNull RelativeLayout policiesAgreementLayout, @NonNull LinearLayout progressBar,
      @NonNull TextView settingTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.billingHistoryLayout = billingHistoryLayout;
    this.blockImageLoader = blockImageLoader;
    this.changePasswordLayout = changePasswordLayout;
    this.logOutLayout = logOutLayout;
    this.mainLayout = mainLayout;
    this.policiesAgreementLayout = policiesAgreementLayout;
    this.progressBar = progressBar;
    this.settingTextView = settingTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the root's XML layout_* attributes. The caller must
    // then place getRoot itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still lets the inflater build the
    // root's layout params, and the next lines decide whether to add the root.
    View root = inflater.inflate(R.layout.activity_block_settings, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, because it is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // When several ids are absent, the lookups run in this order, so the error names whichever
      // comes first, backButton before toolbar.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.billingHistoryLayout;
      RelativeLayout billingHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingHistoryLayout == null) {
        break missingId;
      }

      id = R.id.blockImageLoader;
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      id = R.id.changePasswordLayout;
      RelativeLayout changePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLayout == null) {
        break missingId;
      }

      id = R.id.logOutLayout;
      RelativeLayout logOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logOutLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.policiesAgreementLayout;
      RelativeLayout policiesAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (policiesAgreementLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.settingTextView;
      TextView settingTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type fails with
      // ClassCastException here rather than with the missing-view message.
      return new ActivityBlockSettingsBinding((RelativeLayout) rootView, backButton,
          billingHistoryLayout, blockImageLoader, changePasswordLayout, logOutLayout, mainLayout,
          policiesAgreementLayout, progressBar, settingTextView, toolbar);
    }
    // id still holds the last value assigned before the break, which is the lookup that failed.
    // getResourceName turns that number into a full name in package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
