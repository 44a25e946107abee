/*
 * Binds the sort bottom sheet from R.layout.allvideos_sort_bottomsheet_layout. inflate inflates
 * the layout detached, attaches it to the parent only on request, and passes the root to bind.
 * bind casts the root into bottomSheet and looks up four children by id in order. It builds the
 * binding only if none of them is null; a missing one raises a NullPointerException that names it.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class AllvideosSortBottomsheetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root itself, the same LinearLayout that getRoot() returns.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final FrameLayout flNavigationButtonsBar;

  @NonNull
  public final RecyclerView rcActionRecyclerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDone;

  private AllvideosSortBottomsheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull FrameLayout flNavigationButtonsBar,
      @NonNull RecyclerView rcActionRecyclerView, @NonNull TextView tvCancel,
      @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.flNavigationButtonsBar = flNavigationButtonsBar;
    this.rcActionRecyclerView = rcActionRecyclerView;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllvideosSortBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllvideosSortBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root, not the parent, is returned; with attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.allvideos_sort_bottomsheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllvideosSortBottomsheetLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // The cast comes first here, so a root that is not a LinearLayout throws ClassCastException
    // before any lookup; id is still unassigned at this point, but no break can happen until it is
    // set.
    missingId: {
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.fl_navigation_buttons_bar;
      FrameLayout flNavigationButtonsBar = ViewBindings.findChildViewById(rootView, id);
      if (flNavigationButtonsBar == null) {
        break missingId;
      }

      id = R.id.rcActionRecyclerView;
      RecyclerView rcActionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rcActionRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The layout id tv_done maps to the field tvDone; if this is the only missing child, the
      // message names tv_done.
      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      return new AllvideosSortBottomsheetLayoutBinding((LinearLayout) rootView, bottomSheet,
          flNavigationButtonsBar, rcActionRecyclerView, tvCancel, tvDone);
    }
    // Only reached through a break, so id is always the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
