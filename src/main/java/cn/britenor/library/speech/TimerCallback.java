/*
 * A single-method callback that signals that a timer has finished.
 */
package cn.britenor.library.speech;

public interface TimerCallback {

    void onTimerComplete();

}
