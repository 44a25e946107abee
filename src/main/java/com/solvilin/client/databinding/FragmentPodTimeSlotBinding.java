/*
 * Gives typed, non-null handles to the views of the fragment_pod_time_slot layout, so callers need
 * no lookups of their own. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind
 * resolves 24 child views by id in a fixed order and hands them, together with the root cast to
 * RelativeLayout, to the private constructor. An instance therefore exists only when every view
 * was found. Beyond these references it holds no state, and each successful bind returns a new
 * instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kizitonwose.calendarview.CalendarView;
import com.solvilin.client.R;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot; every field is
 * final and set exactly once in the constructor.
 */
public final class FragmentPodTimeSlotBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts it to RelativeLayout, so the
   * layout's top-level element must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public view fields are final and non-null because bind builds an instance only after every
   * lookup returned a view; each field carries the name of its layout id as written, including the
   * capitalised NoTitle.
   */
  @NonNull
  public final TextView NoTitle;

  @NonNull
  public final LinearLayout availableSlotLayout;

  @NonNull
  public final TextView availableSlotTitle;

  @NonNull
  public final Button btnNextButton;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final RelativeLayout calMonthYearLayout;

  @NonNull
  public final TextView exFourMonthYearText;

  @NonNull
  public final ImageView exFourNextMonthImage;

  @NonNull
  public final ImageView exFourPreviousMonthImage;

  /**
   * Typed as the CalendarView from the com.kizitonwose.calendarview library rather than
   * android.widget.CalendarView, so the layout must declare that class under this id or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CalendarView exSevenCalendar;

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
  public final RecyclerView rvPodSlotList;

  @NonNull
  public final RelativeLayout sessionHeaderLayout;

  @NonNull
  public final TextView sessionHeaderTitle;

  @NonNull
  public final TextView sessionHeaderValue;

  /**
   * Typed as plain View, so any kind of view declared under this id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final RelativeLayout weekCalendarLayout;

  /**
   * Private so that instances come only from bind, which is what guarantees every argument is
   * non-null; the parameter order must match the argument list in bind exactly, because many
   * parameters share a type and a swapped pair would still compile.
   */
  private FragmentPodTimeSlotBinding(@NonNull RelativeLayout rootView, @NonNull TextView NoTitle,
      @NonNull LinearLayout availableSlotLayout, @NonNull TextView availableSlotTitle,
      @NonNull Button btnNextButton, @NonNull Button btnTryAgain,
      @NonNull RelativeLayout calMonthYearLayout, @NonNull TextView exFourMonthYearText,
      @NonNull ImageView exFourNextMonthImage, @NonNull ImageView exFourPreviousMonthImage,
      @NonNull CalendarView exSevenCalendar, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView noInternetDescription, @NonNull LinearLayout noInternetLayout,
      @NonNull ImageView noInternetLogo, @NonNull TextView noInternetTitle,
      @NonNull ImageView noTitleImage, @NonNull RelativeLayout privateNoTimeSlotLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvPodSlotList,
      @NonNull RelativeLayout sessionHeaderLayout, @NonNull TextView sessionHeaderTitle,
      @NonNull TextView sessionHeaderValue, @NonNull View viewLine,
      @NonNull RelativeLayout weekCalendarLayout) {
    this.rootView = rootView;
    this.NoTitle = NoTitle;
    this.availableSlotLayout = availableSlotLayout;
    this.availableSlotTitle = availableSlotTitle;
    this.btnNextButton = btnNextButton;
    this.btnTryAgain = btnTryAgain;
    this.calMonthYearLayout = calMonthYearLayout;
    this.exFourMonthYearText = exFourMonthYearText;
    this.exFourNextMonthImage = exFourNextMonthImage;
    this.exFourPreviousMonthImage = exFourPreviousMonthImage;
    this.exSevenCalendar = exSevenCalendar;
    this.nestedScrollView = nestedScrollView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.noTitleImage = noTitleImage;
    this.privateNoTimeSlotLayout = privateNoTimeSlotLayout;
    this.progressBar = progressBar;
    this.rvPodSlotList = rvPodSlotList;
    this.sessionHeaderLayout = sessionHeaderLayout;
    this.sessionHeaderTitle = sessionHeaderTitle;
    this.sessionHeaderValue = sessionHeaderValue;
    this.viewLine = viewLine;
    this.weekCalendarLayout = weekCalendarLayout;
  }

  /**
   * Returns the RelativeLayout type instead of View, a covariant return the ViewBinding contract
   * allows, so callers get the concrete root type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no LayoutParams from a container and
   * the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentPodTimeSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is used directly after
   * inflation.
   */
  @NonNull
  public static FragmentPodTimeSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for the root, while false keeps inflate
    // returning the inflated root; with true it would return parent, and bind would then search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_pod_time_slot, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root, not parent, as the value that reaches bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root, such as one a fragment already inflated, and either returns a fully
   * populated binding or throws; it never returns a partial one.
   */
  @NonNull
  public static FragmentPodTimeSlotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still holding the id that failed, so the code after
    // the block knows what to report; the success path returns from inside the block and never
    // reaches the throw.
    missingId: {
      id = R.id.NoTitle;
      // findChildViewById searches rootView's descendants and returns null when none matches; the
      // assignment casts to TextView, so a view of another type under this id throws
      // ClassCastException instead of breaking out.
      TextView NoTitle = ViewBindings.findChildViewById(rootView, id);
      if (NoTitle == null) {
        break missingId;
      }

      id = R.id.availableSlotLayout;
      LinearLayout availableSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (availableSlotLayout == null) {
        break missingId;
      }

      id = R.id.availableSlotTitle;
      TextView availableSlotTitle = ViewBindings.findChildViewById(rootView, id);
      if (availableSlotTitle == null) {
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
      CalendarView exSevenCalendar = ViewBindings.findChildViewById(rootView, id);
      if (exSevenCalendar == null) {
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

      id = R.id.rvPodSlotList;
      RecyclerView rvPodSlotList = ViewBindings.findChildViewById(rootView, id);
      if (rvPodSlotList == null) {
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

      // The cast succeeds only if the layout root is a RelativeLayout; otherwise
      // ClassCastException is thrown here, after all 24 lookups have passed.
      return new FragmentPodTimeSlotBinding((RelativeLayout) rootView, NoTitle, availableSlotLayout,
          availableSlotTitle, btnNextButton, btnTryAgain, calMonthYearLayout, exFourMonthYearText,
          exFourNextMonthImage, exFourPreviousMonthImage, exSevenCalendar, nestedScrollView,
          noInternetDescription, noInternetLayout, noInternetLogo, noInternetTitle, noTitleImage,
          privateNoTimeSlotLayout, progressBar, rvPodSlotList, sessionHeaderLayout,
          sessionHeaderTitle, sessionHeaderValue, viewLine, weekCalendarLayout);
    }
    // For example, if the first five lookups succeed and calMonthYearLayout is absent, id still
    // holds R.id.calMonthYearLayout after the break, getResourceName turns it into a string of the
    // form package:id/calMonthYearLayout, and the message is "Missing required view with ID: "
    // followed by that string.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise; when several views are
    // absent, only the first in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
