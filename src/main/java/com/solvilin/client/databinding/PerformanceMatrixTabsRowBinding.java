/*
 * Binds the performance_matrix_tabs_row layout to typed fields. Either inflate overload builds the
 * view tree and hands it to bind, and bind can also be called on an existing tree. bind looks up
 * the title text, the inner button layout and the tab view by id, then stores them with the
 * RelativeLayout root. If any child is missing, it throws a NullPointerException naming the first
 * id it failed to find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class PerformanceMatrixTabsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnTabsTitle;

  @NonNull
  public final RelativeLayout tabsBtnLayout;

  @NonNull
  public final View viewTabs;

  private PerformanceMatrixTabsRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnTabsTitle, @NonNull RelativeLayout tabsBtnLayout,
      @NonNull View viewTabs) {
    this.rootView = rootView;
    this.btnTabsTitle = btnTabsTitle;
    this.tabsBtnLayout = tabsBtnLayout;
    this.viewTabs = viewTabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformanceMatrixTabsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformanceMatrixTabsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is never attached here; attaching is done by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.performance_matrix_tabs_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceMatrixTabsRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnTabsTitle;
      TextView btnTabsTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnTabsTitle == null) {
        break missingId;
      }

      id = R.id.tabsBtnLayout;
      RelativeLayout tabsBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsBtnLayout == null) {
        break missingId;
      }

      id = R.id.viewTabs;
      View viewTabs = ViewBindings.findChildViewById(rootView, id);
      if (viewTabs == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a wrong root type fails here
      // with ClassCastException rather than with the missing-id message.
      return new PerformanceMatrixTabsRowBinding((RelativeLayout) rootView, btnTabsTitle,
          tabsBtnLayout, viewTabs);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
