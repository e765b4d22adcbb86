/*
 * Marks every message in the activity's list as read on each touch event, then refreshes the
 * adapter so the list redraws.
 */
package feedback;

import android.view.MotionEvent;
import android.view.View;

import chat.ChatMessage;
import com.example.feedback_client.MainActivity;

public final class MarkReadTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public MarkReadTouchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = 0;
        MainActivity mainActivity;
        while (true) {
            mainActivity = this.activity;
            if (i >= mainActivity.messages.size()) {
                break;
            }
            ((ChatMessage) mainActivity.messages.get(i)).read = true;
            i++;
        }
        mainActivity.adapter.notifyDataSetChanged();
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
