/*
 * Holds typed references to the views of the session detail layout, so callers reach them without
 * repeated lookups. An instance comes from either inflate overload, which inflates the layout and
 * then calls bind, or from bind directly when the view tree already exists. bind looks up each
 * required view below the root in a fixed order and stops at the first one not found, throwing
 * with that view's resource name. If all are found, it passes every reference to the private
 * constructor in one call. Every field is final, so each reference stays fixed and tied to the one
 * view tree it was built from.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.com.stackimageview.customviews.StackImageView;

import com.solvilin.client.R;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot. All other state is
 * the public final view references below, none of which change after construction.
 */
public final class ActivitySessionDetailBinding implements ViewBinding {
  /**
   * The view that bind was called with, kept private and handed out by getRoot. bind casts
   * rootView to RelativeLayout before the constructor runs, so a root of any other class fails
   * before this field is ever set.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageButton, so bind needs the view under addToCalendarBtn to be an ImageButton or a
   * subclass. A plain ImageView under that ID fails the typed assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final ImageButton addToCalendarBtn;

  @NonNull
  public final ImageView arrowPosition;

  @NonNull
  public final ImageView bookBuddyImage;

  @NonNull
  public final LinearLayout bookBuddyImageLayout;

  @NonNull
  public final RelativeLayout bookBuddyLayout;

  /**
   * Also an ImageButton rather than an ImageView, so the same class rule as addToCalendarBtn
   * applies to the view under bookStatusImage.
   */
  @NonNull
  public final ImageButton bookStatusImage;

  @NonNull
  public final TextView bookStatusMessage;

  @NonNull
  public final LinearLayout bookingChildLayout;

  @NonNull
  public final RelativeLayout bookingHeaderLayout;

  @NonNull
  public final LinearLayout bookingPropertyLayout;

  @NonNull
  public final TextView bookingPropertyTitle;

  @NonNull
  public final LinearLayout btmLayout;

  @NonNull
  public final Button btnBook;

  @NonNull
  public final Button btnBookMultiple;

  @NonNull
  public final Button btnCheckIn;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final RelativeLayout checkInLayout;

  @NonNull
  public final RelativeLayout classLevelLayout;

  @NonNull
  public final TextView classLevelTitle;

  @NonNull
  public final TextView classLevelValue;

  @NonNull
  public final LinearLayout continuousSessionLayout;

  /**
   * Typed as LinearLayout, so bind needs a LinearLayout or a subclass under the
   * continuousSessionList ID.
   */
  @NonNull
  public final LinearLayout continuousSessionList;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout coverImageLayout;

  @NonNull
  public final LinearLayout customHeaderLayout;

  @NonNull
  public final TextView dateRange;

  @NonNull
  public final TextView descriptionDetail;

  @NonNull
  public final RelativeLayout descriptionLayout;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final TextView grooStartTime;

  /**
   * Declared as plain View, so bind accepts any view class under instructorView, and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View instructorView;

  @NonNull
  public final RelativeLayout itemSuppliedLayout;

  @NonNull
  public final TextView itemSuppliedTitle;

  @NonNull
  public final TextView itemSuppliedValue;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final TextView locationHeading;

  @NonNull
  public final ImageView locationImage;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RelativeLayout multipleUsersLayout;

  /**
   * NestedScrollView comes from androidx.core, not the platform widgets. The view under
   * nestedScrollView must be that class or a subclass.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Stores the nested binding that NointernetAndNodataLayoutBinding.bind built from the view with
   * ID noInternet_noData_layout, not that view itself. Its children are reached through this
   * object, and the field name drops the underscores of the ID.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final TextView priceHeading;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final TextView priceValue;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView readMore;

  /**
   * The androidx RecyclerView. bind only finds it and sets neither an adapter nor a layout
   * manager, so those are left to the caller.
   */
  @NonNull
  public final RecyclerView recycleInstructorView;

  @NonNull
  public final TextView remainingSpot;

  @NonNull
  public final TextView resourceNumberCount;

  @NonNull
  public final LinearLayout resourceNumberLayout;

  @NonNull
  public final LinearLayout sessionDateTimeLayout;

  @NonNull
  public final LinearLayout sessionInfoLayout;

  @NonNull
  public final LinearLayout sessionStatusLayout;

  @NonNull
  public final RelativeLayout spaceLayout;

  @NonNull
  public final RelativeLayout spotCountLayout;

  @NonNull
  public final TextView spotCountTitle;

  @NonNull
  public final TextView spotCountValue;

  /**
   * StackImageView comes from the app.com.stackimageview.customviews package. The layout must
   * place that class or a subclass under stackImageView for bind to succeed.
   */
  @NonNull
  public final StackImageView stackImageView;

  @NonNull
  public final TextView timeZoneShortName;

  @NonNull
  public final RelativeLayout timeZoneShortNameLayout;

  @NonNull
  public final RelativeLayout toBringLayout;

  @NonNull
  public final TextView toBringTitle;

  @NonNull
  public final TextView toBringValue;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. A platform Toolbar under
   * the toolbar ID would fail the typed assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBookBuddy;

  /**
   * Looked up by the ID tv_bookingPropertyEdit. The underscore form exists only in the ID, so
   * renaming the ID means updating the lookup in bind, not this field.
   */
  @NonNull
  public final TextView tvBookingPropertyEdit;

  @NonNull
  public final TextView tvClassStartTimeTitle;

  @NonNull
  public final TextView tvClassStartTimeValue;

  @NonNull
  public final TextView tvInstructorName;

  @NonNull
  public final TextView tvInstructorViewMore;

  @NonNull
  public final TextView tvSessionDate;

  @NonNull
  public final TextView tvSessionName;

  /**
   * Same naming split as tvBookingPropertyEdit: the ID is tv_spotCountEdit while the field is
   * camel case.
   */
  @NonNull
  public final TextView tvSpotCountEdit;

  @NonNull
  public final TextView tvStartTime;

  /**
   * view, view1 and view2 are plain View references under IDs of the same names, so bind puts no
   * class requirement on them.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final TextView viewAll;

  /**
   * Also a plain View. It is the last reference bind checks, so its absence is reported only after
   * every other lookup has succeeded.
   */
  @NonNull
  public final View viewBookABuddy;

  private ActivitySessionDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton addToCalendarBtn, @NonNull ImageView arrowPosition,
      @NonNull ImageView bookBuddyImage, @NonNull LinearLayout bookBuddyImageLayout,
      @NonNull RelativeLayout bookBuddyLayout, @NonNull ImageButton bookStatusImage,
      @NonNull TextView bookStatusMessage, @NonNull LinearLayout bookingChildLayout,
      @NonNull RelativeLayout bookingHeaderLayout, @NonNull LinearLayout bookingPropertyLayout,
      @NonNull TextView bookingPropertyTitle, @NonNull LinearLayout btmLayout,
      @NonNull Button btnBook, @NonNull Button btnBookMultiple, @NonNull Button btnCheckIn,
      @NonNull LinearLayout btnLayout, @NonNull RelativeLayout checkInLayout,
      @NonNull RelativeLayout classLevelLayout, @NonNull TextView classLevelTitle,
      @NonNull TextView classLevelValue, @NonNull LinearLayout continuousSessionLayout,
      @NonNull LinearLayout continuousSessionList, @NonNull ImageView coverImage,
      @NonNull RelativeLayout coverImageLayout, @NonNull LinearLayout customHeaderLayout,
      @NonNull TextView dateRange, @NonNull TextView descriptionDetail,
      @NonNull RelativeLayout descriptionLayout, @NonNull TextView descriptionTitle,
      @NonNull TextView grooStartTime, @NonNull View instructorView,
      @NonNull RelativeLayout itemSuppliedLayout, @NonNull TextView itemSuppliedTitle,
      @NonNull TextView itemSuppliedValue, @NonNull TextView locationAddress,
      @NonNull TextView locationHeading, @NonNull ImageView locationImage,
      @NonNull RelativeLayout locationLayout, @NonNull TextView locationName,
      @NonNull LinearLayout mainLayout, @NonNull RelativeLayout multipleUsersLayout,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull TextView priceHeading, @NonNull RelativeLayout priceLayout,
      @NonNull TextView priceValue, @NonNull ProgressBar progressBar, @NonNull TextView readMore,
      @NonNull RecyclerView recycleInstructorView, @NonNull TextView remainingSpot,
      @NonNull TextView resourceNumberCount, @NonNull LinearLayout resourceNumberLayout,
      @NonNull LinearLayout sessionDateTimeLayout, @NonNull LinearLayout sessionInfoLayout,
      @NonNull LinearLayout sessionStatusLayout, @NonNull RelativeLayout spaceLayout,
      @NonNull RelativeLayout spotCountLayout, @NonNull TextView spotCountTitle,
      @NonNull TextView spotCountValue, @NonNull StackImageView stackImageView,
      @NonNull TextView timeZoneShortName, @NonNull RelativeLayout timeZoneShortNameLayout,
      @NonNull RelativeLayout toBringLayout, @NonNull TextView toBringTitle,
      @NonNull TextView toBringValue, @NonNull Toolbar toolbar, @NonNull TextView tvBookBuddy,
      @NonNull TextView tvBookingPropertyEdit, @NonNull TextView tvClassStartTimeTitle,
      @NonNull TextView tvClassStartTimeValue, @NonNull TextView tvInstructorName,
      @NonNull TextView tvInstructorViewMore, @NonNull TextView tvSessionDate,
      @NonNull TextView tvSessionName, @NonNull TextView tvSpotCountEdit,
      @NonNull TextView tvStartTime, @NonNull View view, @NonNull View view1, @NonNull View view2,
      @NonNull TextView viewAll, @NonNull View viewBookABuddy) {
    // Each parameter goes straight into its field without any check. The fields therefore point at
    // the live views inside the tree passed to bind.
    this.rootView = rootView;
    this.addToCalendarBtn = addToCalendarBtn;
    this.arrowPosition = arrowPosition;
    this.bookBuddyImage = bookBuddyImage;
    this.bookBuddyImageLayout = bookBuddyImageLayout;
    this.bookBuddyLayout = bookBuddyLayout;
    this.bookStatusImage = bookStatusImage;
    this.bookStatusMessage = bookStatusMessage;
    this.bookingChildLayout = bookingChildLayout;
    this.bookingHeaderLayout = bookingHeaderLayout;
    this.bookingPropertyLayout = bookingPropertyLayout;
    this.bookingPropertyTitle = bookingPropertyTitle;
    this.btmLayout = btmLayout;
    this.btnBook = btnBook;
    this.btnBookMultiple = btnBookMultiple;
    this.btnCheckIn = btnCheckIn;
    this.btnLayout = btnLayout;
    this.checkInLayout = checkInLayout;
    this.classLevelLayout = classLevelLayout;
    this.classLevelTitle = classLevelTitle;
    this.classLevelValue = classLevelValue;
    this.continuousSessionLayout = continuousSessionLayout;
    this.continuousSessionList = continuousSessionList;
    this.coverImage = coverImage;
    this.coverImageLayout = coverImageLayout;
    this.customHeaderLayout = customHeaderLayout;
    this.dateRange = dateRange;
    this.descriptionDetail = descriptionDetail;
    this.descriptionLayout = descriptionLayout;
    this.descriptionTitle = descriptionTitle;
    this.grooStartTime = grooStartTime;
    this.instructorView = instructorView;
    this.itemSuppliedLayout = itemSuppliedLayout;
    this.itemSuppliedTitle = itemSuppliedTitle;
    this.itemSuppliedValue = itemSuppliedValue;
    this.locationAddress = locationAddress;
    this.locationHeading = locationHeading;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.locationName = locationName;
    this.mainLayout = mainLayout;
    this.multipleUsersLayout = multipleUsersLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.priceHeading = priceHeading;
    this.priceLayout = priceLayout;
    this.priceValue = priceValue;
    this.progressBar = progressBar;
    this.readMore = readMore;
    this.recycleInstructorView = recycleInstructorView;
    this.remainingSpot = remainingSpot;
    this.resourceNumberCount = resourceNumberCount;
    this.resourceNumberLayout = resourceNumberLayout;
    this.sessionDateTimeLayout = sessionDateTimeLayout;
    this.sessionInfoLayout = sessionInfoLayout;
    this.sessionStatusLayout = sessionStatusLayout;
    this.spaceLayout = spaceLayout;
    this.spotCountLayout = spotCountLayout;
    this.spotCountTitle = spotCountTitle;
    this.spotCountValue = spotCountValue;
    this.stackImageView = stackImageView;
    this.timeZoneShortName = timeZoneShortName;
    this.timeZoneShortNameLayout = timeZoneShortNameLayout;
    this.toBringLayout = toBringLayout;
    this.toBringTitle = toBringTitle;
    this.toBringValue = toBringValue;
    this.toolbar = toolbar;
    this.tvBookBuddy = tvBookBuddy;
    this.tvBookingPropertyEdit = tvBookingPropertyEdit;
    this.tvClassStartTimeTitle = tvClassStartTimeTitle;
    this.tvClassStartTimeValue = tvClassStartTimeValue;
    this.tvInstructorName = tvInstructorName;
    this.tvInstructorViewMore = tvInstructorViewMore;
    this.tvSessionDate = tvSessionDate;
    this.tvSessionName = tvSessionName;
    this.tvSpotCountEdit = tvSpotCountEdit;
    this.tvStartTime = tvStartTime;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
    this.viewAll = viewAll;
    this.viewBookABuddy = viewBookABuddy;
  }

  /**
   * Overrides ViewBinding.getRoot, which returns View, with the narrower RelativeLayout type, so
   * callers can use RelativeLayout methods without a cast. It returns the same view on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach. With a null parent the inflater has no
    // parent to build the root's layout params from, and the caller must place getRoot into a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the session detail layout, optionally adds it to parent, and then binds it. When
   * attachToParent is true, parent must be non-null, because it is used directly in addView.
   */
  @NonNull
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot, so the inflater returns the layout's own root rather
    // than parent. parent is still passed so the inflater can derive the root's layout params from
    // it.
    View root = inflater.inflate(R.layout.activity_session_detail, parent, false);
    // Attaching is done here by hand after inflation, so the value handed to bind is the inflated
    // root either way. With attachToParent true and parent null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is missing, the inflated tree may
    // already sit inside parent when bind throws.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree. rootView must be a RelativeLayout and must contain
   * every required ID below it. On the first missing ID this throws NullPointerException naming
   * that ID, and a view of the wrong class throws ClassCastException at its typed assignment.
   */
  @NonNull
  public static ActivitySessionDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    // The labeled block lets each failed lookup jump past the return to the error code after the
    // block. That code runs only when a break fires; a successful pass always leaves through the
    // return inside.
    missingId: {
      // id is set before each lookup, so after a break it holds the ID that was not found. For
      // example, if every view through btnBook exists but btnBookMultiple does not, the block
      // exits with id equal to the btnBookMultiple ID, and the message names that entry.
      id = R.id.addToCalendarBtn;
      // findChildViewById is generic in its return type, so assigning its result to ImageButton
      // inserts a checked cast. A view of an unrelated class under this ID throws
      // ClassCastException here instead of returning null.
      ImageButton addToCalendarBtn = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendarBtn == null) {
        break missingId;
      }

      id = R.id.arrowPosition;
      ImageView arrowPosition = ViewBindings.findChildViewById(rootView, id);
      if (arrowPosition == null) {
        break missingId;
      }

      id = R.id.bookBuddyImage;
      ImageView bookBuddyImage = ViewBindings.findChildViewById(rootView, id);
      if (bookBuddyImage == null) {
        break missingId;
      }

      id = R.id.bookBuddyImageLayout;
      LinearLayout bookBuddyImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookBuddyImageLayout == null) {
        break missingId;
      }

      id = R.id.bookBuddyLayout;
      RelativeLayout bookBuddyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookBuddyLayout == null) {
        break missingId;
      }

      id = R.id.bookStatusImage;
      ImageButton bookStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (bookStatusImage == null) {
        break missingId;
      }

      id = R.id.bookStatusMessage;
      TextView bookStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (bookStatusMessage == null) {
        break missingId;
      }

      id = R.id.bookingChildLayout;
      LinearLayout bookingChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingChildLayout == null) {
        break missingId;
      }

      id = R.id.bookingHeaderLayout;
      RelativeLayout bookingHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingHeaderLayout == null) {
        break missingId;
      }

      id = R.id.bookingPropertyLayout;
      LinearLayout bookingPropertyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingPropertyLayout == null) {
        break missingId;
      }

      id = R.id.bookingPropertyTitle;
      TextView bookingPropertyTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookingPropertyTitle == null) {
        break missingId;
      }

      id = R.id.btmLayout;
      LinearLayout btmLayout = ViewBindings.findChildViewById(rootView, id);
      if (btmLayout == null) {
        break missingId;
      }

      id = R.id.btnBook;
      Button btnBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.btnBookMultiple;
      Button btnBookMultiple = ViewBindings.findChildViewById(rootView, id);
      if (btnBookMultiple == null) {
        break missingId;
      }

      id = R.id.btnCheckIn;
      Button btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.checkInLayout;
      RelativeLayout checkInLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkInLayout == null) {
        break missingId;
      }

      id = R.id.classLevelLayout;
      RelativeLayout classLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (classLevelLayout == null) {
        break missingId;
      }

      id = R.id.classLevelTitle;
      TextView classLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (classLevelTitle == null) {
        break missingId;
      }

      id = R.id.classLevelValue;
      TextView classLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (classLevelValue == null) {
        break missingId;
      }

      id = R.id.continuousSessionLayout;
      LinearLayout continuousSessionLayout = ViewBindings.findChildViewById(rootView, id);
      if (continuousSessionLayout == null) {
        break missingId;
      }

      id = R.id.continuousSessionList;
      LinearLayout continuousSessionList = ViewBindings.findChildViewById(rootView, id);
      if (continuousSessionList == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.coverImageLayout;
      RelativeLayout coverImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverImageLayout == null) {
        break missingId;
      }

      id = R.id.customHeaderLayout;
      LinearLayout customHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (customHeaderLayout == null) {
        break missingId;
      }

      id = R.id.dateRange;
      TextView dateRange = ViewBindings.findChildViewById(rootView, id);
      if (dateRange == null) {
        break missingId;
      }

      id = R.id.descriptionDetail;
      TextView descriptionDetail = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDetail == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      RelativeLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.grooStartTime;
      TextView grooStartTime = ViewBindings.findChildViewById(rootView, id);
      if (grooStartTime == null) {
        break missingId;
      }

      // Fetched as plain View, so only the presence of instructorView is checked, not its class.
      id = R.id.instructorView;
      View instructorView = ViewBindings.findChildViewById(rootView, id);
      if (instructorView == null) {
        break missingId;
      }

      id = R.id.itemSuppliedLayout;
      RelativeLayout itemSuppliedLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemSuppliedLayout == null) {
        break missingId;
      }

      id = R.id.itemSuppliedTitle;
      TextView itemSuppliedTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSuppliedTitle == null) {
        break missingId;
      }

      id = R.id.itemSuppliedValue;
      TextView itemSuppliedValue = ViewBindings.findChildViewById(rootView, id);
      if (itemSuppliedValue == null) {
        break missingId;
      }

      id = R.id.locationAddress;
      TextView locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.locationHeading;
      TextView locationHeading = ViewBindings.findChildViewById(rootView, id);
      if (locationHeading == null) {
        break missingId;
      }

      id = R.id.locationImage;
      ImageView locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.multipleUsersLayout;
      RelativeLayout multipleUsersLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleUsersLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // This ID's underscores differ from the field name noInternetNoDataLayout. The view is
      // fetched as a plain View because it is then wrapped by another binding class.
      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // The found view is handed to the included layout's own bind, and that binding object, not
      // the view, goes to the constructor. Its result is passed on without a null check here.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.priceHeading;
      TextView priceHeading = ViewBindings.findChildViewById(rootView, id);
      if (priceHeading == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      RelativeLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.priceValue;
      TextView priceValue = ViewBindings.findChildViewById(rootView, id);
      if (priceValue == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.readMore;
      TextView readMore = ViewBindings.findChildViewById(rootView, id);
      if (readMore == null) {
        break missingId;
      }

      id = R.id.recycleInstructorView;
      RecyclerView recycleInstructorView = ViewBindings.findChildViewById(rootView, id);
      if (recycleInstructorView == null) {
        break missingId;
      }

      id = R.id.remainingSpot;
      TextView remainingSpot = ViewBindings.findChildViewById(rootView, id);
      if (remainingSpot == null) {
        break missingId;
      }

      id = R.id.resourceNumberCount;
      TextView resourceNumberCount = ViewBindings.findChildViewById(rootView, id);
      if (resourceNumberCount == null) {
        break missingId;
      }

      id = R.id.resourceNumberLayout;
      LinearLayout resourceNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (resourceNumberLayout == null) {
        break missingId;
      }

      id = R.id.sessionDateTimeLayout;
      LinearLayout sessionDateTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionDateTimeLayout == null) {
        break missingId;
      }

      id = R.id.sessionInfoLayout;
      LinearLayout sessionInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionInfoLayout == null) {
        break missingId;
      }

      id = R.id.sessionStatusLayout;
      LinearLayout sessionStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionStatusLayout == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      RelativeLayout spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.spotCountLayout;
      RelativeLayout spotCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (spotCountLayout == null) {
        break missingId;
      }

      id = R.id.spotCountTitle;
      TextView spotCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (spotCountTitle == null) {
        break missingId;
      }

      id = R.id.spotCountValue;
      TextView spotCountValue = ViewBindings.findChildViewById(rootView, id);
      if (spotCountValue == null) {
        break missingId;
      }

      // Only StackImageView or a subclass satisfies this typed lookup. Any other view under the
      // stackImageView ID throws ClassCastException here.
      id = R.id.stackImageView;
      StackImageView stackImageView = ViewBindings.findChildViewById(rootView, id);
      if (stackImageView == null) {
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

      id = R.id.toBringLayout;
      RelativeLayout toBringLayout = ViewBindings.findChildViewById(rootView, id);
      if (toBringLayout == null) {
        break missingId;
      }

      id = R.id.toBringTitle;
      TextView toBringTitle = ViewBindings.findChildViewById(rootView, id);
      if (toBringTitle == null) {
        break missingId;
      }

      id = R.id.toBringValue;
      TextView toBringValue = ViewBindings.findChildViewById(rootView, id);
      if (toBringValue == null) {
        break missingId;
      }

      // Must find the androidx.appcompat Toolbar class imported above. A platform Toolbar under
      // this ID fails the cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBookBuddy;
      TextView tvBookBuddy = ViewBindings.findChildViewById(rootView, id);
      if (tvBookBuddy == null) {
        break missingId;
      }

      // The ID tv_bookingPropertyEdit feeds the field tvBookingPropertyEdit. When the ID is
      // renamed in the layout, this lookup must be renamed with it.
      id = R.id.tv_bookingPropertyEdit;
      TextView tvBookingPropertyEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingPropertyEdit == null) {
        break missingId;
      }

      id = R.id.tvClassStartTimeTitle;
      TextView tvClassStartTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClassStartTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvClassStartTimeValue;
      TextView tvClassStartTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvClassStartTimeValue == null) {
        break missingId;
      }

      id = R.id.tvInstructorName;
      TextView tvInstructorName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructorName == null) {
        break missingId;
      }

      id = R.id.tvInstructorViewMore;
      TextView tvInstructorViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructorViewMore == null) {
        break missingId;
      }

      id = R.id.tvSessionDate;
      TextView tvSessionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionDate == null) {
        break missingId;
      }

      id = R.id.tvSessionName;
      TextView tvSessionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionName == null) {
        break missingId;
      }

      // Same split between ID and field name: tv_spotCountEdit here feeds tvSpotCountEdit.
      id = R.id.tv_spotCountEdit;
      TextView tvSpotCountEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotCountEdit == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // view, view1 and view2 are fetched as plain View, so only their presence is checked, not
      // their class.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.viewAll;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below proves that every reference is non-null.
      id = R.id.viewBookABuddy;
      View viewBookABuddy = ViewBindings.findChildViewById(rootView, id);
      if (viewBookABuddy == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all lookups pass. A root of another class
      // that holds all the children therefore throws ClassCastException here rather than a
      // missing-view error. The arguments follow the constructor's parameter order one for one.
      return new ActivitySessionDetailBinding((RelativeLayout) rootView, addToCalendarBtn,
          arrowPosition, bookBuddyImage, bookBuddyImageLayout, bookBuddyLayout, bookStatusImage,
          bookStatusMessage, bookingChildLayout, bookingHeaderLayout, bookingPropertyLayout,
          bookingPropertyTitle, btmLayout, btnBook, btnBookMultiple, btnCheckIn, btnLayout,
          checkInLayout, classLevelLayout, classLevelTitle, classLevelValue, continuousSessionLayout,
          continuousSessionList, coverImage, coverImageLayout, customHeaderLayout, dateRange,
          descriptionDetail, descriptionLayout, descriptionTitle, grooStartTime, instructorView,
          itemSuppliedLayout, itemSuppliedTitle, itemSuppliedValue, locationAddress, locationHeading,
          locationImage, locationLayout, locationName, mainLayout, multipleUsersLayout,
          nestedScrollView, binding_noInternetNoDataLayout, priceHeading, priceLayout, priceValue,
          progressBar, readMore, recycleInstructorView, remainingSpot, resourceNumberCount,
          resourceNumberLayout, sessionDateTimeLayout, sessionInfoLayout, sessionStatusLayout,
          spaceLayout, spotCountLayout, spotCountTitle, spotCountValue, stackImageView,
          timeZoneShortName, timeZoneShortNameLayout, toBringLayout, toBringTitle, toBringValue,
          toolbar, tvBookBuddy, tvBookingPropertyEdit, tvClassStartTimeTitle, tvClassStartTimeValue,
          tvInstructorName, tvInstructorViewMore, tvSessionDate, tvSessionName, tvSpotCountEdit,
          tvStartTime, view, view1, view2, viewAll, viewBookABuddy);
    }
    // Reached only through a break. getResourceName turns the failed ID into its full resource
    // name in package:type/entry form, so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, matching the null that findChildViewById returned. No
    // binding object is created in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
