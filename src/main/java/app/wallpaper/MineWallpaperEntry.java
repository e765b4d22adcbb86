/*
 * WallpaperAdapter derives each cell's tag from thumbPath and uses type to choose the tag's form.
 */
package app.wallpaper;

/**
 * One wallpaper of the Mine grid: its thumbnail's path, its name and its type ("normal" or a live or
 * video wallpaper type). Fields start as null.
 */
public final class MineWallpaperEntry {

    public String thumbPath;

    public String name;

    public String type;
}
