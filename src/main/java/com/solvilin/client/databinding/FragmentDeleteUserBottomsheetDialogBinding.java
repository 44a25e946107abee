/*
 * Binds the delete-user bottom sheet layout to typed fields, so callers reach its submit button,
 * message input, counter, error text, progress bar and title without repeated lookups. Either
 * inflate method builds the view tree and passes it to bind. bind can also be called directly on a
 * view already inflated from the same layout. It looks up each required child by id and hands them
 * all to the private constructor. The root must be a LinearLayout, and it is stored twice: as
 * rootView for getRoot and as the public bottomSheet field.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class FragmentDeleteUserBottomsheetDialogBinding implements ViewBinding {
  /**
   * Same object as bottomSheet; kept private and exposed only through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final Button btnSubmitDeleteUser;

  @NonNull
  public final FrameLayout flSheetTitleBarLayout;

  @NonNull
  public final TextView personalMessageCount;

  @NonNull
  public final RelativeLayout personalMessageCountLayout;

  @NonNull
  public final EditText personalMessageExpandEditText;

  @NonNull
  public final TextView personalMessageExpandErrorTextview;

  @NonNull
  public final LinearLayout personalMessageExpandInputLayout;

  @NonNull
  public final RelativeLayout personalMessageExpandLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after every lookup has succeeded, so no argument is null here.
   */
  private FragmentDeleteUserBottomsheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull Button btnSubmitDeleteUser,
      @NonNull FrameLayout flSheetTitleBarLayout, @NonNull TextView personalMessageCount,
      @NonNull RelativeLayout personalMessageCountLayout,
      @NonNull EditText personalMessageExpandEditText,
      @NonNull TextView personalMessageExpandErrorTextview,
      @NonNull LinearLayout personalMessageExpandInputLayout,
      @NonNull RelativeLayout personalMessageExpandLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnSubmitDeleteUser = btnSubmitDeleteUser;
    this.flSheetTitleBarLayout = flSheetTitleBarLayout;
    this.personalMessageCount = personalMessageCount;
    this.personalMessageCountLayout = personalMessageCountLayout;
    this.personalMessageExpandEditText = personalMessageExpandEditText;
    this.personalMessageExpandErrorTextview = personalMessageExpandErrorTextview;
    this.personalMessageExpandInputLayout = personalMessageExpandInputLayout;
    this.personalMessageExpandLayout = personalMessageExpandLayout;
    this.progressBar = progressBar;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteUserBottomsheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's own layout_ attributes are not turned into layout
    // params, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteUserBottomsheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachment is wanted, so the parent only supplies layout
    // params here; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_delete_user_bottomsheet_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attaching, so a layout lacking a required child is already in the parent
    // when bind throws.
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a LinearLayout, and NullPointerException if any
   * required child id is absent below it.
   */
  @NonNull
  public static FragmentDeleteUserBottomsheetDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The sheet container is the root itself, so no lookup is done. This cast runs before any id
      // check, so a wrong root type fails with ClassCastException before any missing child is
      // reported.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      // id is set before each lookup so that, after a break, it names the view that was not found.
      id = R.id.btnSubmitDeleteUser;
      // findChildViewById searches rootView's descendants and returns null when none has the id.
      // The class comes from the assignment target, so a child of another class fails here with
      // ClassCastException rather than as null.
      Button btnSubmitDeleteUser = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitDeleteUser == null) {
        break missingId;
      }

      id = R.id.flSheetTitleBarLayout;
      FrameLayout flSheetTitleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (flSheetTitleBarLayout == null) {
        break missingId;
      }

      id = R.id.personalMessageCount;
      TextView personalMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageCount == null) {
        break missingId;
      }

      id = R.id.personalMessageCountLayout;
      RelativeLayout personalMessageCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageCountLayout == null) {
        break missingId;
      }

      id = R.id.personalMessageExpandEditText;
      EditText personalMessageExpandEditText = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageExpandEditText == null) {
        break missingId;
      }

      id = R.id.personalMessageExpandErrorTextview;
      TextView personalMessageExpandErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageExpandErrorTextview == null) {
        break missingId;
      }

      id = R.id.personalMessageExpandInputLayout;
      LinearLayout personalMessageExpandInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageExpandInputLayout == null) {
        break missingId;
      }

      id = R.id.personalMessageExpandLayout;
      RelativeLayout personalMessageExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageExpandLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentDeleteUserBottomsheetDialogBinding((LinearLayout) rootView, bottomSheet,
          btnSubmitDeleteUser, flSheetTitleBarLayout, personalMessageCount,
          personalMessageCountLayout, personalMessageExpandEditText,
          personalMessageExpandErrorTextview, personalMessageExpandInputLayout,
          personalMessageExpandLayout, progressBar, tvCancel, tvTitle);
    }
    // Example: if the button and title bar are found but personalMessageCount is not, id still
    // holds R.id.personalMessageCount, and getResourceName yields its full package:type/name,
    // which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first absent view, so only one missing id is reported even when several
    // are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
