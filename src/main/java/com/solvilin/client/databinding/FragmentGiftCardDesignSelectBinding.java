/*
 * Binds the views of the fragment_gift_card_design_select layout to typed final fields, so callers
 * can reach each one without repeated id lookups. A caller either uses one of the inflate
 * overloads, which both finish in bind, or passes an already inflated root straight to bind. bind
 * looks up all twenty-two required child views by id in a fixed order and constructs the binding
 * only when every lookup succeeds. Otherwise it throws, naming the first absent id. Every field is
 * final and set once by the private constructor, so an instance holds no mutable state.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Instances come only from bind, because the constructor is private. Every public field is
 * therefore non-null, since bind refuses to construct the object when any lookup fails.
 */
public final class FragmentGiftCardDesignSelectBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the root's static type stays RelativeLayout and
   * matches the cast made in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomButtonLayout;

  @NonNull
  public final Button btContinueButton;

  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final RelativeLayout chooseDesignLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout giftCardHeaderLayout;

  @NonNull
  public final TextView giftCardHeaderTitle;

  @NonNull
  public final TextView giftCardHeaderValue;

  @NonNull
  public final ImageView imageViewNoData;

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
  public final RelativeLayout previewLayout;

  /**
   * Typed as LinearLayout, so whatever carries this id in the layout must be a LinearLayout or a
   * subclass of it. Any other widget type under this id makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout recordNotFoundLayout;

  @NonNull
  public final RecyclerView rvSelectGiftCardDesigneList;

  @NonNull
  public final TextView txvChooseDesign;

  @NonNull
  public final TextView txvPriview;

  /**
   * Declared as plain View, so any view type under this id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  /**
   * Only receives references that bind has already found. It performs no checks of its own, so the
   * non-null guarantee rests entirely on bind.
   */
  private FragmentGiftCardDesignSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomButtonLayout, @NonNull Button btContinueButton,
      @NonNull Button btnTryagain, @NonNull RelativeLayout chooseDesignLayout,
      @NonNull ImageView coverImage, @NonNull RelativeLayout giftCardHeaderLayout,
      @NonNull TextView giftCardHeaderTitle, @NonNull TextView giftCardHeaderValue,
      @NonNull ImageView imageViewNoData, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView noDataTextView, @NonNull TextView noInternetDescription,
      @NonNull LinearLayout noInternetLayout, @NonNull ImageView noInternetLogo,
      @NonNull TextView noInternetTitle, @NonNull RelativeLayout previewLayout,
      @NonNull LinearLayout progressBar, @NonNull LinearLayout recordNotFoundLayout,
      @NonNull RecyclerView rvSelectGiftCardDesigneList, @NonNull TextView txvChooseDesign,
      @NonNull TextView txvPriview, @NonNull View viewLine) {
    this.rootView = rootView;
    this.bottomButtonLayout = bottomButtonLayout;
    this.btContinueButton = btContinueButton;
    this.btnTryagain = btnTryagain;
    this.chooseDesignLayout = chooseDesignLayout;
    this.coverImage = coverImage;
    this.giftCardHeaderLayout = giftCardHeaderLayout;
    this.giftCardHeaderTitle = giftCardHeaderTitle;
    this.giftCardHeaderValue = giftCardHeaderValue;
    this.imageViewNoData = imageViewNoData;
    this.nestedScrollView = nestedScrollView;
    this.noDataTextView = noDataTextView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.previewLayout = previewLayout;
    this.progressBar = progressBar;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.rvSelectGiftCardDesigneList = rvSelectGiftCardDesigneList;
    this.txvChooseDesign = txvChooseDesign;
    this.txvPriview = txvPriview;
    this.viewLine = viewLine;
  }

  /**
   * Returns exactly the view bind was given. On the inflate paths that is the freshly inflated
   * layout root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment. The root then gets no layout params
   * from a parent, and the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentGiftCardDesignSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftCardDesignSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachment is requested. The parent is
    // used only to build layout params, and inflate then returns the layout root itself rather
    // than the parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_gift_card_design_select, parent, false);
    // Attachment is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy contains the required ids, not only one produced by inflate.
   * The root itself must be a RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentGiftCardDesignSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id it is about to look up before searching, so after a break, id holds
    // exactly the failing one. For example, if the RecyclerView lookup fails, id equals
    // R.id.rvSelectGiftCardDesigneList and the three later ids are never checked.
    missingId: {
      id = R.id.bottomButtonLayout;
      // The lookup searches beneath rootView. A view with the right id but the wrong type fails
      // here with ClassCastException, not with the missing-view message.
      RelativeLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.btContinueButton;
      Button btContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (btContinueButton == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.chooseDesignLayout;
      RelativeLayout chooseDesignLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseDesignLayout == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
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

      id = R.id.previewLayout;
      RelativeLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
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

      id = R.id.rvSelectGiftCardDesigneList;
      RecyclerView rvSelectGiftCardDesigneList = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectGiftCardDesigneList == null) {
        break missingId;
      }

      id = R.id.txvChooseDesign;
      TextView txvChooseDesign = ViewBindings.findChildViewById(rootView, id);
      if (txvChooseDesign == null) {
        break missingId;
      }

      id = R.id.txvPriview;
      TextView txvPriview = ViewBindings.findChildViewById(rootView, id);
      if (txvPriview == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new FragmentGiftCardDesignSelectBinding((RelativeLayout) rootView, bottomButtonLayout,
          btContinueButton, btnTryagain, chooseDesignLayout, coverImage, giftCardHeaderLayout,
          giftCardHeaderTitle, giftCardHeaderValue, imageViewNoData, nestedScrollView,
          noDataTextView, noInternetDescription, noInternetLayout, noInternetLogo, noInternetTitle,
          previewLayout, progressBar, recordNotFoundLayout, rvSelectGiftCardDesigneList,
          txvChooseDesign, txvPriview, viewLine);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message is readable. getResourceName throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with that name appended. A layout
    // variant lacking any required id therefore fails at bind time instead of at first use of the
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
