/*
 * Binds the views of the block_live_row layout, whose root is a RelativeLayout, to typed final
 * fields so callers reach each child without their own lookups. Either inflate overload builds the
 * view tree and hands it to bind. bind looks up every required child by id, stops at the first one
 * that is absent, and otherwise passes all of them to the private constructor. An instance holds
 * only view references and no other state, and getRoot returns the same view that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class BlockLiveRowBinding implements ViewBinding {
  /**
   * Root of the bound tree; mainLayout refers to this same object, because bind casts the root for
   * it instead of looking it up.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout activeLayout;

  @NonNull
  public final View blankView;

  @NonNull
  public final Button btnJoinLive;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RelativeLayout imgLayout;

  @NonNull
  public final RelativeLayout imgLock;

  @NonNull
  public final ImageView imgSession;

  @NonNull
  public final TextView lblLiveNow;

  @NonNull
  public final TextView lblNotifiedTime;

  @NonNull
  public final LinearLayout liveTextLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView sessionTime;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final View vwStaticDot;

  /**
   * Private, so instances come only from bind, which has already checked that every child exists;
   * the constructor just stores the references.
   */
  private BlockLiveRowBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout activeLayout,
      @NonNull View blankView, @NonNull Button btnJoinLive,
      @NonNull ConstraintLayout constraintLayout, @NonNull RelativeLayout imgLayout,
      @NonNull RelativeLayout imgLock, @NonNull ImageView imgSession, @NonNull TextView lblLiveNow,
      @NonNull TextView lblNotifiedTime, @NonNull LinearLayout liveTextLayout,
      @NonNull RelativeLayout mainLayout, @NonNull TextView sessionName,
      @NonNull TextView sessionTime, @NonNull LinearLayout timeLayout, @NonNull View vwStaticDot) {
    this.rootView = rootView;
    this.activeLayout = activeLayout;
    this.blankView = blankView;
    this.btnJoinLive = btnJoinLive;
    this.constraintLayout = constraintLayout;
    this.imgLayout = imgLayout;
    this.imgLock = imgLock;
    this.imgSession = imgSession;
    this.lblLiveNow = lblLiveNow;
    this.lblNotifiedTime = lblNotifiedTime;
    this.liveTextLayout = liveTextLayout;
    this.mainLayout = mainLayout;
    this.sessionName = sessionName;
    this.sessionTime = sessionTime;
    this.timeLayout = timeLayout;
    this.vwStaticDot = vwStaticDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the inflater has no parent from
   * which to build layout params for the root.
   */
  @NonNull
  public static BlockLiveRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockLiveRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false in this call, so the inflater uses the parent only to
    // build matching layout params and still returns the inflated root rather than the parent;
    // attaching, if wanted, is done by hand just below.
    View root = inflater.inflate(R.layout.block_live_row, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockLiveRowBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores its id in id before searching, so a break leaves id holding
    // the first child that was not found; lookups after it are skipped, and only that one id is
    // reported.
    missingId: {
      id = R.id.activeLayout;
      // findChildViewById searches below the root and returns null instead of throwing when no
      // view carries the id.
      LinearLayout activeLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeLayout == null) {
        break missingId;
      }

      id = R.id.blankView;
      View blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }

      id = R.id.btnJoinLive;
      Button btnJoinLive = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinLive == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imgLayout;
      RelativeLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.imgLock;
      RelativeLayout imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.imgSession;
      ImageView imgSession = ViewBindings.findChildViewById(rootView, id);
      if (imgSession == null) {
        break missingId;
      }

      id = R.id.lblLiveNow;
      TextView lblLiveNow = ViewBindings.findChildViewById(rootView, id);
      if (lblLiveNow == null) {
        break missingId;
      }

      id = R.id.lblNotifiedTime;
      TextView lblNotifiedTime = ViewBindings.findChildViewById(rootView, id);
      if (lblNotifiedTime == null) {
        break missingId;
      }

      id = R.id.liveTextLayout;
      LinearLayout liveTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveTextLayout == null) {
        break missingId;
      }

      // Not a lookup: the root itself becomes mainLayout, so a root that is not a RelativeLayout
      // fails here with ClassCastException rather than with the missing-view error.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.sessionName;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.sessionTime;
      TextView sessionTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionTime == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.vwStaticDot;
      View vwStaticDot = ViewBindings.findChildViewById(rootView, id);
      if (vwStaticDot == null) {
        break missingId;
      }

      return new BlockLiveRowBinding((RelativeLayout) rootView, activeLayout, blankView,
          btnJoinLive, constraintLayout, imgLayout, imgLock, imgSession, lblLiveNow,
          lblNotifiedTime, liveTextLayout, mainLayout, sessionName, sessionTime, timeLayout,
          vwStaticDot);
    }
    // Reached only through a break. For example, if the eight lookups before it succeed and
    // lblNotifiedTime is absent, id equals R.id.lblNotifiedTime, and the message ends with that
    // id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
