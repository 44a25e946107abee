/*
 * Wraps one locations_row tree, giving typed access to the star image and the city and location
 * name texts. Inflate creates the row and passes it to bind, which resolves starImg, cityName and
 * locationName in that order and throws on the first absent one.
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

/**
 * Typed views for locations_row: one site where a package can be used, its region and whether it is
 * a favourite.
 */
public final class LocationsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView starImg;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final TextView locationName;

  private LocationsRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView starImg, @NonNull
      TextView cityName, @NonNull TextView locationName) {
    this.rootView = rootView;
    this.starImg = starImg;
    this.cityName = cityName;
    this.locationName = locationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so attachment happens only through addView below and only when
    // attachToParent is true; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.locations_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationsRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.starImg;
      // The lookup covers views below rootView, not rootView itself.
      ImageView starImg = ViewBindings.findChildViewById(rootView, id);
      if (starImg == null) {
        break missingId;
      }

      id = R.id.cityName;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type throws ClassCastException at this
      // cast.
      return new LocationsRowBinding((LinearLayout) rootView, starImg, cityName, locationName);
    }
    // Reached only through a break, so id names the missing view, e.g. R.id.cityName when starImg
    // was found but cityName was not, and the message ends in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
