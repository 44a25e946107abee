/*
 * Binds the block_view_profile_row layout, whose root is a LinearLayout, exposing three looked-up
 * children plus the root itself as mainLayout. bind checks itemLine, itemTextView and layout in
 * that order. It throws a NullPointerException naming the first id it cannot find, and the inflate
 * overloads inflate the layout and delegate to bind.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class BlockViewProfileRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View itemLine;

  @NonNull
  public final TextView itemTextView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LinearLayout mainLayout;

  private BlockViewProfileRowBinding(@NonNull LinearLayout rootView, @NonNull View itemLine,
      @NonNull TextView itemTextView, @NonNull RelativeLayout layout,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.itemLine = itemLine;
    this.itemTextView = itemTextView;
    this.layout = layout;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockViewProfileRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockViewProfileRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned instead of the parent because attach is false here; parent, when given,
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.block_view_profile_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockViewProfileRowBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the lookup that failed, which the code after the block turns into
    // the error message.
    missingId: {
      id = R.id.itemLine;
      View itemLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.itemTextView;
      TextView itemTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new BlockViewProfileRowBinding((LinearLayout) rootView, itemLine, itemTextView, layout,
          mainLayout);
    }
    // For example, if itemLine and itemTextView are found but layout is not, id equals R.id.layout
    // and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
