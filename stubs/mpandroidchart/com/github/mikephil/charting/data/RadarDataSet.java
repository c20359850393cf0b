// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.RadarDataSet): one polygon
// on a radar chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarDataSet extends LineRadarDataSet<RadarEntry> {

    public RadarDataSet(List<RadarEntry> entries, String label) {
        super(entries, label);
    }
}
