/*
 * Turns the all-tabs block layout into an object holding typed references. The layout is a
 * RelativeLayout with a RecyclerView and a title TextView. Both inflate overloads create the view
 * and pass it to bind. bind looks up the two children and either returns a complete binding or
 * throws a NullPointerException naming the first missing ID.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class BlockAllTabsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewAllTabs;

  @NonNull
  public final TextView title;

  private BlockAllTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewAllTabs, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerViewAllTabs = recyclerViewAllTabs;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockAllTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the block's own root. The root is
   * attached afterwards only when requested, which needs a non-null parent.
   */
  @NonNull
  public static BlockAllTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_all_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockAllTabsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its ID below.
    int id;
    // recyclerViewAllTabs is checked before title, so if both are missing the message names
    // recyclerViewAllTabs only.
    missingId: {
      id = R.id.recyclerViewAllTabs;
      RecyclerView recyclerViewAllTabs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAllTabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout, matching the type
      // getRoot returns.
      return new BlockAllTabsBinding((RelativeLayout) rootView, recyclerViewAllTabs, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
