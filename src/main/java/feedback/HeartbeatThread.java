/*
 * Polls for feedback while service.running is true. Each round refreshes the uid, the product name
 * and the cached time in the shared params, sends them with request code 2, then sleeps interval
 * milliseconds.
 */
package feedback;

import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;

import util.AppUtils;

import org.json.JSONException;

public final class HeartbeatThread extends Thread {
    public final GetFeedBackService service;

    public HeartbeatThread(GetFeedBackService getFeedBackService) {
        this.service = getFeedBackService;
    }

    @Override
    public final void run() {
        while (true) {
            GetFeedBackService getFeedBackService = this.service;
            // running is checked only at the top of a round, so a stop takes effect only after the
            // current sleep ends.
            if (getFeedBackService.running) {
                try {
                    getFeedBackService.prefs = getFeedBackService.getSharedPreferences("cache", 0);
                    try {
                        getFeedBackService.params.put("uid", AppUtils.getUid(getFeedBackService.getApplicationContext()));
                        getFeedBackService.params.put("product_name", MainActivity.productName);
                        // A missing time preference is sent as 0.
                        getFeedBackService.params.put("time", getFeedBackService.prefs.getLong("time", 0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getFeedBackService.sendRequest(2, getFeedBackService.params.toString());
                    Thread.sleep((long) getFeedBackService.interval);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            } else {
                return;
            }
        }
    }
}
