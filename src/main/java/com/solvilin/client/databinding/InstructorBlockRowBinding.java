/*
 * Binds a row whose LinearLayout root doubles as the instructorBlockRowLayout field, plus an image
 * view and a name view found by id. inflate hands the root to bind, which stops with an exception
 * if either child is missing.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class InstructorBlockRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout instructorBlockRowLayout;

  @NonNull
  public final ImageView instructorImage;

  @NonNull
  public final TextView instructorName;

  /**
   * Only bind calls this; the first two arguments are the same object.
   */
  private InstructorBlockRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout instructorBlockRowLayout, @NonNull ImageView instructorImage,
      @NonNull TextView instructorName) {
    this.rootView = rootView;
    this.instructorBlockRowLayout = instructorBlockRowLayout;
    this.instructorImage = instructorImage;
    this.instructorName = instructorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorBlockRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorBlockRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row root and not the parent comes back for bind.
    View root = inflater.inflate(R.layout.instructor_block_row, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorBlockRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Cast before any lookup because the child search never returns the root itself; if the root
      // is not a LinearLayout, this throws ClassCastException before id is ever assigned.
      LinearLayout instructorBlockRowLayout = (LinearLayout) rootView;

      id = R.id.instructorImage;
      ImageView instructorImage = ViewBindings.findChildViewById(rootView, id);
      if (instructorImage == null) {
        break missingId;
      }

      // Checked after the image, so with both views missing only instructorImage is reported.
      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      return new InstructorBlockRowBinding((LinearLayout) rootView, instructorBlockRowLayout,
          instructorImage, instructorName);
    }
    // id is always assigned by this point, since every break follows an assignment and the root
    // cast above never breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
