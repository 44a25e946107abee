/*
 * Binds the share-instructor-profile layout: a RelativeLayout root containing a toolbar, an image,
 * title and link text views, two buttons and the layouts that group them. The one-argument inflate
 * delegates to the three-argument one, which builds the tree and calls bind. bind resolves nine
 * child views by id in a set order and constructs the binding only once all of them are found. A
 * missing view stops the lookup and raises a NullPointerException naming its resource, so a
 * returned instance never holds null references.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityShareInstructorProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is typed as RelativeLayout so callers need no
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout instructorImageAndTextLayout;

  @NonNull
  public final ImageView instructorImageView;

  @NonNull
  public final TextView instructorLink;

  @NonNull
  public final LinearLayout instructorNameLinkLayout;

  @NonNull
  public final Button instructorShareViaSms;

  @NonNull
  public final TextView instructorTitleName;

  @NonNull
  public final Button moreOptions;

  @NonNull
  public final RelativeLayout nameLinkLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityShareInstructorProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout instructorImageAndTextLayout,
      @NonNull ImageView instructorImageView, @NonNull TextView instructorLink,
      @NonNull LinearLayout instructorNameLinkLayout, @NonNull Button instructorShareViaSms,
      @NonNull TextView instructorTitleName, @NonNull Button moreOptions,
      @NonNull RelativeLayout nameLinkLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.instructorImageAndTextLayout = instructorImageAndTextLayout;
    this.instructorImageView = instructorImageView;
    this.instructorLink = instructorLink;
    this.instructorNameLinkLayout = instructorNameLinkLayout;
    this.instructorShareViaSms = instructorShareViaSms;
    this.instructorTitleName = instructorTitleName;
    this.moreOptions = moreOptions;
    this.nameLinkLayout = nameLinkLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareInstructorProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent; callers attach it
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareInstructorProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_instructor_profile, parent, false);
    if (attachToParent) {
      // Runs only when attaching was requested; the one-argument addView appends root as the
      // parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareInstructorProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Each found view stays in a local and reaches the constructor only after all nine lookups
      // succeed, so a failure partway leaves no half-built binding. For example, if instructorLink
      // is missing, the two views already found are discarded and id names instructorLink.
      id = R.id.instructorImageAndTextLayout;
      LinearLayout instructorImageAndTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorImageAndTextLayout == null) {
        break missingId;
      }

      id = R.id.instructorImageView;
      ImageView instructorImageView = ViewBindings.findChildViewById(rootView, id);
      if (instructorImageView == null) {
        break missingId;
      }

      id = R.id.instructorLink;
      TextView instructorLink = ViewBindings.findChildViewById(rootView, id);
      if (instructorLink == null) {
        break missingId;
      }

      id = R.id.instructorNameLinkLayout;
      LinearLayout instructorNameLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorNameLinkLayout == null) {
        break missingId;
      }

      id = R.id.instructorShareViaSms;
      Button instructorShareViaSms = ViewBindings.findChildViewById(rootView, id);
      if (instructorShareViaSms == null) {
        break missingId;
      }

      id = R.id.instructorTitleName;
      TextView instructorTitleName = ViewBindings.findChildViewById(rootView, id);
      if (instructorTitleName == null) {
        break missingId;
      }

      id = R.id.moreOptions;
      Button moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.nameLinkLayout;
      RelativeLayout nameLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLinkLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Two LinearLayouts, two TextViews
      // and two Buttons share types, so swapping such a pair would still compile but bind the
      // wrong views.
      return new ActivityShareInstructorProfileBinding((RelativeLayout) rootView,
          instructorImageAndTextLayout, instructorImageView, instructorLink,
          instructorNameLinkLayout, instructorShareViaSms, instructorTitleName, moreOptions,
          nameLinkLayout, toolbar);
    }
    // Here id is the one whose lookup failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
