/*
 * Receives downloaded banner images keyed by list position, caches them in the adapter and
 * triggers a redraw.
 */
package cn.ellator.film.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 广告图片下载完成后的处理：arg1 为位置，obj 为图片，存入缓存并刷新列表。
 */
class BannerHandler extends Handler {

    final BannerAdapter adapter;

    BannerHandler(BannerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        adapter.imageCache.put(Integer.valueOf(msg.arg1), (Bitmap) msg.obj);
        // The image is stored before the refresh, so the redraw can find it in the cache.
        adapter.notifyDataSetChanged();
    }
}
