/*
 * Merges new feedback replies into the chat file on a worker thread, then stops the service.
 * Cached messages are loaded from the file, the replies parsed from service.data go in front of
 * them, and the whole list is written back as JSON.
 */
package feedback;

import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;

import util.AppUtils;

public final class ChatSaveTask implements Runnable {
    public final FeedbackHandler handler;

    public ChatSaveTask(FeedbackHandler feedbackHandler) {
        this.handler = feedbackHandler;
    }

    @Override
    public final synchronized void run() {
        AppUtils.createFile(AppUtils.getDataDir((GetFeedBackService) this.handler.target, MainActivity.productName), "CHATDATA.txt");
        GetFeedBackService getFeedBackService = (GetFeedBackService) this.handler.target;
        getFeedBackService.chatCache = AppUtils.readFile(AppUtils.getDataDir(getFeedBackService, MainActivity.productName), "CHATDATA.txt");
        String chatCache = getFeedBackService.chatCache;
        if (!(chatCache == null || chatCache.equals(""))) {
            getFeedBackService.messages.addAll(AppUtils.parseMessages(getFeedBackService.chatCache));
        }
        // Index 0 puts the new replies ahead of the older cached messages.
        getFeedBackService.messages.addAll(0, AppUtils.parseReplies(getFeedBackService.data));
        getFeedBackService.messagesJson = AppUtils.toJson(getFeedBackService.messages);
        // After this write the list is cleared, because the next run reloads the file into it and
        // would otherwise hold each saved message twice.
        AppUtils.writeFile(((GetFeedBackService) this.handler.target).messagesJson.toString(), AppUtils.getDataDir((GetFeedBackService) this.handler.target, MainActivity.productName), "CHATDATA.txt");
        ((GetFeedBackService) this.handler.target).messages.clear();
        ((GetFeedBackService) this.handler.target).stopSelf();
    }
}
