/*
 * Runs one of several jobs chosen by kind, casting primary and secondary to the types that job
 * expects, so a mismatched pair fails with a ClassCastException when run is called. Kind 0 runs a
 * Runnable and then counts down a CountDownLatch through UiActionRunnable kind 0. Kind 1 reports
 * an ad impression, and kind 2 refreshes the all-apps view. Kind 3 builds the icon-picker grid
 * into the caller's list and then posts IconListUpdateTask to the UI thread. Any other kind treats
 * primary as an Activity and secondary as a Bitmap.
 */
package app.launcher.tasks

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.welrovan.editlib.ChangeIconSelectActivity
import com.welrovan.oreo.R
import com.oreo.launcher.allapps.AllAppsContainerView
import util.AppUtils
import iconpicker.IconListUpdateTask
import iconpicker.IconSortComparator
import java.util.Collections
import java.util.concurrent.CountDownLatch

class TaskRunnable(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val task = primary as Runnable
                val latch = secondary as CountDownLatch
                // The countdown comes only after run returns normally, so a thread awaiting the
                // latch sees the task's effects; an exception here skips the countdown.
                task.run()
                // Release the latch once the task has run.
                UiActionRunnable(latch, 0).run()
            }
            1 -> {
                // Fire the ad-impression callback.
                val ad = primary as LevelPlayNativeAd
                ad.c?.onAdImpression(ad, secondary as AdInfo)
            }
            2 -> {
                // AllAppsContainerView's new-apps refresh.
                val view = primary as AllAppsContainerView
                view.updateMostApps()
                val list = secondary as ArrayList<Any?>
                val layout = view.mApps
                layout.setNewInstallAppsComponents(list, true)
                val pagedView = view.mAppsCustomizePagedView
                // Predicted apps go to the paged view only in horizontal-drawer mode, and only
                // when that view exists.
                if (AllAppsContainerView.mIsHorizontalDrawer && pagedView != null) {
                    pagedView.updateSuggestAppInfos(layout.predictedApps, true)
                }
            }
            3 -> {
                // Load the icon pack and group its drawables into rows of five,
                // with "<>" entries starting a new section.
                val activity = primary as ChangeIconSelectActivity
                var loaded = false
                try {
                    activity.iconPack.load(activity, activity.iconPackPackage)
                    activity.iconPack.parse()
                    activity.iconNames = activity.iconPack.drawableNames
                    // When the pack lists no drawable names, the keys of componentDrawables,
                    // sorted, become the names instead.
                    if (AppUtils.isEmpty(activity.iconNames)) {
                        val drawables = activity.iconPack.componentDrawables
                        if (drawables != null) {
                            activity.iconNames = ArrayList(drawables.keys)
                            Collections.sort(activity.iconNames, IconSortComparator(0))
                        }
                    }
                    loaded = true
                } catch (ignored: Exception) {
                }
                val list = secondary as ArrayList<Any?>
                if (loaded) {
                    val adapter = activity.iconAdapter
                    val rows = ArrayList<ArrayList<String>>()
                    val row = ArrayList<String>()
                    val owner = adapter.activity
                    val pack = owner.iconPack
                    val packNames = pack.drawableNames
                    val drawables = pack.componentDrawables
                    val component = owner.targetComponent
                    // If the pack has a drawable for the target component, an "image" cell gets a
                    // row of its own ahead of everything else.
                    if (component != null && drawables != null && drawables.get(component.toString()) != null) {
                        row.add("image")
                        rows.add(ArrayList(row))
                        row.clear()
                    }
                    val seen = HashSet<String>()
                    for (index in owner.iconNames.indices) {
                        var name: String? = owner.iconNames[index]
                        if (name != null && name.startsWith("<>")) {
                            if (row.size > 0) {
                                rows.add(ArrayList(row))
                                row.clear()
                            }
                            row.add(name)
                            rows.add(ArrayList(row))
                        } else {
                            if (row.size >= 5) {
                                continue
                            }
                            // Without drawable names, iconNames hold component keys, so each key
                            // is mapped through componentDrawables to its drawable name.
                            if (!AppUtils.isNotEmpty(packNames)) {
                                name = if (drawables != null) drawables.get(name) else null
                            }
                            // Deduplication is by drawable name, so two components that share a
                            // drawable give one cell.
                            if (name == null || seen.contains(name)) {
                                continue
                            }
                            val identifier = owner.iconPackResources.getIdentifier(name, "drawable", owner.iconPackPackage)
                            // getIdentifier returns 0 when the drawable is absent from the pack's
                            // resources, so that name is skipped.
                            if (identifier <= 0) {
                                continue
                            }
                            seen.add(name)
                            row.add("" + identifier)
                            if (row.size != 5) {
                                continue
                            }
                            rows.add(ArrayList(row))
                        }
                        row.clear()
                    }
                    if (row.size > 0) {
                        rows.add(ArrayList(row))
                        row.clear()
                    }
                    list.addAll(rows)
                }
                // This is posted even when loading failed, carrying the loaded flag and the list,
                // which is then left as the caller passed it.
                activity.runOnUiThread(IconListUpdateTask(activity, list, loaded))
            }
            else -> {
                // Use the bitmap as the root view's background.
                val activity = primary as Activity
                // If the activity has no root_view, nothing changes.
                val rootView = activity.findViewById<View>(R.id.root_view)
                if (rootView != null) {
                    rootView.setBackgroundDrawable(BitmapDrawable(secondary as Bitmap))
                }
            }
        }
    }
}
