/*
 * Binds the updat_app_dialog_fragment layout to typed fields, so callers can reach its eleven
 * named views without repeated lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up ten children by id and takes the root itself as updateLayout. It
 * then calls the private constructor, or throws NullPointerException naming the first id it could
 * not find. That constructor is called only from bind, so any instance has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class UpdatAppDialogFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the same object that bind stores in
   * updateLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final LinearLayout circleLayout;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final LinearLayout titleText;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final ImageView updateIcon;

  /**
   * Not a separate child: bind fills this with the root view cast to RelativeLayout, so it always
   * equals rootView.
   */
  @NonNull
  public final RelativeLayout updateLayout;

  @NonNull
  public final TextView updateMessageTv;

  @NonNull
  public final TextView updateTv;

  @NonNull
  public final View view;

  /**
   * Reached only from bind, after every lookup has returned a view, so no argument is null here.
   */
  private UpdatAppDialogFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnLayout, @NonNull Button btnUpdate,
      @NonNull LinearLayout circleLayout, @NonNull LinearLayout textLayout,
      @NonNull LinearLayout titleText, @NonNull TextView tvContinue,
      @NonNull ImageView updateIcon, @NonNull RelativeLayout updateLayout,
      @NonNull TextView updateMessageTv, @NonNull TextView updateTv, @NonNull View view) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.btnUpdate = btnUpdate;
    this.circleLayout = circleLayout;
    this.textLayout = textLayout;
    this.titleText = titleText;
    this.tvContinue = tvContinue;
    this.updateIcon = updateIcon;
    this.updateLayout = updateLayout;
    this.updateMessageTv = updateMessageTv;
    this.updateTv = updateTv;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdatAppDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is not attached and gets no layout params
    // built for a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdatAppDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while attachToRoot is false lets the inflater build layout params for that
    // parent's type. Attaching is left to the next step, so the value returned is the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.updat_app_dialog_fragment, parent, false);
    // Passing true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatAppDialogFragmentBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups run in a fixed order, so the error names the first missing view. For example, if
      // both btnLayout and btnUpdate are absent, the message names btnLayout.
      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.circleLayout;
      LinearLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      LinearLayout titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.updateIcon;
      ImageView updateIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateIcon == null) {
        break missingId;
      }

      // No lookup happens here, because the root is this field. The cast throws ClassCastException
      // if the inflated root is not a RelativeLayout.
      RelativeLayout updateLayout = (RelativeLayout) rootView;

      id = R.id.updateMessageTv;
      TextView updateMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (updateMessageTv == null) {
        break missingId;
      }

      id = R.id.updateTv;
      TextView updateTv = ViewBindings.findChildViewById(rootView, id);
      if (updateTv == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new UpdatAppDialogFragmentBinding((RelativeLayout) rootView, btnLayout, btnUpdate,
          circleLayout, textLayout, titleText, tvContinue, updateIcon, updateLayout, updateMessageTv,
          updateTv, view);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    // getResourceName turns that id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
