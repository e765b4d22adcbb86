/*
 * A Handler whose kind fixes both target and behavior. Kind 0 updates the feedback screen, showing
 * success on 100 and failure on 200 and parsing the cached chat on 300. Kind 1 shows weather data
 * or an error view, kind 2 sets the parent window's alpha, and kind 3 forwards to a wrapped
 * Handler and drops BadTokenException. Any other kind drives a section scrubber: 1000 jumps to a
 * section and 1001 moves its indicator. Kind 4 also keeps at most one pending message for each
 * what.
 */
package feedback;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import chat.ChatMessage;
import com.example.feedback_client.MainActivity;
import com.welrovan.oreo.R;
import com.welrovan.select.view.BaseRecyclerViewScrubber;
import com.welrovan.select.view.PagedView;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.WeatherInfo;

import util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UiHandler extends Handler {
    public final int kind;
    public final Object target;

    /**
     * Uses the Looper of the creating thread; a handler wrapped through the second constructor
     * always gets kind 3.
     */
    public UiHandler(KeyEvent.Callback callback, int i) {
        super();
        this.kind = i;
        this.target = callback;
    }

    public UiHandler(Handler handler) {
        super();
        this.kind = 3;
        this.target = handler;
    }

    @Override
    public boolean sendMessageAtTime(Message message, long uptimeMillis) {
        switch (this.kind) {
            // sendMessage and sendMessageDelayed both end here, so the replacement applies to them
            // too; removeMessages drops every pending message with that what, whatever its args or
            // obj.
            case 4:
                if (message != null) {
                    // a newer message replaces any pending one of the same kind
                    if (hasMessages(message.what)) {
                        removeMessages(message.what);
                    }
                    return super.sendMessageAtTime(message, uptimeMillis);
                }
                throw new IllegalArgumentException("'msg' cannot be null!");
            default:
                return super.sendMessageAtTime(message, uptimeMillis);
        }
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                if (message.what != 100) {
                    if (message.what != 200) {
                        if (message.what == 300) {
                            String str = mainActivity.chatCache;
                            // A null or empty cache adds nothing, but the list is still refreshed.
                            if (!(str == null || str.equals(""))) {
                                mainActivity.messages.addAll(AppUtils.parseMessages(mainActivity.chatCache));
                            }
                            mainActivity.adapter.notifyDataSetChanged();
                        }
                    } else {
                        // On failure the text is kept in content_cache so it survives as a draft;
                        // commit writes it synchronously.
                        mainActivity.progressDialog.cancel();
                        AppUtils.makeToast(mainActivity, Toast.LENGTH_SHORT, mainActivity.getResources().getString(R.string.feedback_fail)).show();
                        mainActivity.editor.putString("content_cache", mainActivity.content);
                        mainActivity.editor.commit();
                    }
                } else {
                    mainActivity.progressDialog.cancel();
                    mainActivity.typeGroup.clearCheck();
                    AppUtils.makeToast(mainActivity, Toast.LENGTH_SHORT, mainActivity.getResources().getString(R.string.feedback_succeed)).show();
                    // On success the sent text becomes a ChatMessage of type 0, already read and
                    // stamped with the local time as yyyy-MM-dd HH:mm:ss. It goes in at index 0 so
                    // the newest is first, then the saved draft, the input and the image picker
                    // are reset.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    mainActivity.lastMessage = new ChatMessage();
                    mainActivity.lastMessage.time = simpleDateFormat.format(new Date());
                    ChatMessage chatMessage = mainActivity.lastMessage;
                    chatMessage.content = mainActivity.content;
                    chatMessage.type = 0;
                    chatMessage.read = true;
                    mainActivity.messages.add(0, chatMessage);
                    mainActivity.editor.putString("content_cache", "");
                    mainActivity.editor.commit();
                    mainActivity.inputText.setText("");
                    mainActivity.addImageLabel.setText(mainActivity.getResources().getString(R.string.feedback_add_image));
                    mainActivity.imagePreview.setVisibility(View.GONE);
                    mainActivity.addImageIcon.setVisibility(View.VISIBLE);
                    mainActivity.addImageButton.setClickable(true);
                    mainActivity.adapter.notifyDataSetChanged();
                }
                super.handleMessage(message);
                return;
            case 1:
                super.handleMessage(message);
                WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity) this.target;
                if (message.what == 105) {
                    Object obj = message.obj;
                    // The instanceof test also rejects null, so a 105 without a WeatherInfo is
                    // ignored.
                    if (obj != null && (obj instanceof WeatherInfo)) {
                        WidgetWeatherActivity.bindWeather(widgetWeatherActivity, (WeatherInfo) obj, widgetWeatherActivity.config, WidgetWeatherActivity.getTypeIndex(widgetWeatherActivity.type));
                    }
                } else if (message.what == 404) {
                    // 404 hides the loading and content views and shows only the error view.
                    widgetWeatherActivity.loadingView.setVisibility(View.INVISIBLE);
                    widgetWeatherActivity.contentView.setVisibility(View.INVISIBLE);
                    widgetWeatherActivity.errorView.setVisibility(View.VISIBLE);
                }
                return;
            case 2:
                if (message.what == 1) {
                    NewThemeTabActivity newThemeTabActivity = (NewThemeTabActivity) this.target;
                    // obj must be a Float and the activity must have a parent activity. The alpha
                    // changes the parent's window, and setAttributes is the call that applies it.
                    WindowManager.LayoutParams attributes = newThemeTabActivity.getParent().getWindow().getAttributes();
                    attributes.alpha = (Float) message.obj;
                    newThemeTabActivity.getParent().getWindow().addFlags(2);
                    newThemeTabActivity.getParent().getWindow().setAttributes(attributes);
                    return;
                }
                return;
            case 3:
                try {
                    ((Handler) this.target).handleMessage(message);
                    return;
                } catch (WindowManager.BadTokenException unused) {
                    return;
                }
            default:
                BaseRecyclerViewScrubber baseRecyclerViewScrubber = (BaseRecyclerViewScrubber) this.target;
                if (message.what != 1000) {
                    if (message.what != 1001) {
                        super.handleMessage(message);
                        return;
                    }
                    // 1001 gives arg1 as the touched section, arg2 as a width and obj as the last
                    // section as an Integer. obj must not be null, or the unboxing throws.
                    int touchedSection = message.arg1;
                    int width = message.arg2;
                    int lastSection = ((Integer) message.obj).intValue();
                    // Without an indicator view, 1001 changes nothing.
                    if (baseRecyclerViewScrubber.scrubIndicator != null) {
                        int index = baseRecyclerViewScrubber.sectionAdapter.getSectionIndex(lastSection, touchedSection);
                        String sectionName = baseRecyclerViewScrubber.sectionAdapter.getSectionName(index, false);
                        // Evenly spaced x: width 300 and section 2 of 10 give 300 * 2 / 10 = 60.
                        // When the adapter has sections, the letter bar's offset replaces that
                        // value, or 0 past the end of the offsets.
                        float x = ((float) (width * touchedSection)) / baseRecyclerViewScrubber.sectionAdapter.getSectionCount();
                        if (baseRecyclerViewScrubber.sectionAdapter.sections != null) {
                            float[] offsets = baseRecyclerViewScrubber.letterBar.offsets;
                            x = (offsets != null && touchedSection < offsets.length) ? offsets[touchedSection] : 0.0f;
                        }
                        // Centers the indicator on x with integer halving: a 41-pixel-wide
                        // indicator at x 60 gets 60 - 20 = 40.
                        float translationX = x - ((float) (baseRecyclerViewScrubber.scrubIndicator.getMeasuredWidth() / 2));
                        baseRecyclerViewScrubber.scrubIndicator.setTranslationX(translationX);
                        baseRecyclerViewScrubber.scrubIndicator.setText(sectionName);
                        return;
                    }
                    return;
                }
                // 1000 jumps to the section in arg1. The paged branch selects the sections on the
                // touched page and snaps to that page; the list branch scrolls to the section.
                int startSection = message.arg1;
                if (baseRecyclerViewScrubber.pagedView != null) {
                    int nextSection = startSection + 1;
                    if (nextSection < baseRecyclerViewScrubber.sectionAdapter.getSectionCount()) {
                        baseRecyclerViewScrubber.sectionAdapter.getSectionName(startSection, false);
                        baseRecyclerViewScrubber.sectionAdapter.getSectionName(nextSection, false);
                    } else {
                        // An arg1 at or past the last section is clamped to it, so 7 with 5
                        // sections becomes 4.
                        startSection = baseRecyclerViewScrubber.sectionAdapter.getSectionCount() - 1;
                        baseRecyclerViewScrubber.sectionAdapter.getSectionName(startSection, false);
                        baseRecyclerViewScrubber.sectionAdapter.getSectionName(startSection, false);
                    }
                    // The section must have an entry in positionMap, or the unboxing throws;
                    // itemsPerPage must be above zero for the page divisions below.
                    int touchedPosition = ((Integer) baseRecyclerViewScrubber.positionMap.get(baseRecyclerViewScrubber.sectionAdapter.getSectionName(startSection, false))).intValue();
                    // find the last section that still lies on the same page
                    int endSection = startSection;
                    // Sections missing from positionMap are walked past. With 12 per page and
                    // sections at 14, 20 and 25 from startSection on, 25 is on page 2 while 14 is
                    // on page 1, so endSection stops at the section at 20; it never ends below
                    // startSection, whose own position is on the touched page.
                    while (true) {
                        Integer endPosition = (Integer) baseRecyclerViewScrubber.positionMap.get(baseRecyclerViewScrubber.sectionAdapter.getSectionName(endSection, false));
                        if (endPosition != null) {
                            int position = endPosition.intValue();
                            int pageSize = baseRecyclerViewScrubber.itemsPerPage;
                            if (position / pageSize != touchedPosition / pageSize) {
                                endSection--;
                                break;
                            }
                        }
                        if (endSection == baseRecyclerViewScrubber.sectionAdapter.getSectionCount() - 1) {
                            break;
                        }
                        endSection++;
                    }
                    // find the first section that still lies on the same page
                    while (true) {
                        Integer startPosition = (Integer) baseRecyclerViewScrubber.positionMap.get(baseRecyclerViewScrubber.sectionAdapter.getSectionName(startSection, false));
                        Integer nextPosition;
                        // The last section gets no next-section lookup, so nextPosition stays null
                        // for it.
                        if (startSection < baseRecyclerViewScrubber.sectionAdapter.getSectionCount() - 1) {
                            nextPosition = (Integer) baseRecyclerViewScrubber.positionMap.get(baseRecyclerViewScrubber.sectionAdapter.getSectionName(startSection + 1, false));
                        } else {
                            nextPosition = null;
                        }
                        otherPage: {
                            // A startSection below 0 skips the walk and goes straight to the
                            // increment below.
                            if (startSection >= 0) {
                                if (startPosition != null) {
                                    int position = startPosition.intValue();
                                    int pageSize = baseRecyclerViewScrubber.itemsPerPage;
                                    if (position / pageSize != touchedPosition / pageSize) {
                                        // A section on another page leaves the labeled block with
                                        // startSection still pointing at it.
                                        break otherPage;
                                    }
                                }
                                // Reaching section 0 while still on the touched page ends the
                                // search there and skips the boundary check below, so section 0 is
                                // kept.
                                if (startSection == 0) {
                                    break;
                                }
                                startSection--;
                                continue;
                            }
                        }
                        // The loop steps past startSection only when the next section starts exactly on a
                        // page boundary. For example, with 12 per page, a next section at 24
                        // excludes startSection, while one at 26 keeps it because it runs onto this page. A
                        // null nextPosition keeps startSection.
                        if (startSection < 0 || nextPosition != null && nextPosition.intValue() % baseRecyclerViewScrubber.itemsPerPage == 0) {
                            startSection++;
                        }
                        break;
                    }
                    // The range is selected first, then the pager snaps to page touchedPosition /
                    // itemsPerPage, for example 14 / 12 = 1.
                    baseRecyclerViewScrubber.selectRange(startSection, endSection);
                    ((PagedView) baseRecyclerViewScrubber.pagedView).snapToPage(touchedPosition / baseRecyclerViewScrubber.itemsPerPage, 750, true);
                    return;
                } else if (baseRecyclerViewScrubber.recyclerView != null) {
                    // This lookup must also find the section in positionMap; negative positions
                    // are not scrolled to.
                    int position = ((Integer) baseRecyclerViewScrubber.positionMap.get(baseRecyclerViewScrubber.sectionAdapter.getSectionName(startSection, false))).intValue();
                    // Every section's position is scrolled to, the first at 0 included.
                    if (position >= 0) {
                        baseRecyclerViewScrubber.recyclerView.scrollToPosition(position);
                        return;
                    }
                    return;
                } else {
                    // With neither a pager nor a list, 1000 does nothing.
                    return;
                }
        }
    }
}
