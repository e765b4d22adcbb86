package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On SDK 35, ActivityThread asks whether an activity it starts itself (here: a child of an
 * ActivityGroup) belongs to the SDK sandbox, with a system context and a package-manager call that
 * Robolectric lacks. An app's own activity never does.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
