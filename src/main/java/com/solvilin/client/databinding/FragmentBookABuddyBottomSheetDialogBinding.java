/*
 * Binds the views of the book-a-buddy bottom sheet layout to typed final fields, so callers reach
 * each view without their own lookups. Both inflate overloads end in bind. bind looks up every
 * required child by ID and calls the private constructor only when all of them are found. The root
 * must be a LinearLayout, and it also serves as the bottomSheet field, so getRoot() and
 * bottomSheet return the same object.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class FragmentBookABuddyBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Same object as rootView, because bind assigns it by casting the root rather than by looking up
   * a child.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final RelativeLayout buddyListLayout;

  @NonNull
  public final RelativeLayout buddytopLayout;

  @NonNull
  public final FrameLayout flSheetTitleBarLayout;

  @NonNull
  public final ImageView ivNoLinkedUserImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rcBuddyRecyclerView;

  @NonNull
  public final TextView tvBookForNewAccount;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNoLinkedFriends;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleList;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field is set
   * once and none is null.
   */
  private FragmentBookABuddyBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull LinearLayout bottomSheet,
      @NonNull RelativeLayout buddyListLayout, @NonNull RelativeLayout buddytopLayout,
      @NonNull FrameLayout flSheetTitleBarLayout, @NonNull ImageView ivNoLinkedUserImage,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rcBuddyRecyclerView,
      @NonNull TextView tvBookForNewAccount, @NonNull TextView tvCancel,
      @NonNull TextView tvNoLinkedFriends, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleList) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomSheet = bottomSheet;
    this.buddyListLayout = buddyListLayout;
    this.buddytopLayout = buddytopLayout;
    this.flSheetTitleBarLayout = flSheetTitleBarLayout;
    this.ivNoLinkedUserImage = ivNoLinkedUserImage;
    this.progressBar = progressBar;
    this.rcBuddyRecyclerView = rcBuddyRecyclerView;
    this.tvBookForNewAccount = tvBookForNewAccount;
    this.tvCancel = tvCancel;
    this.tvNoLinkedFriends = tvNoLinkedFriends;
    this.tvTitle = tvTitle;
    this.tvTitleList = tvTitleList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so no parent's layout params are applied to the root and it stays
   * unattached.
   */
  @NonNull
  public static FragmentBookABuddyBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false and then added by hand, so the binding
   * wraps the layout's own root, not the parent. parent is still passed so the root's layout
   * params are built for it. When attachToParent is true, parent must be non-null, or the addView
   * call fails with NullPointerException.
   */
  @NonNull
  public static FragmentBookABuddyBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_book_a_buddy_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookABuddyBottomSheetDialogBinding bind(@NonNull View rootView) {
    // id always holds the ID tried most recently. A break leaves the labeled block with id still
    // naming the view that was not found, and the code after the block reports that ID.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      // findChildViewById searches the root's descendants. The lookups run in a fixed order, so
      // when several views are missing, only the first one in this order is reported.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, before the remaining
      // lookups and before any missing-view report.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.buddyListLayout;
      RelativeLayout buddyListLayout = ViewBindings.findChildViewById(rootView, id);
      if (buddyListLayout == null) {
        break missingId;
      }

      id = R.id.buddytopLayout;
      RelativeLayout buddytopLayout = ViewBindings.findChildViewById(rootView, id);
      if (buddytopLayout == null) {
        break missingId;
      }

      id = R.id.flSheetTitleBarLayout;
      FrameLayout flSheetTitleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (flSheetTitleBarLayout == null) {
        break missingId;
      }

      id = R.id.ivNoLinkedUserImage;
      ImageView ivNoLinkedUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNoLinkedUserImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcBuddyRecyclerView;
      RecyclerView rcBuddyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rcBuddyRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvBookForNewAccount;
      TextView tvBookForNewAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookForNewAccount == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvNoLinkedFriends;
      TextView tvNoLinkedFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLinkedFriends == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleList;
      TextView tvTitleList = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleList == null) {
        break missingId;
      }

      return new FragmentBookABuddyBottomSheetDialogBinding((LinearLayout) rootView, bottomLayout,
          bottomSheet, buddyListLayout, buddytopLayout, flSheetTitleBarLayout, ivNoLinkedUserImage,
          progressBar, rcBuddyRecyclerView, tvBookForNewAccount, tvCancel, tvNoLinkedFriends,
          tvTitle, tvTitleList);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the missing view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
