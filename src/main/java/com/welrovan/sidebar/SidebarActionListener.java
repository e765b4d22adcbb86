/*
 * Dispatches a view click to one of eight branches chosen by the action code fixed at
 * construction, casting the untyped target to the type that branch expects. A caller must pair
 * each code with a matching object, or the click throws ClassCastException. Depending on the code,
 * a branch launches the power usage screen, closes a screen, toggles the icon-shape switch, saves
 * and applies a corner style, dismisses a dialog, or opens the calculator. Code 7 and any unlisted
 * code fall into the calculator branch.
 */
package com.welrovan.sidebar;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.da.config.activity.AppRecommendActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.oreo.ad.billing.PrimeActivity;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;

import sidebartools.SidebarToolsTarget;
import util.AppUtils;

import rounded.corners.roundcorner.CornerStyleActivity;

/**
 * <p>
 * A click listener that dispatches on an action code to one of several targets.
 * </p>
 */
public final class SidebarActionListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Both fields are final, so one listener instance always performs
     * the same action.
     */
    public final int action;
    /**
     * Its runtime type must match what the chosen branch casts it to.
     */
    public final Object target;

    public SidebarActionListener(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0:
                // Sidebar - "Battery" item: opens the power usage summary
                final Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                // NEW_TASK is set so that the start does not depend on the container's context
                // being an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Any failure, such as no activity handling the power usage action on the device,
                // is swallowed, so the click does nothing instead of crashing.
                try {
                    ((SidebarContainerView) this.target).getContext().startActivity(intent);
                } catch (Exception exception) {
                }
                break;
            case 1:
                // Closes the weather screen
                final WidgetWeatherActivity weatherActivity = (WidgetWeatherActivity) this.target;
                weatherActivity.finish();
                break;
            case 2:
                // Icon shape - toggles the "use icon shape" switch
                final IconShapeSettingActivity mActivity = (IconShapeSettingActivity) this.target;
                // toggle() flips the switch and notifies any OnCheckedChangeListener attached to
                // it, so any saving of the value happens in that listener, not here.
                mActivity.binding.useShapeSwitch.toggle();
                break;
            case 3:
                // Closes the app recommendation screen
                final AppRecommendActivity app = (AppRecommendActivity) this.target;
                app.finish();
                break;
            case 4:
                // Closes the prime screen
                final PrimeActivity prime = (PrimeActivity) this.target;
                prime.finish();
                break;
            case 5:
                // Corner customize - saves the selected style and closes
                final CornerStyleActivity styleActivity = (CornerStyleActivity) this.target;
                final int cornerId = styleActivity.styleAdapter.selectedStyle;
                // commit() writes synchronously, so the style is stored before finish() runs. The
                // same selectedStyle value is then applied to the corner view.
                PreferenceManager.getDefaultSharedPreferences(styleActivity).edit().putInt("pref_style_selected", cornerId).commit();
                styleActivity.cornerView.setCornerStyle(styleActivity.styleAdapter.selectedStyle);
                styleActivity.finish();
                break;
            case 6:
                // Dismisses the dialog
                final AlertDialog dialog = (AlertDialog) target;
                // A null target is tolerated only in this branch. Every other branch dereferences
                // its target.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 7:
            // Code 7 and every unlisted code share this branch. It records the tools click under
            // two event names and opens the calculator through the target's context.
            default:
                // Sidebar - "Tools" item: opens the calculator
                final SidebarToolsTarget travel = (SidebarToolsTarget) this.target;
                MobclickAgent.onEvent(travel.context, "sidebar_click_tools");
                BubbleTextView.openCalculator(travel.context);
                AppUtils.logEventParam(travel.context, "new_click_sidebar_tools_bar_para", "calc");
                break;
        }
    }
}
