/*
 * Holds a player's report for one record as nested read-only beans: one general part plus seven
 * chart parts. The chart beans share DataBean for their labelled headline figures, while the
 * explosive rows use a bean of their own with two primitive decimals. Series are lists of boxed
 * Float or Integer, so both the lists and their elements can be null. No field is assigned in any
 * class here, so every field keeps its Java default until it is filled from outside.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

/**
 * A player's analysis report of one record (data/chart_result, or a sample): general info and one
 * part per chart. Chart series are parallel lists indexed like xdata.
 */
public class PersonReportResult {

    /**
     * Each part is independent: a missing part leaves only its own field null, so a caller must
     * null-check the part it draws.
     */
    private GeneralinfoBean generalinfo;
    private DribblechartBean dribblechart;
    private ShootchartBean shootchart;
    private TurnchartBean turnchart;
    private SpeedchartBean speedchart;
    private SprintchartBean sprintchart;
    private ExplosivechartBean explosivechart;
    private StaminachartBean staminachart;

    public GeneralinfoBean getGeneralinfo() {
        return generalinfo;
    }

    public DribblechartBean getDribblechart() {
        return dribblechart;
    }

    public ShootchartBean getShootchart() {
        return shootchart;
    }

    public TurnchartBean getTurnchart() {
        return turnchart;
    }

    public SpeedchartBean getSpeedchart() {
        return speedchart;
    }

    public SprintchartBean getSprintchart() {
        return sprintchart;
    }

    public ExplosivechartBean getExplosivechart() {
        return explosivechart;
    }

    public StaminachartBean getStaminachart() {
        return staminachart;
    }

    /**
     * timestamp is a yyyyMMddHHmmss number. generaldata holds the overall value first, then one
     * labelled value per data type for the radar.
     */
    public static class GeneralinfoBean {
        /**
         * A yyyyMMddHHmmss value has 14 digits, which is beyond int's limit of 2147483647, hence
         * long. A missing timestamp reads as 0.
         */
        private long timestamp;
        private String title;
        /**
         * Index 0 holds the overall value and indexes 1 onward feed the radar, so a radar of n
         * types needs n + 1 entries, for example 7 entries for 6 axes.
         */
        private List<GeneraldataBean> generaldata;
        private TotaltimeBean totaltime;
        /**
         * The values here are boxed Double with their own unit, unlike the int generaldata values,
         * so they can carry fractions.
         */
        private List<DataselectedBean> dataselected;

        public long getTimestamp() {
            return timestamp;
        }

        public String getTitle() {
            return title;
        }

        public List<GeneraldataBean> getGeneraldata() {
            return generaldata;
        }

        public TotaltimeBean getTotaltime() {
            return totaltime;
        }

        public List<DataselectedBean> getDataselected() {
            return dataselected;
        }

        public static class GeneraldataBean {
            private String label;
            /**
             * A missing value reads as 0, which cannot be told apart from a real zero.
             */
            private int value;

            public String getLabel() {
                return label;
            }

            public int getValue() {
                return value;
            }
        }

        public static class TotaltimeBean {
            private String label;
            /**
             * Unlike the other value fields this one is a String, so it is kept as the text that
             * was sent rather than parsed as a number.
             */
            private String value;
            private String unit;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }

            public String getUnit() {
                return unit;
            }
        }

        public static class DataselectedBean {
            private String label;
            /**
             * Boxed, so it is null when missing, and unboxing it to double without a check throws
             * NullPointerException.
             */
            private Double value;
            private String unit;

            public String getLabel() {
                return label;
            }

            public Double getValue() {
                return value;
            }

            public String getUnit() {
                return unit;
            }
        }
    }

    public static class DribblechartBean {
        private String charttitle;
        /**
         * data1 and data2 are two labelled figures, each with its own unit, and either may be
         * null.
         */
        private DataBean data1;
        private DataBean data2;

        public String getCharttitle() {
            return charttitle;
        }

        public DataBean getData1() {
            return data1;
        }

        public DataBean getData2() {
            return data2;
        }
    }

    public static class ShootchartBean {
        private String charttitle;
        private DataBean data1;
        private DataBean data2;
        private String unitx;
        private String unity;
        /**
         * dataline, databar and xdata are parallel: position i in each describes the same x point,
         * so a loop should stop at the size of the shortest list to avoid
         * IndexOutOfBoundsException.
         */
        private List<Float> dataline;
        private List<Float> databar;
        private List<Integer> xdata;

        public String getCharttitle() {
            return charttitle;
        }

        public DataBean getData1() {
            return data1;
        }

        public DataBean getData2() {
            return data2;
        }

        public String getUnitx() {
            return unitx;
        }

        public String getUnity() {
            return unity;
        }

        public List<Float> getDataline() {
            return dataline;
        }

        public List<Float> getDatabar() {
            return databar;
        }

        public List<Integer> getXdata() {
            return xdata;
        }
    }

    /**
     * countlist holds the turn counts of the 8 directions.
     */
    public static class TurnchartBean {
        private String charttitle;
        private DataBean data1;
        private DataBean data2;
        /**
         * Indexes 0 to 7 hold one count per direction. A list shorter than 8 throws
         * IndexOutOfBoundsException when a direction past its end is read.
         */
        private List<Integer> countlist;

        public String getCharttitle() {
            return charttitle;
        }

        public DataBean getData1() {
            return data1;
        }

        public DataBean getData2() {
            return data2;
        }

        public List<Integer> getCountlist() {
            return countlist;
        }
    }

    public static class SpeedchartBean {
        private String charttitle;
        private String averagelable;
        private String maxlable;
        private String labelline1;
        private String labelline2;
        /**
         * Both series run parallel to xdata: with xdata [1, 2, 3], dataline1.get(2) and
         * dataline2.get(2) both belong to x = 3.
         */
        private List<Float> dataline1;
        private List<Float> dataline2;
        /**
         * Both values are boxed and null when missing, so unboxing them needs a null check first.
         */
        private Double averagevalue;
        private Double maxvalue;
        private String unitx;
        private String unity;
        private List<Integer> xdata;

        public String getCharttitle() {
            return charttitle;
        }

        public String getAveragelable() {
            return averagelable;
        }

        public String getMaxlable() {
            return maxlable;
        }

        public String getLabelline1() {
            return labelline1;
        }

        public String getLabelline2() {
            return labelline2;
        }

        public List<Float> getDataline1() {
            return dataline1;
        }

        public List<Float> getDataline2() {
            return dataline2;
        }

        public Double getAveragevalue() {
            return averagevalue;
        }

        public Double getMaxvalue() {
            return maxvalue;
        }

        public String getUnitx() {
            return unitx;
        }

        public String getUnity() {
            return unity;
        }

        public List<Integer> getXdata() {
            return xdata;
        }
    }

    public static class SprintchartBean {
        private String charttitle;
        private DataBean data1;
        private DataBean data2;
        private String unitx;
        private String unitbar;
        /**
         * Runs parallel to xdata like the other chart series. An element may be null because Float
         * is boxed.
         */
        private List<Float> databar;
        private List<Integer> xdata;

        public String getCharttitle() {
            return charttitle;
        }

        public DataBean getData1() {
            return data1;
        }

        public DataBean getData2() {
            return data2;
        }

        public String getUnitx() {
            return unitx;
        }

        public String getUnitbar() {
            return unitbar;
        }

        public List<Float> getDatabar() {
            return databar;
        }

        public List<Integer> getXdata() {
            return xdata;
        }
    }

    /**
     * Each data row compares the value now with the best (valuemax); both are decimals so
     * their ratio is not cut to 0.
     */
    public static class ExplosivechartBean {
        private String charttitle;
        private String label1;
        private String label2;
        /**
         * These are three fixed rows rather than a list, and any of them may be null if the answer
         * omits it.
         */
        private ExplosiveDataBean data1;
        private ExplosiveDataBean data2;
        private ExplosiveDataBean data3;

        public String getCharttitle() {
            return charttitle;
        }

        public String getLabel1() {
            return label1;
        }

        public String getLabel2() {
            return label2;
        }

        public ExplosiveDataBean getData1() {
            return data1;
        }

        public ExplosiveDataBean getData2() {
            return data2;
        }

        public ExplosiveDataBean getData3() {
            return data3;
        }

        public static class ExplosiveDataBean {
            private String label;
            /**
             * With valuenow 3.0 and valuemax 4.0 the ratio is 0.75. A valuemax of 0 gives Infinity
             * or NaN from double division rather than an exception.
             */
            private double valuenow;
            private double valuemax;
            private String unit;

            public String getLabel() {
                return label;
            }

            public double getValuenow() {
                return valuenow;
            }

            public double getValuemax() {
                return valuemax;
            }

            public String getUnit() {
                return unit;
            }
        }
    }

    public static class StaminachartBean {
        private String charttitle;
        private String labelbar1;
        private String labelbar2;
        private String labeline;
        private String unitbar;
        private String unitline;
        private String unitx;
        /**
         * dataline, databar1 and databar2 each run parallel to xdata, so the three series and
         * xdata should have one entry per x point.
         */
        private List<Float> dataline;
        private List<Float> databar1;
        private List<Float> databar2;
        private List<Integer> xdata;

        public String getCharttitle() {
            return charttitle;
        }

        public String getLabelbar1() {
            return labelbar1;
        }

        public String getLabelbar2() {
            return labelbar2;
        }

        public String getLabeline() {
            return labeline;
        }

        public String getUnitbar() {
            return unitbar;
        }

        public String getUnitline() {
            return unitline;
        }

        public String getUnitx() {
            return unitx;
        }

        public List<Float> getDataline() {
            return dataline;
        }

        public List<Float> getDatabar1() {
            return databar1;
        }

        public List<Float> getDatabar2() {
            return databar2;
        }

        public List<Integer> getXdata() {
            return xdata;
        }
    }

    /**
     * A labelled figure of a chart; value is boxed because callers take intValue() of counts.
     */
    public static class DataBean {
        private String label;
        /**
         * Null when the figure is missing, in which case intValue() throws NullPointerException.
         * On a value such as 12.7, intValue() drops the fraction and gives 12.
         */
        private Double value;
        private String unit;

        public String getLabel() {
            return label;
        }

        public Double getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }
}
