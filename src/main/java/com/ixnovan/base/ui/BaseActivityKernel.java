/*
 * Base activity that ties an activity to the shared PDSpeech singleton and the shared floating
 * view manager. It receives every speech callback as an empty hook, and it receives the floating
 * view's click, cancel and select events. The show methods set the cover and one option on the
 * singleton, then start speaking with this activity as the callback. showListener binds
 * FloatingDataManager to this activity's content root. Play and pause from the floating view
 * change speech here and send the matching action to ListenService.
 */
package com.ixnovan.base.ui;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import cn.britenor.library.floating.FloatingDataManager;
import cn.britenor.library.floating.FloatingViewManager;
import cn.britenor.library.floating.ListenBookLiveData;
import cn.britenor.library.speech.PDSpeech;
import cn.britenor.library.speech.SpeechCallback;

/**
 * Activity基类, 提供朗读和悬浮窗相关的功能
 */
public class BaseActivityKernel extends AppCompatActivity implements FloatingViewManager.FloatingClickListener, SpeechCallback
{

    public BaseActivityKernel()
    {

    }

    /**
     * Speech callbacks: all empty here.
     */
    @Override
    public void onSpeakStart() {

    }

    @Override
    public void onSpeakResume() {

    }

    @Override
    public void onSpeakPause() {

    }

    @Override
    public void onSpeakStop() {

    }

    @Override
    public void onSpeakProgress(int curPosition,int startPosition,int endPosition) {

    }

    @Override
    public void onSpeakError(int error) {

    }

    @Override
    public void onSpeakComplete() {

    }

    /**
     * Unlike the methods below, it sets no cover or other option before speaking.
     */
    public void startSpeaking(String text){
        PDSpeech.getInstance().startSpeaking( text, this );
    }
    public void showPDSpeech(String cover,String title,String author,String content){
        PDSpeech.getInstance().setCover( cover ).setTitleAndAuthor( title, author ).startSpeaking( content, this );
    }
    public void showPDSpeechVoice(String cover,int voicer,String content){
        PDSpeech.getInstance().setCover( cover ).setVoicer( voicer ).startSpeaking( content, this );
    }
    public void showPDSpeechSpeed(String cover, String speed, String content){
        PDSpeech.getInstance().setCover( cover ).setSpeed( speed ).startSpeaking( content, this );
    }
    /**
     * Shows the floating view over android.R.id.content, using the cover PDSpeech currently holds,
     * with this activity receiving its events.
     */
    public void showListener(){
        FloatingDataManager.getInstance()
                .setActivity( this )
                .setRoot( (ViewGroup) findViewById( android.R.id.content ) )
                .setCallback( this ).show( PDSpeech.getInstance().getCover() );
    }
    public void showView(){
        if(FloatingDataManager.getInstance().isSpeak())
            FloatingDataManager.getInstance().onAttachedToWindow();
        else {
            FloatingDataManager.getInstance().show( false );
        }

    }

    @Override
    public void onFloatingClick(ListenBookLiveData liveData) {
    }

    /**
     * Tears down in order: speech, then the floating manager, then ListenService.
     */
    @Override
    public void onFloatingCancel() {
        PDSpeech.getInstance().onDestroy();
        FloatingDataManager.getInstance().release();
        stopService( new Intent( this, ListenService.class ) );
    }
    /**
     * Does nothing unless speaking; true pauses and false resumes, each both here and through a
     * start intent to ListenService carrying ACTION_PAUSE or ACTION_PLAY.
     */
    @Override
    public void onFloatingSelect(boolean status) {
        if (FloatingDataManager.getInstance().isSpeak()) {
            if (status) {
                pauseSpeak();
                Intent serviceIntent = new Intent(this,ListenService.class);
                serviceIntent.setAction(ListenService.ACTION_PAUSE);
                startService(serviceIntent);
            } else {
                resumeSpeak();
                Intent serviceIntent = new Intent(this,ListenService.class);
                serviceIntent.setAction(ListenService.ACTION_PLAY);
                startService(serviceIntent);
            }
        }
    }

    public void resumeSpeak(){
        PDSpeech.getInstance().onResume();
    }
    public void pauseSpeak(){
        PDSpeech.getInstance().onPause();
    }
}
