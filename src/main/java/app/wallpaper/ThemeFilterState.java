package app.wallpaper;

/**
 * Holds the style, color and size filter selections. Fields start as null.
 */
public final class ThemeFilterState {

    public String styleSelection;

    public String colorSelection;

    public String sizeSelection;
}
