/*
 * Holds image sizes and bitmaps with links to other entries (parent, prev, next, pair), coupon
 * references and a row and column.
 */
package cn.ellator.film.data.model;

import android.graphics.Bitmap;
import android.util.SparseArray;

public class ImageCacheEntry {
    public int width;
    public int height;
    public Bitmap bitmap;
    public Bitmap thumbnail;
    public ImageCacheEntry parent;
    public CouponInfo poster;
    public ImageCacheEntry prev;
    public ImageCacheEntry next;
    /**
     * One static SparseArray shared by every instance, created with initial capacity 0 and never
     * cleared by this class.
     */
    public static SparseArray imageCache = new SparseArray(0);
    public CouponInfo coupon;
    public Bitmap altBitmap;
    public int row;
    public int column;
    public ImageCacheEntry pair;

    public ImageCacheEntry() {
    }
}
