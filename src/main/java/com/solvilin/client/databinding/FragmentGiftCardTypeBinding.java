/*
 * Binds the views of the fragment_gift_card_type layout to twenty-three typed final fields plus a
 * private RelativeLayout root. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to the parent by hand, and then delegate to bind. bind resolves each id in
 * declaration order, and on the first failure it reports that id's resource name in a
 * NullPointerException instead of returning a partially filled object. Once constructed, an
 * instance is a fixed set of references with no mutable state.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * The private constructor leaves bind as the only way to obtain an instance. Code holding one can
 * rely on every public field being non-null.
 */
public final class FragmentGiftCardTypeBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the narrower RelativeLayout type. This stays valid only while
   * bind's cast of the root succeeds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btContinueButton;

  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final RelativeLayout buttonLayout;

  /**
   * Found as a TextView even though the name alone suggests an action. Any click handling must be
   * attached to this TextView directly.
   */
  @NonNull
  public final TextView change;

  @NonNull
  public final RelativeLayout giftCardHeaderLayout;

  @NonNull
  public final TextView giftCardHeaderTitle;

  @NonNull
  public final TextView giftCardHeaderValue;

  @NonNull
  public final ImageView imageViewNoData;

  /**
   * Typed as ImageButton rather than ImageView. A plain ImageView carrying this id would fail the
   * assignment in bind, because ImageButton is the narrower type.
   */
  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final RelativeLayout locationLayout;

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

  /**
   * Like the other layout fields, this one must be a RelativeLayout or a subclass of it, or bind
   * throws ClassCastException during lookup.
   */
  @NonNull
  public final RelativeLayout privateSessionsLayout;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout recordNotFoundLayout;

  @NonNull
  public final RecyclerView recyclerViewGiftCard;

  @NonNull
  public final TextView siteName;

  /**
   * view1 and viewLine are both plain View, so no widget type is required for either id, only its
   * presence.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View viewLine;

  /**
   * Performs plain assignments with no validation. Adding a field means updating this parameter
   * list, the assignments, the lookup in bind and the constructor call at the end of bind
   * together.
   */
  private FragmentGiftCardTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btContinueButton, @NonNull Button btnTryagain,
      @NonNull RelativeLayout buttonLayout, @NonNull TextView change,
      @NonNull RelativeLayout giftCardHeaderLayout, @NonNull TextView giftCardHeaderTitle,
      @NonNull TextView giftCardHeaderValue, @NonNull ImageView imageViewNoData,
      @NonNull ImageButton locationImage, @NonNull RelativeLayout locationLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView noDataTextView,
      @NonNull TextView noInternetDescription, @NonNull LinearLayout noInternetLayout,
      @NonNull ImageView noInternetLogo, @NonNull TextView noInternetTitle,
      @NonNull RelativeLayout privateSessionsLayout, @NonNull LinearLayout progressBar,
      @NonNull LinearLayout recordNotFoundLayout, @NonNull RecyclerView recyclerViewGiftCard,
      @NonNull TextView siteName, @NonNull View view1, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btContinueButton = btContinueButton;
    this.btnTryagain = btnTryagain;
    this.buttonLayout = buttonLayout;
    this.change = change;
    this.giftCardHeaderLayout = giftCardHeaderLayout;
    this.giftCardHeaderTitle = giftCardHeaderTitle;
    this.giftCardHeaderValue = giftCardHeaderValue;
    this.imageViewNoData = imageViewNoData;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.nestedScrollView = nestedScrollView;
    this.noDataTextView = noDataTextView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.privateSessionsLayout = privateSessionsLayout;
    this.progressBar = progressBar;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.recyclerViewGiftCard = recyclerViewGiftCard;
    this.siteName = siteName;
    this.view1 = view1;
    this.viewLine = viewLine;
  }

  /**
   * Returns the same object that bind received, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. The returned root has no parent-derived layout
   * params until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentGiftCardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so inflate returns the layout's own root instead of the
    // parent. The parent, when given, only supplies the layout params for that root.
    View root = inflater.inflate(R.layout.fragment_gift_card_type, parent, false);
    // When attachToParent is true, the caller must supply a non-null parent, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a root inflated elsewhere, provided that root is a RelativeLayout and contains
   * all twenty-three required ids somewhere beneath it.
   */
  @NonNull
  public static FragmentGiftCardTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of the steps below decides which id is reported when several are absent. If both
    // locationImage and siteName are missing, only locationImage is named, because its check comes
    // first and the break skips the rest.
    missingId: {
      id = R.id.btContinueButton;
      // findChildViewById searches rootView's descendants. The result is cast to the declared
      // local type, so a type mismatch throws ClassCastException here instead of producing the
      // missing-view message.
      Button btContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (btContinueButton == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.giftCardHeaderLayout;
      RelativeLayout giftCardHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardHeaderLayout == null) {
        break missingId;
      }

      id = R.id.giftCardHeaderTitle;
      TextView giftCardHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftCardHeaderTitle == null) {
        break missingId;
      }

      id = R.id.giftCardHeaderValue;
      TextView giftCardHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (giftCardHeaderValue == null) {
        break missingId;
      }

      id = R.id.imageViewNoData;
      ImageView imageViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoData == null) {
        break missingId;
      }

      id = R.id.locationImage;
      ImageButton locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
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

      id = R.id.recyclerViewGiftCard;
      RecyclerView recyclerViewGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGiftCard == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Runs only when no lookup broke out of the block. The cast of rootView throws
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentGiftCardTypeBinding((RelativeLayout) rootView, btContinueButton,
          btnTryagain, buttonLayout, change, giftCardHeaderLayout, giftCardHeaderTitle,
          giftCardHeaderValue, imageViewNoData, locationImage, locationLayout, nestedScrollView,
          noDataTextView, noInternetDescription, noInternetLayout, noInternetLogo, noInternetTitle,
          privateSessionsLayout, progressBar, recordNotFoundLayout, recyclerViewGiftCard, siteName,
          view1, viewLine);
    }
    // Converts the failing id into a resource name such as package:id/entry for the error text. An
    // id unknown to these resources makes getResourceName throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null. This keeps the @NonNull contract of
    // bind, and a layout missing a required id fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
