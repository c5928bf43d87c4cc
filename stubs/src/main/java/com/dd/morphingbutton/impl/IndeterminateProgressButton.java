// Stand-in for the MorphingButton library's com.dd.morphingbutton.impl.IndeterminateProgressButton:
// morphToProgress turns the button into a text-less box with four coloured bars along its bottom
// until the next morph.
package com.dd.morphingbutton.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dd.morphingbutton.MorphingButton;

public class IndeterminateProgressButton extends MorphingButton {

    private final Paint mPaint = new Paint();
    private int[] mProgressColors;

    public IndeterminateProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void morphToProgress(int color, int cornerRadius, int width, int height, int duration,
                                int progressColor1, int progressColor2, int progressColor3, int progressColor4) {
        super.morph(Params.create().color(color).colorPressed(color).cornerRadius(cornerRadius)
                .width(width).height(height).duration(duration).text(""));
        mProgressColors = new int[]{progressColor1, progressColor2, progressColor3, progressColor4};
        invalidate();
    }

    @Override
    public void morph(Params params) {
        mProgressColors = null;
        super.morph(params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgressColors != null) {
            float barWidth = getWidth() / (float) mProgressColors.length;
            float top = getHeight() - getHeight() / 10f;
            for (int i = 0; i < mProgressColors.length; i++) {
                mPaint.setColor(mProgressColors[i]);
                // The bars are drawn still and stay until the next morph, unlike the library's
                // indeterminate progress, whose coloured bars move.
                canvas.drawRect(i * barWidth, top, (i + 1) * barWidth, getHeight(), mPaint);
            }
        }
    }
}
