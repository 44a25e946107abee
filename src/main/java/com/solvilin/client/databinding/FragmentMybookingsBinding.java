/*
 * Connects the fragment_mybookings layout to typed references: bind resolves each required child
 * by ID in a fixed order, nests a separate binding for the no internet or no data layout, and
 * hands everything to the private constructor. inflate creates the tree and delegates to bind, and
 * getRoot returns the root RelativeLayout. The first absent ID stops the lookups and is reported
 * by resource name in a NullPointerException.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class FragmentMybookingsBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts its argument to RelativeLayout, so the root element of
   * fragment_mybookings must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout allBookingLayout;

  @NonNull
  public final TextView allBookingTextView;

  @NonNull
  public final LinearLayout bookedABuddyLayout;

  @NonNull
  public final TextView bookedABuddyTextView;

  @NonNull
  public final LinearLayout bookingHistoryLayout;

  @NonNull
  public final CoordinatorLayout cl1;

  @NonNull
  public final SwipeRefreshLayout itemsSwipeToRefresh;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView myBookings;

  @NonNull
  public final LinearLayout myBookingsLayout;

  @NonNull
  public final TextView myBookingsTextView;

  /**
   * Holds a binding object rather than a view: the nested layout's own children are reached
   * through it, while this class only checks that the nested layout's root ID exists.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewMyBookings;

  @NonNull
  public final LinearLayout tabsInnerLayout;

  @NonNull
  public final LinearLayout tabsLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so only bind creates instances, and only after every argument has been checked for
   * null.
   */
  private FragmentMybookingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout allBookingLayout, @NonNull TextView allBookingTextView,
      @NonNull LinearLayout bookedABuddyLayout, @NonNull TextView bookedABuddyTextView,
      @NonNull LinearLayout bookingHistoryLayout, @NonNull CoordinatorLayout cl1,
      @NonNull SwipeRefreshLayout itemsSwipeToRefresh, @NonNull RelativeLayout mainLayout,
      @NonNull TextView myBookings, @NonNull LinearLayout myBookingsLayout,
      @NonNull TextView myBookingsTextView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewMyBookings,
      @NonNull LinearLayout tabsInnerLayout, @NonNull LinearLayout tabsLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.allBookingLayout = allBookingLayout;
    this.allBookingTextView = allBookingTextView;
    this.bookedABuddyLayout = bookedABuddyLayout;
    this.bookedABuddyTextView = bookedABuddyTextView;
    this.bookingHistoryLayout = bookingHistoryLayout;
    this.cl1 = cl1;
    this.itemsSwipeToRefresh = itemsSwipeToRefresh;
    this.mainLayout = mainLayout;
    this.myBookings = myBookings;
    this.myBookingsLayout = myBookingsLayout;
    this.myBookingsTextView = myBookingsTextView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.recyclerViewMyBookings = recyclerViewMyBookings;
    this.tabsInnerLayout = tabsInnerLayout;
    this.tabsLayout = tabsLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMybookingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root element are dropped; use the
    // three-argument overload when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMybookingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout parameters; attaching is done separately so the
    // returned root is the inflated layout, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_mybookings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a fully populated binding or throws; no partially bound instance is ever produced.
   */
  @NonNull
  public static FragmentMybookingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the first missing view; for example,
    // a tree lacking cl1 stops there with id equal to R.id.cl1, and itemsSwipeToRefresh and the
    // rest are never searched.
    missingId: {
      id = R.id.allBookingLayout;
      LinearLayout allBookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (allBookingLayout == null) {
        break missingId;
      }

      id = R.id.allBookingTextView;
      TextView allBookingTextView = ViewBindings.findChildViewById(rootView, id);
      if (allBookingTextView == null) {
        break missingId;
      }

      id = R.id.bookedABuddyLayout;
      LinearLayout bookedABuddyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookedABuddyLayout == null) {
        break missingId;
      }

      id = R.id.bookedABuddyTextView;
      TextView bookedABuddyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookedABuddyTextView == null) {
        break missingId;
      }

      id = R.id.bookingHistoryLayout;
      LinearLayout bookingHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingHistoryLayout == null) {
        break missingId;
      }

      id = R.id.cl1;
      CoordinatorLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.itemsSwipeToRefresh;
      // The generic lookup casts on assignment, so a view with this ID that is not a
      // SwipeRefreshLayout raises ClassCastException instead of reaching the missing-ID path.
      SwipeRefreshLayout itemsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (itemsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.myBookings;
      TextView myBookings = ViewBindings.findChildViewById(rootView, id);
      if (myBookings == null) {
        break missingId;
      }

      id = R.id.myBookingsLayout;
      LinearLayout myBookingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myBookingsLayout == null) {
        break missingId;
      }

      id = R.id.myBookingsTextView;
      TextView myBookingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (myBookingsTextView == null) {
        break missingId;
      }

      id = R.id.noInternet_noData_layout;
      // Looked up as plain View because only its presence is checked here; its typed children are
      // resolved by the nested binding's bind.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // The nested binding is created at this point in the sequence, before progressBar and the
      // later IDs are checked, so it is built even when a later lookup then fails.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewMyBookings;
      RecyclerView recyclerViewMyBookings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMyBookings == null) {
        break missingId;
      }

      id = R.id.tabsInnerLayout;
      LinearLayout tabsInnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsInnerLayout == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the RelativeLayout cast comes last, so a root
      // of another type throws ClassCastException rather than a missing-ID error.
      return new FragmentMybookingsBinding((RelativeLayout) rootView, allBookingLayout,
          allBookingTextView, bookedABuddyLayout, bookedABuddyTextView, bookingHistoryLayout, cl1,
          itemsSwipeToRefresh, mainLayout, myBookings, myBookingsLayout, myBookingsTextView,
          binding_noInternetNoDataLayout, progressBar, recyclerViewMyBookings, tabsInnerLayout,
          tabsLayout, toolbar);
    }
    // Converts the failing numeric ID to its full resource name, package:id/entry, so the
    // exception text identifies the view, for example ending in id/tabsLayout when that one is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
