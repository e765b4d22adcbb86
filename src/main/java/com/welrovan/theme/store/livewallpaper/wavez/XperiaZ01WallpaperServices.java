package com.welrovan.theme.store.livewallpaper.wavez;

import com.welrovan.theme.store.livewallpaper.StandInWallpaperService;

/** Stand-in for the Xperia Z01 wave live wallpaper renderer (not rebuilt); see StandInWallpaperService. */
public final class XperiaZ01WallpaperServices extends StandInWallpaperService {
}
