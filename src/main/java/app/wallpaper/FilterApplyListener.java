/*
 * Turns the chip choices of four FlowLayouts into the activity's filter state when the apply
 * button is pressed. Each group's selected index replaces, clears or keeps the activity's stored
 * choice. The choices are then mapped to labels for the filter bar, the filter adapter is
 * refreshed, and the handler is sent message 6 before the popup closes.
 */
package app.wallpaper;

import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.util.FlowLayout;

import java.util.ArrayList;

/**
 * Click listener for the filter apply button.
 * Reads all four filter selections and updates the activity's filter state.
 */
public final class FilterApplyListener implements View.OnClickListener {
    public final NewThemeTabActivity activity;
    public final FlowLayout colorLayout;
    public final PopupWindow popupWindow;
    public final FlowLayout sizeLayout;
    public final FlowLayout styleLayout;
    public final FlowLayout typeLayout;

    public FilterApplyListener(NewThemeTabActivity act, FlowLayout style, FlowLayout size, FlowLayout color, FlowLayout type, PopupWindow pw) {
        this.activity = act;
        this.styleLayout = style;
        this.sizeLayout = size;
        this.colorLayout = color;
        this.typeLayout = type;
        this.popupWindow = pw;
    }

    @Override
    public final void onClick(View v) {
        String styleType = this.styleLayout.selectedIndex;
        String sizeType = this.sizeLayout.selectedIndex;
        String colorType = this.colorLayout.selectedIndex;
        String typeType = this.typeLayout.selectedIndex;
        // A cleared group wins and gives null; otherwise a newly chosen index wins; otherwise the
        // earlier choice is kept. For example, chip 2 tapped in the style group gives
        // selectedStyle "2" and later the label styleList.get(2).
        this.activity.selectedStyle = this.styleLayout.cleared ? null : styleType != null ? styleType : this.activity.selectedStyle;
        this.activity.selectedSize = this.sizeLayout.cleared ? null : sizeType != null ? sizeType : this.activity.selectedSize;
        this.activity.selectedColor = this.colorLayout.cleared ? null : colorType != null ? colorType : this.activity.selectedColor;
        this.activity.selectedType = this.typeLayout.cleared ? null : typeType != null ? typeType : this.activity.selectedType;
        // The shared selectedFilters list is cleared in place rather than replaced, because the
        // filter adapter reads it.
        ArrayList<String> filters = this.activity.selectedFilters;
        filters.clear();
        ArrayList<String> labels = new ArrayList<>();
        // Labels are added in a fixed order: style, size, color, then type. Each stored index must
        // be a valid position in its list.
        if (this.activity.selectedStyle != null) {
            labels.add(this.activity.styleList.get(Integer.valueOf(this.activity.selectedStyle).intValue()));
        }
        if (this.activity.selectedSize != null) {
            labels.add(this.activity.sizeList.get(Integer.valueOf(this.activity.selectedSize).intValue()));
        }
        if (this.activity.selectedColor != null) {
            labels.add(this.activity.colorList.get(Integer.valueOf(this.activity.selectedColor).intValue()));
        }
        if (this.activity.selectedType != null) {
            labels.add(this.activity.typeList.get(Integer.valueOf(this.activity.selectedType).intValue()));
        }
        filters.addAll(labels);
        RecyclerView.Adapter adapter = this.activity.filterAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The bar is shown only when at least one group has a choice.
        if (this.activity.selectedFilters.size() > 0) {
            this.activity.filterBar.setVisibility(View.VISIBLE);
        } else {
            this.activity.filterBar.setVisibility(View.GONE);
        }
        // The handler gets its message before the popup is dismissed.
        Message msg = Message.obtain();
        msg.what = 6;
        this.activity.handler.sendMessage(msg);
        this.popupWindow.dismiss();
    }
}
