package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;

/**
 * A small working replacement for MPAndroidChart's BarChart, a library that no registry serves,
 * with the members this app calls: a View that draws one group of bars per x label, a colour per
 * data set, and grows them over the time animateXY gives.
 */
public class BarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String description = "";
    private float phase = 1;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void animateXY(int durationX, int durationY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // MPAndroidChart animates x and y over their own durations; this stub grows bars once,
        // over the longer.
        animator.setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data != null) {
            data.draw(canvas, getWidth(), getHeight(), phase, paint);
        }
        paint.setColor(0xFF212121);
        canvas.drawText(description, getWidth() - paint.measureText(description), getHeight() - paint.getTextSize() * 2, paint);
    }
}
