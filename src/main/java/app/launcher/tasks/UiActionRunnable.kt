/*
 * Runs one short action chosen by kind, casting payload to the type that action needs;
 * TaskRunnable kind 0 uses kind 0 here to count down its latch. Kind 2 is the only case with logic
 * of its own: it finds the WallpaperSetHolder registered under a download's URL and posts the
 * progress percentage to that holder's activity. It also removes the registry entry once the
 * download reaches 100. The remaining cases each make one call on the payload.
 */
package app.launcher.tasks

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.wallpaper.ProgressUpdateTask
import app.wallpaper.WallpaperSetHolder
import app.wallpaperlistener.WallpaperChangeListener
import downloadprogress.DownloadProgress
import downloadprogress.DownloadTaskRegistry
import com.ironsource.kc
import com.welrovan.auto.wallpaper.ArtDetailFragment
import com.welrovan.auto.wallpaper.gallery.ChosenPhotoDao
import com.welrovan.auto.wallpaper.gallery.GalleryDatabase
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity
import com.welrovan.auto.wallpaper.render.DemoRenderController
import com.welrovan.sidebar.SidebarContainerView
import com.oreo.launcher.IconCache
import com.oreo.launcher.graphics.PreviewSurfaceRenderer
import com.oreo.launcher.welcomeguide.LauncherLoadingTermsView
import java.util.concurrent.CountDownLatch

class UiActionRunnable(
    val payload: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Release the thread waiting on the latch.
                (payload as CountDownLatch).countDown()
            }
            1 -> {
                // Collapse the Toolbar's action view.
                (payload as Toolbar).collapseActionView()
            }
            2 -> {
                // Look up the holder registered for this download's URL.
                val progress = payload as DownloadProgress
                val source = progress.source
                val bytesDone = progress.bytesRead
                val bytesTotal = source.responseBody.contentLength()
                val handle = source.url
                var holder: WallpaperSetHolder? = null
                if (!TextUtils.isEmpty(handle)) {
                    val active: Map<String?, WallpaperSetHolder?>? = DownloadTaskRegistry.listeners
                    // A null or empty registry, an empty URL or an unregistered URL all leave
                    // holder null, so nothing is posted.
                    if (!(active == null || active.size == 0)) {
                        val candidate: WallpaperSetHolder? = active.get(handle)
                        candidate?.let { holder = it }
                    }
                }
                // Post the progress and drop the entry once it is complete.
                holder?.let {
                    // Float division avoids truncating to 0; 512 of 2048 bytes gives 0.25 × 100 =
                    // 25. A total of 0 gives Infinity, which toInt turns into Int.MAX_VALUE and so
                    // counts as complete.
                    val percent = (bytesDone * 1.0f / bytesTotal * 100.0f).toInt()
                    val complete = percent >= 100
                    val ui = it.activity
                    ui.runOnUiThread(ProgressUpdateTask(it, percent))
                    // Once the entry is removed, later progress events for the same URL find no
                    // holder and post nothing.
                    if (complete) {
                        val map = DownloadTaskRegistry.listeners
                        if (!TextUtils.isEmpty(handle)) {
                            map.remove(handle)
                        }
                    }
                }
            }
            3 -> {
                viewutil.ViewUtils.showKeyboard(payload as View)
            }
            4 -> {
                (payload as ArtDetailFragment).progressView.visibility = View.GONE
            }
            5 -> {
                // Delete the chosen photos' files and clear the gallery table.
                val activity = payload as GallerySettingsActivity
                val dao = GalleryDatabase.getInstance(activity).chosenPhotoDao()
                // Files are deleted first, from the rows read back from the table; clearing the
                // table first would leave no list of files to delete.
                ChosenPhotoDao.deletePhotoFiles(activity, dao.getAllPhotos())
                dao.deleteAll()
            }
            6 -> {
                (payload as DemoRenderController).renderer.update(true, false)
            }
            7 -> {
                (payload as ViewGroup).visibility = View.GONE
            }
            8 -> {
                // Dismiss the sidebar and detach its overlay view.
                val view = payload as SidebarContainerView
                view.dismiss()
                val overlay = view.overlayView
                // Clearing overlayView below means a later run of this case skips the removal.
                if (overlay != null) {
                    (overlay.parent as ViewGroup).removeView(view.overlayView)
                    view.overlayView = null
                }
            }
            9 -> {
                IconCache.refresh(payload as IconCache)
            }
            10 -> {
                PreviewSurfaceRenderer.render(payload as PreviewSurfaceRenderer)
            }
            11 -> {
                (payload as WallpaperChangeListener).onWallpaperChange()
            }
            12 -> {
                LauncherLoadingTermsView.advance(payload as LauncherLoadingTermsView)
            }
            else -> {
                (payload as kc).f = true
            }
        }
    }
}
