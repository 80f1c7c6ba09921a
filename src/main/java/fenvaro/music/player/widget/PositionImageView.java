/*
 * An image view that hides itself a fixed time after it is shown. show makes it visible and
 * schedules a message on an inner Handler; when that message arrives, the view is set to GONE.
 * Each new schedule first clears any pending messages, so repeated calls restart the timer.
 */
package fenvaro.music.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatImageView;

public class PositionImageView extends SkinCompatImageView {

    /**
     * Created only by the two-argument constructor and cleared by release. While it is null, show
     * still makes the view visible but schedules no hide.
     */
    private HideHandler handler;

    public PositionImageView(Context context) {
        super(context);
    }

    public PositionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public PositionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initHandler(){
        if (handler == null){
            handler = new HideHandler();
        }
    }


    public void cancelHide(){
        try {
            if (handler != null){
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e){

        }
    }

    public void release(){
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }



    public void show(){
        setVisibility(VISIBLE);
        scheduleHide();
    }



    /**
     * Example: calling show at 0 ms and again at 2000 ms leaves one pending message, so the view
     * hides at 5000 ms rather than 3000 ms.
     */
    public void scheduleHide() {
        try {
            if (handler != null){
                cancelHide();
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessageDelayed(msg,3000);
            }
        } catch (Exception e){

        }

    }

    public void hide(){
        setVisibility(GONE);
    }

    /**
     * The base dispatch runs first; a message with what 0 then hides the view, and other messages
     * are ignored here.
     */
    private class HideHandler extends Handler{
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 0){
                hide();
            }
        }
    }
}
