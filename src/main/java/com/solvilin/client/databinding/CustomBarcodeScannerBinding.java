/*
 * Gives typed access to a barcode-scanner layout: the scanning library's BarcodeView and
 * ViewfinderView, a status TextView, an icon, a QR code image in its own layout, and a description
 * text. Unlike the row holders, its inflate puts the layout's views straight into a
 * caller-supplied parent and binds against that parent, so the parent becomes the root. bind then
 * resolves all seven children by id, or throws naming the first missing one.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.solvilin.client.R;

public final class CustomBarcodeScannerBinding implements ViewBinding {
  /**
   * Typed only as View because it is whatever container was passed to bind; no cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final LinearLayout qrCodeImageLayout;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final BarcodeView zxingBarcodeSurface;

  @NonNull
  public final TextView zxingStatusView;

  @NonNull
  public final ViewfinderView zxingViewfinderView;

  private CustomBarcodeScannerBinding(@NonNull View rootView, @NonNull ImageView imgIcon,
      @NonNull ImageView qrCode, @NonNull LinearLayout qrCodeImageLayout,
      @NonNull TextView txtDesc, @NonNull BarcodeView zxingBarcodeSurface,
      @NonNull TextView zxingStatusView, @NonNull ViewfinderView zxingViewfinderView) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.qrCode = qrCode;
    this.qrCodeImageLayout = qrCodeImageLayout;
    this.txtDesc = txtDesc;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingStatusView = zxingStatusView;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // NonNull is not enforced at runtime. This check makes a null parent fail here, with the
    // message parent, instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so there is no detached
    // root. bind then runs on parent itself, which is what getRoot later returns.
    inflater.inflate(R.layout.custom_barcode_scanner, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomBarcodeScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qrCodeImageLayout;
      LinearLayout qrCodeImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageLayout == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      // For example, if the four views above exist but this one does not, id is
      // R.id.zxing_barcode_surface at the break, and the status and viewfinder views are never
      // checked.
      id = R.id.zxing_barcode_surface;
      BarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_status_view;
      TextView zxingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (zxingStatusView == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      ViewfinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      return new CustomBarcodeScannerBinding(rootView, imgIcon, qrCode, qrCodeImageLayout, txtDesc,
          zxingBarcodeSurface, zxingStatusView, zxingViewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
