/*
 * Gives typed, final references to the views of the fragment_un_link_buddy_bottom_sheets_dialog
 * layout, whose root is a LinearLayout. The inflate overloads build the tree and pass its root to
 * bind, which looks up eight children by id and builds the binding through the private
 * constructor. The root itself is exposed twice, as getRoot and as bottomSheetUnLinkBuddy, and
 * both point to one view. Binding fails with a NullPointerException naming the first missing
 * child.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class FragmentUnLinkBuddyBottomSheetsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot always
   * return the same object.
   */
  @NonNull
  public final LinearLayout bottomSheetUnLinkBuddy;

  @NonNull
  public final Button btnUnLinkBuddyAccount;

  @NonNull
  public final CircleImageView linkedImageView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvUnLinkBuddy;

  @NonNull
  public final TextView tvUnLinkBuddyAccount;

  @NonNull
  public final RelativeLayout unLinkBuddyImageLayout;

  @NonNull
  public final RelativeLayout unLinkBuddyLayout;

  @NonNull
  public final CircleImageView unLinkedImageView;

  /**
   * Only bind calls this, after every child has been found.
   */
  private FragmentUnLinkBuddyBottomSheetsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetUnLinkBuddy, @NonNull Button btnUnLinkBuddyAccount,
      @NonNull CircleImageView linkedImageView, @NonNull TextView tvCancel,
      @NonNull TextView tvUnLinkBuddy, @NonNull TextView tvUnLinkBuddyAccount,
      @NonNull RelativeLayout unLinkBuddyImageLayout, @NonNull RelativeLayout unLinkBuddyLayout,
      @NonNull CircleImageView unLinkedImageView) {
    this.rootView = rootView;
    this.bottomSheetUnLinkBuddy = bottomSheetUnLinkBuddy;
    this.btnUnLinkBuddyAccount = btnUnLinkBuddyAccount;
    this.linkedImageView = linkedImageView;
    this.tvCancel = tvCancel;
    this.tvUnLinkBuddy = tvUnLinkBuddy;
    this.tvUnLinkBuddyAccount = tvUnLinkBuddyAccount;
    this.unLinkBuddyImageLayout = unLinkBuddyImageLayout;
    this.unLinkBuddyLayout = unLinkBuddyLayout;
    this.unLinkedImageView = unLinkedImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without container layout params, so the caller must add it to a
   * hierarchy.
   */
  @NonNull
  public static FragmentUnLinkBuddyBottomSheetsDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnLinkBuddyBottomSheetsDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. parent only supplies layout params, and the optional
    // attach follows.
    View root = inflater.inflate(R.layout.fragment_un_link_buddy_bottom_sheets_dialog, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnLinkBuddyBottomSheetsDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Taken by cast rather than lookup, since findChildViewById searches only below rootView. A
      // root that is not a LinearLayout throws ClassCastException here, before any id is checked.
      LinearLayout bottomSheetUnLinkBuddy = (LinearLayout) rootView;

      id = R.id.btnUnLinkBuddyAccount;
      // Each remaining lookup returns null when no descendant carries the id, and that null
      // triggers the break.
      Button btnUnLinkBuddyAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnUnLinkBuddyAccount == null) {
        break missingId;
      }

      id = R.id.linkedImageView;
      CircleImageView linkedImageView = ViewBindings.findChildViewById(rootView, id);
      if (linkedImageView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvUnLinkBuddy;
      TextView tvUnLinkBuddy = ViewBindings.findChildViewById(rootView, id);
      if (tvUnLinkBuddy == null) {
        break missingId;
      }

      id = R.id.tvUnLinkBuddyAccount;
      TextView tvUnLinkBuddyAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnLinkBuddyAccount == null) {
        break missingId;
      }

      id = R.id.unLinkBuddyImageLayout;
      RelativeLayout unLinkBuddyImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (unLinkBuddyImageLayout == null) {
        break missingId;
      }

      id = R.id.unLinkBuddyLayout;
      RelativeLayout unLinkBuddyLayout = ViewBindings.findChildViewById(rootView, id);
      if (unLinkBuddyLayout == null) {
        break missingId;
      }

      id = R.id.unLinkedImageView;
      CircleImageView unLinkedImageView = ViewBindings.findChildViewById(rootView, id);
      if (unLinkedImageView == null) {
        break missingId;
      }

      // The same rootView reaches the constructor twice, once as the root and once as
      // bottomSheetUnLinkBuddy.
      return new FragmentUnLinkBuddyBottomSheetsDialogBinding((LinearLayout) rootView,
          bottomSheetUnLinkBuddy, btnUnLinkBuddyAccount, linkedImageView, tvCancel, tvUnLinkBuddy,
          tvUnLinkBuddyAccount, unLinkBuddyImageLayout, unLinkBuddyLayout, unLinkedImageView);
    }
    // If tvCancel is absent, the two lookups before it succeed, id equals R.id.tvCancel, and
    // getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
