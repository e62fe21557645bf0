// Stand-in for com.iflytek.cloud.SpeechSynthesizer (iFlytek speech SDK, a vendor service). Plays no
// sound: it walks through the text sentence by sentence at the pace the "speed" parameter sets and
// reports begin, progress (by text position: the first and the last character of the sentence) and
// completion to the listener on the main looper. Pause, resume and stop act on that walk.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    /** Error code the SDK gives when no text is passed. */
    public static final int ERROR_EMPTY_TEXT = 20009;
    /** Milliseconds per character at speed 50 (about four characters a second). */
    private static final long MS_PER_CHAR_AT_50 = 250;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();

    private String text;
    private SynthesizerListener listener;
    private int position;
    private boolean speaking;
    private boolean paused;
    private final Runnable step = this::step;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.main.post(() -> listener.onInit(0));
        }
        return synthesizer;
    }

    /** "params" with a null value clears every parameter. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key)) {
            if (value == null) {
                params.clear();
            }
            return true;
        }
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (TextUtils.isEmpty(text)) {
            return ERROR_EMPTY_TEXT;
        }
        stopSpeaking();
        this.text = text;
        this.listener = listener;
        this.position = 0;
        this.speaking = true;
        this.paused = false;
        main.post(() -> {
            if (this.listener == listener && speaking) {
                listener.onBufferProgress(100, 0, text.length(), null);
                listener.onSpeakBegin();
                step();
            }
        });
        return 0;
    }

    public void pauseSpeaking() {
        if (speaking && !paused) {
            paused = true;
            main.removeCallbacks(step);
            if (listener != null) {
                listener.onSpeakPaused();
            }
        }
    }

    public void resumeSpeaking() {
        if (speaking && paused) {
            paused = false;
            if (listener != null) {
                listener.onSpeakResumed();
            }
            step();
        }
    }

    /** Ends the current text without a completion report. */
    public void stopSpeaking() {
        main.removeCallbacks(step);
        speaking = false;
        paused = false;
        listener = null;
        text = null;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }

    /** Reports the next sentence as being spoken and waits as long as saying it takes. */
    private void step() {
        if (!speaking || paused || listener == null) {
            return;
        }
        int length = text.length();
        if (position >= length) {
            SynthesizerListener done = listener;
            speaking = false;
            listener = null;
            text = null;
            done.onCompleted(null);
            return;
        }
        int begin = position;
        int end = sentenceEnd(text, begin);
        position = end;
        // the SDK reports the span's last character, not the one after it
        listener.onSpeakProgress((int) (end * 100L / length), begin, end - 1);
        main.postDelayed(step, (end - begin) * msPerChar());
    }

    private long msPerChar() {
        int speed = 50;
        try {
            speed = Integer.parseInt(params.containsKey("speed") ? params.get("speed") : "50");
        } catch (NumberFormatException ignored) {
            // keep the default pace
        }
        speed = Math.max(1, Math.min(100, speed));
        return MS_PER_CHAR_AT_50 * 50 / speed;
    }

    private static int sentenceEnd(String text, int from) {
        for (int i = from; i < text.length(); i++) {
            if ("。！？!?；;\n，,".indexOf(text.charAt(i)) >= 0) {
                return i + 1;
            }
        }
        return text.length();
    }
}
