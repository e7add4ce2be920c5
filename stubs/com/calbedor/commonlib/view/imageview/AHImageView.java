/*
 * setImageUrl decodes on a new thread and posts the bitmap to the main thread; a failed read only
 * logs.
 */
package com.calbedor.commonlib.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the host's image view: loads a picture from a URL off the main thread, or from a
 * file.
 */
public class AHImageView extends ImageView {

    public AHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(final String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                main.post(() -> setImageBitmap(bitmap));
            } catch (IOException e) {
                Log.e("AHImageView", "setImageUrl " + url, e);
            }
        }).start();
    }

    public void setLocalImagePath(String path) {
        setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
