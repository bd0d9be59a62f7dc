package com.github.mikephil.charting.data;

import java.util.List;

/** Part of the MPAndroidChart stand-in (see BarChart): bars of one colour, under one label. */
public class BarDataSet {
    final List<BarEntry> entries;
    final String label;
    /**
     * Grey here; MPAndroidChart gives a new set light blue.
     */
    int color = 0xFF888888;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
