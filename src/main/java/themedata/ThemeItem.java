/*
 * Plain holder that pairs a package name with a wallpaper file path.
 */
package themedata;

/** An installed theme or icon pack and the file its wallpaper is copied to. */
public final class ThemeItem {
    public String packageName;
    public String wallpaperPath;
}
