/*
 * Handles a tap on a style preview in one of two modes, chosen by whether the adapter has a click
 * listener wrapper. With a wrapper, the wrapped FreeStyleSelectStyleActivity returns the tapped
 * style id as extra_select_position with RESULT_OK and finishes. Without one,
 * FreeStyleSettingActivity is started as a new setting with the style id, the icon size and the
 * widget id.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.liblauncher.freestyle.FreeStyleSelectStyleActivity;
import com.liblauncher.freestyle.FreeStyleSettingActivity;

public final class StyleItemClickListener implements View.OnClickListener {
    public final StyleAdapter adapter;
    public final int position;

    public StyleItemClickListener(StyleAdapter styleAdapter, int i) {
        this.adapter = styleAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        StyleAdapter styleAdapter = this.adapter;
        ObjectWrapper objectWrapper = styleAdapter.clickListener;
        int i = this.position;
        if (objectWrapper != null) {
            // The style id is read from styleIds at the tapped position, so the value returned is
            // not the position itself.
            int selected = (Integer) styleAdapter.styleIds.get(i);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("extra_select_position", selected);
            Activity activity = (FreeStyleSelectStyleActivity) objectWrapper.value;
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
            return;
        }
        Context context = view.getContext();
        // The adapter's selectedPosition serves both as appWidgetId and as the request code, so
        // the result comes back tagged with that id.
        int widgetId = styleAdapter.selectedPosition;
        int iconSize = styleAdapter.itemSize;
        int intValue = ((Integer) styleAdapter.styleIds.get(i)).intValue();
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        intent.putExtra("widget_style", intValue);
        intent.putExtra("extra_desktop_icon_size", iconSize);
        intent.putExtra("appWidgetId", widgetId);
        intent.putExtra("extra_is_create_setting", true);
        ((Activity) context).startActivityForResult(intent, widgetId);
    }
}
