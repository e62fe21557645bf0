/*
 * Receives playback events from PDSpeech: start, stop, pause, resume, forward-only progress,
 * completion, and errors as integer codes.
 */
package cn.britenor.library.speech;

public interface SpeechCallback {

    void onSpeakStart();

    void onSpeakStop();

    void onSpeakPause();

    void onSpeakResume();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onSpeakComplete();

    void onSpeakError(int errorCode);

}
