// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.RadarData).
package com.github.mikephil.charting.data;

public class RadarData extends ChartData<RadarDataSet> {

    /**
     * The library's constructor also works out the data's bounds over all sets; this stub only
     * adds them.
     */
    public RadarData(RadarDataSet... dataSets) {
        for (RadarDataSet dataSet : dataSets) {
            addDataSet(dataSet);
        }
    }
}
