/*
 * Turns the my-challenges layout into an object whose public final fields point at its toolbar,
 * its RelativeLayout cl1, a swipe-to-refresh container, a RecyclerView, a ProgressBar and a
 * button. inflate builds the layout from the resource and then calls bind. bind resolves the six
 * ids in declaration order and builds the instance only when all are present. Otherwise it throws,
 * naming the first missing id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Binds the views of activity_my_challenges by id: the member's challenges, the no-internet/no-
 * data views it includes, and the button to join new ones.
 */
public final class ActivityMyChallengesBinding implements ViewBinding {
  /**
   * The outermost view, reached through getRoot. bind casts to RelativeLayout, so the layout root
   * must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout cl1;

  /**
   * Held as SwipeRefreshLayout so callers can set its refresh listener and state without a cast.
   */
  @NonNull
  public final SwipeRefreshLayout itemsSwipeToRefresh;

  @NonNull
  public final RecyclerView recyclerViewMyChallenge;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button btnBuyNewChallenge;

  private ActivityMyChallengesBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull RelativeLayout cl1, @NonNull SwipeRefreshLayout itemsSwipeToRefresh, @NonNull RecyclerView recyclerViewMyChallenge, @NonNull ProgressBar progressBar, @NonNull Button btnBuyNewChallenge) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cl1 = cl1;
    this.itemsSwipeToRefresh = itemsSwipeToRefresh;
    this.recyclerViewMyChallenge = recyclerViewMyChallenge;
    this.progressBar = progressBar;
    this.btnBuyNewChallenge = btnBuyNewChallenge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A convenience overload: no parent and no attach, so the caller decides where the returned root
   * goes.
   */
  @NonNull
  public static ActivityMyChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns this layout's root. Given a parent, it
    // still uses it to make layout params for the root.
    View root = inflater.inflate(R.layout.activity_my_challenges, parent, false);
    // Needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyChallengesBinding bind(@NonNull View rootView) {
    // Always holds the id of the latest lookup, so a failure points at that id rather than at a
    // number the caller has to decode.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cl1;
      RelativeLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.itemsSwipeToRefresh;
      SwipeRefreshLayout itemsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (itemsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerViewMyChallenge;
      RecyclerView recyclerViewMyChallenge = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMyChallenge == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.btnBuyNewChallenge;
      Button btnBuyNewChallenge = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNewChallenge == null) {
        break missingId;
      }

      // Every local here has been checked as non-null. The cast requires the root passed to bind
      // to be a RelativeLayout.
      return new ActivityMyChallengesBinding((RelativeLayout) rootView, toolbar, cl1, itemsSwipeToRefresh, recyclerViewMyChallenge, progressBar, btnBuyNewChallenge);
    }
    // Example: if toolbar, cl1 and itemsSwipeToRefresh are found but recyclerViewMyChallenge is
    // not, id is R.id.recyclerViewMyChallenge, and its name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
