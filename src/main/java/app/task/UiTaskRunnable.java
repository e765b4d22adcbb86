/*
 * Runs one small UI-thread job chosen by kind, casting target to what that job needs. Several jobs
 * are animation frames: each computes a clamped time fraction, updates state, and reposts itself
 * 16 ms later until the fraction reaches 1. The others show cached hot words, finish an activity,
 * start guide animations, redraw a view, dispatch a delayed event, or run a wrapped Runnable at
 * lower priority.
 */
package app.task;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.example.search.SearchActivity;
import com.example.search.view.RippleView;
import com.liblauncher.launcherguide.GuideSetDefaultActivity;
import com.liblauncher.launcherguide.GuideSetDefaultView;
import com.material.widget.Switch;

import java.io.File;

import apputil.AppUtils;

import events.EventOwner;
import events.EventType;

import progress.ProgressDrawable;

public final class UiTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public UiTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                CallbackHolder holder = (CallbackHolder) obj;
                // Reads back the file written by the kind-0 CallbackHolder; a missing or empty
                // file hides the panel.
                File tempFile = AppUtils.getFile((Context) holder.slot, "HotWord.txt");
                String hotWords = null;
                if (tempFile != null) {
                    hotWords = AppUtils.readFile(tempFile);
                }
                if (!TextUtils.isEmpty(hotWords)) {
                    SearchActivity activity = (SearchActivity) holder.extra;
                    activity.hotWordViews.panel.setVisibility(View.VISIBLE);
                    activity.hotWords = AppUtils.parseHotWords(hotWords);
                    activity.showHotWords();
                    return;
                }
                ((SearchActivity) holder.extra).hotWordViews.panel.setVisibility(View.GONE);
                return;
            case 1:
                ((SearchActivity) obj).finish();
                return;
            case 2:
                Switch switchR = (Switch) obj;
                // Elapsed time over duration, capped at 1: 50 ms into a 200 ms animation gives
                // 0.25.
                float min = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - switchR.animStartTime)) / switchR.animDuration);

                float interpolation = switchR.interpolator.getInterpolation(min);

                // Moves the thumb from startPosition toward 1 when turning on and toward 0 when
                // turning off. Start 0.2 with interpolation 0.5 gives 0.6 on and 0.1 off.
                switchR.thumbPosition = switchR.toggleOn
                        ? (1.0f - interpolation) * switchR.startPosition + interpolation
                        : (1.0f - interpolation) * switchR.startPosition;

                if (min == 1.0f) {
                    switchR.stopAnimation();
                }
                // While still animating, the frame reposts itself 16 ms ahead; without a handler
                // the view cannot post, so the animation is stopped.
                if (switchR.animating) {
                    if (switchR.getHandler() != null) {
                        switchR.getHandler().postAtTime(switchR.animationRunnable, SystemClock.uptimeMillis() + 16);
                    } else {
                        switchR.stopAnimation();
                    }
                }
                switchR.invalidate();
                return;
            case 3:
                GuideSetDefaultActivity guideActivity = (GuideSetDefaultActivity) obj;
                guideActivity.contentView.setAlpha(1.0f);
                guideActivity.firstAnimator.start();
                guideActivity.secondAnimator.start();
                GuideSetDefaultView view = guideActivity.guideView;
                // repeatCount counts replays down to 0; a negative count never reaches 0 by
                // decrementing, so it replays every time.
                if (view != null && view.repeatCount != 0) {
                    AnimatorSet animatorSet = view.animatorSet;
                    if (animatorSet != null) {
                        animatorSet.start();
                    }
                    view.repeatCount--;
                    return;
                }
                return;
            case 4:
                ((RippleView) obj).invalidate();
                return;
            case 5:
                EventOwner owner = (EventOwner) obj;
                owner.registry.handleEvent(EventType.DELAYED);
                return;
            case 6:
                ProgressDrawable drawable = (ProgressDrawable) obj;
                drawable.progress = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - drawable.startTime)) / drawable.duration);
                // Same clamped fraction as the switch; reaching 1 clears running, so no further
                // frame is scheduled.
                if (drawable.progress == 1.0f) {
                    drawable.running = false;
                }
                if (drawable.running) {
                    drawable.scheduleSelf(drawable.updateRunnable, SystemClock.uptimeMillis() + 16);
                }
                drawable.invalidateSelf();
                return;
            default:
                // Priority 10 is THREAD_PRIORITY_BACKGROUND, and it stays on the calling thread
                // after the wrapped Runnable returns.
                android.os.Process.setThreadPriority(10);
                ((Runnable) obj).run();
        }
    }
}
