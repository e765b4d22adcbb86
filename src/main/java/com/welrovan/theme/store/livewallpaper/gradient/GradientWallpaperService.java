package com.welrovan.theme.store.livewallpaper.gradient;

import com.welrovan.theme.store.livewallpaper.StandInWallpaperService;

/** Stand-in for the gradient live wallpaper renderer (not rebuilt); see StandInWallpaperService. */
public final class GradientWallpaperService extends StandInWallpaperService {
}
