/*
 * Wraps the bottom sheet session packages layout in one object that holds typed references to its
 * root and to thirteen named child views, so callers never look them up by ID. You get an instance
 * from inflate, which builds the view tree from the layout resource and passes it to bind, or from
 * bind on a tree that already exists. bind checks each required ID in a fixed order and fails on
 * the first one that is missing, so a returned instance has no null field. The private constructor
 * sets every reference once, and none of them can change later.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

/**
 * Meets the ViewBinding contract: getRoot returns the top view to place on screen, and the public
 * fields give direct access to the lists, buttons and text views that calling code fills in.
 */
public final class BottomSheetSessionPackagesBinding implements ViewBinding {
  /**
   * The root LinearLayout. bind passes the same object here and to bottomSheetSessionPackages, so
   * both fields refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetSessionPackages;

  @NonNull
  public final Button btnPackagesBook;

  @NonNull
  public final CircleImageView buddyImageView;

  @NonNull
  public final TextView buddyName;

  @NonNull
  public final TextView cancelBtnSessionPackages;

  @NonNull
  public final RelativeLayout checkedBuddyLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageButton packageBackButton;

  @NonNull
  public final RecyclerView packagesRecyclerView;

  @NonNull
  public final RecyclerView selectPaymentMethodRecyclerView;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final TextView sessionNameSessionPackages;

  @NonNull
  public final RelativeLayout spaceLayout;

  @NonNull
  public final TextView timeAndInstructorTextView;

  private BottomSheetSessionPackagesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetSessionPackages, @NonNull Button btnPackagesBook,
      @NonNull CircleImageView buddyImageView, @NonNull TextView buddyName,
      @NonNull TextView cancelBtnSessionPackages, @NonNull RelativeLayout checkedBuddyLayout,
      @NonNull TextView dateTextView, @NonNull ImageButton packageBackButton,
      @NonNull RecyclerView packagesRecyclerView,
      @NonNull RecyclerView selectPaymentMethodRecyclerView, @NonNull TextView selectText,
      @NonNull TextView sessionNameSessionPackages, @NonNull RelativeLayout spaceLayout,
      @NonNull TextView timeAndInstructorTextView) {
    this.rootView = rootView;
    this.bottomSheetSessionPackages = bottomSheetSessionPackages;
    this.btnPackagesBook = btnPackagesBook;
    this.buddyImageView = buddyImageView;
    this.buddyName = buddyName;
    this.cancelBtnSessionPackages = cancelBtnSessionPackages;
    this.checkedBuddyLayout = checkedBuddyLayout;
    this.dateTextView = dateTextView;
    this.packageBackButton = packageBackButton;
    this.packagesRecyclerView = packagesRecyclerView;
    this.selectPaymentMethodRecyclerView = selectPaymentMethodRecyclerView;
    this.selectText = selectText;
    this.sessionNameSessionPackages = sessionNameSessionPackages;
    this.spaceLayout = spaceLayout;
    this.timeAndInstructorTextView = timeAndInstructorTextView;
  }

  /**
   * Returns the same view that bind received. It is typed as LinearLayout instead of View, so
   * callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root is built without layout params from
   * a parent and the caller must add it to a container itself.
   */
  @NonNull
  public static BottomSheetSessionPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSessionPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params for the root that
    // suit the parent. The add itself is left to the explicit step below.
    View root = inflater.inflate(R.layout.bottom_sheet_session_packages, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws NullPointerException if the inflated layout lacks any required ID; see bind.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. Otherwise the cast on the first line of the block throws
   * ClassCastException before any ID is checked.
   */
  @NonNull
  public static BottomSheetSessionPackagesBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block with its ID left in id.
    int id;
    missingId: {
      LinearLayout bottomSheetSessionPackages = (LinearLayout) rootView;

      id = R.id.btnPackagesBook;
      // findChildViewById searches the views below the root and returns null when none has the ID.
      // The same check repeats for each ID in turn. For example, if buddyName and dateTextView are
      // both absent, the buddyName check breaks first, so the error names only buddyName.
      Button btnPackagesBook = ViewBindings.findChildViewById(rootView, id);
      if (btnPackagesBook == null) {
        break missingId;
      }

      id = R.id.buddyImageView;
      CircleImageView buddyImageView = ViewBindings.findChildViewById(rootView, id);
      if (buddyImageView == null) {
        break missingId;
      }

      id = R.id.buddyName;
      TextView buddyName = ViewBindings.findChildViewById(rootView, id);
      if (buddyName == null) {
        break missingId;
      }

      id = R.id.cancelBtnSessionPackages;
      TextView cancelBtnSessionPackages = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtnSessionPackages == null) {
        break missingId;
      }

      id = R.id.checkedBuddyLayout;
      RelativeLayout checkedBuddyLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkedBuddyLayout == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.packageBackButton;
      ImageButton packageBackButton = ViewBindings.findChildViewById(rootView, id);
      if (packageBackButton == null) {
        break missingId;
      }

      id = R.id.packagesRecyclerView;
      RecyclerView packagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (packagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectPaymentMethodRecyclerView;
      RecyclerView selectPaymentMethodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentMethodRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectText;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      id = R.id.sessionNameSessionPackages;
      TextView sessionNameSessionPackages = ViewBindings.findChildViewById(rootView, id);
      if (sessionNameSessionPackages == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      RelativeLayout spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.timeAndInstructorTextView;
      TextView timeAndInstructorTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeAndInstructorTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have found a view.
      return new BottomSheetSessionPackagesBinding((LinearLayout) rootView,
          bottomSheetSessionPackages, btnPackagesBook, buddyImageView, buddyName,
          cancelBtnSessionPackages, checkedBuddyLayout, dateTextView, packageBackButton,
          packagesRecyclerView, selectPaymentMethodRecyclerView, selectText,
          sessionNameSessionPackages, spaceLayout, timeAndInstructorTextView);
    }
    // getResourceName turns the int ID into a "package:type/entry" string, so a missing
    // btnPackagesBook gives a message that ends in ":id/btnPackagesBook".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
