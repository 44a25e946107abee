/*
 * Binds the fragment_private_session layout's views to typed fields, in the same shape as the
 * private instructor binding. inflate produces the tree and hands it to bind, which resolves each
 * required child by id in a fixed order. The first absent id ends the search and is reported by
 * resource name in an exception. When all are present, the private constructor stores them. Fields
 * are final and non-null, tied for life to the tree passed to bind.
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

import com.solvilin.client.R;

public final class FragmentPrivateSessionBinding implements ViewBinding {
  /**
   * The RelativeLayout passed to bind, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final Button btnextButton;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final ImageView imageViewNoData;

  /**
   * The actual ProgressBar widget of this layout; the field named progressBar is a LinearLayout.
   */
  @NonNull
  public final ProgressBar insProgressBar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final RelativeLayout privateSessionsLayout;

  /**
   * Typed LinearLayout, so treat it as a container even though its name suggests a ProgressBar.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout recordNotFoundLayout;

  @NonNull
  public final RecyclerView rvPrivateSessionsList;

  @NonNull
  public final RelativeLayout sessionHeaderLayout;

  @NonNull
  public final TextView sessionHeaderTitle;

  @NonNull
  public final TextView sessionHeaderValue;

  /**
   * RelativeLayout bound alongside buttonLayout; bind requires both of them, even if a caller
   * never touches them.
   */
  @NonNull
  public final RelativeLayout spaceLayout;

  /**
   * Plain View, so no subclass methods are available without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, so no null checks are repeated; arguments arrive in the same order as
   * the lookups in bind.
   */
  private FragmentPrivateSessionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnTryagain, @NonNull Button btnextButton,
      @NonNull RelativeLayout buttonLayout, @NonNull ImageView imageViewNoData,
      @NonNull ProgressBar insProgressBar, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView noDataTextView, @NonNull TextView noInternetDescription,
      @NonNull LinearLayout noInternetLayout, @NonNull ImageView noInternetLogo,
      @NonNull TextView noInternetTitle, @NonNull RelativeLayout privateSessionsLayout,
      @NonNull LinearLayout progressBar, @NonNull LinearLayout recordNotFoundLayout,
      @NonNull RecyclerView rvPrivateSessionsList, @NonNull RelativeLayout sessionHeaderLayout,
      @NonNull TextView sessionHeaderTitle, @NonNull TextView sessionHeaderValue,
      @NonNull RelativeLayout spaceLayout, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnTryagain = btnTryagain;
    this.btnextButton = btnextButton;
    this.buttonLayout = buttonLayout;
    this.imageViewNoData = imageViewNoData;
    this.insProgressBar = insProgressBar;
    this.nestedScrollView = nestedScrollView;
    this.noDataTextView = noDataTextView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.privateSessionsLayout = privateSessionsLayout;
    this.progressBar = progressBar;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.rvPrivateSessionsList = rvPrivateSessionsList;
    this.sessionHeaderLayout = sessionHeaderLayout;
    this.sessionHeaderTitle = sessionHeaderTitle;
    this.sessionHeaderValue = sessionHeaderValue;
    this.spaceLayout = spaceLayout;
    this.viewLine = viewLine;
  }

  /**
   * Returns the stored root each time; no lookup or inflation happens here.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; the root's layout attributes are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentPrivateSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the layout root instead of parent, so bind
    // receives the tree it must search; parent only lends layout parameters.
    View root = inflater.inflate(R.layout.fragment_private_session, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, because addView is called on it
    // directly; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts an already inflated tree, which must be rooted at a RelativeLayout; otherwise the
   * final cast throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static FragmentPrivateSessionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnTryagain;
      // findChildViewById returns whatever view holds this id, cast to the local's type, so an id
      // on a view of the wrong class throws ClassCastException instead of reaching the missing-id
      // path.
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.btnextButton;
      Button btnextButton = ViewBindings.findChildViewById(rootView, id);
      if (btnextButton == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.imageViewNoData;
      ImageView imageViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoData == null) {
        break missingId;
      }

      id = R.id.insProgressBar;
      ProgressBar insProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (insProgressBar == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noDataTextView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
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

      id = R.id.privateSessionsLayout;
      RelativeLayout privateSessionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateSessionsLayout == null) {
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

      id = R.id.rvPrivateSessionsList;
      RecyclerView rvPrivateSessionsList = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivateSessionsList == null) {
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

      id = R.id.spaceLayout;
      RelativeLayout spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Only reachable once all twenty lookups returned non-null views, which is how every public
      // field keeps its non-null guarantee.
      return new FragmentPrivateSessionBinding((RelativeLayout) rootView, btnTryagain, btnextButton,
          buttonLayout, imageViewNoData, insProgressBar, nestedScrollView, noDataTextView,
          noInternetDescription, noInternetLayout, noInternetLogo, noInternetTitle,
          privateSessionsLayout, progressBar, recordNotFoundLayout, rvPrivateSessionsList,
          sessionHeaderLayout, sessionHeaderTitle, sessionHeaderValue, spaceLayout, viewLine);
    }
    // Example: a layout lacking spaceLayout passes the first eighteen lookups and breaks with id
    // equal to R.id.spaceLayout. The message then names that id's full resource name, and viewLine
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here means a missing or renamed id surfaces when the binding is built, with
    // its name in the message, not as a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
