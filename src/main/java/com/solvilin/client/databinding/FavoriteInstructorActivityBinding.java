/*
 * Holds direct references to every view of the favorite_instructor_activity layout, so the screen
 * can use them without repeated lookups. Callers get an instance from inflate, which inflates the
 * layout and passes its root to bind, or from bind on a view tree that already exists. bind finds
 * each of the 28 required children by ID and wraps the noInternet_noData_layout child in its own
 * NointernetAndNodataLayoutBinding. It throws on the first ID it cannot find, so a returned
 * instance never holds a null field. All fields are final and set once by the private constructor.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import com.solvilin.client.R;

/**
 * Implements ViewBinding, so code that knows only the interface can still reach the layout root
 * through getRoot.
 */
public final class FavoriteInstructorActivityBinding implements ViewBinding {
  /**
   * Root of the layout, private and reachable only through getRoot; bind casts whatever view it
   * receives to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView NoFavoriteInstructors;

  @NonNull
  public final TextView allInstructorTitle;

  @NonNull
  public final RelativeLayout allInstructorsLayout;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageButton crossButton;

  @NonNull
  public final RelativeLayout favoriteInstructorLayout;

  @NonNull
  public final TextView favoriteInstructorMark;

  @NonNull
  public final RecyclerView favoriteInstructorRecyclerView;

  @NonNull
  public final TextView favoriteInstructorTitle;

  @NonNull
  public final ImageView favoriteStarImage;

  @NonNull
  public final LinearLayout favoriteStarImageLayout;

  /**
   * Typed as plain View, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View favoriteView1;

  @NonNull
  public final ImageView icSearch;

  @NonNull
  public final LinearLayout instructorsLayout;

  @NonNull
  public final RelativeLayout mainToolbar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout noDateFavoriteLayout;

  @NonNull
  public final RelativeLayout noInstructorSearchLayout;

  @NonNull
  public final TextView noInstructorSearchTitle;

  /**
   * Holds a binding for the included layout rather than a plain view, so that layout's own
   * children are reached through this object.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewInstructors;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout searchll;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. It stores each
   * argument without checking it, and the parameter order must match the call in bind exactly.
   */
  private FavoriteInstructorActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView NoFavoriteInstructors, @NonNull TextView allInstructorTitle,
      @NonNull RelativeLayout allInstructorsLayout, @NonNull RelativeLayout backButton,
      @NonNull ImageButton crossButton, @NonNull RelativeLayout favoriteInstructorLayout,
      @NonNull TextView favoriteInstructorMark,
      @NonNull RecyclerView favoriteInstructorRecyclerView,
      @NonNull TextView favoriteInstructorTitle, @NonNull ImageView favoriteStarImage,
      @NonNull LinearLayout favoriteStarImageLayout, @NonNull View favoriteView1,
      @NonNull ImageView icSearch, @NonNull LinearLayout instructorsLayout,
      @NonNull RelativeLayout mainToolbar, @NonNull NestedScrollView nestedScrollView,
      @NonNull RelativeLayout noDateFavoriteLayout, @NonNull RelativeLayout noInstructorSearchLayout,
      @NonNull TextView noInstructorSearchTitle,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewInstructors,
      @NonNull ImageButton searchButton, @NonNull EditText searchEditText,
      @NonNull LinearLayout searchLayout, @NonNull LinearLayout searchll,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.NoFavoriteInstructors = NoFavoriteInstructors;
    this.allInstructorTitle = allInstructorTitle;
    this.allInstructorsLayout = allInstructorsLayout;
    this.backButton = backButton;
    this.crossButton = crossButton;
    this.favoriteInstructorLayout = favoriteInstructorLayout;
    this.favoriteInstructorMark = favoriteInstructorMark;
    this.favoriteInstructorRecyclerView = favoriteInstructorRecyclerView;
    this.favoriteInstructorTitle = favoriteInstructorTitle;
    this.favoriteStarImage = favoriteStarImage;
    this.favoriteStarImageLayout = favoriteStarImageLayout;
    this.favoriteView1 = favoriteView1;
    this.icSearch = icSearch;
    this.instructorsLayout = instructorsLayout;
    this.mainToolbar = mainToolbar;
    this.nestedScrollView = nestedScrollView;
    this.noDateFavoriteLayout = noDateFavoriteLayout;
    this.noInstructorSearchLayout = noInstructorSearchLayout;
    this.noInstructorSearchTitle = noInstructorSearchTitle;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.recyclerViewInstructors = recyclerViewInstructors;
    this.searchButton = searchButton;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.searchll = searchll;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the same object bind received, typed more narrowly than the View that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must place it, for example with setContentView.
   */
  @NonNull
  public static FavoriteInstructorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteInstructorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that container.
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent, and any attaching is done by the next step.
    View root = inflater.inflate(R.layout.favorite_instructor_activity, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each ID. Accepts any View, but the final cast needs a
   * RelativeLayout. A view found under a right ID but of another type fails with
   * ClassCastException at the typed assignment, not with the missing-view message.
   */
  @NonNull
  public static FavoriteInstructorActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each step sets id before it searches, so when a break happens id names the view that was not
    // found. The lookups run in a fixed order and stop at the first failure. For example, if both
    // toolbar and toolbarTitle were absent, the break at toolbar fires and only toolbar is
    // reported.
    missingId: {
      id = R.id.NoFavoriteInstructors;
      TextView NoFavoriteInstructors = ViewBindings.findChildViewById(rootView, id);
      if (NoFavoriteInstructors == null) {
        break missingId;
      }

      id = R.id.allInstructorTitle;
      TextView allInstructorTitle = ViewBindings.findChildViewById(rootView, id);
      if (allInstructorTitle == null) {
        break missingId;
      }

      id = R.id.allInstructorsLayout;
      RelativeLayout allInstructorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (allInstructorsLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.crossButton;
      ImageButton crossButton = ViewBindings.findChildViewById(rootView, id);
      if (crossButton == null) {
        break missingId;
      }

      id = R.id.favoriteInstructorLayout;
      RelativeLayout favoriteInstructorLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteInstructorLayout == null) {
        break missingId;
      }

      id = R.id.favoriteInstructorMark;
      TextView favoriteInstructorMark = ViewBindings.findChildViewById(rootView, id);
      if (favoriteInstructorMark == null) {
        break missingId;
      }

      id = R.id.favoriteInstructorRecyclerView;
      RecyclerView favoriteInstructorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteInstructorRecyclerView == null) {
        break missingId;
      }

      id = R.id.favoriteInstructorTitle;
      TextView favoriteInstructorTitle = ViewBindings.findChildViewById(rootView, id);
      if (favoriteInstructorTitle == null) {
        break missingId;
      }

      id = R.id.favoriteStarImage;
      ImageView favoriteStarImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStarImage == null) {
        break missingId;
      }

      id = R.id.favoriteStarImageLayout;
      LinearLayout favoriteStarImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStarImageLayout == null) {
        break missingId;
      }

      id = R.id.favoriteView1;
      View favoriteView1 = ViewBindings.findChildViewById(rootView, id);
      if (favoriteView1 == null) {
        break missingId;
      }

      id = R.id.icSearch;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.instructorsLayout;
      LinearLayout instructorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorsLayout == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      RelativeLayout mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noDateFavoriteLayout;
      RelativeLayout noDateFavoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDateFavoriteLayout == null) {
        break missingId;
      }

      id = R.id.noInstructorSearchLayout;
      RelativeLayout noInstructorSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInstructorSearchLayout == null) {
        break missingId;
      }

      id = R.id.noInstructorSearchTitle;
      TextView noInstructorSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (noInstructorSearchTitle == null) {
        break missingId;
      }

      // The included layout's root is found by its own ID, noInternet_noData_layout. Only after
      // that is its nested binding built.
      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // This nested binding is built before the remaining lookups, so anything its bind does on
      // failure happens before progressBar and the later views are searched.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewInstructors;
      RecyclerView recyclerViewInstructors = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInstructors == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchll;
      LinearLayout searchll = ViewBindings.findChildViewById(rootView, id);
      if (searchll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all 28 lookups have returned non-null. The cast fails with
      // ClassCastException if the root of the view tree is not a RelativeLayout.
      return new FavoriteInstructorActivityBinding((RelativeLayout) rootView, NoFavoriteInstructors,
          allInstructorTitle, allInstructorsLayout, backButton, crossButton,
          favoriteInstructorLayout, favoriteInstructorMark, favoriteInstructorRecyclerView,
          favoriteInstructorTitle, favoriteStarImage, favoriteStarImageLayout, favoriteView1,
          icSearch, instructorsLayout, mainToolbar, nestedScrollView, noDateFavoriteLayout,
          noInstructorSearchLayout, noInstructorSearchTitle, binding_noInternetNoDataLayout,
          progressBar, recyclerViewInstructors, searchButton, searchEditText, searchLayout,
          searchll, toolbar, toolbarTitle);
    }
    // Only reached after a break, so id holds the first missing ID. getResourceName gives the full
    // name, for example "com.solvilin.client:id/toolbar", and it throws if the ID is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never need to check the result. The message is
    // the fixed prefix followed by that full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
