/*
 * Binds contactless_policy_row, whose only required child is a CheckBox under a LinearLayout root.
 * Callers either inflate through one of the overloads or pass an existing row view to bind. Either
 * way the result has a non-null policyCheckBox, or an exception is thrown.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of contactless_policy_row. */
public final class ContactlessPolicyRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox policyCheckBox;

  private ContactlessPolicyRowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox policyCheckBox) {
    this.rootView = rootView;
    this.policyCheckBox = policyCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactlessPolicyRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams; it gets them
    // when some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactlessPolicyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contactless_policy_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactlessPolicyRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.policyCheckBox;
      CheckBox policyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (policyCheckBox == null) {
        break missingId;
      }

      return new ContactlessPolicyRowBinding((LinearLayout) rootView, policyCheckBox);
    }
    // id can only hold R.id.policyCheckBox here, the single id tried, so that is the only name
    // this message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
