/*
 * Robolectric tests for the feedback chat. MainActivity loads the stored conversation from
 * CHATDATA.txt, posts new messages to /feedback/send and reports the outcome with a toast.
 * GetFeedBackService polls /feedback/reply, saves new replies and pushes them to the open screen.
 * setUp seeds the file with three messages and starts a StandInServer whose responses each test
 * sets. Loading and sending are waited on with await rather than assumed to be done after setup.
 */
package com.example.feedback_client;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import chat.ChatMessage;
import com.welrovan.oreo.R;
import server.StandInServer;
import util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    static final String REPLIES = "[{\"content\":\"Fixed\",\"time\":2000},{\"content\":\"Which phone?\",\"time\":1000}]";
    File dir = AppUtils.getDataDir(RuntimeEnvironment.getApplication(), MainActivity.productName);
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startForApp();
        // Stored order: an unread reply of type 1, then two read messages of type 0.
        AppUtils.writeFile(AppUtils.toJson(Arrays.asList(message("reply", 1, false), message("mine", 0, true),
                message("first", 0, true))).toString(), dir, "CHATDATA.txt");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static ChatMessage message(String content, int type, boolean read) {
        ChatMessage m = new ChatMessage();
        m.time = "2024-01-01 10:00:00";
        m.content = content;
        m.type = type;
        m.read = read;
        return m;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs queued main-looper work and sleeps 50 ms, for up to 100 rounds (about 5 s), then
        // fails if the condition still does not hold.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    List<ChatMessage> stored() {
        return AppUtils.parseMessages(AppUtils.readFile(dir, "CHATDATA.txt"));
    }

    MainActivity open() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three is the seeded message count, so this waits until the stored chat has loaded.
        await(() -> activity.messages.size() >= 3);
        return activity;
    }

    MainActivity send(String text) throws InterruptedException {
        MainActivity activity = open();
        activity.inputText.setText(text);
        activity.findViewById(R.id.feedback_send).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void conversationListsStoredChatAndTouchMarksRead() throws Exception {
        MainActivity activity = open();
        ListView list = activity.findViewById(R.id.feedback_list);
        assertEquals("reply", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.feedback_item_content)).getText().toString());
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.feedback_item_new).getVisibility());
        // A touch on the list marks messages read and hides the new marker at once, while onPause
        // writes the read flag back to the file.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.feedback_item_new).getVisibility());
        activity.onPause();
        assertTrue(stored().get(0).read);
    }

    @Test
    public void sendSucceedsAndPutsMessageOnTop() throws Exception {
        server.serve("/feedback/send", "{}");
        MainActivity activity = send("Icons are blurry");
        assertEquals(activity.getString(R.string.feedback_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("Icons are blurry", activity.messages.get(0).content);
        assertEquals("", activity.inputText.getText().toString());
        // The sent text becomes the newest message at index 0, and the request body carries it as
        // a JSON content field.
        assertTrue(server.received("/feedback/send").get(0).contains("\"content\":\"Icons are blurry\""));
    }

    @Test
    public void refusedSendKeepsDraftForNextOpen() throws Exception {
        server.fail("/feedback/send", 500);
        MainActivity activity = send("Please add dark mode");
        assertEquals(activity.getString(R.string.feedback_fail), ShadowToast.getTextOfLatestToast());
        // A 500 from the server adds no message, and the text is kept as a draft that the next
        // opened screen shows again.
        assertEquals(3, activity.messages.size());
        assertEquals("Please add dark mode", open().inputText.getText().toString());
    }

    @Test
    public void faqButtonOpensFaq() throws Exception {
        MainActivity activity = open();
        activity.findViewById(R.id.feedback_faq).performClick();
        assertEquals(FeedbackFAQActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceBroadcastsAndSavesNewRepliesOnce() throws Exception {
        server.serve("/feedback/reply", REPLIES);
        MainActivity activity = open();
        ServiceController<GetFeedBackService> controller = Robolectric.buildService(GetFeedBackService.class).create();
        controller.get().interval = 300;
        controller.startCommand(0, 1);
        // Five is the three seeded messages plus the two replies. The newer reply (time 2000) goes
        // first and unread, reaches the open activity's list, and its time is saved under
        // cache/time.
        await(() -> stored().size() == 5);
        controller.destroy();
        assertEquals("Fixed", stored().get(0).content);
        assertFalse(stored().get(0).read);
        assertEquals("Fixed", activity.messages.get(0).content);
        assertEquals(2000, activity.getSharedPreferences("cache", 0).getLong("time", 0));
        assertTrue(server.received("/feedback/reply").get(0).contains("\"product_name\":\"oreo\""));
        // After handling the replies, the service stops itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void fetchSkipsSavedRepliesAndStopsWithoutReply() throws Exception {
        server.serve("/feedback/reply", REPLIES);
        GetFeedBackService service = Robolectric.buildService(GetFeedBackService.class).create().get();
        // A direct request saves the newest reply time, 2000. With 2000 sent as the time param,
        // neither served reply is newer, so data stays empty, the service stops itself once the
        // main looper runs, and the chat file keeps only its three seeded messages.
        service.sendRequest(1, "{}");
        assertEquals(2000, service.getSharedPreferences("cache", 0).getLong("time", 0));
        service.params.put("time", 2000);
        service.sendRequest(1, "{}");
        assertEquals("", service.data);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(3, stored().size());
    }

    @Test
    public void chatFileRoundTripKeepsEveryField() {
        // parseMessages keeps file order and every field. parseReplies marks replies unread with a
        // non-zero type, like the seeded reply and unlike the type 0 of the seeded own messages.
        List<ChatMessage> read = stored();
        assertEquals(3, read.size());
        assertEquals(1, read.get(0).type);
        assertFalse(read.get(0).read);
        assertTrue(read.get(1).read);
        assertEquals("first", read.get(2).content);
        assertEquals("2024-01-01 10:00:00", read.get(2).time);
        ChatMessage reply = AppUtils.parseReplies(REPLIES).get(1);
        assertEquals("Which phone?", reply.content);
        assertFalse(reply.read);
        assertNotEquals(0, reply.type);
    }
}
