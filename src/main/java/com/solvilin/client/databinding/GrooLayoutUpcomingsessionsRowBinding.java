/*
 * Binds the groo_layout_upcomingsessions_row layout to typed fields. inflate builds the tree and
 * hands it to bind. bind looks up fifteen child views by ID and uses the root itself as the row
 * layout. The private constructor stores all of these along with the LinearLayout root, and only a
 * complete set of views yields a binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Every public field is final and non-null once bind returns.
 */
public final class GrooLayoutUpcomingsessionsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBook;

  @NonNull
  public final TextView grooTimeZoneShortName;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView liveStream;

  @NonNull
  public final TextView sessionCredits;

  @NonNull
  public final TextView sessionDate;

  @NonNull
  public final LinearLayout sessionDetailLayout;

  @NonNull
  public final TextView sessionName;

  /**
   * Unlike the other fields, this is the root view itself, so it and getRoot return the same
   * object.
   */
  @NonNull
  public final LinearLayout sessionRowLayout;

  @NonNull
  public final TextView sessionStatus;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final LinearLayout stackImageLayout;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final LinearLayout timeDurationLayout;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private GrooLayoutUpcomingsessionsRowBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBook, @NonNull TextView grooTimeZoneShortName,
      @NonNull LinearLayout imageLayout, @NonNull TextView liveStream,
      @NonNull TextView sessionCredits, @NonNull TextView sessionDate,
      @NonNull LinearLayout sessionDetailLayout, @NonNull TextView sessionName,
      @NonNull LinearLayout sessionRowLayout, @NonNull TextView sessionStatus,
      @NonNull TextView siteName, @NonNull LinearLayout stackImageLayout,
      @NonNull TextView startTime, @NonNull TextView textStatus,
      @NonNull LinearLayout timeDurationLayout, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnBook = btnBook;
    this.grooTimeZoneShortName = grooTimeZoneShortName;
    this.imageLayout = imageLayout;
    this.liveStream = liveStream;
    this.sessionCredits = sessionCredits;
    this.sessionDate = sessionDate;
    this.sessionDetailLayout = sessionDetailLayout;
    this.sessionName = sessionName;
    this.sessionRowLayout = sessionRowLayout;
    this.sessionStatus = sessionStatus;
    this.siteName = siteName;
    this.stackImageLayout = stackImageLayout;
    this.startTime = startTime;
    this.textStatus = textStatus;
    this.timeDurationLayout = timeDurationLayout;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrooLayoutUpcomingsessionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrooLayoutUpcomingsessionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root; attaching, if requested,
    // follows separately.
    View root = inflater.inflate(R.layout.groo_layout_upcomingsessions_row, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attaching, so a missing child throws after the root is already in parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout holding the required IDs.
   */
  @NonNull
  public static GrooLayoutUpcomingsessionsRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its ID.
    int id;
    // Lookups run in alphabetical ID order, so if btnBook and viewLine are both missing, btnBook
    // is the one reported.
    missingId: {
      id = R.id.btnBook;
      Button btnBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.grooTimeZoneShortName;
      TextView grooTimeZoneShortName = ViewBindings.findChildViewById(rootView, id);
      if (grooTimeZoneShortName == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.liveStream;
      TextView liveStream = ViewBindings.findChildViewById(rootView, id);
      if (liveStream == null) {
        break missingId;
      }

      id = R.id.sessionCredits;
      TextView sessionCredits = ViewBindings.findChildViewById(rootView, id);
      if (sessionCredits == null) {
        break missingId;
      }

      id = R.id.sessionDate;
      TextView sessionDate = ViewBindings.findChildViewById(rootView, id);
      if (sessionDate == null) {
        break missingId;
      }

      id = R.id.sessionDetailLayout;
      LinearLayout sessionDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionDetailLayout == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      // There is no lookup for the row layout because the root fills this field. If the root is
      // not a LinearLayout, this cast throws ClassCastException before the later lookups run.
      LinearLayout sessionRowLayout = (LinearLayout) rootView;

      id = R.id.sessionStatus;
      TextView sessionStatus = ViewBindings.findChildViewById(rootView, id);
      if (sessionStatus == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.stackImageLayout;
      LinearLayout stackImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (stackImageLayout == null) {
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

      id = R.id.timeDurationLayout;
      LinearLayout timeDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeDurationLayout == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // A missing viewLine is the last failure this method can report.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView is cast again for the root field; this cannot fail here, because the earlier cast
      // already succeeded.
      return new GrooLayoutUpcomingsessionsRowBinding((LinearLayout) rootView, btnBook,
          grooTimeZoneShortName, imageLayout, liveStream, sessionCredits, sessionDate,
          sessionDetailLayout, sessionName, sessionRowLayout, sessionStatus, siteName,
          stackImageLayout, startTime, textStatus, timeDurationLayout, viewLine);
    }
    // The name is in package:type/entry form and is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
