/*
 * A button that, once its click handler calls beginCount, shows a per-second countdown and ignores
 * further clicks until it ends. setOnClickListener wraps the given listener so clicks are dropped
 * while counting is true, and startCount reposts itself every second until counter runs out, then
 * restores the original label.
 */
package cn.minonor.shibei.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import cn.minonor.shibei.app.R;

public class CountButton extends AppCompatButton {
    View.OnClickListener clickListener;
    public CountButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CountButton(Context context) {
        this(context,null);
    }

    public CountButton(Context context, AttributeSet attrs) {
        this(context, attrs,R.attr.buttonStyle);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Wrapping here means every listener set through this method is gated by the counting
        // flag.
        clickListener =  new MyOnClickListener(listener,this);
        super.setOnClickListener(clickListener);
    }

    String btnText;
    boolean counting = false;
    private void init(){
        // Captures the label at construction, so text set later is not what gets restored after a
        // countdown.
        btnText = getText().toString();
        // Field initializers have run by now, so counter starts at 60; a later setTimeCount takes
        // effect only after the first countdown resets counter.
        counter = this.timeCount;
    }

    int timeCount = 60;
    public void setTimeCount(int val){
        this.timeCount = val;
    }

    int counter = 0;
    private void startCount() {
        try{
            // postDelayed also queues the tick while the view is detached.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Post-decrement: with counter 60 the ticks show 59 down to 0, and the 61st
                    // tick sees 0 and restores the label, so a full run takes about 61 seconds.
                    if (counter-- != 0) {
                        startCount();
                        setText(String.format("(%d)秒后重试",counter));
                    } else {
                        counting = false;
                        setEnabled(true);
                        counter = timeCount;
                        setText(btnText);
                    }
                }
            }, 1 * 1000);
        }catch (Exception e){

        }
    }

    public void beginCount(){
        counting = true;
        startCount();
    }

    class MyOnClickListener implements View.OnClickListener{
        private View.OnClickListener userListener;
        private CountButton countButton;

        public MyOnClickListener(View.OnClickListener userListener,CountButton countButton){
            this.userListener = userListener;
            this.countButton = countButton;
        }

        @Override
        public void onClick(View v) {
            if(!counting){
                userListener.onClick(v);
                // The user listener is expected to call beginCount when it wants a countdown; only
                // then is the starting value shown at once, before the first tick.
                if(counting){
                    countButton.setText("("+counter+")秒后重试");
                }
            }
        }
    }
}
