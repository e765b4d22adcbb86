/*
 * Turns a tap on the mine wallpaper grid into an action, reading the tapped entry from
 * MineWallpaperView.items and acting through that view's activity and context. Plain images go to
 * a crop or set screen chosen by the static WallpaperTabActivity.cropEnabled flag. Video taps
 * write the resolved file path into the view's videoPath field before anything else happens. Every
 * branch except plain image and gradient first checks that its files exist on disk and does
 * nothing if they are missing. The live wallpaper types in the last else then call an AppUtils
 * setter and share one AppUtils.startLiveWallpaper call.
 */
package app.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.welrovan.theme.store.livewallpaper.gradient.GradientWallpaperService;
import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;

import helper.AppUtils;
import common.ServiceUtils;

import java.io.File;

/**
 * handles taps on the "mine" wallpaper grid. The row id decides the action: id 0 opens the system
 * image picker, and any other id reads items[position - 1] and dispatches on that entry's
 * type (plain image, water ripple, video, or one of the live wallpaper services).
 */
public final class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The owning grid view: its items, activity, context, callback and videoPath are read here,
     * and videoPath is also written by the video branch.
     */
    public final MineWallpaperView wallpaperView;

    public WallpaperItemClickListener(MineWallpaperView view) {
        this.wallpaperView = view;
    }

    /**
     * The picker row is detected by id, but every other row is looked up by position. The two
     * agree only while the picker row reports id 0 and sits at position 0, so a tap at position 1
     * reads items[0].
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MineWallpaperView mineView = wallpaperView;
        if (id == 0L) {
            // Only a MineTabActivity host has pickImageLauncher. Under any other context a tap on
            // the picker row does nothing. The request limits the system photo picker to images.
            if (mineView.getContext() instanceof MineTabActivity) {
                ((MineTabActivity) mineView.getContext()).pickImageLauncher.launch(
                        new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                .build()
                );
            }
        } else {
            // the first grid item is the "pick image" entry, so shift by one
            int adjustedPosition = position - 1;
            // items must stay in step with the grid rows that follow the picker row, or a tap
            // resolves to the wrong entry.
            MineWallpaperEntry entry = mineView.items.get(adjustedPosition);
            // type strings are matched exactly and case-sensitively. An entry whose type fits none
            // of the outer branches falls into the last else and returns there without action.
            if (entry.type.equals("normal")) {
                Intent intent = new Intent();
    
                // cropEnabled is read at tap time, so a change made elsewhere applies on the next
                // tap without rebuilding this listener.
                Class<?> destinationClass = WallpaperTabActivity.cropEnabled 
                        ? WallpaperCropperActivity.class 
                        : WallpaperSetActivity.class;
                
                intent.setClass(mineView.getContext(), destinationClass);
    
                // thumbnails point at the full image, which may be stored as jpg, jpeg or png
                String baseName = entry.thumbPath.replace("thumb/", "").replace(".png", ".jpg");
                // Fallback chain: for thumbPath "/w/thumb/a.png" it tries "/w/a.jpg", then
                // "/w/a.jpeg", then "/w/a.png". If none exists the png path is still sent on.
                // replace rewrites every occurrence, so a directory whose name contains "thumb/"
                // or ".jpg" is altered too.
                File file = new File(baseName);
                String chosenPath = baseName;
    
                if (!file.exists()) {
                    chosenPath = baseName.replace(".jpg", ".jpeg");
                    file = new File(chosenPath);
                    
                    if (!file.exists()) {
                        chosenPath = chosenPath.replace(".jpeg", ".png");
                        file = new File(chosenPath);
                    }
                }
    
                intent.setData(Uri.fromFile(file));
                Activity parentActivity = mineView.activity;
                // The target screen's result returns to mineView.activity's onActivityResult with
                // request code 1, not to this listener.
                parentActivity.startActivityForResult(intent, 1);
            } else if (entry.type.equals("type_water_ripple_wallpaper")) {
                // in this branch type is always "type_water_ripple_wallpaper", so the
                // switch below always yields 4 and takes the case with the png background and the
                // mask.
                String type = entry.type;
                // name is the wallpaper folder under LiveWallpaper and is inserted into the path
                // unchanged.
                String name = entry.name;
                
                // File.separator is "/" on Android. The literal
                // ".ThemePlay/wallpaper/LiveWallpaper" segment already uses "/" inside it.
                String separator = File.separator;
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append(KKStoreTabHostActivity.rootPath);
    
                // The same type-to-index table is repeated in the bezier, hypnotic, particle and
                // xperia branches below. It groups types by asset layout: 3 and 5 build an
                // absolute background.jpg path, 4 a relative background.png plus mask, and 0, 1, 2
                // and 6 a relative background.jpg. A type missing from the table keeps -1 and
                // leaves the paths null.
                int matchIndex = -1;
                switch (type) {
                    case "type_water_ripple_wallpaper":
                        matchIndex = 4;
                        break;
                    case "bezier_clock":
                        matchIndex = 5;
                        break;
                    case "particle":
                        matchIndex = 6;
                        break;
                    case "hypnotic_clock":
                        matchIndex = 3;
                        break;
                    case "xperiaz01":
                        matchIndex = 0;
                        break;
                    case "xperiaz02":
                        matchIndex = 1;
                        break;
                    case "xperiaz03":
                        matchIndex = 2;
                        break;
                }
    
                String baseImagePath = null;
                String maskImagePath = null;
                
                // Only case 4 fills maskImagePath; every other index leaves it null.
                switch (matchIndex) {
                    case 3:
                    case 5:
                        pathBuilder.append(separator).append(".ThemePlay/wallpaper/LiveWallpaper").append(separator)
                               .append(name).append(separator).append("background.jpg");
                        baseImagePath = pathBuilder.toString();
                        break;
                    case 4:
                        // with separator "/" and name "blue" this gives
                        // ".ThemePlay/wallpaper/LiveWallpaper/blue/background.png". Both paths
                        // stay relative to rootPath and are passed to setImageWallpaper in that
                        // form.
                        baseImagePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.png";
                        maskImagePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "mask.png";
                        break;
                    case 0:
                    case 1:
                    case 2:
                    case 6:
                        baseImagePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                        break;
                }
                
                // Existence is checked on the rooted form. With rootPath R and name "blue",
                // imageFile is "R/.ThemePlay/wallpaper/LiveWallpaper/blue/background.png" and
                // maskFile ends in "blue/mask.png".
                StringBuilder rootImageBuilder = new StringBuilder();
                rootImageBuilder.append(KKStoreTabHostActivity.rootPath);
                rootImageBuilder.append(separator).append(baseImagePath);
                File imageFile = new File(rootImageBuilder.toString());
                
                StringBuilder rootMaskBuilder = new StringBuilder();
                rootMaskBuilder.append(KKStoreTabHostActivity.rootPath);
                rootMaskBuilder.append(separator).append(maskImagePath);
                File maskFile = new File(rootMaskBuilder.toString());
                
                // Both the background and the mask must exist, or the tap is ignored with no
                // message. This branch ends after setImageWallpaper and does not reach
                // AppUtils.startLiveWallpaper.
                if (imageFile.exists() && maskFile.exists()) {
                    Activity parentActivity = mineView.activity;
                    AppUtils.setImageWallpaper(parentActivity, baseImagePath, maskImagePath);
                }
            } else if (entry.type.equals("type_video_wallpaper")) {
                // name holds the video's base name, so "sea" resolves to "<external
                // files dir>/VideoWallpaper/sea.mp4".
                String fileName = entry.name;
                StringBuilder builder = new StringBuilder();
                builder.append("VideoWallpaper/");
                builder.append(fileName).append(".mp4");
                String pathSuffix = builder.toString();
                
                Activity activityContext = mineView.activity;
                // getExternalFilesDir(null) gives the app's own external files directory. Its
                // string form is joined to the suffix with a literal "/".
                File rootDir = activityContext.getExternalFilesDir(null);
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append(rootDir).append("/");
                pathBuilder.append(pathSuffix);
                
                // videoPath is stored before the existence check, so after any video tap the field
                // holds that video's path even when the file is missing.
                mineView.videoPath = pathBuilder.toString();
                File videoFile = new File(mineView.videoPath);
                Boolean fileExists = videoFile.exists();
                Activity currentActivity = mineView.activity;
    
                if (fileExists) {
                    String className = VideoWallpaperService.class.getName();
                    
                    // When ServiceUtils.isServiceRunning reports false for VideoWallpaperService's
                    // class name, the path and the id are saved first. The id is the entry name,
                    // for example "sea". Both are in place by the time callback.onVideoSelected
                    // runs.
                    if (!ServiceUtils.isServiceRunning(currentActivity, className)) {
                        ServiceUtils.saveVideoPath(currentActivity, mineView.videoPath);
                        
                        ServiceUtils.saveVideoId(currentActivity, fileName);
                        mineView.callback.onVideoSelected(currentActivity);
                    } else {
                        // Nothing is saved on this path. The preview gets the adjusted list index,
                        // so a tap at position 3 passes 2, along with the name and null for its
                        // two other arguments.
                        VideoPreviewActivity.start(currentActivity, null, null, adjustedPosition, fileName);
                    }
                }
            } else {
                // Both stay null until a matching branch sets them. The closing else returns
                // early, and each branch that checks a file returns when it is missing, so the
                // start call below runs only with both set.
                Activity nextActivity = null;
                Class<?> serviceClass = null;
    
                // gradient needs no asset: it skips any file check and AppUtils setter and goes
                // straight to the shared start call.
                if (entry.type.equals("gradient")) {
                    nextActivity = mineView.activity;
                    serviceClass = GradientWallpaperService.class;
                } else if (entry.type.equals("bezier_clock")) {
                    // type is always "bezier_clock" here, so matchIndex is always 5.
                    // baseImagePath is then the absolute
                    // "<rootPath>/.ThemePlay/wallpaper/LiveWallpaper/<name>/background.jpg".
                    String type = entry.type;
                    String name = entry.name;
                    
                    String separator = File.separator;
                    StringBuilder pathBuilder = new StringBuilder();
                    pathBuilder.append(KKStoreTabHostActivity.rootPath);
    
                    int matchIndex = -1;
                    switch (type) {
                        case "type_water_ripple_wallpaper":
                            matchIndex = 4;
                            break;
                        case "bezier_clock":
                            matchIndex = 5;
                            break;
                        case "particle":
                            matchIndex = 6;
                            break;
                        case "hypnotic_clock":
                            matchIndex = 3;
                            break;
                        case "xperiaz01":
                            matchIndex = 0;
                            break;
                        case "xperiaz02":
                            matchIndex = 1;
                            break;
                        case "xperiaz03":
                            matchIndex = 2;
                            break;
                    }
    
                    String baseImagePath = null;
                    switch (matchIndex) {
                        case 3:
                        case 5:
                            pathBuilder.append(separator).append(".ThemePlay/wallpaper/LiveWallpaper").append(separator)
                                   .append(name).append(separator).append("background.jpg");
                            baseImagePath = pathBuilder.toString();
                            break;
                        case 4:
                            baseImagePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.png";
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 6:
                            baseImagePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                            break;
                    }
    
                    // baseImagePath is already absolute here, so it is checked directly without
                    // prefixing rootPath, unlike the particle and xperia branches.
                    File imageFile = new File(baseImagePath);
                    if (!imageFile.exists()) {
                        return;
                    }
                    
                    Activity currentActivity = mineView.activity;
                    // setBezierWallpaper receives the absolute path and runs before the shared
                    // startLiveWallpaper call at the end of the method.
                    AppUtils.setBezierWallpaper(currentActivity, baseImagePath);
                    nextActivity = mineView.activity;
                    serviceClass = BezierWallpaperService.class;
                } else if (entry.type.equals("hypnotic_clock")) {
                    // hypnotic_clock maps to 3, which shares its case with 5, so this branch
                    // builds the same absolute form as bezier_clock. For name "spin" that is
                    // "<rootPath>/.ThemePlay/wallpaper/LiveWallpaper/spin/background.jpg".
                    String type = entry.type;
                    String name = entry.name;
                    
                    String separator = File.separator;
                    StringBuilder pathBuilder = new StringBuilder();
                    pathBuilder.append(KKStoreTabHostActivity.rootPath);
    
                    int matchIndex = -1;
                    switch (type) {
                        case "type_water_ripple_wallpaper":
                            matchIndex = 4;
                            break;
                        case "bezier_clock":
                            matchIndex = 5;
                            break;
                        case "particle":
                            matchIndex = 6;
                            break;
                        case "hypnotic_clock":
                            matchIndex = 3;
                            break;
                        case "xperiaz01":
                            matchIndex = 0;
                            break;
                        case "xperiaz02":
                            matchIndex = 1;
                            break;
                        case "xperiaz03":
                            matchIndex = 2;
                            break;
                    }
    
                    String baseImagePath = null;
                    switch (matchIndex) {
                        case 3:
                        case 5:
                            pathBuilder.append(separator).append(".ThemePlay/wallpaper/LiveWallpaper").append(separator)
                                   .append(name).append(separator).append("background.jpg");
                            baseImagePath = pathBuilder.toString();
                            break;
                        case 4:
                            baseImagePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.png";
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 6:
                            baseImagePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                            break;
                    }
                    
                    // The absolute path is checked as is; a missing background ends the tap before
                    // any setter or service start.
                    File checkFile = new File(baseImagePath);
                    if (!checkFile.exists()) {
                        return;
                    }
                    
                    Activity currentActivity = mineView.activity;
                    // setHypnoWallpaper gets the absolute path, and Clock2WallpaperService is then
                    // chosen for the shared start call.
                    AppUtils.setHypnoWallpaper(currentActivity, baseImagePath);
                    nextActivity = mineView.activity;
                    serviceClass = Clock2WallpaperService.class;
                } else if (entry.type.equals("particle")) {
                    // particle maps to 6, a relative layout. For name "dots", baseImagePath is
                    // ".ThemePlay/wallpaper/LiveWallpaper/dots/background.jpg".
                    String type = entry.type;
                    String name = entry.name;
                    
                    String separator = File.separator;
                    StringBuilder pathBuilder = new StringBuilder();
                    pathBuilder.append(KKStoreTabHostActivity.rootPath);
    
                    int matchIndex = -1;
                    switch (type) {
                        case "type_water_ripple_wallpaper":
                            matchIndex = 4;
                            break;
                        case "bezier_clock":
                            matchIndex = 5;
                            break;
                        case "particle":
                            matchIndex = 6;
                            break;
                        case "hypnotic_clock":
                            matchIndex = 3;
                            break;
                        case "xperiaz01":
                            matchIndex = 0;
                            break;
                        case "xperiaz02":
                            matchIndex = 1;
                            break;
                        case "xperiaz03":
                            matchIndex = 2;
                            break;
                    }
    
                    String baseImagePath = null;
                    switch (matchIndex) {
                        case 3:
                        case 5:
                            pathBuilder.append(separator).append(".ThemePlay/wallpaper/LiveWallpaper").append(separator)
                                   .append(name).append(separator).append("background.jpg");
                            baseImagePath = pathBuilder.toString();
                            break;
                        case 4:
                            baseImagePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.png";
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 6:
                            baseImagePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                            break;
                    }
                    
                    // baseImagePath is relative here, so the check prefixes rootPath and a
                    // separator, while setParticleWallpaper still receives the relative form.
                    StringBuilder validatePath = new StringBuilder();
                    validatePath.append(KKStoreTabHostActivity.rootPath);
                    validatePath.append(separator).append(baseImagePath);
                    File checkFile = new File(validatePath.toString());
                    
                    if (!checkFile.exists()) {
                        return;
                    }
                    
                    Activity currentActivity = mineView.activity;
                    AppUtils.setParticleWallpaper(currentActivity, baseImagePath);
                    nextActivity = mineView.activity;
                    serviceClass = ParticleWallpaperServices.class;
                } else if (entry.type.equals("xperiaz01")) {
                    // xperiaz01, xperiaz02 and xperiaz03 map to 0, 1 and 2 and share the relative
                    // background.jpg layout. The three branches differ only in the setter called
                    // and the service class chosen.
                    String type = entry.type;
                    String name = entry.name;
                    
                    String separator = File.separator;
                    StringBuilder pathBuilder = new StringBuilder();
                    pathBuilder.append(KKStoreTabHostActivity.rootPath);
    
                    int matchIndex = -1;
                    switch (type) {
                        case "type_water_ripple_wallpaper":
                            matchIndex = 4;
                            break;
                        case "bezier_clock":
                            matchIndex = 5;
                            break;
                        case "particle":
                            matchIndex = 6;
                            break;
                        case "hypnotic_clock":
                            matchIndex = 3;
                            break;
                        case "xperiaz01":
                            matchIndex = 0;
                            break;
                        case "xperiaz02":
                            matchIndex = 1;
                            break;
                        case "xperiaz03":
                            matchIndex = 2;
                            break;
                    }
    
                    String baseImagePath = null;
                    switch (matchIndex) {
                        case 3:
                        case 5:
                            pathBuilder.append(separator).append(".ThemePlay/wallpaper/LiveWallpaper").append(separator)
                                   .append(name).append(separator).append("background.jpg");
                            baseImagePath = pathBuilder.toString();
                            break;
                        case 4:
                            baseImagePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.png";
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 6:
                            baseImagePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                            break;
                    }
                    
                    // As in the particle branch, the existence check uses the rooted path built
                    // from the relative one.
                    StringBuilder validatePath = new StringBuilder();
                    validatePath.append(KKStoreTabHostActivity.rootPath);
                    validatePath.append(separator).append(baseImagePath);
                    File checkFile = new File(validatePath.toString());
                    
                    if (!checkFile.exists()) {
                        return;
                    }
                    
                    Activity currentActivity = mineView.activity;
                    // setXperiaZ01Wallpaper receives the relative path, not the rooted one that
                    // was checked.
                    AppUtils.setXperiaZ01Wallpaper(currentActivity, baseImagePath);
                    nextActivity = mineView.activity;
                    serviceClass = XperiaZ01WallpaperServices.class;
                } else if (entry.type.equals("xperiaz02")) {
                    // xperiaz02 maps to index 1, the same relative background.jpg case as
                    // xperiaz01.
                    String type = entry.type;
                    String name = entry.name;
                    
                    String separator = File.separator;
                    StringBuilder pathBuilder = new StringBuilder();
                    pathBuilder.append(KKStoreTabHostActivity.rootPath);
    
                    int matchIndex = -1;
                    switch (type) {
                        case "type_water_ripple_wallpaper":
                            matchIndex = 4;
                            break;
                        case "bezier_clock":
                            matchIndex = 5;
                            break;
                        case "particle":
                            matchIndex = 6;
                            break;
                        case "hypnotic_clock":
                            matchIndex = 3;
                            break;
                        case "xperiaz01":
                            matchIndex = 0;
                            break;
                        case "xperiaz02":
                            matchIndex = 1;
                            break;
                        case "xperiaz03":
                            matchIndex = 2;
                            break;
                    }
    
                    String baseImagePath = null;
                    switch (matchIndex) {
                        case 3:
                        case 5:
                            pathBuilder.append(separator).append(".ThemePlay/wallpaper/LiveWallpaper").append(separator)
                                   .append(name).append(separator).append("background.jpg");
                            baseImagePath = pathBuilder.toString();
                            break;
                        case 4:
                            baseImagePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.png";
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 6:
                            baseImagePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                            break;
                    }
                    
                    // Rooted check as above; a missing file returns before the setter and the
                    // service start.
                    StringBuilder validatePath = new StringBuilder();
                    validatePath.append(KKStoreTabHostActivity.rootPath);
                    validatePath.append(separator).append(baseImagePath);
                    File checkFile = new File(validatePath.toString());
                    
                    if (!checkFile.exists()) {
                        return;
                    }
                    
                    Activity currentActivity = mineView.activity;
                    AppUtils.setXperiaZ02Wallpaper(currentActivity, baseImagePath);
                    nextActivity = mineView.activity;
                    serviceClass = XperiaZ02WallpaperServices.class;
                } else if (entry.type.equals("xperiaz03")) {
                    // xperiaz03 maps to index 2, again the relative background.jpg case.
                    String type = entry.type;
                    String name = entry.name;
                    
                    String separator = File.separator;
                    StringBuilder pathBuilder = new StringBuilder();
                    pathBuilder.append(KKStoreTabHostActivity.rootPath);
    
                    int matchIndex = -1;
                    switch (type) {
                        case "type_water_ripple_wallpaper":
                            matchIndex = 4;
                            break;
                        case "bezier_clock":
                            matchIndex = 5;
                            break;
                        case "particle":
                            matchIndex = 6;
                            break;
                        case "hypnotic_clock":
                            matchIndex = 3;
                            break;
                        case "xperiaz01":
                            matchIndex = 0;
                            break;
                        case "xperiaz02":
                            matchIndex = 1;
                            break;
                        case "xperiaz03":
                            matchIndex = 2;
                            break;
                    }
    
                    String baseImagePath = null;
                    switch (matchIndex) {
                        case 3:
                        case 5:
                            pathBuilder.append(separator).append(".ThemePlay/wallpaper/LiveWallpaper").append(separator)
                                   .append(name).append(separator).append("background.jpg");
                            baseImagePath = pathBuilder.toString();
                            break;
                        case 4:
                            baseImagePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.png";
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 6:
                            baseImagePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                            break;
                    }
                    
                    StringBuilder validatePath = new StringBuilder();
                    validatePath.append(KKStoreTabHostActivity.rootPath);
                    validatePath.append(separator).append(baseImagePath);
                    File checkFile = new File(validatePath.toString());
                    
                    if (!checkFile.exists()) {
                        return;
                    }
                    
                    Activity currentActivity = mineView.activity;
                    // Like the other two xperia branches, the setter receives the relative path.
                    AppUtils.setXperiaZ03Wallpaper(currentActivity, baseImagePath);
                    nextActivity = mineView.activity;
                    serviceClass = XperiaZ03WallpaperServices.class;
                } else if (entry.type.equals("space")) {
                    String name = entry.name;
                    
                    String separator = File.separator;
    
                    // the zip is named after the wallpaper name, e.g.
                    // "<rootPath>/.ThemePlay/wallpaper/LiveWallpaper/stars.zip". Its presence
                    // gates the action, but setSpaceWallpaper receives the absolute directory
                    // "<rootPath>/.ThemePlay/wallpaper/LiveWallpaper/stars", not the zip.
                    String zipFilePath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + ".zip";
                    StringBuilder rootZipBuilder = new StringBuilder();
                    rootZipBuilder.append(KKStoreTabHostActivity.rootPath);
                    rootZipBuilder.append(separator).append(zipFilePath);
                    
                    // extractRootPath is the directory beside the zip, sharing its base name. Only
                    // the zip is checked for existence, not this directory.
                    StringBuilder extractRootBuilder = new StringBuilder();
                    extractRootBuilder.append(KKStoreTabHostActivity.rootPath);
                    extractRootBuilder.append(separator).append(".ThemePlay/wallpaper/LiveWallpaper").append(separator).append(name);
                    
                    String extractRootPath = extractRootBuilder.toString();
    
                    // A missing zip returns before setSpaceWallpaper or the service start runs.
                    File zipFile = new File(rootZipBuilder.toString());
                    if (!zipFile.exists()) {
                        return;
                    }
                    
                    Activity currentActivity = mineView.activity;
                    AppUtils.setSpaceWallpaper(currentActivity, extractRootPath);
                    nextActivity = mineView.activity;
                    serviceClass = SpaceWallpaperServices.class;
                } else {
                    // Any other type, including a case variant of those above, ends here, so the
                    // start call never sees null arguments.
                    return;
                }
    
                // Shared by every branch of this else that did not return. The activity is
                // mineView.activity in each case, and the class is the service that branch chose.
                AppUtils.startLiveWallpaper(nextActivity, serviceClass);
            }
        }
    }
}
