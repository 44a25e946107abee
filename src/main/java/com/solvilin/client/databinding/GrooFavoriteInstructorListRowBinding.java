/*
 * Gives typed, final references to the views of the groo_favorite_instructor_list_row layout,
 * whose root is a RelativeLayout. The inflate overloads build that layout and pass its root to
 * bind, which finds six children by id in declaration order. bind calls the private constructor
 * only when all six are present. A missing child ends binding with a NullPointerException naming
 * its resource, and a root of another type fails the cast in bind.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class GrooFavoriteInstructorListRowBinding implements ViewBinding {
  /**
   * Returned by getRoot and set from the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout favImageLayout;

  @NonNull
  public final CircleImageView favoriteInstructorImage;

  @NonNull
  public final TextView favoriteInstructorName;

  @NonNull
  public final ImageView favoriteStarImage;

  @NonNull
  public final TextView instructorShortName;

  @NonNull
  public final LinearLayout oneInstCircleLayout;

  /**
   * Reached only through bind, so no argument is null.
   */
  private GrooFavoriteInstructorListRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout favImageLayout,
      @NonNull CircleImageView favoriteInstructorImage, @NonNull TextView favoriteInstructorName,
      @NonNull ImageView favoriteStarImage, @NonNull TextView instructorShortName,
      @NonNull LinearLayout oneInstCircleLayout) {
    this.rootView = rootView;
    this.favImageLayout = favImageLayout;
    this.favoriteInstructorImage = favoriteInstructorImage;
    this.favoriteInstructorName = favoriteInstructorName;
    this.favoriteStarImage = favoriteStarImage;
    this.instructorShortName = instructorShortName;
    this.oneInstCircleLayout = oneInstCircleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached, with no layout params from a container.
   */
  @NonNull
  public static GrooFavoriteInstructorListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrooFavoriteInstructorListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When parent is present, it only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.groo_favorite_instructor_list_row, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookup decides which id is reported when several are missing: favImageLayout is
   * checked first and oneInstCircleLayout last.
   */
  @NonNull
  public static GrooFavoriteInstructorListRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.favImageLayout;
      // findChildViewById returns null if no view below rootView has the id. A match of another
      // view class throws ClassCastException on assignment.
      RelativeLayout favImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (favImageLayout == null) {
        break missingId;
      }

      id = R.id.favoriteInstructorImage;
      CircleImageView favoriteInstructorImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteInstructorImage == null) {
        break missingId;
      }

      id = R.id.favoriteInstructorName;
      TextView favoriteInstructorName = ViewBindings.findChildViewById(rootView, id);
      if (favoriteInstructorName == null) {
        break missingId;
      }

      id = R.id.favoriteStarImage;
      ImageView favoriteStarImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStarImage == null) {
        break missingId;
      }

      id = R.id.instructorShortName;
      TextView instructorShortName = ViewBindings.findChildViewById(rootView, id);
      if (instructorShortName == null) {
        break missingId;
      }

      id = R.id.oneInstCircleLayout;
      LinearLayout oneInstCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneInstCircleLayout == null) {
        break missingId;
      }

      // The root cast comes only after all six lookups succeed.
      return new GrooFavoriteInstructorListRowBinding((RelativeLayout) rootView, favImageLayout,
          favoriteInstructorImage, favoriteInstructorName, favoriteStarImage, instructorShortName,
          oneInstCircleLayout);
    }
    // With favImageLayout and favoriteInstructorImage present but favoriteInstructorName missing,
    // id equals R.id.favoriteInstructorName and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
