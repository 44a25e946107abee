/*
 * Binds the stats_history_row layout, rooted at a LinearLayout, to a month title, a count text and
 * a progress bar. inflate creates the row and passes it to bind; bind can also wrap a view
 * inflated elsewhere. bind resolves the three children in order and throws on the first missing
 * one, so a returned binding always holds all three.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of stats_history_row. */
public final class StatsHistoryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView monthTitle;

  @NonNull
  public final TextView monthValueCount;

  @NonNull
  public final ProgressBar monthValueProgress;

  private StatsHistoryRowBinding(@NonNull LinearLayout rootView, @NonNull TextView monthTitle, @NonNull TextView monthValueCount, @NonNull ProgressBar monthValueProgress) {
    this.rootView = rootView;
    this.monthTitle = monthTitle;
    this.monthValueCount = monthValueCount;
    this.monthValueProgress = monthValueProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes the root's layout params. The root is added
    // below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.stats_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsHistoryRowBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the failing child. For example, if monthTitle and monthValueCount
    // are found but monthValueProgress is not, the message ends in id/monthValueProgress.
    missingId: {
      id = R.id.monthTitle;
      TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      id = R.id.monthValueCount;
      TextView monthValueCount = ViewBindings.findChildViewById(rootView, id);
      if (monthValueCount == null) {
        break missingId;
      }

      id = R.id.monthValueProgress;
      ProgressBar monthValueProgress = ViewBindings.findChildViewById(rootView, id);
      if (monthValueProgress == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root and throws ClassCastException otherwise.
      return new StatsHistoryRowBinding((LinearLayout) rootView, monthTitle, monthValueCount, monthValueProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
