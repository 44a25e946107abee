/*
 * Binds the activity_pod_scan layout, turning a TextView, a Toolbar and a DecoratedBarcodeView
 * barcode scanner view into final fields. inflate builds the tree and delegates to bind. bind
 * checks the three ids in order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.solvilin.client.R;

public final class ActivityPodScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView qrPodScan;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  private ActivityPodScanBinding(@NonNull RelativeLayout rootView, @NonNull TextView qrPodScan,
      @NonNull Toolbar toolbar, @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.qrPodScan = qrPodScan;
    this.toolbar = toolbar;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPodScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPodScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually only when asked, so the binding's root is the
    // inflated view. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_pod_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPodScanBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block runs the lookups in order; a null result breaks straight to the throw
    // below, with id still holding the missing view's id. Example: if qrPodScan and toolbar exist
    // but zxing_barcode_scanner does not, the message names zxing_barcode_scanner.
    missingId: {
      id = R.id.qrPodScan;
      TextView qrPodScan = ViewBindings.findChildViewById(rootView, id);
      if (qrPodScan == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityPodScanBinding((RelativeLayout) rootView, qrPodScan, toolbar,
          zxingBarcodeScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
