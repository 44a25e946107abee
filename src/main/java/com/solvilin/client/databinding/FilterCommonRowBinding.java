/*
 * Binds one row of the filter_common_row layout: a check box, the layout around it, a round image
 * and a name label. The row is built by inflate, or bind is called on an already inflated view.
 * bind looks up the four required children in a fixed order and stores them in final public
 * fields. The root is stored privately and returned by getRoot.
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
import com.solvilin.client.view.widgets.CircleImageView;

public final class FilterCommonRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox filterCommonCheckBox;

  @NonNull
  public final RelativeLayout filterCommonCheckedLayout;

  /**
   * Declared as the app's CircleImageView, so a plain ImageView under this ID would make bind
   * throw ClassCastException at its assignment.
   */
  @NonNull
  public final CircleImageView filterCommonImageView;

  @NonNull
  public final TextView filterCommonName;

  /**
   * Private; only bind calls it, after every child lookup has returned non-null.
   */
  private FilterCommonRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox filterCommonCheckBox,
      @NonNull RelativeLayout filterCommonCheckedLayout,
      @NonNull CircleImageView filterCommonImageView, @NonNull TextView filterCommonName) {
    this.rootView = rootView;
    this.filterCommonCheckBox = filterCommonCheckBox;
    this.filterCommonCheckedLayout = filterCommonCheckedLayout;
    this.filterCommonImageView = filterCommonImageView;
    this.filterCommonName = filterCommonName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCommonRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller adds the
    // returned root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterCommonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false so the row root comes back. The parent, if given,
    // only shapes the layout params until addView below.
    View root = inflater.inflate(R.layout.filter_common_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCommonRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The order of the four lookups decides which ID is reported when several are missing. For
    // example, if filterCommonCheckBox and filterCommonName are both absent, only
    // filterCommonCheckBox is named.
    missingId: {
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

      id = R.id.filterCommonImageView;
      CircleImageView filterCommonImageView = ViewBindings.findChildViewById(rootView, id);
      if (filterCommonImageView == null) {
        break missingId;
      }

      id = R.id.filterCommonName;
      TextView filterCommonName = ViewBindings.findChildViewById(rootView, id);
      if (filterCommonName == null) {
        break missingId;
      }

      // All four lookups succeeded. A root that is not a RelativeLayout fails this cast with
      // ClassCastException.
      return new FilterCommonRowBinding((RelativeLayout) rootView, filterCommonCheckBox,
          filterCommonCheckedLayout, filterCommonImageView, filterCommonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Turns a missing view into an immediate NullPointerException whose message names the full
    // resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
