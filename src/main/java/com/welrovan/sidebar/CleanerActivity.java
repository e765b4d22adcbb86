package com.welrovan.sidebar;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.oreo.R;
import feedback.FeedbackHandler;

import java.util.ArrayList;

/** The memory cleaner's list of launchable apps; icons and labels load on a worker thread. */
public class CleanerActivity extends AppCompatActivity {
    public final ArrayList<AppInfo> apps = new ArrayList<>();
    public BaseAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HandlerThread loaderThread;

    public static Handler getHandler(CleanerActivity activity) {
        return activity.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new AppAdapter();
        list.setAdapter(adapter);
        setContentView(list);
        loaderThread = new HandlerThread("cleaner");
        loaderThread.start();
        FeedbackHandler loader = new FeedbackHandler(this, loaderThread.getLooper(), 1);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, 0)) {
            AppInfo app = new AppInfo(info);
            apps.add(app);
            loader.sendMessage(Message.obtain(loader, 0, app));
        }
    }

    @Override
    protected void onDestroy() {
        loaderThread.quitSafely();
        super.onDestroy();
    }

    private final class AppAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.cleaner_item, parent, false);
            }
            AppInfo app = apps.get(position);
            ((ImageView) view.findViewById(R.id.cleaner_icon)).setImageDrawable(app.icon);
            ((TextView) view.findViewById(R.id.cleaner_label)).setText(app.label);
            return view;
        }
    }
}
