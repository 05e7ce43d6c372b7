package cn.ellator.film.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 图片列表加载: arg1 is the position, obj its Bitmap. The bitmap is cached and the list redrawn.
 */
class ImageListHandler extends Handler {

    final ImageListAdapter adapter;

    ImageListHandler(ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        adapter.imageCache.put(Integer.valueOf(msg.arg1), (Bitmap) msg.obj);
        adapter.notifyDataSetChanged();
    }
}
