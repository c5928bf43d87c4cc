/*
 * An image button that works as a three-state checkbox. A tap clears a checked or indeterminate
 * box and checks an unchecked one, shows the matching drawable, then passes the new state and the
 * tag set to an optional listener. setState updates only the icon and does not notify the
 * listener.
 */
package com.lorlazo.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.lorlazo.time_clock.R;

import java.util.HashSet;
import java.util.Set;

public class IndeterminateCheckbox extends AppCompatImageButton {
    public interface Listener {
        void valueChanged(State state, Set<String> tagItems);
    }

    public enum State {CHECKBOX_CHECKED, CHECKBOX_UNCHECKED, CHECKBOX_INDETERMINATE}

    private State mCheckboxState = State.CHECKBOX_UNCHECKED;

    private Set<String> mTagItems = new HashSet<>();
    private Listener mListener;

    public IndeterminateCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap never produces the indeterminate state; only a setState call can set it.
        setOnClickListener(v -> {
            if (mCheckboxState == State.CHECKBOX_CHECKED || mCheckboxState == State.CHECKBOX_INDETERMINATE)
                setState(State.CHECKBOX_UNCHECKED);
            else if (mCheckboxState == State.CHECKBOX_UNCHECKED)
                setState(State.CHECKBOX_CHECKED);

            // The listener runs after setState, so getState already returns the new state here.
            checkboxTapped(getState());
        });

        this.setBackgroundColor(Color.TRANSPARENT);
        // Shows the unchecked drawable at construction; the field default alone would leave the
        // button without an image.
        setState(State.CHECKBOX_UNCHECKED);
    }

    public void setTagValue(Set<String> value) {
        // Copies the caller's set, so later changes to that set don't reach this box; null becomes
        // an empty set.
        if (value != null)
            mTagItems = new HashSet<>(value);
        else
            mTagItems = new HashSet<>(0);
    }

    public Set<String> getTagValue() {
        // Returns the internal set, not a copy, so the listener and other callers can change the
        // stored tags.
        return mTagItems;
    }

    private void checkboxTapped(State newState) {
        if (mListener != null)
            mListener.valueChanged(newState, getTagValue());
    }

    private void createDrawableState() {
        switch (mCheckboxState) {
            case CHECKBOX_CHECKED:
                setImageResource(R.drawable.baseline_check_box_24);
                break;
            case CHECKBOX_UNCHECKED:
                setImageResource(R.drawable.baseline_check_box_outline_blank_24);
                break;
            case CHECKBOX_INDETERMINATE:
                setImageResource(R.drawable.baseline_indeterminate_check_box_24);
                break;
            default:
                break;
        }
    }

    public State getState() {
        return mCheckboxState;
    }

    public void setState(State initialState) {
        mCheckboxState = initialState;
        createDrawableState();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }
}
