/*
 * Runs an unbound foreground service that keeps an ongoing notification for speech playback,
 * showing title, author, a rounded cover and close and play/pause buttons. onCreate posts the
 * notification and then registers a PhoneReceiver for phone-state and outgoing-call broadcasts;
 * onDestroy leaves the foreground and unregisters that receiver. Each notification button sends an
 * intent with an action back to this same service. onStartCommand dispatches on that action to
 * stop, pause or resume the PDSpeech singleton and the floating data manager. It then rebuilds the
 * notification, so the toggle button follows PDSpeech's paused state.
 */
package com.ixnovan.base.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cn.britenor.library.floating.FloatingDataManager;
import cn.britenor.library.speech.PDSpeech;

import com.ixnovan.base.R;

/**
 * TTS后台服务
 */
public class ListenService extends Service {

    /**
     * 通知栏显示view
     */
    private RemoteViews normalView;
    /**
     * 通知工具
     */
    private NotificationManager notificationManager;

    /**
     * Used both by the builder and by the channel created on API 26+, so the two must stay equal
     * or the notification has no channel.
     */
    private static final String CHANNEL_ID = "audioChannelId";
    private static final String CHANNEL_NAME = "听书";
    /**
     * The same id is passed to startForeground, notify and cancel, so all three address one
     * notification.
     */
    private static final int AUDIO_ID = 1124;
    public static final String ACTION_CLOSE = "close";
    public static final String ACTION_PAUSE = "pause";
    public static final String ACTION_PLAY = "play";
    /**
     * All three button PendingIntents share this request code; they stay distinct only because
     * their intents carry different actions.
     */
    private static final int REQUEST_CODE = 1125;
    private static final int FLAG = 0;


    private PhoneReceiver phoneReceiver;
    private IntentFilter intentFilter;
    private String liveData;

    /**
     * 监听书籍
     */
    public static final String EXTRA_LISTEN_BOOK = "extra_listen_book";
    /**
     * 本地书籍
     */
    public static final String EXTRA_NATIVE_BOOK = "extra_native_book";
    /**
     * 是否已经采集过
     */
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";

    /**
     * 开始TTS的章节
     */
    public static final String EXTRA_CHAPTER_POS = "extra_chapter_pos";
    /**
     * 是否已经加入书架
     */
    public static final String EXTRA_IS_JOIN = "extra_is_join";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is driven only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Posts the notification and enters the foreground before the phone receiver is
        // registered.
        prepare();
        phoneReceiver = new PhoneReceiver(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        registerReceiver(phoneReceiver, intentFilter);
    }

    public void prepare() {
        showNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The true argument also removes the foreground notification.
        stopForeground(true); //取消前台Service
        unregisterReceiver(phoneReceiver);
    }

    public void stop() {
        clearNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one without an action skips all handling and only reaches the
        // superclass call.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_CLOSE:  //退出
                    PDSpeech.getInstance().onStop();
                    // Stopping the service leads to onDestroy, which unregisters the phone
                    // receiver.
                    stopService(new Intent(this, ListenService.class));
                    stop();
                    break;
                case ACTION_PAUSE:  //停止
                    // This changes only the delivered intent; the new button state is chosen in
                    // initClick from PDSpeech.isPaused().
                    intent.setAction(ACTION_PLAY);
                    PDSpeech.getInstance().onPause();
                    FloatingDataManager.getInstance().onPause(true);
                    // Rebuilds the notification so the toggle now shows play and sends
                    // ACTION_PLAY.
                    showNotify();
                    break;
                case ACTION_PLAY: //播放
                    intent.setAction(ACTION_PAUSE);
                    PDSpeech.getInstance().onResume();
                    FloatingDataManager.getInstance().onPause(false);
                    showNotify();
                    break;
            }
        }
        // Returns the default start mode from Service for every action.
        return super.onStartCommand(intent, flags, startId);
    }

    private void clearNotification() {
        clearNotify();
    }

    private void showNotification() {
        showNotify();
    }

    /**
     * 显示一个常规点的
     */
    public void showNotify() {
        // A fresh RemoteViews is built on every refresh instead of updating the previous one.
        normalView = new RemoteViews(getPackageName(), R.layout.music_notification);
        initClick(normalView);
        showNotification(normalView);
    }

    /**
     * 清除通知栏
     */
    public void clearNotify() {
        // Created lazily here as well, so clearing works even if no notification has been shown.
        if (notificationManager == null) {
            createNotificationManager();
        }
        notificationManager.cancel(AUDIO_ID);
        stopForeground(true);
    }

    /**
     * 创建NotificationManager
     */
    private void createNotificationManager() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 处理点击事件
     */
    private void initClick(RemoteViews remoteViews) {
        remoteViews.setOnClickPendingIntent(R.id.vClose, getPendingIntent(ACTION_CLOSE));

        // The toggle button shows pause and sends ACTION_PAUSE while speech is running, otherwise
        // it shows play and sends ACTION_PLAY.
        if (!PDSpeech.getInstance().isPaused()) {
            remoteViews.setImageViewResource(R.id.vPlayOrPause, R.drawable.music_ic_pause);
            remoteViews.setOnClickPendingIntent(R.id.vPlayOrPause, getPendingIntent(ACTION_PAUSE));
        } else {
            remoteViews.setImageViewResource(R.id.vPlayOrPause, R.drawable.music_ic_play);
            remoteViews.setOnClickPendingIntent(R.id.vPlayOrPause, getPendingIntent(ACTION_PLAY));
        }
    }

    /**
     * 显示notify
     */
    private void showNotification(RemoteViews remoteViews) {
        if (notificationManager == null) {
            createNotificationManager();
        }
        // String concatenation turns each value into text, so a null title or author is shown as
        // "null".
        remoteViews.setTextViewText(R.id.vTitle, "" + PDSpeech.getInstance().getTitle());
        remoteViews.setTextViewText(R.id.vAuthor, "" + PDSpeech.getInstance().getAuthor());
        // The launcher icon becomes a 100x100 cover with corner radius 10 and an inset of 3
        // pixels.
        Bitmap cover = getRoundBitmapByShader(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), 100, 100, 10, 3);
        remoteViews.setImageViewBitmap(R.id.vCover, cover);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContent(remoteViews)
                .setOngoing(true)
                .setVibrate(new long[]{0})
                .setLights(0, 0, 0)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
        // Channels exist only from API 26, and this one is recreated with the same id on every
        // refresh.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        // Builds the notification twice: once to keep the service in the foreground and once to
        // post it under the same id.
        startForeground(AUDIO_ID, mBuilder.build());
        notificationManager.notify(AUDIO_ID, mBuilder.build());
    }

    public PendingIntent getPendingIntent(String action) {
        Intent intent = new Intent(this, ListenService.class);
        intent.setAction(action);
        return PendingIntent.getService(this, REQUEST_CODE, intent, FLAG);
    }

    /**
     * 获取圆角Bitmap
     * @param bitmap
     * @param width  位图宽
     * @param height 位图高
     * @param r      圆角矩形弧度（类似CornerRadius）
     * @param inset  内边距
     */
    public static Bitmap getRoundBitmapByShader(Bitmap bitmap, int width, int height, int r, int inset) {
        // A source that failed to decode yields null, and that null is set as the cover.
        if (bitmap == null) {
            return null;
        }

        int dstWidth = width;
        int dstHeight = height;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Width and height are scaled separately, so the aspect ratio is not kept; for example, a
        // 192x96 source scaled to 100x100 gives 0.52 and 1.04.
        float scaleWidth = ((float) width / bitmapWidth);
        float scaleHeight = ((float) height / bitmapHeight);
        matrix.setScale(scaleWidth, scaleHeight);

        Bitmap target = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats edge pixels outside the bitmap, but after scaling the bitmap already
        // covers the whole target.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        // With 100x100 and inset 3 the rect runs from (3,3) to (97,97); pixels outside the rounded
        // rect stay transparent in the new ARGB_8888 bitmap.
        RectF rectF = new RectF(inset, inset, dstWidth - inset, dstHeight - inset);
        canvas.drawRoundRect(rectF, r, r, paint);

        return target;
    }
}
