/*
 * Gives typed, final references to the views of the fragment_workshops layout, whose root is a
 * RelativeLayout. The inflate overloads build the tree from that resource, attach it to a parent
 * only on request, and hand the root to bind. bind finds ten children by id in declaration order
 * and constructs the binding only when all are present. Otherwise it throws a NullPointerException
 * naming the first absent one.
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

public final class FragmentWorkshopsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the given view, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final ImageView imageViewNoData;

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

  /**
   * This is a LinearLayout, not a ProgressBar, so ProgressBar methods are not available on it.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout recordNotFoundLayout;

  @NonNull
  public final RecyclerView recyclerViewWorkShops;

  /**
   * Private: instances come only from bind, with every argument already found.
   */
  private FragmentWorkshopsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTryAgain,
      @NonNull ImageView imageViewNoData, @NonNull TextView noDataTextView,
      @NonNull TextView noInternetDescription, @NonNull LinearLayout noInternetLayout,
      @NonNull ImageView noInternetLogo, @NonNull TextView noInternetTitle,
      @NonNull LinearLayout progressBar, @NonNull LinearLayout recordNotFoundLayout,
      @NonNull RecyclerView recyclerViewWorkShops) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.imageViewNoData = imageViewNoData;
    this.noDataTextView = noDataTextView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.progressBar = progressBar;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.recyclerViewWorkShops = recyclerViewWorkShops;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root without container layout params.
   */
  @NonNull
  public static FragmentWorkshopsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkshopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. parent, if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_workshops, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws with the root already in parent.
    return bind(root);
  }

  /**
   * Fails on the first missing id in this order: btnTryAgain, imageViewNoData, noDataTextView,
   * noInternetDescription, noInternetLayout, noInternetLogo, noInternetTitle, progressBar,
   * recordNotFoundLayout, recyclerViewWorkShops.
   */
  @NonNull
  public static FragmentWorkshopsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnTryAgain;
      // findChildViewById searches below rootView and returns null on no match. A match of another
      // view class fails the typed assignment with ClassCastException.
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.imageViewNoData;
      ImageView imageViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoData == null) {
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

      id = R.id.recyclerViewWorkShops;
      RecyclerView recyclerViewWorkShops = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWorkShops == null) {
        break missingId;
      }

      // The root is cast last, so every missing-child error takes precedence over a wrong root
      // type.
      return new FragmentWorkshopsBinding((RelativeLayout) rootView, btnTryAgain, imageViewNoData,
          noDataTextView, noInternetDescription, noInternetLayout, noInternetLogo, noInternetTitle,
          progressBar, recordNotFoundLayout, recyclerViewWorkShops);
    }
    // id holds the failed lookup. For example, if only recyclerViewWorkShops is absent, nine
    // lookups succeed and the message names R.id.recyclerViewWorkShops by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
