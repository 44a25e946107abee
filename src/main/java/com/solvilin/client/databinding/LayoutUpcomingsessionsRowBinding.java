/*
 * Binds the views of one upcoming-session row: date, name, site, status, start time and time-zone
 * texts, the row and time-zone containers, and the btnBook and spotNumber buttons. Inflate builds
 * the layout and passes it to bind, which fetches eleven child views by id in a fixed order and
 * stops at the first absent one with an exception. getRoot gives the RelativeLayout to attach or
 * use as an item view, and the public fields let callers set text and listeners without repeated
 * lookups.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Holds the views of the layout_upcomingsessions_row layout; every field is non-null once bind returns. */
public final class LayoutUpcomingsessionsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBook;

  @NonNull
  public final TextView sessionDate;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final LinearLayout sessionRowLayout;

  @NonNull
  public final TextView sessionSiteName;

  @NonNull
  public final TextView sessionStatus;

  @NonNull
  public final Button spotNumber;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView timeZoneShortName;

  @NonNull
  public final RelativeLayout timeZoneShortNameLayout;

  /**
   * Takes every view already resolved; private so only bind, after its null checks, can build an
   * instance.
   */
  private LayoutUpcomingsessionsRowBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBook, @NonNull TextView sessionDate, @NonNull TextView sessionName, @NonNull LinearLayout sessionRowLayout, @NonNull TextView sessionSiteName, @NonNull TextView sessionStatus, @NonNull Button spotNumber, @NonNull TextView startTime, @NonNull TextView textStatus, @NonNull TextView timeZoneShortName, @NonNull RelativeLayout timeZoneShortNameLayout) {
    this.rootView = rootView;
    this.btnBook = btnBook;
    this.sessionDate = sessionDate;
    this.sessionName = sessionName;
    this.sessionRowLayout = sessionRowLayout;
    this.sessionSiteName = sessionSiteName;
    this.sessionStatus = sessionStatus;
    this.spotNumber = spotNumber;
    this.startTime = startTime;
    this.textStatus = textStatus;
    this.timeZoneShortName = timeZoneShortName;
    this.timeZoneShortNameLayout = timeZoneShortNameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpcomingsessionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout attributes produce no
    // LayoutParams until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpcomingsessionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still lets it build
    // matching LayoutParams; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.layout_upcomingsessions_row, parent, false);
    // attachToParent true with a null parent fails here with a NullPointerException, so callers
    // must pass a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpcomingsessionsRowBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the block it still holds the id
    // that was not found; e.g. if btnBook through sessionStatus are found but spotNumber is not,
    // the message names spotNumber.
    int id;
    missingId: {
      id = R.id.btnBook;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when the id is absent.
      Button btnBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBook == null) {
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

      id = R.id.sessionRowLayout;
      LinearLayout sessionRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionRowLayout == null) {
        break missingId;
      }

      id = R.id.sessionSiteName;
      TextView sessionSiteName = ViewBindings.findChildViewById(rootView, id);
      if (sessionSiteName == null) {
        break missingId;
      }

      id = R.id.sessionStatus;
      TextView sessionStatus = ViewBindings.findChildViewById(rootView, id);
      if (sessionStatus == null) {
        break missingId;
      }

      id = R.id.spotNumber;
      Button spotNumber = ViewBindings.findChildViewById(rootView, id);
      if (spotNumber == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.timeZoneShortName;
      TextView timeZoneShortName = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortName == null) {
        break missingId;
      }

      id = R.id.timeZoneShortNameLayout;
      RelativeLayout timeZoneShortNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortNameLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root passed to bind
      // throws ClassCastException here.
      return new LayoutUpcomingsessionsRowBinding((RelativeLayout) rootView, btnBook, sessionDate, sessionName, sessionRowLayout, sessionSiteName, sessionStatus, spotNumber, startTime, textStatus, timeZoneShortName, timeZoneShortNameLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
