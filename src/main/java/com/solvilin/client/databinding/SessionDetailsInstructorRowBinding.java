/*
 * Binds the session_details_instructor_row layout to typed fields for an instructor row: a
 * circular image, short-name and title text views, and several nested LinearLayouts. inflate
 * creates the tree and passes it to bind. bind resolves six children by id in a fixed order and
 * takes the root itself as favoriteMainLayout. The first id that cannot be found ends the lookups
 * and is reported by resource name in a NullPointerException. No binding is built from a partly
 * resolved tree.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class SessionDetailsInstructorRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout circleLayout;

  /**
   * Same object as rootView, taken by casting the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout favoriteMainLayout;

  @NonNull
  public final CircleImageView instructorImage;

  /**
   * Found by id below the root, so it is a separate view from favoriteMainLayout.
   */
  @NonNull
  public final LinearLayout instructorRow;

  @NonNull
  public final TextView instructorShortName;

  @NonNull
  public final TextView instructorTitle;

  @NonNull
  public final LinearLayout layoutBorder;

  private SessionDetailsInstructorRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout circleLayout, @NonNull LinearLayout favoriteMainLayout,
      @NonNull CircleImageView instructorImage, @NonNull LinearLayout instructorRow,
      @NonNull TextView instructorShortName, @NonNull TextView instructorTitle,
      @NonNull LinearLayout layoutBorder) {
    this.rootView = rootView;
    this.circleLayout = circleLayout;
    this.favoriteMainLayout = favoriteMainLayout;
    this.instructorImage = instructorImage;
    this.instructorRow = instructorRow;
    this.instructorShortName = instructorShortName;
    this.instructorTitle = instructorTitle;
    this.layoutBorder = layoutBorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionDetailsInstructorRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionDetailsInstructorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below with parent.addView, so attachToParent true needs a non-null
    // parent; otherwise the parent only lends layout params.
    View root = inflater.inflate(R.layout.session_details_instructor_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionDetailsInstructorRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.circleLayout;
      LinearLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      // The cast comes after the circleLayout lookup, so a root of another type fails only once
      // circleLayout has been found.
      LinearLayout favoriteMainLayout = (LinearLayout) rootView;

      id = R.id.instructorImage;
      CircleImageView instructorImage = ViewBindings.findChildViewById(rootView, id);
      if (instructorImage == null) {
        break missingId;
      }

      id = R.id.instructorRow;
      LinearLayout instructorRow = ViewBindings.findChildViewById(rootView, id);
      if (instructorRow == null) {
        break missingId;
      }

      id = R.id.instructorShortName;
      TextView instructorShortName = ViewBindings.findChildViewById(rootView, id);
      if (instructorShortName == null) {
        break missingId;
      }

      id = R.id.instructorTitle;
      TextView instructorTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructorTitle == null) {
        break missingId;
      }

      id = R.id.layoutBorder;
      LinearLayout layoutBorder = ViewBindings.findChildViewById(rootView, id);
      if (layoutBorder == null) {
        break missingId;
      }

      // All six lookups passed; rootView and favoriteMainLayout are the same object, cast twice.
      return new SessionDetailsInstructorRowBinding((LinearLayout) rootView, circleLayout,
          favoriteMainLayout, instructorImage, instructorRow, instructorShortName, instructorTitle,
          layoutBorder);
    }
    // id holds the lookup that broke out; for example, a row lacking layoutBorder but having the
    // five earlier children reports layoutBorder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
