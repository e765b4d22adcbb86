/*
 * Serves several unrelated callback roles from one class, chosen by the constructor used: hot-word
 * and palette delivery in back(), a type-keyed registry in listFor and findMatchingTypes,
 * active-load and decode callbacks, and sending messages built from a stored context. slot and
 * extra hold that role's objects, and every method casts them to its own types, so calling a
 * method on a holder built for another role throws ClassCastException.
 */
package app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.palette.graphics.Palette;

import com.android.billingclient.api.n0_2;
import com.example.search.SearchActivity;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgu;
import com.google.android.gms.internal.play_billing.zzhd;
import com.google.android.gms.internal.play_billing.zzhe;
import com.weather.widget.PaletteRunnable;
import com.weather.widget.WeatherUpdater;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import apputil.AppUtils;

import decode.DecodeCallbacks;
import decode.MarkableStream;

import engine.CacheKey;
import engine.CacheStrategy;
import engine.SourceLoader;

import fetch.Fetcher;
import fetch.LoadCallback;

import loader.LoadData;

import net.ResponseCallback;

import pool.BitmapPool;

import registry.DecoderEntry;

import stream.ExceptionTrackingStream;

import wallpaperdb.SavedImagesDatabase;

public final class CallbackHolder implements ResponseCallback, n0_2, LoadCallback, DecodeCallbacks {

    /**
     * Read only by back() and the int-only constructor.
     */
    public final int kind;
    public Object slot;
    public final Object extra;

    /**
     * A database file left in the cache directory is moved to the database path before the
     * database is opened; a failed rename is ignored.
     */
    public CallbackHolder(Context context) {
        this.kind = 5;
        this.slot = context;
        File file = new File(context.getCacheDir(), "saved_wallpaper_images.db");
        File databasePath = context.getDatabasePath("saved_wallpaper_images.db");
        if (file.exists()) {
            file.renameTo(databasePath);
        }
        this.extra = new SavedImagesDatabase(context);
    }

    /**
     * Appends type to slot only the first time it is seen, which keeps registration order for
     * findMatchingTypes. It returns the live list stored in extra, creating it on demand. Needs
     * the int-only constructor with a kind other than 6.
     */
    public synchronized List listFor(String type) {
        if (!((ArrayList<String>) this.slot).contains(type)) {
            ((ArrayList<String>) this.slot).add(type);
        }
        List list = ((HashMap<String, List>) this.extra).get(type);
        if (list == null) {
            list = new ArrayList();
            ((HashMap<String, List>) this.extra).put(type, list);
        }
        return list;
    }

    @Override
    public void onBoundsObtained() {
        MarkableStream bufferedStream = (MarkableStream) this.slot;
        synchronized (bufferedStream) {
            bufferedStream.markLimit = bufferedStream.buffer.length;
        }
    }

    @Override
    public void back(final String value) {
        // kind 0 expects slot to be a Context and extra a SearchActivity; other kinds expect a
        // Palette[] and a WeatherUpdater and ignore value.
        switch (this.kind) {
            case 0:
                // An empty response keeps the old file and stamp, but the UI task below still runs
                // and shows the old file.
                if (!TextUtils.isEmpty(value)) {
                    // The stamp format must match what SearchTaskRunnable splits on space, dash
                    // and colon when it judges freshness.
                    SearchActivity searchActivity = (SearchActivity) this.extra;

                    // create current date
                    String newDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new Date(System.currentTimeMillis()));

                    // save current date to preference
                    PreferenceManager.getDefaultSharedPreferences(searchActivity).edit().putString("hotwords_time", newDate).commit();
                    AppUtils.writeFile((Context) this.slot, value, "HotWord.txt");
                }
                // callback to SearchActivity
                ((SearchActivity) this.extra).runOnUiThread(new UiTaskRunnable(this, 0));
                return;
            default:
                WeatherUpdater updater = (WeatherUpdater) this.extra;
                updater.handler.post(new PaletteRunnable(this, (Palette[]) this.slot, 0));
                return;
        }
    }

    @Override
    public void onLoadFailed(Exception exception) {
        SourceLoader sourceLoader = (SourceLoader) this.extra;
        LoadData loadData = (LoadData) this.slot;
        LoadData activeLoad = sourceLoader.activeLoad;
        // The identity check against the loader's active load drops callbacks from a superseded
        // load; the loader's originalKey is the key reported.
        if (activeLoad != null && activeLoad == loadData) {
            CacheKey originalKey = sourceLoader.originalKey;
            Fetcher fetcher = loadData.fetcher;
            sourceLoader.callback.onFetchFailed(originalKey, exception, fetcher, fetcher.dataSource());
        }
    }

    /**
     * Collects each entry's resourceClass once, when entry.dataClass is dataClass or a supertype
     * and resourceClass is the entry's class or a supertype. Example: an InputStream-to-Bitmap
     * entry matches a FileInputStream and Object query, adding Bitmap once.
     */
    public synchronized ArrayList findMatchingTypes(Class dataClass, Class resourceClass) {
        ArrayList matches = new ArrayList();
        for (String type : (ArrayList<String>) this.slot) {
            List<DecoderEntry> list = ((HashMap<String, List<DecoderEntry>>) this.extra).get(type);
            if (list != null) {
                for (DecoderEntry entry : list) {
                    Class entryDataClass = entry.dataClass;
                    if (entryDataClass.isAssignableFrom(dataClass)) {
                        Class entryResourceClass = entry.resourceClass;
                        if (resourceClass.isAssignableFrom(entryResourceClass) && !matches.contains(entryResourceClass)) {
                            matches.add(entryResourceClass);
                        }
                    }
                }
            }
        }
        return matches;
    }

    @Override
    public void onDecoded(Bitmap bitmap, BitmapPool bitmapPool) {
        try {
            ExceptionTrackingStream trackingStream = (ExceptionTrackingStream) this.extra;
            IOException exception = trackingStream.exception;
            // A recorded IOException discards the decode: the bitmap goes back to the pool and the
            // exception is rethrown unchecked, since this callback declares none.
            if (exception != null) {
                if (bitmap != null) {
                    bitmapPool.put(bitmap);
                }
                throw exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onDataReady(Object data) {
        SourceLoader sourceLoader = (SourceLoader) this.extra;
        LoadData loadData = (LoadData) this.slot;
        LoadData activeLoad = sourceLoader.activeLoad;
        if (activeLoad != null && activeLoad == loadData) {
            CacheStrategy cacheStrategy = sourceLoader.helper.cacheStrategy;
            Fetcher fetcher = loadData.fetcher;
            // Null data, or data from a source the cache strategy rejects, is delivered now;
            // otherwise it is parked in pendingData and the callback reschedules instead.
            if (data == null || !cacheStrategy.isCacheable(fetcher.dataSource())) {
                sourceLoader.callback.onFetchReady(loadData.key, data, fetcher, fetcher.dataSource(), sourceLoader.originalKey);
                return;
            }
            sourceLoader.pendingData = data;
            sourceLoader.callback.reschedule();
        }
    }

    public void logBillingEvent(zzga event) {
        // Check to see if input is null and return if it is null
        if (event == null) {
            return;
        }

        // Wraps event with the context in slot and sends it through extra; any Throwable is
        // reported under the BillingLogger tag and never rethrown.
        try {
            zzhd builder = zzhe.zzy();
            builder.zzn((zzgu) this.slot);
            builder.zzl(event);
            ((com.android.billingclient.api.p0) this.extra).a((zzhe) builder.zzf());
        } catch (Throwable th) {
            zzb.zzl("BillingLogger", "Unable to log.", th);
        }
    }

    public void logBillingStatus(zzge status) {
        // Check to see if input is null and return if it is null
        if (status == null) {
            return;
        }

        // Same as logBillingEvent, with a status instead of an event.
        try {
            zzhd builder = zzhe.zzy();
            builder.zzn((zzgu) this.slot);
            builder.zzm(status);
            ((com.android.billingclient.api.p0) this.extra).a((zzhe) builder.zzf());
        } catch (Throwable th) {
            zzb.zzl("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Layout for the two logging methods.
     */
    public CallbackHolder(Context context, zzgu logContext) {
        this.kind = 1;
        this.extra = new com.android.billingclient.api.p0(context);
        this.slot = logContext;
    }

    /**
     * Unlike the next constructor, slot comes before extra here; flag is not stored.
     */
    public CallbackHolder(Object slot, Object extra, int kind, boolean flag) {
        this.kind = kind;
        this.slot = slot;
        this.extra = extra;
    }

    public CallbackHolder(int kind, Object extra, Object slot) {
        this.kind = kind;
        this.extra = extra;
        this.slot = slot;
    }

    /**
     * kind 6 gets two HashMaps; any other kind gets the ArrayList and HashMap that listFor and
     * findMatchingTypes cast to.
     */
    public CallbackHolder(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 6:
                this.slot = new HashMap();
                this.extra = new HashMap();
                return;
            default:
                this.slot = new ArrayList();
                this.extra = new HashMap();
                return;
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the original throwable escape unchanged; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
