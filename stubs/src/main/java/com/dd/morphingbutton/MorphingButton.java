// Stand-in for the MorphingButton library's com.dd.morphingbutton.MorphingButton: a Button whose
// morph(Params) applies the text, background colours, corner radius and size at once.
package com.dd.morphingbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

public class MorphingButton extends Button {

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values left unset in params keep the button's present ones. */
    public void morph(Params params) {
        if (params.mText != null) {
            setText(params.mText);
        }
        if (params.mColor != null) {
            int pressed = params.mColorPressed != null ? params.mColorPressed : params.mColor;
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, shape(pressed, params.mCornerRadius));
            background.addState(new int[]{}, shape(params.mColor, params.mCornerRadius));
            setBackground(background);
        }
        if (params.mWidth != null || params.mHeight != null) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                if (params.mWidth != null) {
                    layoutParams.width = params.mWidth;
                }
                if (params.mHeight != null) {
                    layoutParams.height = params.mHeight;
                }
                setLayoutParams(layoutParams);
            }
        }
    }

    private static GradientDrawable shape(int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /** What a morph changes. The change is applied at once, so the duration is not used. */
    public static class Params {
        private Integer mColor;
        private Integer mColorPressed;
        private int mCornerRadius;
        private Integer mWidth;
        private Integer mHeight;
        private String mText;

        private Params() {
        }

        public static Params create() {
            return new Params();
        }

        /**
         * The value is dropped, unlike the library, which animates the morph over this duration;
         * here every change lands at once.
         */
        public Params duration(int duration) {
            return this;
        }

        public Params cornerRadius(int cornerRadius) {
            mCornerRadius = cornerRadius;
            return this;
        }

        public Params width(int width) {
            mWidth = width;
            return this;
        }

        public Params height(int height) {
            mHeight = height;
            return this;
        }

        public Params color(int color) {
            mColor = color;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            mColorPressed = colorPressed;
            return this;
        }

        public Params text(String text) {
            mText = text;
            return this;
        }
    }
}
