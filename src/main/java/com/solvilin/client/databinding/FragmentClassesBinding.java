/*
 * Finds the views of the classes-screen layout once and holds them as typed final fields, so
 * callers don't have to search for them by id. inflate builds the tree from
 * R.layout.fragment_classes, optionally adds it to a parent, and passes the root to bind. bind
 * looks up 47 required child views in a fixed order. It either builds the holder through the
 * private constructor or throws, naming the first id it did not find. getRoot hands back the top
 * RelativeLayout so the caller can install it as the screen's content. Instances keep no other
 * state and change nothing after construction.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Each public field points to a view inside the tree returned by getRoot. The holder stays valid
 * only as long as the caller keeps using that same tree; re-inflating produces a new tree and
 * needs a new binding.
 */
public final class FragmentClassesBinding implements ViewBinding {
  /**
   * This is the view that was passed to bind, cast to RelativeLayout. A root of any other class
   * fails that cast in bind, so a binding never exists without a RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The button is stored with its concrete type, so callers can attach a click listener without
   * casting.
   */
  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final LinearLayout filterLayout1;

  @NonNull
  public final LinearLayout grooCrossFilterLayout;

  @NonNull
  public final LinearLayout grooFilterCrossBtn;

  @NonNull
  public final LinearLayout grooFilterTabLayout;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView imageViewNoData;

  /**
   * Instructors, rooms, sessionTemplate and times each have the same five fields: CircularLayout,
   * CircularViewLayout, DropDownIcon, Layout and TextView. Each group also has a matching
   * txv...Count TextView further down, so a change to one group's layout usually touches all six
   * ids.
   */
  @NonNull
  public final RelativeLayout instructorsCircularLayout;

  @NonNull
  public final RelativeLayout instructorsCircularViewLayout;

  @NonNull
  public final ImageView instructorsDropDownIcon;

  @NonNull
  public final LinearLayout instructorsLayout;

  @NonNull
  public final TextView instructorsTextView;

  @NonNull
  public final LinearLayout newFilterLayout;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final TextView noDataTitleTextView;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  /**
   * This field is typed as LinearLayout, so callers can use only LinearLayout and View methods on
   * it without a cast.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout recordNotFoundLayout;

  /**
   * The list's adapter and layout manager are not set here; whoever holds the binding has to
   * supply them before items can show.
   */
  @NonNull
  public final RecyclerView recyclerViewClasses;

  @NonNull
  public final RelativeLayout roomsCircularLayout;

  @NonNull
  public final RelativeLayout roomsCircularViewLayout;

  @NonNull
  public final ImageView roomsDropDownIcon;

  @NonNull
  public final LinearLayout roomsLayout;

  @NonNull
  public final TextView roomsTextView;

  @NonNull
  public final RelativeLayout sessionTemplateCircularLayout;

  @NonNull
  public final RelativeLayout sessionTemplateCircularViewLayout;

  @NonNull
  public final ImageView sessionTemplateDropDownIcon;

  @NonNull
  public final LinearLayout sessionTemplateLayout;

  @NonNull
  public final TextView sessionTemplateTextView;

  @NonNull
  public final LinearLayout slider;

  @NonNull
  public final LinearLayout slider1;

  @NonNull
  public final RelativeLayout timesCircularLayout;

  @NonNull
  public final RelativeLayout timesCircularViewLayout;

  @NonNull
  public final ImageView timesDropDownIcon;

  @NonNull
  public final LinearLayout timesLayout;

  @NonNull
  public final TextView timesTextView;

  @NonNull
  public final TextView txvInstructorsCount;

  @NonNull
  public final TextView txvRoomsCount;

  @NonNull
  public final TextView txvSessionTemplateCount;

  @NonNull
  public final TextView txvTimesCount;

  /**
   * Plain View type: bind accepts any view class carrying this id, and callers get only View
   * methods on it.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  /**
   * Private, so bind is the only way to get an instance. Every argument is non-null because bind
   * returns early before calling this if any lookup gives null. Parameter order must match the
   * argument order in bind's constructor call exactly. Several neighbours share a type (for
   * example the LinearLayouts filterLayout and filterLayout1), so swapping two of them would still
   * compile but would wire the wrong views.
   */
  private FragmentClassesBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTryAgain,
      @NonNull LinearLayout filterLayout, @NonNull LinearLayout filterLayout1,
      @NonNull LinearLayout grooCrossFilterLayout, @NonNull LinearLayout grooFilterCrossBtn,
      @NonNull LinearLayout grooFilterTabLayout, @NonNull TextView header,
      @NonNull LinearLayout headerLayout, @NonNull ImageView imageViewNoData,
      @NonNull RelativeLayout instructorsCircularLayout,
      @NonNull RelativeLayout instructorsCircularViewLayout,
      @NonNull ImageView instructorsDropDownIcon, @NonNull LinearLayout instructorsLayout,
      @NonNull TextView instructorsTextView, @NonNull LinearLayout newFilterLayout,
      @NonNull TextView noDataTextView, @NonNull TextView noDataTitleTextView,
      @NonNull TextView noInternetDescription, @NonNull LinearLayout noInternetLayout,
      @NonNull ImageView noInternetLogo, @NonNull TextView noInternetTitle,
      @NonNull LinearLayout progressBar, @NonNull LinearLayout recordNotFoundLayout,
      @NonNull RecyclerView recyclerViewClasses, @NonNull RelativeLayout roomsCircularLayout,
      @NonNull RelativeLayout roomsCircularViewLayout, @NonNull ImageView roomsDropDownIcon,
      @NonNull LinearLayout roomsLayout, @NonNull TextView roomsTextView,
      @NonNull RelativeLayout sessionTemplateCircularLayout,
      @NonNull RelativeLayout sessionTemplateCircularViewLayout,
      @NonNull ImageView sessionTemplateDropDownIcon, @NonNull LinearLayout sessionTemplateLayout,
      @NonNull TextView sessionTemplateTextView, @NonNull LinearLayout slider,
      @NonNull LinearLayout slider1, @NonNull RelativeLayout timesCircularLayout,
      @NonNull RelativeLayout timesCircularViewLayout, @NonNull ImageView timesDropDownIcon,
      @NonNull LinearLayout timesLayout, @NonNull TextView timesTextView,
      @NonNull TextView txvInstructorsCount, @NonNull TextView txvRoomsCount,
      @NonNull TextView txvSessionTemplateCount, @NonNull TextView txvTimesCount,
      @NonNull View view, @NonNull View view1) {
    // Each assignment copies one argument into the field of the same name; nothing here checks or
    // changes the views.
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.filterLayout = filterLayout;
    this.filterLayout1 = filterLayout1;
    this.grooCrossFilterLayout = grooCrossFilterLayout;
    this.grooFilterCrossBtn = grooFilterCrossBtn;
    this.grooFilterTabLayout = grooFilterTabLayout;
    this.header = header;
    this.headerLayout = headerLayout;
    this.imageViewNoData = imageViewNoData;
    this.instructorsCircularLayout = instructorsCircularLayout;
    this.instructorsCircularViewLayout = instructorsCircularViewLayout;
    this.instructorsDropDownIcon = instructorsDropDownIcon;
    this.instructorsLayout = instructorsLayout;
    this.instructorsTextView = instructorsTextView;
    this.newFilterLayout = newFilterLayout;
    this.noDataTextView = noDataTextView;
    this.noDataTitleTextView = noDataTitleTextView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.progressBar = progressBar;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.recyclerViewClasses = recyclerViewClasses;
    this.roomsCircularLayout = roomsCircularLayout;
    this.roomsCircularViewLayout = roomsCircularViewLayout;
    this.roomsDropDownIcon = roomsDropDownIcon;
    this.roomsLayout = roomsLayout;
    this.roomsTextView = roomsTextView;
    this.sessionTemplateCircularLayout = sessionTemplateCircularLayout;
    this.sessionTemplateCircularViewLayout = sessionTemplateCircularViewLayout;
    this.sessionTemplateDropDownIcon = sessionTemplateDropDownIcon;
    this.sessionTemplateLayout = sessionTemplateLayout;
    this.sessionTemplateTextView = sessionTemplateTextView;
    this.slider = slider;
    this.slider1 = slider1;
    this.timesCircularLayout = timesCircularLayout;
    this.timesCircularViewLayout = timesCircularViewLayout;
    this.timesDropDownIcon = timesDropDownIcon;
    this.timesLayout = timesLayout;
    this.timesTextView = timesTextView;
    this.txvInstructorsCount = txvInstructorsCount;
    this.txvRoomsCount = txvRoomsCount;
    this.txvSessionTemplateCount = txvSessionTemplateCount;
    this.txvTimesCount = txvTimesCount;
    this.view = view;
    this.view1 = view1;
  }

  /**
   * Returns the same RelativeLayout object on every call, the one given to bind. Calling it twice
   * and adding the result to two parents would fail, because a view can have only one parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. Without a parent, LayoutInflater cannot
   * resolve the root's layout_ attributes against one, and the returned tree is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: if attachToParent is true, parent must be non-null, otherwise parent.addView
   * throws a NullPointerException. A parent passed with attachToParent false is used only to build
   * the root's layout params.
   */
  @NonNull
  public static FragmentClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always asks LayoutInflater not to attach, so inflate returns the layout's own root
    // rather than the parent. That root is what bind needs to cast to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_classes, parent, false);
    // Attaching happens by hand after inflation, and before bind runs. If a required id turns out
    // to be missing, the exception comes after the view has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that already exists, not only one built by inflate, as long as rootView is a
   * RelativeLayout with every listed id somewhere beneath it. Views are looked up one at a time in
   * field order, and the first null stops the search. Lookups search rootView's descendants;
   * rootView itself is not matched by id.
   */
  @NonNull
  public static FragmentClassesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label marks a block whose normal end is the return at its bottom. Each break skips that
    // return and lands on the error path below, with id still holding the id that failed.
    missingId: {
      // id is set before each lookup so that, on a break, it identifies the view that was missing.
      // Example: if the layout lacks header, id equals R.id.header when the break happens, and the
      // message names that resource.
      id = R.id.btnTryAgain;
      // findChildViewById is generic, so the declared type acts as a cast. A view with this id but
      // another class throws ClassCastException here rather than taking the missing-id path.
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // Lookup order matches field order. If several ids are missing, only the first one in this
      // sequence is reported.
      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.filterLayout1;
      LinearLayout filterLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout1 == null) {
        break missingId;
      }

      id = R.id.grooCrossFilterLayout;
      LinearLayout grooCrossFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooCrossFilterLayout == null) {
        break missingId;
      }

      id = R.id.grooFilterCrossBtn;
      LinearLayout grooFilterCrossBtn = ViewBindings.findChildViewById(rootView, id);
      if (grooFilterCrossBtn == null) {
        break missingId;
      }

      id = R.id.grooFilterTabLayout;
      LinearLayout grooFilterTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooFilterTabLayout == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.imageViewNoData;
      ImageView imageViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoData == null) {
        break missingId;
      }

      id = R.id.instructorsCircularLayout;
      RelativeLayout instructorsCircularLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorsCircularLayout == null) {
        break missingId;
      }

      id = R.id.instructorsCircularViewLayout;
      RelativeLayout instructorsCircularViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorsCircularViewLayout == null) {
        break missingId;
      }

      id = R.id.instructorsDropDownIcon;
      ImageView instructorsDropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (instructorsDropDownIcon == null) {
        break missingId;
      }

      id = R.id.instructorsLayout;
      LinearLayout instructorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorsLayout == null) {
        break missingId;
      }

      id = R.id.instructorsTextView;
      TextView instructorsTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructorsTextView == null) {
        break missingId;
      }

      id = R.id.newFilterLayout;
      LinearLayout newFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (newFilterLayout == null) {
        break missingId;
      }

      id = R.id.noDataTextView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.noDataTitleTextView;
      TextView noDataTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTitleTextView == null) {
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

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recordNotFoundLayout;
      LinearLayout recordNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordNotFoundLayout == null) {
        break missingId;
      }

      // The RecyclerView type comes from androidx, so the layout must use that class, or a
      // subclass, for this id, or the implicit cast fails.
      id = R.id.recyclerViewClasses;
      RecyclerView recyclerViewClasses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewClasses == null) {
        break missingId;
      }

      id = R.id.roomsCircularLayout;
      RelativeLayout roomsCircularLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomsCircularLayout == null) {
        break missingId;
      }

      id = R.id.roomsCircularViewLayout;
      RelativeLayout roomsCircularViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomsCircularViewLayout == null) {
        break missingId;
      }

      id = R.id.roomsDropDownIcon;
      ImageView roomsDropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomsDropDownIcon == null) {
        break missingId;
      }

      id = R.id.roomsLayout;
      LinearLayout roomsLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomsLayout == null) {
        break missingId;
      }

      id = R.id.roomsTextView;
      TextView roomsTextView = ViewBindings.findChildViewById(rootView, id);
      if (roomsTextView == null) {
        break missingId;
      }

      id = R.id.sessionTemplateCircularLayout;
      RelativeLayout sessionTemplateCircularLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionTemplateCircularLayout == null) {
        break missingId;
      }

      id = R.id.sessionTemplateCircularViewLayout;
      RelativeLayout sessionTemplateCircularViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionTemplateCircularViewLayout == null) {
        break missingId;
      }

      id = R.id.sessionTemplateDropDownIcon;
      ImageView sessionTemplateDropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (sessionTemplateDropDownIcon == null) {
        break missingId;
      }

      id = R.id.sessionTemplateLayout;
      LinearLayout sessionTemplateLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionTemplateLayout == null) {
        break missingId;
      }

      id = R.id.sessionTemplateTextView;
      TextView sessionTemplateTextView = ViewBindings.findChildViewById(rootView, id);
      if (sessionTemplateTextView == null) {
        break missingId;
      }

      // slider and slider1 are separate ids, and both must be present; a layout holding only one
      // of them fails at the other.
      id = R.id.slider;
      LinearLayout slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.slider1;
      LinearLayout slider1 = ViewBindings.findChildViewById(rootView, id);
      if (slider1 == null) {
        break missingId;
      }

      id = R.id.timesCircularLayout;
      RelativeLayout timesCircularLayout = ViewBindings.findChildViewById(rootView, id);
      if (timesCircularLayout == null) {
        break missingId;
      }

      id = R.id.timesCircularViewLayout;
      RelativeLayout timesCircularViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (timesCircularViewLayout == null) {
        break missingId;
      }

      id = R.id.timesDropDownIcon;
      ImageView timesDropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (timesDropDownIcon == null) {
        break missingId;
      }

      id = R.id.timesLayout;
      LinearLayout timesLayout = ViewBindings.findChildViewById(rootView, id);
      if (timesLayout == null) {
        break missingId;
      }

      id = R.id.timesTextView;
      TextView timesTextView = ViewBindings.findChildViewById(rootView, id);
      if (timesTextView == null) {
        break missingId;
      }

      id = R.id.txvInstructorsCount;
      TextView txvInstructorsCount = ViewBindings.findChildViewById(rootView, id);
      if (txvInstructorsCount == null) {
        break missingId;
      }

      id = R.id.txvRoomsCount;
      TextView txvRoomsCount = ViewBindings.findChildViewById(rootView, id);
      if (txvRoomsCount == null) {
        break missingId;
      }

      id = R.id.txvSessionTemplateCount;
      TextView txvSessionTemplateCount = ViewBindings.findChildViewById(rootView, id);
      if (txvSessionTemplateCount == null) {
        break missingId;
      }

      id = R.id.txvTimesCount;
      TextView txvTimesCount = ViewBindings.findChildViewById(rootView, id);
      if (txvTimesCount == null) {
        break missingId;
      }

      // Declared as plain View, so any widget class with this id passes. Only a missing id can
      // fail here.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all 47 lookups found a non-null view.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast is the only check on rootView's own class; a non-RelativeLayout root throws
      // ClassCastException here, after every child was found. Arguments are passed positionally in
      // constructor order.
      return new FragmentClassesBinding((RelativeLayout) rootView, btnTryAgain, filterLayout,
          filterLayout1, grooCrossFilterLayout, grooFilterCrossBtn, grooFilterTabLayout, header,
          headerLayout, imageViewNoData, instructorsCircularLayout, instructorsCircularViewLayout,
          instructorsDropDownIcon, instructorsLayout, instructorsTextView, newFilterLayout,
          noDataTextView, noDataTitleTextView, noInternetDescription, noInternetLayout,
          noInternetLogo, noInternetTitle, progressBar, recordNotFoundLayout, recyclerViewClasses,
          roomsCircularLayout, roomsCircularViewLayout, roomsDropDownIcon, roomsLayout,
          roomsTextView, sessionTemplateCircularLayout, sessionTemplateCircularViewLayout,
          sessionTemplateDropDownIcon, sessionTemplateLayout, sessionTemplateTextView, slider,
          slider1, timesCircularLayout, timesCircularViewLayout, timesDropDownIcon, timesLayout,
          timesTextView, txvInstructorsCount, txvRoomsCount, txvSessionTemplateCount, txvTimesCount,
          view, view1);
    }
    // Reached only through a break, so id is the first required id that was not found.
    // getResourceName turns it into the package:type/entry form, which makes the message readable
    // without looking up numeric ids.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the missing view's resource name, so a layout and binding
    // that don't match fail right away at bind time. Without it, the first access to the null
    // field would fail later and less clearly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
