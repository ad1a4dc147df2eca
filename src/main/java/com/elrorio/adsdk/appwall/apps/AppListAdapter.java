package com.elrorio.adsdk.appwall.apps;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A row per offer showing its name. The row's tag is its AppItem, which the list's click handler
 * reads.
 */
public class AppListAdapter extends ArrayAdapter<AppItem> {

    public AppListAdapter(Context context, List<AppItem> apps) {
        super(context, android.R.layout.simple_list_item_1, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1 is a single TextView, so the cast holds. The superclass reuses a
        // recycled convertView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        AppItem app = getItem(position);
        // Replaces the text the superclass took from the item's toString().
        row.setText(app.getName());
        row.setTag(app);
        return row;
    }
}
