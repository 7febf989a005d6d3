/*
 * Holds one drawable resource id, which WallpaperAdapter shows for that item.
 */
package model;

public final class WallpaperItem {
    public final int imageId;

    public WallpaperItem(int imageId) {
        this.imageId = imageId;
    }
}
