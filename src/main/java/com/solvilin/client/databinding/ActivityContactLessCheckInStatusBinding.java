/*
 * Binds the five required views of activity_contact_less_check_in_status under its RelativeLayout
 * root. inflate always hands the layout to bind, which looks the views up in field order and
 * throws an error naming the first one that is missing.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of activity_contact_less_check_in_status. */
public final class ActivityContactLessCheckInStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout separate from the root, found by its own id inside it.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView status1;

  @NonNull
  public final TextView status2;

  @NonNull
  public final TextView status3;

  @NonNull
  public final Button btnBackToHome;

  /**
   * Private, so a binding exists only after bind has found all five views.
   */
  private ActivityContactLessCheckInStatusBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mainLayout, @NonNull TextView status1, @NonNull TextView status2, @NonNull TextView status3, @NonNull Button btnBackToHome) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.status1 = status1;
    this.status2 = status2;
    this.status3 = status3;
    this.btnBackToHome = btnBackToHome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactLessCheckInStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactLessCheckInStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added by hand only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_less_check_in_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactLessCheckInStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view. With status2
    // absent, the message names status2, and status3 and btnBackToHome are never searched.
    missingId: {
      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.status1;
      TextView status1 = ViewBindings.findChildViewById(rootView, id);
      if (status1 == null) {
        break missingId;
      }

      id = R.id.status2;
      TextView status2 = ViewBindings.findChildViewById(rootView, id);
      if (status2 == null) {
        break missingId;
      }

      id = R.id.status3;
      TextView status3 = ViewBindings.findChildViewById(rootView, id);
      if (status3 == null) {
        break missingId;
      }

      id = R.id.btnBackToHome;
      Button btnBackToHome = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToHome == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout for this cast to succeed.
      return new ActivityContactLessCheckInStatusBinding((RelativeLayout) rootView, mainLayout, status1, status2, status3, btnBackToHome);
    }
    // The missing id's resource name goes into a NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
