/*
 * Carries the result of building one chart's data: the line data, an optional bar data set and the
 * number of x-axis labels to skip, each replaceable through its setter.
 */
package hu.gallaren.ginceptionv2.utils;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

/**
 * Wraps the init success response: the {@link LineData} and the skip label number
 */
public class ChartInitResponse {
    private LineData mLineData;
    /**
     * Labels skipped between drawn x labels; FuelChartHelper sets it to the entry count divided by
     * 20, so 45 entries give 2.
     */
    private int mSkipLabel;
    private BarData mBarData;

    public ChartInitResponse(LineData lineData, BarData barData, int skipLabel) {
        mLineData = lineData;
        mSkipLabel = skipLabel;
        mBarData = barData;
    }

    public LineData getLineData() {
        return mLineData;
    }

    public void setLineData(LineData lineData) {
        mLineData = lineData;
    }

    public int getSkipLabel() {
        return mSkipLabel;
    }

    public void setSkipLabel(int skipLabel) {
        mSkipLabel = skipLabel;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public void setBarData(BarData barData) {
        mBarData = barData;
    }
}
