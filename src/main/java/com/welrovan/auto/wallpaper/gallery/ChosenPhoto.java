/*
 * An immutable row value. id is the table's _id and also names the photo's local copy file; uri is
 * the stored document uri.
 */
package com.welrovan.auto.wallpaper.gallery;

/** A row of the gallery table: a chosen photo or folder (a document tree uri). */
public final class ChosenPhoto {
    public final long id;
    public final String uri;

    public ChosenPhoto(long id, String uri) {
        this.id = id;
        this.uri = uri;
    }
}
