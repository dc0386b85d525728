/*
 * Collects settings for a price picker dialog through chained setters and opens it with show. show
 * replaces any earlier dialog under the same tag and passes the stored values to
 * PricePickerDialogFragment.newInstance. It also registers a callback that runs once the dialog's
 * view exists. That callback inserts an optional header view, adds a watcher that presses Done
 * when a set number of decimal characters arrive, and attaches all stored text watchers to the
 * decimal and number fields. Watchers and handlers stay in the builder, so one builder can show
 * the dialog repeatedly with the same setup.
 */
package com.codetroopers.betterpickers.pricepicker;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.minonor.shibei.core.util.L;

import com.codetroopers.betterpickers.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PricePickerBuilder {
	private FragmentManager manager;
	private int mReference;

	private Integer minNumber;
    private Integer maxNumber;
    private Integer currentNumberValue;

	private Integer plusMinusVisibility;
    private Integer decimalVisibility;

    private Integer currentSignValue;
    private Double currentDecimalValue;

    private String labelText;
	private Integer styleResId;

	private Fragment targetFragment;

    /**
     * Handlers added here are given to every dialog that show creates.
     */
    private Vector<PricePickerDialogFragment.NumberPickerDialogHandler> mNumberPickerDialogHandlers = new Vector<>();

    private List<TextWatcher> decimalWatcher;
    private List<TextWatcher> normalNumberWatcher;
    /**
     * The value -1 turns off the auto-done watcher, and show adds that watcher only when this
     * value is above zero.
     */
    private int decimalLength = -1;

    private View headerView;
    // the done watcher of the last show, whose dialog is gone at the next one
    private TextWatcher doneWatcher;

    String TAG = "numberpickerBuild";

    public PricePickerBuilder setFragmentManager(FragmentManager manager) {
		this.manager = manager;
		return this;
	}

    public PricePickerBuilder setPickerHeader(View view){
        this.headerView = view;
        return this;
    }

    /**
     * show compares this value with how many characters a single text change inserted into the
     * decimal field.
     */
    public PricePickerBuilder setMaxDecimalLength(int maxInputLength){
        this.decimalLength = maxInputLength;
        return this;
    }

    /**
     * Watchers added here stay in the list and are attached to the decimal field of every dialog
     * shown later.
     */
    public PricePickerBuilder addDecimalWatcher(TextWatcher textWatcher){
        if(decimalWatcher == null){
            decimalWatcher = new ArrayList<>();
        }
        decimalWatcher.add(textWatcher);
        return this;
    }

    public PricePickerBuilder addNormalNumberWatcher(TextWatcher textWatcher){
        if(normalNumberWatcher == null){
            normalNumberWatcher = new ArrayList<>();
        }
        normalNumberWatcher.add(textWatcher);
        return this;
    }

	public PricePickerBuilder setStyleResId(int styleResId) {
		this.styleResId = styleResId;
		return this;
	}

	public PricePickerBuilder setTargetFragment(Fragment fragment) {
		this.targetFragment = fragment;
		return this;
	}

	public PricePickerBuilder setReference(int reference) {
		this.mReference = reference;
		return this;
	}

	/**
	 * Stores the magnitude and a sign flag separately, with 0 for zero or positive and 1 for
	 * negative, so -42 becomes sign 1 and number 42. Any decimal part is cleared, and a null
	 * leaves all three values as they were.
	 */
	public PricePickerBuilder setCurrentNumber(Integer newNumber) {
        if(newNumber != null) {
            int currentSign;
            if(newNumber >= 0) {
                currentSign = 0;
            } else {
                currentSign = 1;
                newNumber = newNumber * -1;
            }
            this.currentSignValue = currentSign;
            this.currentNumberValue = newNumber;
            this.currentDecimalValue = null;
        }
		return this;
	}

	public PricePickerBuilder setCurrentNumber(Double newNumber) {
		if(newNumber != null) {
            int currentSign;
            if(newNumber >= 0) {
                currentSign = 0;
            } else {
                currentSign = 1;
                newNumber = newNumber * -1;
            }
            this.currentSignValue = currentSign;
            // Splits the magnitude into whole and fractional parts: for -3.75 the sign becomes 1,
            // and dividing 3.75 by one gives quotient 3 and remainder 0.75.
            BigDecimal[] quotientAndRemainder = BigDecimal.valueOf(newNumber).divideAndRemainder(BigDecimal.ONE);
            this.currentNumberValue = quotientAndRemainder[0].intValue();
            this.currentDecimalValue = quotientAndRemainder[1].doubleValue();
        }
		return this;
	}

	public PricePickerBuilder setMinNumber(int minNumber) {
		this.minNumber = minNumber;
		return this;
	}

	public PricePickerBuilder setMaxNumber(int maxNumber) {
		this.maxNumber = maxNumber;
		return this;
	}

	public PricePickerBuilder setPlusMinusVisibility(int plusMinusVisibility) {
		this.plusMinusVisibility = plusMinusVisibility;
		return this;
	}

    public PricePickerBuilder setDecimalVisibility(int decimalVisibility) {
        this.decimalVisibility = decimalVisibility;
        return this;
    }

	public PricePickerBuilder setLabelText(String labelText) {
		this.labelText = labelText;
		return this;
	}

	public PricePickerBuilder addNumberPickerDialogHandler(PricePickerDialogFragment.NumberPickerDialogHandler numberPickerDialogHandler) {
		mNumberPickerDialogHandlers.add(numberPickerDialogHandler);
		return this;
	}

	public PricePickerBuilder removeNumberPickerDialogHandler(PricePickerDialogFragment.NumberPickerDialogHandler numberPickerDialogHandler) {
		mNumberPickerDialogHandlers.remove(numberPickerDialogHandler);
		return this;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void show() {
		// Both the manager and a style are required; without them nothing is shown and only an
		// error is logged.
		if (manager != null && styleResId != null) {
			FragmentTransaction ft = manager.beginTransaction();

			// Removing the old dialog under the same tag in this transaction keeps only one picker
			// on screen, and addToBackStack lets Back reverse the whole transaction.
			Fragment prev = manager.findFragmentByTag("number_dialog");
			if (prev != null) {
				ft.remove(prev);
			}

			ft.addToBackStack(null);

			final PricePickerDialogFragment fragment = PricePickerDialogFragment.newInstance(
					mReference,
					styleResId,
					minNumber,
					maxNumber,
					plusMinusVisibility,
                    decimalVisibility,
					labelText,
					currentNumberValue,
                    currentDecimalValue,
					currentSignValue);

			if (targetFragment != null) {
				fragment.setTargetFragment(targetFragment, 0);
			}

            fragment.setNumberPickerDialogHandlers(mNumberPickerDialogHandlers);
            Runnable callback =  new Runnable() {
                @Override
                public void run() {
                    // getView is checked because it may return null; in that case nothing is wired
                    // and only a debug line is logged.
                    View rootView = fragment.getView();
                    if(rootView != null){
                        if(headerView != null) {
                            // A view can have only one parent, so the header is detached from any
                            // earlier dialog before it is added as the root's first child.
                            if(headerView.getParent() != null) {
                                ((ViewGroup) headerView.getParent()).removeView(headerView);
                            }
                            ((ViewGroup)rootView).addView(headerView,0);
                        }
                        if(decimalLength >0 ){
                            Button doneBtn = (Button) rootView.findViewById(R.id.done_button);
                            if(doneBtn != null){
                                TextWatcher decimalWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // count is the number of characters inserted by this one
                                        // change, not the field's total length. With decimalLength
                                        // 2, a single change that inserts two characters presses
                                        // Done, while typing them one at a time gives count 1
                                        // twice and does not.
                                        if(count == decimalLength){
                                            fragment.performDoneButtonClick();
                                            L.d(TAG,String.format("start is  %d   before is %d   count is %d",start,before,count));
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                };
                                // Removing the previous show's done watcher keeps the list from
                                // gaining one more auto-done watcher per show; the new watcher is
                                // then remembered and added to the shared list.
                                if(doneWatcher != null){
                                    PricePickerBuilder.this.decimalWatcher.remove(doneWatcher);
                                }
                                doneWatcher = decimalWatcher;
                                addDecimalWatcher(decimalWatcher);
                            }else{
                                L.d(TAG,"button is null");
                            }
                        }

                        TextView decimal = (TextView)rootView.findViewById(R.id.decimal);
                        // Every stored decimal watcher, including the auto-done one just added, is
                        // attached to this dialog's decimal field.
                        if(decimal != null && decimalWatcher != null){
                            if(decimalWatcher != null){
                                for (TextWatcher watcher : decimalWatcher){
                                    decimal.addTextChangedListener(watcher);
                                }
                            }
                        }else{
                            L.d(TAG,"decimal is null");
                        }

                        TextView numberText = (TextView)rootView.findViewById(R.id.number);
                        // Number watchers go on the whole-number field, and nothing happens if
                        // none were added or the field is absent.
                        if(numberText != null && normalNumberWatcher != null){
                            for (TextWatcher watcher : normalNumberWatcher){
                                numberText.addTextChangedListener(watcher);
                            }
                        }

                    }else{
                        L.d(TAG,"root view is null");
                    }
                }
            };

            // The callback is set before show so it is already registered when the dialog's view
            // gets created.
            fragment.setAfterCreateViewCallback(callback);

            fragment.show(ft, "number_dialog");
		} else {
			Log.e("PricePickerBuilder", "setFragmentManager() and setStyleResId() must be called.");
		}
	}
}
