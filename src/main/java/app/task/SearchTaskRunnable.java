/*
 * Runs one of three jobs for a SearchActivity, chosen by kind. 0 pushes activity.topSites into the
 * top-site adapter and shows its panel, and 1 saves hotWordCount to preferences. The default job
 * loads hot words and top sites, preferring cached files and otherwise sending HTTP requests, and
 * hands every view change to runOnUiThread. Once cached sites are parsed, the default job posts
 * kind 0 itself.
 */
package app.task;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.example.search.SearchActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import adapter.TopSiteAdapter;

import apputil.AppUtils;

import callbacks.TopSiteCallback;

import net.HttpRequest;
import net.RequestExecutor;

import searchui.SearchUiTask;

public final class SearchTaskRunnable implements Runnable {

    public final int kind;
    public final SearchActivity activity;

    public SearchTaskRunnable(SearchActivity searchActivity, int type) {
        kind = type;
        activity = searchActivity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.topSiteViews.root.setVisibility(View.VISIBLE);
                TopSiteAdapter grid = activity.topSiteAdapter;
                // Expects topSites to be assigned before this runs.
                grid.sites = activity.topSites;
                grid.notifyDataSetChanged();
                break;
            case 1:
                // commit writes synchronously on whichever thread runs this.
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .edit().putInt("count_hotwords", activity.hotWordCount).commit();
                break;
            default:
                //showHotword in search view
                if (activity.hotWordViews != null) {
                    // Hot words load when there are no request args or the args carry a non-empty
                    // country; args without a country skip them.
                    if (activity.requestArgs == null || !TextUtils.isEmpty(activity.requestArgs.getString("country"))) {

                        File tempFile = AppUtils.getFile(activity, "HotWord.txt");
                        String cachedWords = null;
                        if (tempFile != null) {
                            cachedWords = AppUtils.readFile(tempFile);
                        }
                        // The cache counts as fresh only if the file has text and the stored stamp
                        // passes the checks below; anything else falls through to a network
                        // request.
                        boolean sameTime = !TextUtils.isEmpty(cachedWords);
                        if (sameTime) {
                            String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .format(new Date(System.currentTimeMillis()));
                            // With no stored stamp, the fixed default never matches today's date,
                            // so a fetch follows.
                            String date =
                                    PreferenceManager.getDefaultSharedPreferences(activity).getString("hotwords_time", "2017-01-01 00:00:00");
                            // A parse failure leaves sameTime as it stood when the exception hit,
                            // with no further checks.
                            try {
                                String[] currentSplits = currentDate.split(" ");
                                String[] oldSplits = date.split(" ");

                                String[] currentDates = currentSplits[0].split("-");
                                String[] oldDates = oldSplits[0].split("-");

                                // Year, month and day must all match numerically.
                                for (int i = 0; i < currentDates.length; i++) {
                                    if (Integer.parseInt(currentDates[i]) != Integer.parseInt(oldDates[i])) {
                                        sameTime = false;
                                        break;
                                    }
                                }
                                if (sameTime) {
                                    String[] currentTimes = currentSplits[1].split(":");
                                    String[] oldTimes = oldSplits[1].split(":");
                                    int currentHour = Integer.parseInt(currentTimes[0]);
                                    int oldHour = Integer.parseInt(oldTimes[0]);
                                    // Then the hour difference and the minute difference must each
                                    // be at most 2. Saved 10:05 and now 10:06 reuses the cache,
                                    // while now 10:09 gives a minute difference of 4 and
                                    // refetches.
                                    if (currentHour - oldHour > 2) {
                                        sameTime = false;
                                    }
                                    if (sameTime) {
                                        int currentMin = Integer.parseInt(currentTimes[1]);
                                        int oldMin = Integer.parseInt(oldTimes[1]);
                                        if (currentMin - oldMin > 2) {
                                            sameTime = false;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // Fresh cached words are parsed here and displayed by SearchUiTask on
                            // the UI thread.
                            if (sameTime) {
                                activity.hotWords = AppUtils.parseHotWords(cachedWords);
                                activity.runOnUiThread(new SearchUiTask(activity, 1));
                            }
                        }

                        if (!sameTime) {
                            try {
                                // The loading state is posted before the request. The
                                // CallbackHolder built with kind 0 and this activity as both slot
                                // and extra receives the reply, saves it with a new stamp and
                                // updates the panel.
                                TaskRunnable loadingTask = new TaskRunnable(activity, 0);
                                activity.runOnUiThread(loadingTask);

                                Bundle arg = activity.requestArgs;
                                CallbackHolder callbackHolder = new CallbackHolder(0, activity, activity);
                                RequestExecutor.execute(new HttpRequest("https://hotword.example/hot/gethotword.php", arg, callbackHolder));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                //showHotSearchSite in recently view
                if (activity.topSiteViews != null) {
                    try {
                        // Cached top sites never expire: any non-empty file is reused, and only a
                        // missing or empty one triggers a request with an empty bundle.
                        File tempFile = AppUtils.getFile(activity, "TopSites.txt");
                        String cachedSites = null;
                        if (tempFile != null) {
                            cachedSites = AppUtils.readFile(tempFile);
                        }
                        if (!TextUtils.isEmpty(cachedSites)) {
                            activity.topSites = AppUtils.parseTopSites(cachedSites);
                            activity.runOnUiThread(new SearchTaskRunnable(activity, 0));
                        } else {
                            Bundle bundle = new Bundle();
                            TopSiteCallback topSiteCallback = new TopSiteCallback(activity, 2);
                            RequestExecutor.execute(new HttpRequest("https://hotword.example/hot/gethotsite.php", bundle, topSiteCallback));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
