/*
 * A sleep timer for speech playback. Each start method writes the chosen minutes under
 * "speech_time" in SharedPreferences named after the package, cancels any running countdown
 * through rest, and starts a one-shot CountDownTimer. When the countdown ends and
 * FloatingDataManager reports speaking, it destroys PDSpeech, releases the floating data, stops
 * ListenService and calls the optional TimerCallback. The context and preferences are static, so
 * every instance shares the context from the latest constructor call, while each instance owns its
 * own timer.
 */
package com.dalrador.wanzi.book.novel.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

import cn.britenor.library.floating.FloatingDataManager;
import cn.britenor.library.speech.PDSpeech;
import cn.britenor.library.speech.TimerCallback;

import com.ixnovan.base.ui.ListenService;

public class TimerUtil {

    /**
     * Static and shared by all instances; each constructor call overwrites it.
     */
    private static Context context;
    /**
     * Reassigned on every start; the onFinish callbacks read it when they fire.
     */
    private static SharedPreferences mSharedPreferences;

    /**
     * Null when no countdown is running on this instance.
     */
    private CountDownTimer timer;

    public TimerUtil(Context context) {
        TimerUtil.context = context;
    }


    public void fifteenTimerStart(TimerCallback timerCallback) {
        mSharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // commit() writes to disk synchronously before the timer starts.
        mSharedPreferences.edit().putString("speech_time", "15").commit();
        rest();
        // 15 * 60 * 1000 = 900000 ms. The 1000 ms tick does nothing, so only onFinish matters.
        timer = new CountDownTimer(15 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // If speech has stopped by the end, nothing is torn down, "speech_time" keeps its
                // value and the callback is not called.
                if (FloatingDataManager.getInstance().isSpeak()) {
                    // Teardown order: the speech engine first, then the floating state, then the
                    // service. The stored time is then cleared and the caller notified.
                    PDSpeech.getInstance().onDestroy();
                    FloatingDataManager.getInstance().release();
                    context.stopService(new Intent(context, ListenService.class));
                    mSharedPreferences.edit().putString("speech_time", "").commit();
                    if (timerCallback != null) {
                        timerCallback.onTimerComplete();
                    }
                }
            }
        }.start();
    }


    public void thirtyTimerStart(TimerCallback timerCallback) {
        rest();
        mSharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString("speech_time", "30").commit();
        // 30 * 60 * 1000 = 1800000 ms.
        timer = new CountDownTimer(30 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (FloatingDataManager.getInstance().isSpeak()) {
                    PDSpeech.getInstance().onDestroy();
                    FloatingDataManager.getInstance().release();
                    context.stopService(new Intent(context, ListenService.class));
                    mSharedPreferences.edit().putString("speech_time", "").commit();
                    if (timerCallback != null) {
                        timerCallback.onTimerComplete();
                    }
                }
            }
        }.start();
    }

    public void sixtyTimerStart(TimerCallback timerCallback) {
        rest();
        mSharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString("speech_time", "60").commit();
        // 60 * 60 * 1000 = 3600000 ms.
        timer = new CountDownTimer(60 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (FloatingDataManager.getInstance().isSpeak()) {
                    PDSpeech.getInstance().onDestroy();
                    FloatingDataManager.getInstance().release();
                    context.stopService(new Intent(context, ListenService.class));
                    if (timerCallback != null) {
                        timerCallback.onTimerComplete();
                    }
                }
            }
        }.start();
    }


    public void ninetyTimerStart(TimerCallback timerCallback) {
        rest();
        mSharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString("speech_time", "90").commit();
        // 90 * 60 * 1000 = 5400000 ms, which still fits in an int.
        timer = new CountDownTimer(90 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (FloatingDataManager.getInstance().isSpeak()) {
                    PDSpeech.getInstance().onDestroy();
                    FloatingDataManager.getInstance().release();
                    context.stopService(new Intent(context, ListenService.class));
                    mSharedPreferences.edit().putString("speech_time", "").commit();
                    if (timerCallback != null) {
                        timerCallback.onTimerComplete();
                    }
                }
            }
        }.start();
    }

    /**
     * Every start method calls this first, so an instance runs at most one countdown. With no
     * timer running it does nothing.
     */
    public void rest() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface OnTimerListener {
        void onimerFinis(int time);
    }
}
