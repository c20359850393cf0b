// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.LineData).
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {

    public LineData() {
    }

    /**
     * The library's constructor also works out the data's y and x bounds over all sets; this stub
     * only adds them.
     */
    public LineData(LineDataSet... dataSets) {
        for (LineDataSet dataSet : dataSets) {
            addDataSet(dataSet);
        }
    }
}
