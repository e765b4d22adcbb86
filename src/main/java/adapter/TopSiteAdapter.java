/*
 * Backs a grid of top sites with the JSON objects in sites, one single-line TextView per object
 * showing its "name" field. Count, items and views all read sites on each call, so a caller that
 * changes the list must call notifyDataSetChanged.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-site grid: one cell with the site's name per site.
 */
public final class TopSiteAdapter extends BaseAdapter {
    public List<JSONObject> sites = new ArrayList<>();

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public Object getItem(int position) {
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to TextView, which holds because every cell this
        // adapter hands out is one.
        TextView cell = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
        cell.setPadding(8, 24, 8, 24);
        cell.setSingleLine();
        // A site object without "name" shows a blank cell, since optString then gives an empty
        // string.
        cell.setText(sites.get(position).optString("name"));
        return cell;
    }
}
