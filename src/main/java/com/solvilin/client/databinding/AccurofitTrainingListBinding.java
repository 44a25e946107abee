package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * A view binding object class for the {@link R.layout.accurofit_training_list}
 * layout file, providing direct access to its views.
 *
 * <p>Instances of this class can be inflated using the {@code inflate} methods. Use
 * {@code bind} to get a binding object for an already-inflated view hierarchy.
 */
public final class AccurofitTrainingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewTrainingList;

  private AccurofitTrainingListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewTrainingList) {
    this.rootView = rootView;
    this.recyclerViewTrainingList = recyclerViewTrainingList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccurofitTrainingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccurofitTrainingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is the layout itself, not the parent.
    View root = inflater.inflate(R.layout.accurofit_training_list, parent, false);
    if (attachToParent) {
      // attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccurofitTrainingListBinding bind(@NonNull View rootView) {
    int id;
    // The only required view is the RecyclerView; if it is absent the break falls through to the
    // exception.
    missingId: {
      id = R.id.recyclerViewTrainingList;
      RecyclerView recyclerViewTrainingList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTrainingList == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new AccurofitTrainingListBinding((RelativeLayout) rootView,
          recyclerViewTrainingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
