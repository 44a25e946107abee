/*
 * Maps the views of the fragment_private layout onto typed, final fields. Both inflate methods
 * inflate that layout and pass its root to bind, and bind may also be called with a root inflated
 * elsewhere. bind looks up 17 ids in a fixed order and constructs a binding only when all of them
 * are found; otherwise it throws a NullPointerException naming the first id that was not found.
 * The type holds nothing but these view references, and each successful bind creates a new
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * All fields are final and assigned once in the private constructor, so a binding never changes
 * which views it points to.
 */
public final class FragmentPrivateBinding implements ViewBinding {
  /**
   * Returned through getRoot; bind casts the given root to RelativeLayout, so the layout's
   * top-level element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is non-null because a binding is built only after every lookup in bind
   * succeeded.
   */
  @NonNull
  public final RelativeLayout btnDataLayout;

  @NonNull
  public final Button btnDataNewPrivate;

  @NonNull
  public final RelativeLayout btnNoDataLayout;

  @NonNull
  public final Button btnNoDataNewPrivate;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final ImageView calenderImage;

  @NonNull
  public final RelativeLayout dataLayout;

  /**
   * Typed as the androidx SwipeRefreshLayout, so the layout must declare that class under this id
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout itemsSwipeToRefresh;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView noDataPrivateDesc;

  @NonNull
  public final TextView noDataPrivateTitle;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewMyPrivates;

  /**
   * Reachable only from bind; keep the parameter order in step with the call there, since three
   * Buttons, three RelativeLayouts and several TextViews share types and a transposition would
   * compile silently.
   */
  private FragmentPrivateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnDataLayout, @NonNull Button btnDataNewPrivate,
      @NonNull RelativeLayout btnNoDataLayout, @NonNull Button btnNoDataNewPrivate,
      @NonNull Button btnTryAgain, @NonNull ImageView calenderImage,
      @NonNull RelativeLayout dataLayout, @NonNull SwipeRefreshLayout itemsSwipeToRefresh,
      @NonNull LinearLayout noDataLayout, @NonNull TextView noDataPrivateDesc,
      @NonNull TextView noDataPrivateTitle, @NonNull TextView noInternetDescription,
      @NonNull LinearLayout noInternetLayout, @NonNull ImageView noInternetLogo,
      @NonNull TextView noInternetTitle, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewMyPrivates) {
    this.rootView = rootView;
    this.btnDataLayout = btnDataLayout;
    this.btnDataNewPrivate = btnDataNewPrivate;
    this.btnNoDataLayout = btnNoDataLayout;
    this.btnNoDataNewPrivate = btnNoDataNewPrivate;
    this.btnTryAgain = btnTryAgain;
    this.calenderImage = calenderImage;
    this.dataLayout = dataLayout;
    this.itemsSwipeToRefresh = itemsSwipeToRefresh;
    this.noDataLayout = noDataLayout;
    this.noDataPrivateDesc = noDataPrivateDesc;
    this.noDataPrivateTitle = noDataPrivateTitle;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.progressBar = progressBar;
    this.recyclerViewMyPrivates = recyclerViewMyPrivates;
  }

  /**
   * Covariant return of RelativeLayout, which callers can use without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach, so the root carries no container
   * LayoutParams until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams here; attach stays false so this call returns the
    // inflated root, which is the view bind must search and cast.
    View root = inflater.inflate(R.layout.fragment_private, parent, false);
    if (attachToParent) {
      // Added afterwards so root, not parent, is still what reaches bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a binding with all 17 views set or throws; callers never see a partial result.
   */
  @NonNull
  public static FragmentPrivateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this block leaves id set to the id whose lookup returned null, which the throw
    // below reports; full success returns from inside.
    missingId: {
      id = R.id.btnDataLayout;
      // The lookup searches below rootView; the assignment type must match the view declared in
      // the layout, or ClassCastException is thrown instead of breaking out.
      RelativeLayout btnDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnDataLayout == null) {
        break missingId;
      }

      id = R.id.btnDataNewPrivate;
      Button btnDataNewPrivate = ViewBindings.findChildViewById(rootView, id);
      if (btnDataNewPrivate == null) {
        break missingId;
      }

      id = R.id.btnNoDataLayout;
      RelativeLayout btnNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnNoDataLayout == null) {
        break missingId;
      }

      id = R.id.btnNoDataNewPrivate;
      Button btnNoDataNewPrivate = ViewBindings.findChildViewById(rootView, id);
      if (btnNoDataNewPrivate == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.calenderImage;
      ImageView calenderImage = ViewBindings.findChildViewById(rootView, id);
      if (calenderImage == null) {
        break missingId;
      }

      id = R.id.dataLayout;
      RelativeLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.itemsSwipeToRefresh;
      SwipeRefreshLayout itemsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (itemsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.noDataPrivateDesc;
      TextView noDataPrivateDesc = ViewBindings.findChildViewById(rootView, id);
      if (noDataPrivateDesc == null) {
        break missingId;
      }

      id = R.id.noDataPrivateTitle;
      TextView noDataPrivateTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataPrivateTitle == null) {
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
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewMyPrivates;
      RecyclerView recyclerViewMyPrivates = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMyPrivates == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a RelativeLayout, even though all
      // child views were found.
      return new FragmentPrivateBinding((RelativeLayout) rootView, btnDataLayout, btnDataNewPrivate,
          btnNoDataLayout, btnNoDataNewPrivate, btnTryAgain, calenderImage, dataLayout,
          itemsSwipeToRefresh, noDataLayout, noDataPrivateDesc, noDataPrivateTitle,
          noInternetDescription, noInternetLayout, noInternetLogo, noInternetTitle, progressBar,
          recyclerViewMyPrivates);
    }
    // For example, if btnDataLayout is missing, the block breaks on the first lookup with id equal
    // to R.id.btnDataLayout, and the resource name has the form package:id/btnDataLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // When several views are missing, the message names only the first one in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
