package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

/** Part of the MPAndroidChart stand-in (see BarChart): the x labels and the data sets. */
public class BarData {
    private final List<String> xLabels;
    private final List<BarDataSet> dataSets;

    public BarData(List<String> xLabels, List<BarDataSet> dataSets) {
        this.xLabels = xLabels;
        this.dataSets = dataSets;
    }

    /**
     * Draws one group of bars per x label, a bar per data set in its colour, growing with phase
     * (0 to 1), with the labels below the bars and the data sets' legend above them.
     */
    public void draw(Canvas canvas, int width, int height, float phase, Paint paint) {
        float textSize = paint.getTextSize();
        float top = textSize * 2, bottom = height - textSize * 2;
        float max = 1;
        for (BarDataSet set : dataSets) {
            for (BarEntry entry : set.entries) max = Math.max(max, entry.value);
        }
        float groupWidth = (float) width / Math.max(1, xLabels.size());
        float barWidth = groupWidth / (dataSets.size() + 1);
        for (int s = 0; s < dataSets.size(); s++) {
            BarDataSet set = dataSets.get(s);
            paint.setColor(set.color);
            for (BarEntry entry : set.entries) {
                float left = entry.xIndex * groupWidth + barWidth * (s + 0.5f);
                float barTop = bottom - (bottom - top) * entry.value / max * phase;
                canvas.drawRect(left, barTop, left + barWidth, bottom, paint);
            }
            float legendLeft = s * width / (float) dataSets.size();
            canvas.drawRect(legendLeft, 0, legendLeft + textSize, textSize, paint);
            paint.setColor(0xFF212121);
            canvas.drawText(set.label, legendLeft + textSize * 1.5f, textSize, paint);
        }
        paint.setColor(0xFF212121);
        for (int i = 0; i < xLabels.size(); i++) {
            canvas.drawText(xLabels.get(i), i * groupWidth + barWidth / 2, height - textSize / 2, paint);
        }
    }
}
