// Stand-in for com.pandaq.emoticonlib.PandaEmoManager (the PandaEmoticon library): the library's
// settings: where sticker categories live (files/sticker of the app) and the image loader
// (Glide, from the file).
package com.pandaq.emoticonlib;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.pandaq.emoticonlib.listeners.IImageLoader;

import java.io.File;

public final class PandaEmoManager {

    private static PandaEmoManager sInstance;
    private final Context context;
    private final IImageLoader imageLoader =
            (path, imageView) -> Glide.with(imageView).load(new File(path)).into(imageView);

    private PandaEmoManager(Context context) {
        this.context = context;
    }

    @SuppressLint("PrivateApi")
    public static synchronized PandaEmoManager getInstance() {
        if (sInstance == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                sInstance = new PandaEmoManager(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application to read stickers for", e);
            }
        }
        return sInstance;
    }

    public IImageLoader getIImageLoader() {
        return imageLoader;
    }

    /** The folder holding one sub-folder per sticker category. */
    public File getStickerDir() {
        return new File(context.getFilesDir(), "sticker");
    }
}
