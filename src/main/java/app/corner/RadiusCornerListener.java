/*
 * updateCorners takes no arguments, so implementers read the stored corner setting themselves.
 */
package app.corner;

/**
 * Redraws the screen corners with the stored corner setting.
 */
public interface RadiusCornerListener {
    void updateCorners();
}
