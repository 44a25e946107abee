/*
 * Connects the home screen's layout to typed fields that are never null. The inflate overloads
 * build the view tree from R.layout.fragment_home and pass its root to bind. bind looks up the
 * twenty-one required child views by id in a fixed order, then passes them, with the root cast to
 * RelativeLayout, to the private constructor. The first id that cannot be found stops the lookups
 * and ends in a NullPointerException that names that id. The included no-internet/no-data section
 * is exposed as its own binding rather than as a raw view.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountHolderName;

  @NonNull
  public final ImageView bubble;

  @NonNull
  public final TextView change;

  @NonNull
  public final LinearLayout checkInLayout;

  @NonNull
  public final CoordinatorLayout cl1;

  @NonNull
  public final LinearLayout contactLessCheckInLayout;

  @NonNull
  public final SwipeRefreshLayout itemsSwipeToRefresh;

  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * Holds a nested binding built from the included view, so that section's children are reached
   * through this object's fields rather than looked up again.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ImageButton notificationImage;

  @NonNull
  public final RelativeLayout notificationLayout;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RecyclerView recyclerViewHome;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final TextView welcomeTitle;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountHolderName, @NonNull ImageView bubble, @NonNull TextView change,
      @NonNull LinearLayout checkInLayout, @NonNull CoordinatorLayout cl1,
      @NonNull LinearLayout contactLessCheckInLayout,
      @NonNull SwipeRefreshLayout itemsSwipeToRefresh, @NonNull ImageButton locationImage,
      @NonNull LinearLayout locationLayout, @NonNull TextView locationName,
      @NonNull RelativeLayout mainLayout,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ImageButton notificationImage, @NonNull RelativeLayout notificationLayout,
      @NonNull LinearLayout progressBar, @NonNull RecyclerView recyclerViewHome,
      @NonNull LinearLayout toolbarLayout, @NonNull TextView toolbarTitle, @NonNull View view,
      @NonNull View view1, @NonNull TextView welcomeTitle) {
    this.rootView = rootView;
    this.accountHolderName = accountHolderName;
    this.bubble = bubble;
    this.change = change;
    this.checkInLayout = checkInLayout;
    this.cl1 = cl1;
    this.contactLessCheckInLayout = contactLessCheckInLayout;
    this.itemsSwipeToRefresh = itemsSwipeToRefresh;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.locationName = locationName;
    this.mainLayout = mainLayout;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.notificationImage = notificationImage;
    this.notificationLayout = notificationLayout;
    this.progressBar = progressBar;
    this.recyclerViewHome = recyclerViewHome;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
    this.view = view;
    this.view1 = view1;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root object on every call, the one that was handed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters suited to it, but attachToRoot stays
    // false so the call returns the layout's own root rather than the parent; bind needs that
    // root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // attachToParent set to true needs a non-null parent, or addView throws a
    // NullPointerException; attaching happens only after inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required child missing from the inflated tree makes this throw instead of returning.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks to the end of this block and skips the return, so falling out of
    // the block always means a required view is absent.
    missingId: {
      // id is set before every lookup so that the error path reports the view that actually
      // failed.
      id = R.id.accountHolderName;
      // findChildViewById searches rootView's descendants and returns null when nothing has this
      // id; a match of another class fails here with a ClassCastException, not with the missing-id
      // message.
      TextView accountHolderName = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderName == null) {
        break missingId;
      }

      id = R.id.bubble;
      ImageView bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.checkInLayout;
      LinearLayout checkInLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkInLayout == null) {
        break missingId;
      }

      id = R.id.cl1;
      CoordinatorLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.contactLessCheckInLayout;
      LinearLayout contactLessCheckInLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLessCheckInLayout == null) {
        break missingId;
      }

      id = R.id.itemsSwipeToRefresh;
      SwipeRefreshLayout itemsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (itemsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.locationImage;
      ImageButton locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.noInternet_noData_layout;
      // Fetched as a plain View because it is the root of an included layout; it is wrapped below.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested bind always receives a real view.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.notificationImage;
      ImageButton notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notificationLayout;
      RelativeLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewHome;
      RecyclerView recyclerViewHome = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHome == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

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

      id = R.id.welcomeTitle;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded; if the root is not a RelativeLayout, the
      // cast throws here.
      return new FragmentHomeBinding((RelativeLayout) rootView, accountHolderName, bubble, change,
          checkInLayout, cl1, contactLessCheckInLayout, itemsSwipeToRefresh, locationImage,
          locationLayout, locationName, mainLayout, binding_noInternetNoDataLayout,
          notificationImage, notificationLayout, progressBar, recyclerViewHome, toolbarLayout,
          toolbarTitle, view, view1, welcomeTitle);
    }
    // getResourceName gives "package:type/entry"; for example, if accountHolderName is found but
    // bubble is not, id still equals R.id.bubble and the message ends in ":id/bubble".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and passes straight through both inflate overloads to their
    // callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
