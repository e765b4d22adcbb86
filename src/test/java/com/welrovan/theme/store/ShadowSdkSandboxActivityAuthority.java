/*
 * Answers the static sandbox check with false for every context and intent, so activity groups can
 * start their children; ThemeStoreTest registers it through its Config.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** SDK 35 asks this when an ActivityGroup starts a child; Robolectric can't answer. No app activity is one. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
