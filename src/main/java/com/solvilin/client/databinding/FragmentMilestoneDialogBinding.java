/*
 * Connects the milestone dialog layout to typed fields that are never null. inflate builds
 * R.layout.fragment_milestone_dialog and passes its root to bind. bind looks up five required
 * views in order and wraps them, with the root cast to LinearLayout, in a new instance, throwing a
 * NullPointerException that names the first id it does not find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.contentful.android.MarkyMarkView;

public final class FragmentMilestoneDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView crossBtn;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MarkyMarkView mMarkDownView;

  @NonNull
  public final LinearLayout mMarkDownViewLayout;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind calls it, after every view has passed its null check.
   */
  private FragmentMilestoneDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView crossBtn, @NonNull ImageView image,
      @NonNull MarkyMarkView mMarkDownView, @NonNull LinearLayout mMarkDownViewLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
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
  public static FragmentMilestoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_milestone_dialog, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestoneDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break skips the return and reaches the error path, with id still holding the id that
    // failed.
    missingId: {
      id = R.id.crossBtn;
      ImageView crossBtn = ViewBindings.findChildViewById(rootView, id);
      if (crossBtn == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mMarkDownView;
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

      // Reached only when all five lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new FragmentMilestoneDialogBinding((LinearLayout) rootView, crossBtn, image,
          mMarkDownView, mMarkDownViewLayout, title);
    }
    // For example, if crossBtn and image are found but mMarkDownView is not, id equals
    // R.id.mMarkDownView and the message ends in ":id/mMarkDownView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
