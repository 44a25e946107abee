/*
 * Binds the layout_session_fdbk_dialog view tree, whose root is a CardView, and exposes an image
 * and three TextViews, one of them held as ok. inflate creates the tree and passes its root to
 * bind. bind finds the four children by id, and only when all are present does it build the holder
 * around the root. The first absent id halts the search and is reported in a NullPointerException.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class LayoutSessionFdbkDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView feedBackImage;

  @NonNull
  public final TextView messageText;

  /**
   * Typed as TextView, not Button; this class sets no click handling on it.
   */
  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView thankYouForYourFeedBackText;

  private LayoutSessionFdbkDialogBinding(@NonNull CardView rootView,
      @NonNull ImageView feedBackImage, @NonNull TextView messageText, @NonNull TextView ok,
      @NonNull TextView thankYouForYourFeedBackText) {
    this.rootView = rootView;
    this.feedBackImage = feedBackImage;
    this.messageText = messageText;
    this.ok = ok;
    this.thankYouForYourFeedBackText = thankYouForYourFeedBackText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSessionFdbkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSessionFdbkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent applies its LayoutParams to the CardView root, and false keeps that
    // root as the value handed to bind.
    View root = inflater.inflate(R.layout.layout_session_fdbk_dialog, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSessionFdbkDialogBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Checks run feedBackImage, messageText, ok, thankYouForYourFeedBackText; if ok is missing, id
    // holds R.id.ok at the break and the last id is skipped.
    missingId: {
      id = R.id.feedBackImage;
      ImageView feedBackImage = ViewBindings.findChildViewById(rootView, id);
      if (feedBackImage == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.thankYouForYourFeedBackText;
      TextView thankYouForYourFeedBackText = ViewBindings.findChildViewById(rootView, id);
      if (thankYouForYourFeedBackText == null) {
        break missingId;
      }

      // The root must be a CardView here, or the cast throws ClassCastException.
      return new LayoutSessionFdbkDialogBinding((CardView) rootView, feedBackImage, messageText, ok,
          thankYouForYourFeedBackText);
    }
    // Converts the failed numeric id to its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
