/*
 * Gives typed, direct references to the views of the fragment_private_time_slot layout, so callers
 * need no repeated id lookups. A caller either inflates the layout through one of the two inflate
 * overloads, both of which end in bind, or hands an already inflated root straight to bind. bind
 * finds all twenty-nine child views by id and builds the binding through the private constructor
 * only when every one of them is present; otherwise it throws, and no binding exists. Every
 * reference is final and set once, and the root itself is reached only through getRoot.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kizitonwose.calendarview.CalendarView;
import com.solvilin.client.R;

/**
 * Any instance holds a non-null reference for each declared view, because the constructor is
 * private and bind calls it only after every lookup has returned non-null.
 */
public final class FragmentPrivateTimeSlotBinding implements ViewBinding {
  /**
   * Kept private and typed RelativeLayout, since bind casts the root to that type before
   * constructing; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.NoTitle, the first id that bind checks, so a layout missing this view is
   * reported ahead of any other missing view.
   */
  @NonNull
  public final TextView NoTitle;

  @NonNull
  public final LinearLayout afterNoonSlotLayout;

  @NonNull
  public final TextView afternoonSlotTitle;

  @NonNull
  public final Button btnNextButton;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final RelativeLayout calMonthYearLayout;

  @NonNull
  public final LinearLayout eveningSlotLayout;

  @NonNull
  public final TextView eveningSlotTitle;

  @NonNull
  public final TextView exFourMonthYearText;

  @NonNull
  public final ImageView exFourNextMonthImage;

  @NonNull
  public final ImageView exFourPreviousMonthImage;

  /**
   * Typed as the CalendarView of the calendar library imported above, so the view under
   * R.id.exSevenCalendar has to be that class or a subclass of it.
   */
  @NonNull
  public final CalendarView exSevenCalendar;

  @NonNull
  public final LinearLayout morningSlotLayout;

  @NonNull
  public final TextView morningSlotTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final ImageView noTitleImage;

  @NonNull
  public final RelativeLayout privateNoTimeSlotLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout sessionHeaderLayout;

  @NonNull
  public final TextView sessionHeaderTitle;

  @NonNull
  public final TextView sessionHeaderValue;

  @NonNull
  public final LinearLayout slotsLayout;

  @NonNull
  public final LinearLayout threeLayout;

  /**
   * Declared as a plain View, so any view type found under R.id.viewLine is accepted without a
   * narrower cast.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final RelativeLayout weekCalendarLayout;

  /**
   * Takes the views in the same order as the fields and stores them unchanged; bind is its only
   * caller and passes only references it has already checked against null.
   */
  private FragmentPrivateTimeSlotBinding(@NonNull RelativeLayout rootView, @NonNull TextView NoTitle,
      @NonNull LinearLayout afterNoonSlotLayout, @NonNull TextView afternoonSlotTitle,
      @NonNull Button btnNextButton, @NonNull Button btnTryAgain,
      @NonNull RelativeLayout calMonthYearLayout, @NonNull LinearLayout eveningSlotLayout,
      @NonNull TextView eveningSlotTitle, @NonNull TextView exFourMonthYearText,
      @NonNull ImageView exFourNextMonthImage, @NonNull ImageView exFourPreviousMonthImage,
      @NonNull CalendarView exSevenCalendar, @NonNull LinearLayout morningSlotLayout,
      @NonNull TextView morningSlotTitle, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView noInternetDescription, @NonNull LinearLayout noInternetLayout,
      @NonNull ImageView noInternetLogo, @NonNull TextView noInternetTitle,
      @NonNull ImageView noTitleImage, @NonNull RelativeLayout privateNoTimeSlotLayout,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout sessionHeaderLayout,
      @NonNull TextView sessionHeaderTitle, @NonNull TextView sessionHeaderValue,
      @NonNull LinearLayout slotsLayout, @NonNull LinearLayout threeLayout, @NonNull View viewLine,
      @NonNull RelativeLayout weekCalendarLayout) {
    this.rootView = rootView;
    this.NoTitle = NoTitle;
    this.afterNoonSlotLayout = afterNoonSlotLayout;
    this.afternoonSlotTitle = afternoonSlotTitle;
    this.btnNextButton = btnNextButton;
    this.btnTryAgain = btnTryAgain;
    this.calMonthYearLayout = calMonthYearLayout;
    this.eveningSlotLayout = eveningSlotLayout;
    this.eveningSlotTitle = eveningSlotTitle;
    this.exFourMonthYearText = exFourMonthYearText;
    this.exFourNextMonthImage = exFourNextMonthImage;
    this.exFourPreviousMonthImage = exFourPreviousMonthImage;
    this.exSevenCalendar = exSevenCalendar;
    this.morningSlotLayout = morningSlotLayout;
    this.morningSlotTitle = morningSlotTitle;
    this.nestedScrollView = nestedScrollView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.noTitleImage = noTitleImage;
    this.privateNoTimeSlotLayout = privateNoTimeSlotLayout;
    this.progressBar = progressBar;
    this.sessionHeaderLayout = sessionHeaderLayout;
    this.sessionHeaderTitle = sessionHeaderTitle;
    this.sessionHeaderValue = sessionHeaderValue;
    this.slotsLayout = slotsLayout;
    this.threeLayout = threeLayout;
    this.viewLine = viewLine;
    this.weekCalendarLayout = weekCalendarLayout;
  }

  /**
   * Returns the same RelativeLayout that bind received, so a fragment can hand it back as its
   * content view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root gets no layout params from a parent and
   * is not attached anywhere.
   */
  @NonNull
  public static FragmentPrivateTimeSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is honoured by hand instead of being passed to the inflater, so inflate always
   * returns the layout's own root, which is what bind needs.
   */
  @NonNull
  public static FragmentPrivateTimeSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only so the inflater can build layout params for the root;
    // the false argument keeps the inflater from adding the view itself.
    View root = inflater.inflate(R.layout.fragment_private_time_slot, parent, false);
    // With attachToParent true and a null parent this call throws a NullPointerException, so the
    // three-argument overload needs a parent whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind happens after addView, so with attachToParent true the root stays in the
    // parent even when a view is missing.
    return bind(root);
  }

  /**
   * Works on a root inflated anywhere, not only by inflate; it looks each id up beneath rootView
   * and either returns a complete binding or throws.
   */
  @NonNull
  public static FragmentPrivateTimeSlotBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every null check breaks out of this labeled block, which skips the return, so the code after
    // the block runs only when a lookup has failed.
    missingId: {
      // If, say, this view and afterNoonSlotLayout are both missing, the first break leaves id
      // equal to R.id.NoTitle, so only that name appears in the message.
      id = R.id.NoTitle;
      // The generic return of findChildViewById is cast to the declared local type, so a view that
      // has this id but a different class throws ClassCastException here and not the missing-view
      // exception.
      TextView NoTitle = ViewBindings.findChildViewById(rootView, id);
      if (NoTitle == null) {
        break missingId;
      }

      id = R.id.afterNoonSlotLayout;
      LinearLayout afterNoonSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterNoonSlotLayout == null) {
        break missingId;
      }

      id = R.id.afternoonSlotTitle;
      TextView afternoonSlotTitle = ViewBindings.findChildViewById(rootView, id);
      if (afternoonSlotTitle == null) {
        break missingId;
      }

      id = R.id.btnNextButton;
      Button btnNextButton = ViewBindings.findChildViewById(rootView, id);
      if (btnNextButton == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.calMonthYearLayout;
      RelativeLayout calMonthYearLayout = ViewBindings.findChildViewById(rootView, id);
      if (calMonthYearLayout == null) {
        break missingId;
      }

      id = R.id.eveningSlotLayout;
      LinearLayout eveningSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (eveningSlotLayout == null) {
        break missingId;
      }

      id = R.id.eveningSlotTitle;
      TextView eveningSlotTitle = ViewBindings.findChildViewById(rootView, id);
      if (eveningSlotTitle == null) {
        break missingId;
      }

      id = R.id.exFourMonthYearText;
      TextView exFourMonthYearText = ViewBindings.findChildViewById(rootView, id);
      if (exFourMonthYearText == null) {
        break missingId;
      }

      id = R.id.exFourNextMonthImage;
      ImageView exFourNextMonthImage = ViewBindings.findChildViewById(rootView, id);
      if (exFourNextMonthImage == null) {
        break missingId;
      }

      id = R.id.exFourPreviousMonthImage;
      ImageView exFourPreviousMonthImage = ViewBindings.findChildViewById(rootView, id);
      if (exFourPreviousMonthImage == null) {
        break missingId;
      }

      id = R.id.exSevenCalendar;
      // A view under this id that is not a CalendarView fails at this assignment with
      // ClassCastException rather than being reported as missing.
      CalendarView exSevenCalendar = ViewBindings.findChildViewById(rootView, id);
      if (exSevenCalendar == null) {
        break missingId;
      }

      id = R.id.morningSlotLayout;
      LinearLayout morningSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (morningSlotLayout == null) {
        break missingId;
      }

      id = R.id.morningSlotTitle;
      TextView morningSlotTitle = ViewBindings.findChildViewById(rootView, id);
      if (morningSlotTitle == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noInternetDescription;
      TextView noInternetDescription = ViewBindings.findChildViewById(rootView, id);
      if (noInternetDescription == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.noInternetLogo;
      ImageView noInternetLogo = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLogo == null) {
        break missingId;
      }

      id = R.id.noInternetTitle;
      TextView noInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (noInternetTitle == null) {
        break missingId;
      }

      id = R.id.noTitleImage;
      ImageView noTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (noTitleImage == null) {
        break missingId;
      }

      id = R.id.privateNoTimeSlotLayout;
      RelativeLayout privateNoTimeSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateNoTimeSlotLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sessionHeaderLayout;
      RelativeLayout sessionHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderLayout == null) {
        break missingId;
      }

      id = R.id.sessionHeaderTitle;
      TextView sessionHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderTitle == null) {
        break missingId;
      }

      id = R.id.sessionHeaderValue;
      TextView sessionHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderValue == null) {
        break missingId;
      }

      id = R.id.slotsLayout;
      LinearLayout slotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (slotsLayout == null) {
        break missingId;
      }

      id = R.id.threeLayout;
      LinearLayout threeLayout = ViewBindings.findChildViewById(rootView, id);
      if (threeLayout == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.weekCalendarLayout;
      RelativeLayout weekCalendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekCalendarLayout == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException even when every child view was found.
      return new FragmentPrivateTimeSlotBinding((RelativeLayout) rootView, NoTitle,
          afterNoonSlotLayout, afternoonSlotTitle, btnNextButton, btnTryAgain, calMonthYearLayout,
          eveningSlotLayout, eveningSlotTitle, exFourMonthYearText, exFourNextMonthImage,
          exFourPreviousMonthImage, exSevenCalendar, morningSlotLayout, morningSlotTitle,
          nestedScrollView, noInternetDescription, noInternetLayout, noInternetLogo, noInternetTitle,
          noTitleImage, privateNoTimeSlotLayout, progressBar, sessionHeaderLayout, sessionHeaderTitle,
          sessionHeaderValue, slotsLayout, threeLayout, viewLine, weekCalendarLayout);
    }
    // id still holds the last id tried, the one whose lookup returned null, so getResourceName
    // turns it into a readable name in its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so bind never hands back a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
