/*
 * Gives typed, non-null access to the eleven child views of the check-in layout and to its
 * RelativeLayout root. Both inflate overloads build the view tree and pass it to bind, which looks
 * up each child id in a fixed order. It either constructs the binding from all of them or throws,
 * naming the first id it could not find. Every field is final and set once by the private
 * constructor, so a binding never changes after bind returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class ActivityCheckinScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView barCodeImageView;

  @NonNull
  public final TextView barCodeNumber;

  @NonNull
  public final ImageButton crossBtn;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final TextView memberSince;

  @NonNull
  public final TextView memberSinceVal;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout noProfileImageLayout;

  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView userName;

  /**
   * Private, so bind is the only caller, and it has already null-checked every argument.
   */
  private ActivityCheckinScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView barCodeImageView, @NonNull TextView barCodeNumber,
      @NonNull ImageButton crossBtn, @NonNull TextView fullName, @NonNull TextView memberSince,
      @NonNull TextView memberSinceVal, @NonNull LinearLayout nameLayout,
      @NonNull LinearLayout noProfileImageLayout, @NonNull CircleImageView profileImageView,
      @NonNull RelativeLayout toolbar, @NonNull TextView userName) {
    this.rootView = rootView;
    this.barCodeImageView = barCodeImageView;
    this.barCodeNumber = barCodeNumber;
    this.crossBtn = crossBtn;
    this.fullName = fullName;
    this.memberSince = memberSince;
    this.memberSinceVal = memberSinceVal;
    this.nameLayout = nameLayout;
    this.noProfileImageLayout = noProfileImageLayout;
    this.profileImageView = profileImageView;
    this.toolbar = toolbar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckinScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so layout_
    // attributes on the inflated root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own root rather than the parent, and attaching is
    // done by hand below. Passing attachToParent true with a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_checkin_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckinScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried. The
    // return at the block's end is reached only when all eleven views were found.
    missingId: {
      id = R.id.barCodeImageView;
      // The generic result is cast to ImageView here, so a view with this id but another class
      // throws ClassCastException instead of taking the missing-id path.
      ImageView barCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (barCodeImageView == null) {
        break missingId;
      }

      id = R.id.barCodeNumber;
      TextView barCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (barCodeNumber == null) {
        break missingId;
      }

      id = R.id.crossBtn;
      ImageButton crossBtn = ViewBindings.findChildViewById(rootView, id);
      if (crossBtn == null) {
        break missingId;
      }

      id = R.id.fullName;
      TextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.memberSince;
      TextView memberSince = ViewBindings.findChildViewById(rootView, id);
      if (memberSince == null) {
        break missingId;
      }

      id = R.id.memberSinceVal;
      TextView memberSinceVal = ViewBindings.findChildViewById(rootView, id);
      if (memberSinceVal == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.noProfileImageLayout;
      LinearLayout noProfileImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (noProfileImageLayout == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityCheckinScreenBinding((RelativeLayout) rootView, barCodeImageView,
          barCodeNumber, crossBtn, fullName, memberSince, memberSinceVal, nameLayout,
          noProfileImageLayout, profileImageView, toolbar, userName);
    }
    // Only the first absent id is reported: if crossBtn and userName were both missing, the
    // message names crossBtn and userName is never looked up. getResourceName yields the name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
