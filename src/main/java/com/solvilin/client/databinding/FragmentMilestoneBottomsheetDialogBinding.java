/*
 * Connects the milestone bottom sheet layout to typed fields that are never null. The inflate
 * overloads build R.layout.fragment_milestone_bottomsheet_dialog and hand its root to bind. bind
 * uses the root LinearLayout directly as bottomSheetLinkAccount, looks up the other six views in
 * order, and throws a NullPointerException naming the first id it cannot find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.contentful.android.MarkyMarkView;
import com.solvilin.client.view.widgets.CircleImageView;

public final class FragmentMilestoneBottomsheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object that getRoot returns, since bind takes it straight from the root.
   */
  @NonNull
  public final LinearLayout bottomSheetLinkAccount;

  @NonNull
  public final RelativeLayout bottomSheetToolBar;

  @NonNull
  public final ImageView crossBtn;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final MarkyMarkView mMarkDownView;

  @NonNull
  public final LinearLayout mMarkDownViewLayout;

  @NonNull
  public final TextView title;

  /**
   * Private; bind calls it only after each looked-up view has passed its null check.
   */
  private FragmentMilestoneBottomsheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetLinkAccount,
      @NonNull RelativeLayout bottomSheetToolBar, @NonNull ImageView crossBtn,
      @NonNull CircleImageView image, @NonNull MarkyMarkView mMarkDownView,
      @NonNull LinearLayout mMarkDownViewLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomSheetLinkAccount = bottomSheetLinkAccount;
    this.bottomSheetToolBar = bottomSheetToolBar;
    this.crossBtn = crossBtn;
    this.image = image;
    this.mMarkDownView = mMarkDownView;
    this.mMarkDownViewLayout = mMarkDownViewLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestoneBottomsheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestoneBottomsheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_milestone_bottomsheet_dialog, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestoneBottomsheetDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The first statement casts without setting id; Java still accepts the later read of id
      // because every break comes after an assignment. A root of another type throws
      // ClassCastException here.
      LinearLayout bottomSheetLinkAccount = (LinearLayout) rootView;

      id = R.id.bottomSheetToolBar;
      RelativeLayout bottomSheetToolBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolBar == null) {
        break missingId;
      }

      id = R.id.crossBtn;
      ImageView crossBtn = ViewBindings.findChildViewById(rootView, id);
      if (crossBtn == null) {
        break missingId;
      }

      id = R.id.image;
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mMarkDownView;
      // Found like the other views; a view with this id but another class fails with a
      // ClassCastException, not the missing-id message.
      MarkyMarkView mMarkDownView = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownView == null) {
        break missingId;
      }

      id = R.id.mMarkDownViewLayout;
      LinearLayout mMarkDownViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownViewLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, as getRoot's view and as bottomSheetLinkAccount.
      return new FragmentMilestoneBottomsheetDialogBinding((LinearLayout) rootView,
          bottomSheetLinkAccount, bottomSheetToolBar, crossBtn, image, mMarkDownView,
          mMarkDownViewLayout, title);
    }
    // For example, if bottomSheetToolBar is found but crossBtn is not, id equals R.id.crossBtn and
    // the message ends in ":id/crossBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
