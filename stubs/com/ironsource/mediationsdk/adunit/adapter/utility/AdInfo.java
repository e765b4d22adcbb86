package com.ironsource.mediationsdk.adunit.adapter.utility;

/** Stand-in for the ironSource SDK's ad info (ad services are not rebuilt). */
public class AdInfo {
}
