/*
 * Sends the service's current params as text with request code 1, once; HeartbeatThread refills
 * this same params object.
 */
package feedback;

import com.example.feedback_client.GetFeedBackService;

public final class DataFlushThread extends Thread {
    public final GetFeedBackService service;

    public DataFlushThread(GetFeedBackService getFeedBackService) {
        this.service = getFeedBackService;
    }

    @Override
    public final void run() {
        this.service.sendRequest(1, this.service.params.toString());
    }
}
