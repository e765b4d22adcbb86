/*
 * Runs the feedback conversation. onCreate wires the list, the form and the reply receiver, starts
 * ChatLoadThread for the stored chat, and starts GetFeedBackService to poll. Replies broadcast by
 * the service are inserted at the front of messages. send posts the text, the selected type index
 * and any chosen image as JSON on a worker thread, then signals the UiHandler. The draft text is
 * restored from the cache preferences, and onPause may write messages back to CHATDATA.txt.
 */
package com.example.feedback_client;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import chat.ChatMessage;
import com.welrovan.oreo.R;
import feedback.ChatLoadThread;
import feedback.ClickListener;
import feedback.MarkReadTouchListener;
import feedback.UiHandler;
import net.ServerAddress;
import util.AppUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The feedback conversation: the stored chat, newest first, and a form that sends a message with
 * a type and an optional image to the feedback server.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The same value names the product in every request and picks the local data directory for the
     * chat file.
     */
    public static final String productName = "oreo";

    /**
     * While this is null, onPause writes nothing, so the empty starting list cannot replace
     * CHATDATA.txt.
     */
    public String chatCache;
    public Handler handler;
    public ArrayList<ChatMessage> messages;
    public BaseAdapter adapter;
    public ProgressDialog progressDialog;
    public SharedPreferences.Editor editor;
    public String content;
    public RadioGroup typeGroup;
    public ChatMessage lastMessage;
    public EditText inputText;
    public TextView addImageLabel;
    public ImageView imagePreview;
    public View addImageIcon;
    public View addImageButton;
    private Uri imageUri;

    private final BroadcastReceiver replyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replies go in at index 0 to keep the newest first. onReceive runs on the main
            // thread, the same thread the adapter reads from.
            messages.addAll(0, AppUtils.parseReplies(intent.getStringExtra("data")));
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_main);
        handler = new UiHandler(this, 0);
        messages = new ArrayList<>();
        adapter = new ChatAdapter();
        ListView list = findViewById(R.id.feedback_list);
        list.setAdapter(adapter);
        list.setOnTouchListener(new MarkReadTouchListener(this));
        typeGroup = findViewById(R.id.feedback_type);
        inputText = findViewById(R.id.feedback_input);
        addImageLabel = findViewById(R.id.feedback_add_label);
        imagePreview = findViewById(R.id.feedback_image_preview);
        addImageIcon = findViewById(R.id.feedback_add_icon);
        addImageButton = findViewById(R.id.feedback_add_image);
        // Mode 0 is MODE_PRIVATE; the service stores its last reply time in this same cache file.
        SharedPreferences prefs = getSharedPreferences("cache", 0);
        editor = prefs.edit();
        inputText.setText(prefs.getString("content_cache", ""));
        findViewById(R.id.feedback_faq).setOnClickListener(new ClickListener(this, 0));
        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(
                        new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        });
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // RECEIVER_NOT_EXPORTED limits the receiver to this app's own broadcasts, matching the
        // service's in-app reply broadcast.
        ContextCompat.registerReceiver(this, replyReceiver, new IntentFilter(GetFeedBackService.broadcastAction),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        new ChatLoadThread(this).start();
        startService(new Intent(this, GetFeedBackService.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, leaves the previous choice untouched.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            imagePreview.setImageURI(imageUri);
            imagePreview.setVisibility(View.VISIBLE);
            addImageIcon.setVisibility(View.GONE);
            addImageLabel.setText(imageUri.getLastPathSegment());
            // Once an image is chosen, the button no longer opens the picker.
            addImageButton.setClickable(false);
        }
    }

    private void send() {
        content = inputText.getText().toString().trim();
        // An empty or whitespace-only message is ignored before any dialog is shown.
        if (content.isEmpty()) {
            return;
        }
        progressDialog = ProgressDialog.show(this, null, getString(R.string.feedback_sending));
        // The worker thread reads this copy, because the content field may change after send
        // returns.
        final String text = content;
        // The type is the checked button's position in typeGroup. With nothing checked, the id is
        // -1, findViewById returns null, and indexOfChild gives -1.
        final int type = typeGroup.indexOfChild(typeGroup.findViewById(typeGroup.getCheckedRadioButtonId()));
        // The preview is shown only while an image is chosen; a sent message hides it.
        final Uri image = imagePreview.getVisibility() == View.VISIBLE ? imageUri : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                try {
                    JSONObject body = new JSONObject().put("uid", AppUtils.getUid(MainActivity.this)).put("product_name", productName)
                            .put("type", type).put("content", text);
                    if (image != null) {
                        // try-with-resources closes the stream even if reading fails. The whole
                        // image is read into memory and Base64-encoded with no line breaks.
                        try (InputStream in = getContentResolver().openInputStream(image)) {
                            body.put("image", Base64.encodeToString(AppUtils.readAll(in), Base64.NO_WRAP));
                        }
                    }
                    answer = AppUtils.post(ServerAddress.resolve("https://feedback.example/feedback/send"), body.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The UiHandler receives 100 when a response came back and 200 otherwise. Sending
                // from this worker thread is allowed for a Handler.
                handler.sendEmptyMessage(answer != null ? 100 : 200);
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sent messages and read marks are kept once the stored chat has been loaded.
        if (chatCache != null && !handler.hasMessages(300)) {
            // The whole list is serialised newest first, as held in memory, and the file is
            // rewritten on every pause.
            AppUtils.writeFile(AppUtils.toJson(messages).toString(), AppUtils.getDataDir(this, productName), "CHATDATA.txt");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate; without it the receiver
        // would outlive the activity.
        unregisterReceiver(replyReceiver);
        super.onDestroy();
    }

    /**
     * Reads messages directly, so every change to the list must be followed by
     * notifyDataSetChanged on the main thread.
     */
    private final class ChatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids shift whenever replies are inserted at the front.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled, so every field below is set on each call; otherwise a reused row
            // could show an older message's values.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.feedback_item, parent, false);
            }
            ChatMessage message = messages.get(position);
            ((LinearLayout) view).setGravity(message.type == 0 ? Gravity.END : Gravity.START);
            ((TextView) view.findViewById(R.id.feedback_item_time)).setText(message.time);
            ((TextView) view.findViewById(R.id.feedback_item_content)).setText(message.content);
            view.findViewById(R.id.feedback_item_new).setVisibility(message.read ? View.GONE : View.VISIBLE);
            return view;
        }
    }
}
