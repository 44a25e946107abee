/*
 * Binds the my_challenges layout: a RelativeLayout root holding a status TextView, a RecyclerView
 * and a plain View. The inflate overloads inflate the tree and delegate to bind. bind resolves the
 * three ids under the root and returns the binding, or throws a NullPointerException naming the id
 * that failed first.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class MyChallengesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView challengesStatus;

  @NonNull
  public final RecyclerView recyclerViewMyChallengeRow;

  /**
   * Typed as plain View and looked up with R.id.view, so any view class carrying that id matches.
   */
  @NonNull
  public final View view;

  private MyChallengesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView challengesStatus, @NonNull RecyclerView recyclerViewMyChallengeRow,
      @NonNull View view) {
    this.rootView = rootView;
    this.challengesStatus = challengesStatus;
    this.recyclerViewMyChallengeRow = recyclerViewMyChallengeRow;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. attachToParent true with a null parent
    // throws NullPointerException at addView below.
    View root = inflater.inflate(R.layout.my_challenges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyChallengesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.challengesStatus;
      TextView challengesStatus = ViewBindings.findChildViewById(rootView, id);
      if (challengesStatus == null) {
        break missingId;
      }

      id = R.id.recyclerViewMyChallengeRow;
      RecyclerView recyclerViewMyChallengeRow = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMyChallengeRow == null) {
        break missingId;
      }

      // Last lookup, so reaching it means the first two succeeded. If only this view is missing,
      // the message names R.id.view.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new MyChallengesBinding((RelativeLayout) rootView, challengesStatus,
          recyclerViewMyChallengeRow, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
