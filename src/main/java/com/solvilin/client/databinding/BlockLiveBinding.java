/*
 * Turns the live block layout into an object holding typed references. The layout is a
 * RelativeLayout root with a RecyclerView and a SeekBar. Both inflate overloads create the view
 * and pass it to bind. bind looks up the two children and either returns one complete binding or
 * throws a NullPointerException naming the first missing ID.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class BlockLiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewBlockLive;

  @NonNull
  public final SeekBar seekBarBlockLive;

  /**
   * Only bind calls this, after both lookups succeed, so neither child reference is null.
   */
  private BlockLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewBlockLive, @NonNull SeekBar seekBarBlockLive) {
    this.rootView = rootView;
    this.recyclerViewBlockLive = recyclerViewBlockLive;
    this.seekBarBlockLive = seekBarBlockLive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the block's root. It is then attached
   * only on request, which needs a non-null parent.
   */
  @NonNull
  public static BlockLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_live_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockLiveBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its ID below.
    int id;
    // The RecyclerView is searched before the SeekBar, so if both are missing the message names
    // recyclerViewBlockLive.
    missingId: {
      id = R.id.recyclerViewBlockLive;
      RecyclerView recyclerViewBlockLive = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBlockLive == null) {
        break missingId;
      }

      id = R.id.seekBarBlockLive;
      SeekBar seekBarBlockLive = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBlockLive == null) {
        break missingId;
      }

      // The cast requires the block's top element to be a RelativeLayout; otherwise
      // ClassCastException is thrown.
      return new BlockLiveBinding((RelativeLayout) rootView, recyclerViewBlockLive,
          seekBarBlockLive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
