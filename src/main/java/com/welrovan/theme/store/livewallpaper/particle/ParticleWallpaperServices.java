package com.welrovan.theme.store.livewallpaper.particle;

import com.welrovan.theme.store.livewallpaper.StandInWallpaperService;

/** Stand-in for the particle live wallpaper renderer (not rebuilt); see StandInWallpaperService. */
public final class ParticleWallpaperServices extends StandInWallpaperService {
}
