// Stand-in for com.pandaq.emoticonlib.PandaEmoTranslator (the PandaEmoticon library): turns comment
// text into the spannable the views show. The panel's emoji are Unicode characters, which the
// font draws, so the text is taken as it is.
package com.pandaq.emoticonlib;

import android.text.SpannableStringBuilder;

public final class PandaEmoTranslator {

    private static final PandaEmoTranslator INSTANCE = new PandaEmoTranslator();

    private PandaEmoTranslator() {
    }

    public static PandaEmoTranslator getInstance() {
        return INSTANCE;
    }

    public SpannableStringBuilder makeEmojiSpannable(String text) {
        return new SpannableStringBuilder(text == null ? "" : text);
    }
}
