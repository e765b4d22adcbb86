package androidx.profileinstaller;

import android.content.Context;

/**
 * Stand-in for androidx.profileinstaller's initializer, whose obfuscated c(Context) (the
 * background profile write) no published artifact has. No baseline profile ships with this app,
 * so there is nothing to write.
 */
public final class ProfileInstallerInitializer {

    public static void c(Context context) {
    }
}
