package com.welrovan.theme.store.livewallpaper.space;

import com.welrovan.theme.store.livewallpaper.StandInWallpaperService;

/** Stand-in for the space live wallpaper renderer (not rebuilt); see StandInWallpaperService. */
public final class SpaceWallpaperServices extends StandInWallpaperService {
}
