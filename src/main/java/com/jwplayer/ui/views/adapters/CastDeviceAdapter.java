/*
 * Supplies a list widget with one row per media route in devices, showing each route's name.
 * getView reuses a recycled row when it is given one and keeps that row's CastDeviceViewHolder in
 * its tag, so the text view lookup runs once per inflated row.
 */
package com.jwplayer.ui.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.mediarouter.media.MediaRouter;

import com.longtailvideo.jwplayer.R;

import java.util.ArrayList;
import java.util.List;

public final class CastDeviceAdapter extends BaseAdapter {
    /**
     * Public, and read on every call by the count, item and id methods; a position past its end
     * makes get throw.
     */
    public List<MediaRouter.RouteInfo> devices = new ArrayList<>();

    @Override
    public final int getCount() {
        return devices.size();
    }

    @Override
    public final Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the hash of the route's string form, so two routes with equal strings share an
        // id.
        return devices.get(position).toString().hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CastDeviceViewHolder viewHolder;
        // A null convertView means there is no row to recycle: a row is inflated without attaching
        // it to parent, and a new holder is stored as its tag. Otherwise the holder stored earlier
        // is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.components_cast_device_list_item, parent, false);
            viewHolder = new CastDeviceViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CastDeviceViewHolder) convertView.getTag();
        }
        MediaRouter.RouteInfo info = (MediaRouter.RouteInfo) getItem(position);
        viewHolder.deviceName.setText(info.getName());
        return convertView;
    }

    final class CastDeviceViewHolder  {
        TextView deviceName;

        public CastDeviceViewHolder(View castDeviceListItem) {
            deviceName = castDeviceListItem.findViewById(R.id.device_name_list_item);
        }
    }
}
