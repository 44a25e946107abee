/*
 * Binds the session_filter_common_row layout to a checkbox, a checked-state layout and two text
 * views for a name and a time. inflate builds the tree and hands it to bind. bind resolves all
 * four children by id, so none of them aliases the root, and wraps them with the root
 * RelativeLayout. The first id not found is turned into a NullPointerException carrying its
 * resource name.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class SessionFilterCommonRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * AppCompatCheckBox, so code using it gets AppCompat tinting and behaviour rather than a plain
   * CheckBox.
   */
  @NonNull
  public final AppCompatCheckBox filterCommonCheckBox;

  @NonNull
  public final RelativeLayout filterCommonCheckedLayout;

  @NonNull
  public final TextView filterCommonName;

  @NonNull
  public final TextView filterCommonNameTime;

  private SessionFilterCommonRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox filterCommonCheckBox,
      @NonNull RelativeLayout filterCommonCheckedLayout, @NonNull TextView filterCommonName,
      @NonNull TextView filterCommonNameTime) {
    this.rootView = rootView;
    this.filterCommonCheckBox = filterCommonCheckBox;
    this.filterCommonCheckedLayout = filterCommonCheckedLayout;
    this.filterCommonName = filterCommonName;
    this.filterCommonNameTime = filterCommonNameTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionFilterCommonRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionFilterCommonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below calls parent.addView, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.session_filter_common_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionFilterCommonRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, and the first miss stops the rest.
      id = R.id.filterCommonCheckBox;
      AppCompatCheckBox filterCommonCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (filterCommonCheckBox == null) {
        break missingId;
      }

      id = R.id.filterCommonCheckedLayout;
      RelativeLayout filterCommonCheckedLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterCommonCheckedLayout == null) {
        break missingId;
      }

      id = R.id.filterCommonName;
      TextView filterCommonName = ViewBindings.findChildViewById(rootView, id);
      if (filterCommonName == null) {
        break missingId;
      }

      id = R.id.filterCommonNameTime;
      TextView filterCommonNameTime = ViewBindings.findChildViewById(rootView, id);
      if (filterCommonNameTime == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new SessionFilterCommonRowBinding((RelativeLayout) rootView, filterCommonCheckBox,
          filterCommonCheckedLayout, filterCommonName, filterCommonNameTime);
    }
    // For example, a row with the checkbox and checked layout but no filterCommonName reports
    // filterCommonName; filterCommonNameTime is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
