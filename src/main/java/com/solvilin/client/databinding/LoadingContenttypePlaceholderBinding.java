/*
 * Binds the loading_contenttype_placeholder view tree: a LinearLayout root holding a CardView, a
 * RelativeLayout and a name TextView. inflate builds the tree and passes its root to bind. bind
 * looks up the three ids in order and wraps the results together with the root. A missing id ends
 * in a NullPointerException that gives its resource name.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class LoadingContenttypePlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout contentTypeLayout;

  @NonNull
  public final TextView contentTypeName;

  private LoadingContenttypePlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull RelativeLayout contentTypeLayout,
      @NonNull TextView contentTypeName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentTypeLayout = contentTypeLayout;
    this.contentTypeName = contentTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingContenttypePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingContenttypePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but attach false applies parent-specific LayoutParams while returning this
    // layout's LinearLayout root.
    View root = inflater.inflate(R.layout.loading_contenttype_placeholder, parent, false);
    // parent has to be non-null if attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingContenttypePlaceholderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // If cardView is found but contentTypeLayout is not, the break leaves id at
    // R.id.contentTypeLayout and contentTypeName is never searched.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.contentTypeLayout;
      RelativeLayout contentTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentTypeLayout == null) {
        break missingId;
      }

      id = R.id.contentTypeName;
      TextView contentTypeName = ViewBindings.findChildViewById(rootView, id);
      if (contentTypeName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new LoadingContenttypePlaceholderBinding((LinearLayout) rootView, cardView,
          contentTypeLayout, contentTypeName);
    }
    // The failed id is converted to its package:type/entry name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
