/*
 * Wraps one SpeechSynthesizer in a process-wide singleton that reads text aloud and reports
 * playback to a single SpeechCallback. init must run first, because it creates the synthesizer and
 * the SharedPreferences that setVoicer, setSpeed, the getters and setParam read or write.
 * startSpeaking pushes the stored voice, speed, pitch, volume and stream settings into the
 * synthesizer and then starts playback. mTtsListener turns the synthesizer's events into callback
 * calls and keeps the isSpeaking and isPaused flags in step. Cover, title and author are static,
 * so every caller shares them.
 */
package cn.britenor.library.speech;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

public class PDSpeech {

    /**
     * Keys accepted by setVoicer; each selects one voice name, and any other int leaves the
     * current voice unchanged.
     */
    public static final int VOICER_1 = 608;
    public static final int VOICER_2 = 575;
    public static final int VOICER_3 = 682;
    public static final int VOICER_4 = 429;
    public static final int VOICER_5 = 398;

    public String TAG = PDSpeech.class.getSimpleName();

    private static PDSpeech mPDSpeech;
    Context mContext;

    // 语音合成对象
    private static SpeechSynthesizer mTts;
    // 引擎类型
    private String mEngineType = "cloud";
    /**
     * voicer and speed are fallbacks only until a value has been written to SharedPreferences;
     * after that, setParam and the getters use the stored value.
     */
    private String voicer = "xiaoyan";

    private String speed = "50";

    /**
     * Set by the listener and by onPause, onResume and onStop; startSpeaking clears both flags
     * before each new text.
     */
    boolean isSpeaking;

    /**
     * Set to true only when the init listener reports code 0.
     */
    boolean isInitSuccess;

    boolean isPaused;

    private SpeechCallback speechCallback;

    private SharedPreferences mSharedPreferences;

    static String cover;
    static String title;
    static String author;

    private PDSpeech() {

    }

    /**
     * Creates the instance on first call, under the class lock so two threads cannot each build
     * one.
     */
    public static PDSpeech getInstance() {
        synchronized (PDSpeech.class) {
            if (mPDSpeech == null) {
                mPDSpeech = new PDSpeech();
            }
        }
        return mPDSpeech;
    }

    public PDSpeech init(Context context) {
        return init(context, null);
    }

    /**
     * Stores the callback and context, registers the app id with SpeechUtility, then creates the
     * synthesizer and opens preferences named after the package. Calling it again replaces the
     * callback and the synthesizer.
     */
    public PDSpeech init(Context context, final SpeechCallback speechCallback) {
        this.speechCallback = speechCallback;
        this.mContext = context;
        SpeechUtility.createUtility(context, String.format("%1$s=%2$s", "appid", readConfig()));
        mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
        mSharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(), Activity.MODE_PRIVATE);
        return this;
    }

    /**
     * Maps a VOICER_ key to a voice name and saves it under "speed_voice" with a synchronous
     * commit; for example, VOICER_3 stores "aisxping". An unknown key stores the current voicer
     * again. This needs init first, because mSharedPreferences is null until then.
     */
    public PDSpeech setVoicer(int index) {
        switch (index) {
            case VOICER_1:
                voicer = "xiaoyan";
                break;
            case VOICER_2:
                voicer = "aisjiuxu";
                break;
            case VOICER_3:
                voicer = "aisxping";
                break;
            case VOICER_4:
                voicer = "aisjinger";
                break;
            case VOICER_5:
                voicer = "aisbabyxu";
                break;
            default:
                break;
        }
        mSharedPreferences.edit().putString("speed_voice",voicer).commit();
        return this;
    }

    /**
     * Maps a rate label to the synthesizer's speed value: "1.25" becomes "65" and "2.0" becomes
     * "100". The label must match exactly, so "1" falls to default and the current speed is saved
     * unchanged. A null label throws, because a String switch dereferences it.
     */
    public PDSpeech setSpeed(String index) {
        switch (index) {
            case "0.5":
                speed = "20";
                break;
            case "0.75":
                speed = "35";
                break;
            case "1.0":
                speed = "50";
                break;
            case "1.25":
                speed = "65";
                break;
            case "1.5":
                speed = "80";
                break;
            case "1.75":
                speed = "90";
                break;
            case "2.0":
                speed = "100";
                break;
            default:
                break;
        }
        mSharedPreferences.edit().putString("speed_preference",speed).commit();
        return this;
    }

    /**
     * Returns the saved voice and falls back to the in-memory voicer only when nothing has been
     * saved.
     */
    public String getVoicer() {
        return mSharedPreferences.getString("speed_voice", voicer);
    }

    public String getSpeed() {
        return mSharedPreferences.getString("speed_preference", speed);
    }

    /**
     * Replaces mTts using the same init listener; voice and speed reach the new synthesizer only
     * through setParam on the next startSpeaking.
     */
    public PDSpeech createSpeaking() {
        mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
        return this;

    }

    private String readConfig() {
        return "YOUR_APP_ID";
    }

    /**
     * The highest beginPos passed to the callback for the current text. The value -1 means none
     * yet, so the first progress event always passes.
     */
    private int beginPosition = -1;

    /**
     * Besides answering, it fires onSpeakStart while speaking, so each query during playback
     * repeats that callback.
     */
    public boolean isSpeaking() {
        if (isSpeaking) {
            if (speechCallback != null) {
                speechCallback.onSpeakStart();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Like isSpeaking, a true answer also fires onSpeakPause.
     */
    public boolean isPaused() {
        if (isPaused) {
            if (speechCallback != null) {
                speechCallback.onSpeakPause();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the stored callback even when the content is empty and clears both flags; they turn
     * true again only on onSpeakBegin. Returns true when the synthesizer accepts the request (code
     * 0). A nonzero code is logged and passed to onSpeakError.
     */
    public boolean startSpeaking(String content, SpeechCallback speechCallback) {
        this.speechCallback = speechCallback;
        isPaused = isSpeaking = false;
        if (TextUtils.isEmpty(content)) {
            Log.e(TAG, "参数异常：需要合成的文本内容为空" + " text" + content);
            return false;
        }
        // Settings are applied again on every call, so voice or speed changes take effect from the
        // next text.
        setParam();
        int code = mTts.startSpeaking(content, mTtsListener);
        if (code != 0) {
            Log.e(TAG, "语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            if (speechCallback != null) {
                speechCallback.onSpeakError(code);
            }
        }
        return code == 0;
    }


    /**
     * Notifies onSpeakStop even when no synthesizer exists, then clears both flags.
     */
    public void onStop() {
        if (check()) {
            mTts.stopSpeaking();
        }
        if (speechCallback != null) {
            speechCallback.onSpeakStop();
        }
        isPaused = isSpeaking = false;
    }

    /**
     * The flags and callback are set here directly; if the listener's onSpeakPaused also fires,
     * the callback gets a second pause and the same flag values.
     */
    public void onPause() {
        if (check()) {
            mTts.pauseSpeaking();
            if (speechCallback != null) {
                speechCallback.onSpeakPause();
            }
            isPaused = true;
            isSpeaking = false;
        }
    }

    public void onResume() {
        if (check()) {
            mTts.resumeSpeaking();
            if (speechCallback != null) {
                speechCallback.onSpeakResume();
            }
            isPaused = false;
            isSpeaking = true;
        }
    }

    /**
     * Does not call onSpeakStop and keeps the mTts reference, so check() still passes afterward.
     */
    public void onDestroy() {
        if (check()) {
            mTts.stopSpeaking();
            mTts.destroy();
            isPaused = false;
            isSpeaking = false;
        }
    }


    /**
     * Logs the init result; code 0 sets isInitSuccess, and any other code is only logged.
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "InitListener init() code = " + code);
            if (code != 0) {
                Log.e(TAG, "语音合成初始化失败,错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            } else {
                Log.d(TAG, "初始化成功，之后可以调用startSpeaking方法");
                isInitSuccess = true;
            }
        }
    };

    /**
     * Clears earlier parameters so nothing carries over, then reads each value from preferences
     * with a default: pitch and volume "50", stream type "3". The else branch runs only if
     * mEngineType holds something other than "cloud".
     */
    public void setParam() {

        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            mTts.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            mTts.setParameter("voice_name", mSharedPreferences.getString("speed_voice", voicer));
            //设置合成语速
            mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", speed));
            //设置合成音调
            mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
            //设置合成音量
            mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        } else {
            mTts.setParameter("engine_type", "local");
            // 设置本地合成发音人
            mTts.setParameter("voice_name", "");
        }

        //设置播放器音频流类型
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
    }


    private boolean check() {
        return mTts != null;
    }


    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            // Resets progress tracking at the start of each text so that its first progress event
            // is reported.
            beginPosition = -1;
            Log.d(TAG, "开始播放");
            if (speechCallback != null) {
                speechCallback.onSpeakStart();
            }
            isSpeaking = true;
            isPaused = false;
        }

        @Override
        public void onSpeakPaused() {
            Log.d(TAG, "暂停播放");
            if (speechCallback != null) {
                speechCallback.onSpeakPause();
            }
            isSpeaking = false;
            isPaused = true;

        }

        @Override
        public void onSpeakResumed() {
            Log.d(TAG, "继续播放");
            if (speechCallback != null) {
                speechCallback.onSpeakResume();
            }
            isSpeaking = true;
            isPaused = false;
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 只在播放位置前进时回调
            if (beginPos > beginPosition) {
                // For example, events with beginPos 0, 12, 12 and 30 reach the callback as 0, 12
                // and 30; the repeated 12 is dropped but still logged.
                beginPosition = beginPos;
                if (speechCallback != null) {
                    speechCallback.onSpeakProgress(percent, beginPos, endPos);
                }
            }

            Log.d(TAG, "beginPos = " + beginPos + "  endPos = " + endPos);
            Log.d(TAG, "播放进度" + percent);

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
        }

        @Override
        public void onCompleted(SpeechError error) {
            // The flags are cleared before notifying, so isSpeaking() and isPaused() already
            // report false inside the callback.
            beginPosition = -1;
            isPaused = isSpeaking = false;
            // A null error means playback finished normally; otherwise only the error's code is
            // forwarded.
            if (error == null) {
                Log.d(TAG, "播放完成");
                if (speechCallback != null) {
                    speechCallback.onSpeakComplete();
                }
            } else if (error != null) {
                if (speechCallback != null) {
                    speechCallback.onSpeakError(error.getErrorCode());
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Null reads back as an empty string; the value is static and shared by every reference.
     */
    public String getCover() {
        return cover == null ? "" : cover;
    }

    public PDSpeech setCover(String cover) {
        PDSpeech.cover = cover;
        return this;
    }

    /**
     * Both values are static, so they replace any title and author set earlier through any
     * reference.
     */
    public PDSpeech setTitleAndAuthor(String title, String author) {
        PDSpeech.title = title;
        PDSpeech.author = author;
        return this;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getAuthor() {
        return author == null ? "" : author;
    }

}
