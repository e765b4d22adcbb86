/*
 * Shows one online wallpaper category as a three-column grid and opens the chosen item. onCreate
 * titles the screen with the category, shows a progress dialog and schedules a TaskRunnable for 10
 * seconds later. It then sends the list request through RequestExecutor, whose callback moves to
 * the UI thread and calls show. show appends every array entry to wallpapers and dismisses the
 * dialog only when parsing succeeds. A click sends entries that have a video key to
 * VideoPreviewActivity and all others to WallpaperSetActivity with the item's url.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.task.TaskRunnable;
import com.bumptech.glide.Glide;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import net.HttpRequest;
import net.RequestExecutor;
import net.ResponseCallback;
import net.ServerAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One category's online wallpapers: a JSON array of {id, name, thumb, url} (an image) or
 * {id, name, thumb, video}. Loading gives up after 10 seconds (TaskRunnable kind 3).
 */
public class WallpaperEachCategoryActivity extends Activity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_CATEGORY = "category";

    /**
     * Shown in onCreate, dismissed by a successful show, and dismissed again in onDestroy.
     */
    public Dialog loadingDialog;
    /**
     * Raw list of JSONObject entries in server order; the adapter and the click handler cast each
     * element back.
     */
    public ArrayList wallpapers = new ArrayList();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BaseAdapter adapter = new CategoryAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String category = getIntent().getStringExtra(EXTRA_CATEGORY);
        setTitle(category);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        setContentView(grid);
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.wallpaper_loading));
        // Kind 3 task bound to this activity, run on the main handler after 10000 ms. onDestroy
        // removes it if it is still pending.
        handler.postDelayed(new TaskRunnable(this, 3), 10000L);
        // The category is URI-encoded as a single path segment.
        RequestExecutor.execute(new HttpRequest("https://store.example/wallpaper/category/" + Uri.encode(category),
                null, new ResponseCallback() {
                    @Override
                    public void back(String value) {
                        // The result is moved to the UI thread before show touches the views and
                        // the list.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                show(value);
                            }
                        });
                    }
                }));
    }

    private void show(String list) {
        // A null response returns early and leaves the dialog showing.
        if (list == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(list);
            for (int i = 0; i < array.length(); i++) {
                // Entries are appended one by one, so entries added before a parse error stay in
                // the list, but the adapter is not notified.
                wallpapers.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            return;
        }
        adapter.notifyDataSetChanged();
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject item = (JSONObject) wallpapers.get(position);
        // The branch depends on whether the video key exists, not on its value.
        if (item.has("video")) {
            VideoPreviewActivity.start(this, item.optString("video"), item.optString("name"), position, item.optString("id"));
        } else {
            startActivity(new Intent(this, WallpaperSetActivity.class).putExtra(WallpaperSetActivity.EXTRA_URL, item.optString("url")));
        }
    }

    final class CategoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return wallpapers.size();
        }

        @Override
        public Object getItem(int position) {
            return wallpapers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated for every row; convertView is not reused.
            View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_item, parent, false);
            JSONObject item = (JSONObject) wallpapers.get(position);
            ((TextView) cell.findViewById(R.id.wallpaper_label)).setText(item.optString("name"));
            // The thumb path goes through ServerAddress.resolve before Glide loads it into the
            // cell.
            Glide.with(parent.getContext()).load(ServerAddress.resolve(item.optString("thumb")))
                    .into((ImageView) cell.findViewById(R.id.wallpaper_thumb));
            return cell;
        }
    }
}
