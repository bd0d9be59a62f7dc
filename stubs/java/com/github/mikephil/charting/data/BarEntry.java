package com.github.mikephil.charting.data;

/** Part of the MPAndroidChart stand-in (see BarChart): one bar's value at an x label's index. */
public class BarEntry {
    final float value;
    final int xIndex;

    public BarEntry(float value, int xIndex) {
        this.value = value;
        this.xIndex = xIndex;
    }
}
