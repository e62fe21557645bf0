// Stand-in for com.pandaq.emoticonlib.listeners.IStickerSelectedListener (the PandaEmoticon
// library): a sticker was tapped in the panel (its title, which is its code, and its image path),
// or the panel's add button.
package com.pandaq.emoticonlib.listeners;

public interface IStickerSelectedListener {

    void onStickerSelected(String title, String stickerBitmapPath);

    void onCustomAdd();
}
