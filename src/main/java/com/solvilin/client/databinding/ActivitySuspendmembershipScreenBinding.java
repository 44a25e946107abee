/*
 * Wraps the suspend-membership screen layout so callers reach its ten child views through typed
 * final fields instead of repeated lookups. Both inflate methods end in bind, and a caller holding
 * an already inflated root can call bind directly. Bind looks up every view by ID in a fixed order
 * and builds the object only when all ten are present; otherwise it throws, naming the first
 * absent ID. After construction the references never change, and getRoot returns the
 * RelativeLayout to show or attach.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivitySuspendmembershipScreenBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot, which keeps its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activationDate;

  @NonNull
  public final TextView activationDateVal;

  @NonNull
  public final Button btnConfirmSuspension;

  @NonNull
  public final TextView daysToSuspend;

  @NonNull
  public final LinearLayout line;

  /**
   * The seek bar and seekVal are separate fields, and nothing here links the bar's progress to
   * that text, so a caller that wants them in step must update seekVal itself.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView seekVal;

  @NonNull
  public final TextView suspendText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivitySuspendmembershipScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activationDate, @NonNull TextView activationDateVal,
      @NonNull Button btnConfirmSuspension, @NonNull TextView daysToSuspend,
      @NonNull LinearLayout line, @NonNull SeekBar seekBar, @NonNull TextView seekVal,
      @NonNull TextView suspendText, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.activationDate = activationDate;
    this.activationDateVal = activationDateVal;
    this.btnConfirmSuspension = btnConfirmSuspension;
    this.daysToSuspend = daysToSuspend;
    this.line = line;
    this.seekBar = seekBar;
    this.seekVal = seekVal;
    this.suspendText = suspendText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuspendmembershipScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, so the inflater returns the
   * layout's own root, with the parent supplying only layout params, and bind receives that root.
   * Attaching is then done by addView, so a true attachToParent requires a non-null parent.
   */
  @NonNull
  public static ActivitySuspendmembershipScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_suspendmembership_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuspendmembershipScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.activationDate;
      TextView activationDate = ViewBindings.findChildViewById(rootView, id);
      if (activationDate == null) {
        break missingId;
      }

      id = R.id.activationDateVal;
      TextView activationDateVal = ViewBindings.findChildViewById(rootView, id);
      if (activationDateVal == null) {
        break missingId;
      }

      id = R.id.btnConfirmSuspension;
      Button btnConfirmSuspension = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmSuspension == null) {
        break missingId;
      }

      id = R.id.daysToSuspend;
      TextView daysToSuspend = ViewBindings.findChildViewById(rootView, id);
      if (daysToSuspend == null) {
        break missingId;
      }

      id = R.id.line;
      LinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekVal;
      TextView seekVal = ViewBindings.findChildViewById(rootView, id);
      if (seekVal == null) {
        break missingId;
      }

      id = R.id.suspendText;
      TextView suspendText = ViewBindings.findChildViewById(rootView, id);
      if (suspendText == null) {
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

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException rather than with a missing-ID message.
      return new ActivitySuspendmembershipScreenBinding((RelativeLayout) rootView, activationDate,
          activationDateVal, btnConfirmSuspension, daysToSuspend, line, seekBar, seekVal,
          suspendText, toolbar, toolbarTitle);
    }
    // Example: if activationDate and activationDateVal are found but btnConfirmSuspension is not,
    // id still holds R.id.btnConfirmSuspension at the break, so the message ends in a name of the
    // form package:id/btnConfirmSuspension.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
