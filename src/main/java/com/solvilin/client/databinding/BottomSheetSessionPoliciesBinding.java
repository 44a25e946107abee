/*
 * Binds the session policies bottom sheet: a cancel text, a text for pending policies, a
 * RecyclerView of policies and an action button. inflate creates the sheet and bind resolves the
 * four views under its root in a fixed order. bind is the only way to get an instance, and it
 * returns one only when every view was found. The RecyclerView arrives without an adapter or
 * layout manager, so the sheet's own code has to supply both before items can appear.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Holds the views of the bottom_sheet_session_policies layout; every field is non-null once bind returns. */
public final class BottomSheetSessionPoliciesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView pendingSessionPoliciesText;

  @NonNull
  public final RecyclerView policiesRecyclerView;

  @NonNull
  public final Button policyButtonAction;

  /**
   * cancel and pendingSessionPoliciesText are both TextViews, so swapping them in a call would
   * compile. The constructor is private and called only from bind, which passes them in the right
   * order.
   */
  private BottomSheetSessionPoliciesBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel, @NonNull TextView pendingSessionPoliciesText, @NonNull RecyclerView policiesRecyclerView, @NonNull Button policyButtonAction) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.pendingSessionPoliciesText = pendingSessionPoliciesText;
    this.policiesRecyclerView = policiesRecyclerView;
    this.policyButtonAction = policyButtonAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSessionPoliciesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSessionPoliciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The explicit addView below
    // attaches the sheet, and it needs a non-null parent when asked to attach.
    View root = inflater.inflate(R.layout.bottom_sheet_session_policies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSessionPoliciesBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup jumps past the return to the error path, with id naming that view.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.pendingSessionPoliciesText;
      TextView pendingSessionPoliciesText = ViewBindings.findChildViewById(rootView, id);
      if (pendingSessionPoliciesText == null) {
        break missingId;
      }

      id = R.id.policiesRecyclerView;
      RecyclerView policiesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (policiesRecyclerView == null) {
        break missingId;
      }

      id = R.id.policyButtonAction;
      Button policyButtonAction = ViewBindings.findChildViewById(rootView, id);
      if (policyButtonAction == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new BottomSheetSessionPoliciesBinding((LinearLayout) rootView, cancel, pendingSessionPoliciesText, policiesRecyclerView, policyButtonAction);
    }
    // The message shows the resource name of the first missing view in lookup order. For example,
    // if only policyButtonAction is absent, the three earlier lookups pass and the message names
    // policyButtonAction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
