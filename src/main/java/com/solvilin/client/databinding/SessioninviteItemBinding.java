/*
 * Binds the sessioninvite_item layout, rooted at a RelativeLayout, to a view-invite button and
 * five text views. inflate creates the item and passes it to bind, and bind can also wrap a view
 * inflated elsewhere. bind searches for each child once, in a fixed order, and throws on the first
 * one missing, so every field of a returned binding is set.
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

/** Holds the views of the sessioninvite_item layout; every field is non-null once bind returns. */
public final class SessioninviteItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnViewInvite;

  @NonNull
  public final TextView sessionDate;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView sessionTime;

  @NonNull
  public final TextView sessionTimeDuration;

  @NonNull
  public final TextView siteName;

  private SessioninviteItemBinding(@NonNull RelativeLayout rootView, @NonNull Button btnViewInvite, @NonNull TextView sessionDate, @NonNull TextView sessionName, @NonNull TextView sessionTime, @NonNull TextView sessionTimeDuration, @NonNull TextView siteName) {
    this.rootView = rootView;
    this.btnViewInvite = btnViewInvite;
    this.sessionDate = sessionDate;
    this.sessionName = sessionName;
    this.sessionTime = sessionTime;
    this.sessionTimeDuration = sessionTimeDuration;
    this.siteName = siteName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessioninviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessioninviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params. The root is added below when
    // attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.sessioninvite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessioninviteItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break keeps the id of the child that failed. For
    // example, if btnViewInvite, sessionDate and sessionName are present but sessionTime is not,
    // sessionTimeDuration and siteName are never searched, and the message names id/sessionTime.
    missingId: {
      id = R.id.btnViewInvite;
      Button btnViewInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnViewInvite == null) {
        break missingId;
      }

      id = R.id.sessionDate;
      TextView sessionDate = ViewBindings.findChildViewById(rootView, id);
      if (sessionDate == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.sessionTime;
      TextView sessionTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionTime == null) {
        break missingId;
      }

      id = R.id.sessionTimeDuration;
      TextView sessionTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (sessionTimeDuration == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root; any other root type throws ClassCastException.
      return new SessioninviteItemBinding((RelativeLayout) rootView, btnViewInvite, sessionDate, sessionName, sessionTime, sessionTimeDuration, siteName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error surfaces when the binding is created, naming the missing child by its resource
    // name, rather than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
