/*
 * Wraps the view tree of the profile screen layout, whose root must be a RelativeLayout, and
 * exposes twelve of its children as public final fields. Instances come only from bind, either
 * directly or through inflate, which first builds the tree from the layout resource. bind looks up
 * each child by id in a fixed order. It throws a NullPointerException naming the first id it
 * cannot find, so a returned binding has every field set.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class ActivityProfileScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout noProfileImageLayout;

  @NonNull
  public final TextView profile;

  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final RecyclerView viewProfileRecyclerView;

  /**
   * Private, so bind is the only caller; it just stores the references and relies on bind having
   * rejected every null beforehand.
   */
  private ActivityProfileScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blockImageLoader, @NonNull TextView email, @NonNull TextView fullName,
      @NonNull LinearLayout mainLayout, @NonNull LinearLayout noProfileImageLayout,
      @NonNull TextView profile, @NonNull CircleImageView profileImageView,
      @NonNull LinearLayout profileLayout, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull TextView userName,
      @NonNull RecyclerView viewProfileRecyclerView) {
    this.rootView = rootView;
    this.blockImageLoader = blockImageLoader;
    this.email = email;
    this.fullName = fullName;
    this.mainLayout = mainLayout;
    this.noProfileImageLayout = noProfileImageLayout;
    this.profile = profile;
    this.profileImageView = profileImageView;
    this.profileLayout = profileLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.userName = userName;
    this.viewProfileRecyclerView = viewProfileRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The parent then only
    // supplies layout params, and the call returns the layout's own root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_profile_screen, parent, false);
    // Attaching is done by hand instead, so a caller passing true must also pass a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, with id still set to
    // the id that failed; finishing the block returns the binding.
    missingId: {
      id = R.id.blockImageLoader;
      // The generic return type is fixed by the assignment target, so a view with this id but of
      // another class throws ClassCastException here instead of taking the null path.
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fullName;
      TextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.noProfileImageLayout;
      LinearLayout noProfileImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (noProfileImageLayout == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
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

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Lookup order only decides which id is reported when several are absent. If email and
      // toolbar are both missing, the block breaks with id equal to R.id.email, so only email is
      // named.
      id = R.id.viewProfileRecyclerView;
      RecyclerView viewProfileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (viewProfileRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root class throws
      // ClassCastException even after all twelve children were found.
      return new ActivityProfileScreenBinding((RelativeLayout) rootView, blockImageLoader, email,
          fullName, mainLayout, noProfileImageLayout, profile, profileImageView, profileLayout,
          progressBar, toolbar, userName, viewProfileRecyclerView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // String local may share the label's name because Java keeps labels and variables in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
