// Stand-in for com.pandaq.emoticonlib.sticker.StickerItem (the PandaEmoticon library): one sticker:
// its image file and its title (the code sent for it).
package com.pandaq.emoticonlib.sticker;

public class StickerItem {

    private final String sourcePath;
    private final String title;

    public StickerItem(String sourcePath, String title) {
        this.sourcePath = sourcePath;
        this.title = title;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getTitle() {
        return title;
    }
}
