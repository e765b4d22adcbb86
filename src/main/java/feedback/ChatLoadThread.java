/*
 * Reads CHATDATA.txt from the product's data directory into activity.chatCache on a background
 * thread, then signals activity.handler with what 300.
 */
package feedback;

import android.os.Message;

import com.example.feedback_client.MainActivity;

import util.AppUtils;

public final class ChatLoadThread extends Thread {
    public final MainActivity activity;

    public ChatLoadThread(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final synchronized void run() {
        AppUtils.createFile(AppUtils.getDataDir(this.activity, MainActivity.productName), "CHATDATA.txt");
        MainActivity mainActivity = this.activity;
        mainActivity.chatCache = AppUtils.readFile(AppUtils.getDataDir(mainActivity, MainActivity.productName), "CHATDATA.txt");
        // chatCache is set before sending, so a kind-0 UiHandler that gets 300 parses the loaded
        // text.
        Message message = new Message();
        message.what = 300;
        this.activity.handler.sendMessage(message);
    }
}
