// Stand-in for com.pandaq.emoticonlib.view.PandaEmoEditText (the PandaEmoticon library): the text
// field the emoji panel writes into.
package com.pandaq.emoticonlib.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

public class PandaEmoEditText extends EditText {

    public PandaEmoEditText(Context context) {
        super(context);
    }

    public PandaEmoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PandaEmoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Puts an emoji in place of the selection (or at the cursor). */
    void insertEmoji(String emoji) {
        Editable text = getText();
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        text.replace(start, end, emoji);
    }
}
