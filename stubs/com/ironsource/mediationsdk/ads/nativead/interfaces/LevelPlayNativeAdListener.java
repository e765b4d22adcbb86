package com.ironsource.mediationsdk.ads.nativead.interfaces;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

/** Stand-in for the ironSource SDK's native ad listener (ad services are not rebuilt). */
public interface LevelPlayNativeAdListener {

    void onAdImpression(LevelPlayNativeAd nativeAd, AdInfo adInfo);
}
