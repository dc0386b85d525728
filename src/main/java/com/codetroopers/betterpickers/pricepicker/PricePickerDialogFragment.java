/*
 * Dialog fragment showing a number picker for entering a price. newInstance stores every setting
 * in the argument bundle, onCreateView reads them back to set up the picker, and Done passes the
 * reference, whole part, decimal part, sign and full value to each handler before closing.
 * Handlers and the after-view callback live in fields, not in the arguments, so a fragment that
 * the system recreates comes back without them.
 */
package com.codetroopers.betterpickers.pricepicker;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.codetroopers.betterpickers.R;
import com.codetroopers.betterpickers.numberpicker.NumberPicker;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * The price dialog that PricePickerBuilder shows: the library's number picker in a native
 * DialogFragment. Done hands the entered price to the handlers.
 */
public class PricePickerDialogFragment extends DialogFragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and by onCreateView and
     * performDoneButtonClick, which read them; the two sides must use the same keys.
     */
    private static final String REFERENCE = "reference";
    private static final String THEME = "theme";
    private static final String MIN = "min";
    private static final String MAX = "max";
    private static final String PLUS_MINUS_VISIBILITY = "plusMinusVisibility";
    private static final String DECIMAL_VISIBILITY = "decimalVisibility";
    private static final String LABEL = "label";
    private static final String NUMBER = "number";
    private static final String DECIMAL = "decimal";
    private static final String SIGN = "sign";

    private NumberPicker picker;
    private Button doneButton;
    /**
     * Starts empty, so Done with no handlers set just closes the dialog; the setter below puts the
     * caller's own vector in place rather than adding to this one.
     */
    private Vector<NumberPickerDialogHandler> numberPickerDialogHandlers = new Vector<>();
    private Runnable afterCreateViewCallback;

    public interface NumberPickerDialogHandler {
        void onDialogNumberSet(int reference, int number, double decimal, boolean isNegative, double fullNumber);
    }

    /**
     * Nullable settings go in with putSerializable so a null is kept: null min, max or visibility
     * values leave the picker's own setting untouched, while number, decimal and sign are handed
     * to setNumber as given, nulls included.
     */
    public static PricePickerDialogFragment newInstance(int reference, int themeResId, Integer minNumber,
            Integer maxNumber, Integer plusMinusVisibility, Integer decimalVisibility, String labelText,
            Integer number, Double decimal, Integer sign) {
        PricePickerDialogFragment fragment = new PricePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(REFERENCE, reference);
        args.putInt(THEME, themeResId);
        args.putSerializable(MIN, minNumber);
        args.putSerializable(MAX, maxNumber);
        args.putSerializable(PLUS_MINUS_VISIBILITY, plusMinusVisibility);
        args.putSerializable(DECIMAL_VISIBILITY, decimalVisibility);
        args.putString(LABEL, labelText);
        args.putSerializable(NUMBER, number);
        args.putSerializable(DECIMAL, decimal);
        args.putSerializable(SIGN, sign);
        fragment.setArguments(args);
        return fragment;
    }

    public void setNumberPickerDialogHandlers(Vector<NumberPickerDialogHandler> handlers) {
        numberPickerDialogHandlers = handlers;
    }

    public void setAfterCreateViewCallback(Runnable callback) {
        afterCreateViewCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, and theme 0 keeps the default theme for that style; the picker itself is
        // themed from the argument in onCreateView.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.number_picker_dialog, container, false);
        picker = (NumberPicker) view.findViewById(R.id.number_picker);
        doneButton = (Button) view.findViewById(R.id.done_button);
        picker.setTheme(args.getInt(THEME));
        picker.setSetButton(doneButton);
        Integer min = (Integer) args.getSerializable(MIN);
        Integer max = (Integer) args.getSerializable(MAX);
        if (min != null) {
            picker.setMin(new BigDecimal(min));
        }
        if (max != null) {
            picker.setMax(new BigDecimal(max));
        }
        Integer plusMinusVisibility = (Integer) args.getSerializable(PLUS_MINUS_VISIBILITY);
        if (plusMinusVisibility != null) {
            picker.setPlusMinusVisibility(plusMinusVisibility);
        }
        Integer decimalVisibility = (Integer) args.getSerializable(DECIMAL_VISIBILITY);
        if (decimalVisibility != null) {
            picker.setDecimalVisibility(decimalVisibility);
        }
        picker.setLabelText(args.getString(LABEL));
        picker.setNumber((Integer) args.getSerializable(NUMBER), (Double) args.getSerializable(DECIMAL),
                (Integer) args.getSerializable(SIGN));
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performDoneButtonClick();
            }
        });
        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so the callback can reach the picker; a callback set after
        // this point is not run for this view.
        if (afterCreateViewCallback != null) {
            afterCreateViewCallback.run();
        }
    }

    /**
     * Hands the entered number to each handler and closes the dialog.
     */
    public void performDoneButtonClick() {
        // The full value is read once before the loop, while the whole part, decimal and sign are
        // read again for each handler.
        BigDecimal number = picker.getEnteredNumber();
        for (NumberPickerDialogHandler handler : numberPickerDialogHandlers) {
            // The reference given to newInstance lets a handler serving several pickers tell which
            // one answered.
            handler.onDialogNumberSet(getArguments().getInt(REFERENCE), picker.getNumber().intValue(),
                    picker.getDecimal(), picker.getIsNegative(), number.doubleValue());
        }
        // Dismissed only after every handler has returned, so the handlers read the picker while
        // the dialog is still showing.
        dismiss();
    }
}
