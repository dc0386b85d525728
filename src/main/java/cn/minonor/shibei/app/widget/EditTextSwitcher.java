/*
 * A ViewSwitcher that shows text in a TextView and swaps to an EditText when the text is tapped.
 * Pressing done, go, send or an enter, center or back key, or losing focus while editing, swaps
 * back; if the text changed, the text view is updated and the OnModifiedListener is told. isEdit
 * tracks which child is showing, and the static findEditTextSwitchAndTurn walks a view tree to
 * close any switcher still editing.
 */
package cn.minonor.shibei.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.minonor.shibei.app.R;

public class EditTextSwitcher extends ViewSwitcher {

    // TextView
    private TextView textView;
    // EditText
    private EditText editText;

    OnModifiedListener listener;

    public interface OnModifiedListener {
        void onTextModified(EditTextSwitcher switcher);
    }


    /**
     * True only between turnToEdit(true) and the next turnToEdit(false).
     */
    public boolean isEdit = false;

    public EditTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditTextSwitcher(Context context) {
        this(context, null);
    }

    /**
     * Call only while isEdit is true: the flip is unconditional, and from the text view it would
     * wrap round to the edit text.
     */
    public void forceLostFocusAndTurnToTextView() {
        turnToEdit(false);
    }

    /**
     * Depth-first over all descendants; a switcher's own children are not searched, since that
     * branch ends at the instanceof match.
     */
    public static void findEditTextSwitchAndTurn(ViewGroup view) {
        int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            View eachView = view.getChildAt(i);
            if (eachView instanceof EditTextSwitcher) {
                EditTextSwitcher switcher = (EditTextSwitcher) eachView;
                if (switcher.isEdit)
                    switcher.forceLostFocusAndTurnToTextView();
            } else if (eachView instanceof ViewGroup) {
                findEditTextSwitchAndTurn((ViewGroup) eachView);
            }
        }
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.EditTextSwitcher);
        a.getDimension(1,
                8);
        a.getColor(2,
                0xFF000000);
        // Attribute index 0 gives the starting text; it is null when the attribute is absent.
        CharSequence initText = a.getText(0);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.edit_text_switcher, null,
                false);


        textView = (TextView) view.findViewById(R.id.view_switcher_text_view);
        editText = (EditText) view.findViewById(R.id.view_switcher_edit_text);

        ((ViewGroup) view).removeView(editText);
        addView(editText);
        ((ViewGroup) view).removeView(textView);
        addView(textView);

        textView.setText(initText);
        // Both views start with the same text, so the flip below keeps it.
        editText.setText(initText);
        // Starting at child 0, showPrevious wraps to index 1, so the text view is shown first.
        turnToEdit(false);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                        || event.getKeyCode() == KeyEvent.KEYCODE_BACK))) {
                    // Outside edit mode the event is not consumed, so the default handling runs.
                    if (isEdit) {
                        turnToEdit(false);
                        return true;
                    }
                }
                return false;
            }
        });

        // Recycled only after every attribute above has been read.
        a.recycle();

        // The same slide pair is used for both directions of the flip.
        Animation in = AnimationUtils.loadAnimation(context,
                android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(context,
                android.R.anim.slide_out_right);

        setInAnimation(in);
        setOutAnimation(out);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToEdit(true);
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // isEdit is cleared before the flip, so any focus loss that happens while turning
                // back finds it false and does not flip again.
                if (!hasFocus && isEdit) { // Losed Focus while editing
                    turnToEdit(false);
                }
            }
        });
    }

    private void turnToEdit(boolean turn) {
        if (turn) { // means turn to editText!
            // From index 1, showNext moves to index 0, the edit text.
            showNext();
            isEdit = true;
            editText.setFocusable(true);
            editText.requestFocus();
            // Puts the caret at the end of the current text.
            editText.setSelection(editText.getText() == null ? 0 : editText.length());
        } else { // means turn to TextView!
            isEdit = false;
            // The listener runs only when the text changed, after the text view is updated, so
            // getTextResult inside the listener returns the new text.
            if (!TextUtils.equals(textView.getText(), editText.getText())) {
                textView.setText(editText.getText() == null ? "" : editText.getText().toString());
                if (listener != null) listener.onTextModified(this);
            }
            showPrevious();
        }
    }

    /**
     * Get text result
     */
    public String getTextResult() {
        // While editing, this is still the last committed text, not what has been typed so far.
        return textView.getText().toString();
    }

    /**
     * Set text
     * String text
     */
    public void setText(String text) {
        // Writing both views keeps them equal, so the next switch back does not fire the listener
        // for this change.
        textView.setText(text);
        editText.setText(text);
    }

    public void setTextModifiedListener(OnModifiedListener listener) {
        this.listener = listener;
    }
}
