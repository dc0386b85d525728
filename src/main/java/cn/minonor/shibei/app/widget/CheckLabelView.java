/*
 * A checkbox label whose text turns white when checked and gray when unchecked; every constructor
 * routes through init to install that listener.
 */
package cn.minonor.shibei.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class CheckLabelView extends CheckBox {
    public CheckLabelView(Context context) {
        this(context,null);
    }

    public CheckLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CheckLabelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The color changes only on a toggle, so until the first change the text keeps its styled
     * color. A later setOnCheckedChangeListener call replaces this listener and the recoloring
     * stops.
     */
    void init(Context context){
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                buttonView.setTextColor(isChecked ? Color.WHITE : Color.GRAY);
            }
        });
    }


    OnCheckedChangeListener onCheckedChangeListenerProxy;
    public void setOnCheckedChangeListenerProxy(OnCheckedChangeListener onCheckedChangeListenerProxy) {
        this.onCheckedChangeListenerProxy = onCheckedChangeListenerProxy;
    }
}
