// Stand-in for com.pandaq.emoticonlib.listeners.IImageLoader (the PandaEmoticon library): loads a
// sticker or cover image file into an ImageView.
package com.pandaq.emoticonlib.listeners;

import android.widget.ImageView;

public interface IImageLoader {

    void displayImage(String path, ImageView imageView);
}
