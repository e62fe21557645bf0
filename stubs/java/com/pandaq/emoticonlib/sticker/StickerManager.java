// Stand-in for com.pandaq.emoticonlib.sticker.StickerManager (the PandaEmoticon library): the sticker
// sets found in the sticker folder (one sub-folder with a config.xml each), ordered by folder name,
// read again when the folder's sets change.
package com.pandaq.emoticonlib.sticker;

import com.pandaq.emoticonlib.PandaEmoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StickerManager {

    private static final StickerManager INSTANCE = new StickerManager();
    private List<StickerCategory> categories = Collections.emptyList();
    private String loadedState;

    private StickerManager() {
    }

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<StickerCategory> getStickerCategories() {
        File root = PandaEmoManager.getInstance().getStickerDir();
        File[] dirs = root.listFiles(f -> f.isDirectory()
                && new File(f, StickerCategory.CONFIG_FILE).isFile());
        if (dirs == null) {
            dirs = new File[0];
        }
        Arrays.sort(dirs);
        StringBuilder state = new StringBuilder();
        for (File dir : dirs) {
            state.append(dir.getName()).append('@')
                    .append(new File(dir, StickerCategory.CONFIG_FILE).lastModified()).append(';');
        }
        if (!state.toString().equals(loadedState)) {
            List<StickerCategory> found = new ArrayList<>();
            for (int i = 0; i < dirs.length; i++) {
                StickerCategory category = new StickerCategory(dirs[i].getName(), i);
                category.getStickers();
                found.add(category);
            }
            categories = Collections.unmodifiableList(found);
            loadedState = state.toString();
        }
        return categories;
    }
}
