package com.welrovan.theme.store.livewallpaper.bezierclock;

import com.welrovan.theme.store.livewallpaper.StandInWallpaperService;

/** Stand-in for the bezier clock live wallpaper renderer (not rebuilt); see StandInWallpaperService. */
public final class BezierWallpaperService extends StandInWallpaperService {
}
