package com.welrovan.theme.store.livewallpaper.videowallpaper;

import com.welrovan.theme.store.livewallpaper.StandInWallpaperService;

/** Stand-in for the video live wallpaper renderer (not rebuilt); see StandInWallpaperService. */
public final class VideoWallpaperService extends StandInWallpaperService {
}
