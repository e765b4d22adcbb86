package com.welrovan.theme.store.livewallpaper.hypnoclock;

import com.welrovan.theme.store.livewallpaper.StandInWallpaperService;

/** Stand-in for the hypnotic clock live wallpaper renderer (not rebuilt); see StandInWallpaperService. */
public final class Clock2WallpaperService extends StandInWallpaperService {
}
