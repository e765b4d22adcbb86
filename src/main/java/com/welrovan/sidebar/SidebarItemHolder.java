/*
 * Builds a recycler row for the storage item. It finds the storage layout and view, sets 10 dp
 * side margins and a zero bottom margin on the layout, and appends a bottom-aligned divider whose
 * height comes from a dimension resource. The sidebar style decides what gets colored: style 1
 * tints the divider, and any other style has the row view set up its own background.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.view.SidebarItemBaseView;
import com.welrovan.sidebar.view.StorageManageView;

import settings.SettingData;
import viewutil.ViewUtils;

public final class SidebarItemHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final StorageManageView storageView;
    public final Context context;

    public SidebarItemHolder(Context context, View view) {
        super(view);
        RelativeLayout layout = view.findViewById(R.id.storage_manage_view);
        this.storageView = view.findViewById(R.id.storage_view);
        this.itemView = view;
        this.context = context;

        // The margins are changed in place on the existing params object, which must support
        // margins for this cast to succeed.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        layoutParams.leftMargin = ViewUtils.dpToPx(10f, metrics);
        layoutParams.rightMargin = ViewUtils.dpToPx(10f, metrics);
        layoutParams.bottomMargin = ViewUtils.dpToPx(0f, metrics);

        // The height is the dimension's pixel value truncated to an int, so 1.5 px becomes 1.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.recycler_divide_size_blur));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View divider = new View(context);
        // In any style other than 1, the divider gets no color, and the row view must be a
        // SidebarItemBaseView for the cast below.
        if (SettingData.getSidebarStyle(context) == 1) {
            int color1 = ViewUtils.getBlurTintColor(context);
            int mColor2 = context.getResources().getColor(R.color.news_item_divide_blur);
            // Only a non-white tint is blended in. Opaque white keeps the resource color as it is.
            if (color1 != 0xFFFFFFFF) {
                mColor2 = ViewUtils.blendColors(color1, mColor2);
            }
            divider.setBackgroundColor(mColor2);
        } else {
            ((SidebarItemBaseView) view).setupBackground();
        }
        // The divider is added in every style and as the last child, so it draws above the earlier
        // children.
        layout.addView(divider, params);
    }
}
