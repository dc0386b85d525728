/*
 * Wraps a single TextView inside a ScrollView so that text can be appended to it as a running log.
 * Each constructor leads into init, which inflates the log layout and adds its text view as the
 * scroll view's content. The logging methods build a message and hand it to postText, which
 * appends it through the view's message queue. A long press on the text clears everything logged
 * so far.
 */
package cn.minonor.shibei.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.shibei.com.core.R;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

public class ScrollLogTextView extends ScrollView {

    TextView logView;

    public ScrollLogTextView(Context context) {
        this(context, null);
    }

    public ScrollLogTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollLogTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollLogTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate( R.layout.tv_log_message, this, false) ;
        logView = (TextView) view.findViewById(R.id.log_message_text_view) ;
        logView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                logView.setText("");
                return true ;
            }
        });
        addView(logView) ;
    }

    public void logln(final CharSequence charSequence){
        // Prefixes a CRLF so each entry starts on a new line, and a null argument is logged as the
        // text null.
        String msg = "\r\n"+(charSequence == null ? "null" : charSequence) ;
        postText(msg);
    }

    public void debug(CharSequence charSequence){
        CharSequence msg = (charSequence == null ? "null" : charSequence) ;
        postText(msg);
    }

    public void debugln(CharSequence charSequence){
        String msg = "\r\n"+(charSequence == null ? "null" : charSequence) ;
        postText(msg);
    }

    /**
     * Posting instead of appending directly lets the log methods be called from any thread,
     * because the append then runs on the UI thread.
     */
    private void postText(final CharSequence charSequence) {

        post(new Runnable() {
            @Override
            public void run() {
                if(charSequence != null){
                    logView.append(charSequence) ;
                }
            }
        });
    }
}
