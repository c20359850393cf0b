/*
 * Draws a rose chart in a square view whose side is half of ScrWidth. The chart is made of
 * equal-angle wedges whose radius grows with each value, each filled with a colour chosen by the
 * value's rank and labelled with the value. setData turns eight integers into three parallel lists
 * (radius percent, label text and colour string) and calls invalidate. onDraw then reads the same
 * index from each list for every wedge. Input of any size other than eight, and both constructor
 * defaults, produce a single full-circle wedge with an empty label.
 */
package zenlabex.football.amateur.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.pellenor.library.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PanelRoseChart extends View {

    /**
     * Screen size read at construction. ScrWidth drives both the measured size and the drawing
     * geometry.
     */
    private int ScrHeight;
    private int ScrWidth;
    /**
     * Parallel lists indexed by wedge. arrPer is the radius as a percent of circleRadius,
     * arrPerLabel is the text, and arrColorRgb is a string for Color.parseColor. They must stay
     * the same length.
     */
    private List<Float> arrPer = new ArrayList<>();
    private List<String> arrPerLabel = new ArrayList<>();
    private List<String> arrColorRgb = new ArrayList<>();


    public PanelRoseChart(Context context) {
        super(context);
        // Default before setData is one wedge at 100% radius with no label.
        arrPer.add(100f);
        arrPerLabel.add("");
        arrColorRgb.add("#E1FCB8");

        DisplayMetrics dm = getResources().getDisplayMetrics();
        ScrHeight = dm.heightPixels;
        ScrWidth = dm.widthPixels;
    }

    public PanelRoseChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The XML constructor's default is one wedge at 80% radius. It pads the screen size by
        // 70px, so a 1080px-wide screen gives ScrWidth 1150 and a 575px view.
        arrPer.add(80f);
        arrPerLabel.add("");
        arrColorRgb.add("#E1FCB8");

        DisplayMetrics dm = getResources().getDisplayMetrics();
        ScrHeight = dm.heightPixels + 70;
        ScrWidth = dm.widthPixels + 70;
    }

    public void setData(List<Integer> mDatas) {
        arrPer.clear();
        arrPerLabel.clear();
        arrColorRgb.clear();

        // mDatas must not be null. Any size other than eight falls back to the single 80% wedge.
        if (mDatas.size() != 8) {
            arrPer.add(80f);
            arrPerLabel.add("");
            arrColorRgb.add("#E1FCB8");
        } else {
            int i;
            List<Integer> mtage = new ArrayList<>();
            mtage.addAll(mDatas);
            // mtage ends up as a copy sorted from high to low, so a value's first index in it is
            // its rank, with 0 for the largest.
            Collections.sort(mtage);
            // 降序排列，用于按大小分配颜色
            Collections.sort(mtage, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o2.compareTo(o1);
                }
            });

            mDatas.toArray();

            // max starts at 0, so if no value is positive it stays 0 and every wedge gets the 30%
            // minimum radius.
            int max = 0;
            for (i = 0; i < mDatas.size(); i++) {
                if (max < mDatas.get(i)) {
                    max = mDatas.get(i);
                }
            }
            for (i = 0; i < mDatas.size(); i++) {
                if (max == 0) {
                    arrPer.add(30f);
                } else {
                    // Maps 0..max onto 30..100 percent. Example: with max 50, a value of 25 gives
                    // 30 + 25 * 1.4 = 65, so that wedge reaches 65% of circleRadius, while the
                    // largest value reaches 100.
                    arrPer.add(30f + mDatas.get(i) * (70f / max));
                }
                arrPerLabel.add(String.valueOf(mDatas.get(i)) + "");
                // The loop stops at the first match, so equal values share the colour of the
                // better rank. For example, if the two largest values are both 9, both get the
                // case 0 colour and no value gets case 1.
                for (int j = 0; j < mtage.size(); j++) {
                    if (mtage.get(j).equals(mDatas.get(i))) {
                        switch (j) {
                            case 0:
                                arrColorRgb.add("#15702A");
                                break;
                            case 1:
                                arrColorRgb.add("#178731");
                                break;
                            case 2:
                                arrColorRgb.add("#00A651");
                                break;
                            case 3:
                                arrColorRgb.add("#07C463");
                                break;
                            case 4:
                                arrColorRgb.add("#0FCF6D");
                                break;
                            case 5:
                                arrColorRgb.add("#A5CD69");
                                break;
                            case 6:
                                arrColorRgb.add("#CCEB9D");
                                break;
                            case 7:
                                arrColorRgb.add("#E1FCB8");
                                break;
                        }
                        break;
                    }
                }
            }
        }

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and makes the view a square with side ScrWidth / 2. The super
        // call then records that size from these EXACTLY specs.
        int widthSpecSize = MeasureSpec.makeMeasureSpec(ScrWidth / 2, MeasureSpec.EXACTLY);
        int heightSpecSize = MeasureSpec.makeMeasureSpec(ScrWidth / 2, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthSpecSize, heightSpecSize);
        super.onMeasure(widthSpecSize, heightSpecSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int i;

        canvas.drawColor(Color.BLACK);
        // The centre sits at a quarter of ScrWidth, the middle of the measured square, and the
        // full radius leaves 35px clear to the edge. Integer division applies, so ScrWidth 1150
        // gives centre 287 and radius 252.
        float cirX = ScrWidth / 4;
        float cirY = ScrWidth / 4;
        float circleRadius = ScrWidth / 4 - 35;

        float arcLeft = cirX - circleRadius;
        float arcTop = cirY - circleRadius;
        float arcRight = cirX + circleRadius;
        float arcBottom = cirY + circleRadius;

        new RectF(arcLeft, arcTop, arcRight, arcBottom);

        Paint PaintArc = new Paint();
        Paint PaintLabel = new Paint();
        PaintLabel.setColor(Color.WHITE);
        PaintLabel.setTextSize(20);
        PaintLabel.setAntiAlias(true);//设置画笔是否抗锯齿

        Paint PaintB = new Paint();
        PaintB.setColor(Color.BLACK);
        PaintB.setTextSize(16);
        PaintArc.setAntiAlias(true);//设置画笔是否抗锯齿

        float Percentage = 0;
        float CurrPer = 0;
        float Angle = 0;
        XChartCalc xcalc = new XChartCalc();
        if (arrPer != null && arrPer.size() > 0) {
            // Each wedge gets an equal angle. 360 / size is integer division, so 8 wedges give 45
            // degrees and the single default wedge gives 360.
            Percentage = 360 / arrPer.size();
        } else {
            Percentage = 1;
        }
        Percentage = (float) (Math.round(Percentage * 100)) / 100;

        // Canvas angles run clockwise from the 3 o'clock direction. Starting at twice the wedge
        // angle puts the first of eight wedges at 90 degrees, pointing straight down.
        CurrPer = CurrPer + Percentage * 2;
        for (i = 0; i < arrPer.size(); i++) {
            Angle = Percentage;

            // Wedge radius is its percent of circleRadius, rounded to two decimals. With
            // circleRadius 252, a 65% wedge gets 163.8.
            float NewRaidus = circleRadius * (arrPer.get(i) / 100);
            NewRaidus = (float) (Math.round(NewRaidus * 100)) / 100;

            float NewarcLeft = cirX - NewRaidus;
            float NewarcTop = cirY - NewRaidus;
            float NewarcRight = cirX + NewRaidus;
            float NewarcBottom = cirY + NewRaidus;
            RectF NewarcRF = new RectF(NewarcLeft, NewarcTop, NewarcRight, NewarcBottom);
            PaintArc.setColor(Color.parseColor(arrColorRgb.get(i)));

            // useCenter true closes each arc to the centre, which gives a pie wedge rather than an
            // open arc.
            canvas.drawArc(NewarcRF, CurrPer, Angle, true, PaintArc);
            xcalc.CalcArcEndPointXY(cirX, cirY, circleRadius - (circleRadius / 2) / 2, Angle / 2 + CurrPer);

            PaintLabel.setStyle(Paint.Style.STROKE);
            PaintLabel.setColor(Color.WHITE);

            PaintLabel.setTextSize(ViewUtils.sp2px(getContext(), 16));
            //防止数字为0时 数字还显示出来
            if (!arrPerLabel.get(i).equals("0")) {
                // tempAngle is the wedge's start angle folded into 0..360. The +22.5 aims the
                // label at the middle of a 45 degree wedge.
                float tempAngle = CurrPer % 360;
                if (tempAngle >= 90 && tempAngle < 270) {
                    //90°到270°之间的数字向外多移30
                    canvas.drawText(arrPerLabel.get(i), getx(cirX, (arrPer.get(i) / 100) * circleRadius + 30, CurrPer + 22.5)
                            , gety(cirY, (arrPer.get(i) / 100) * circleRadius + 30, CurrPer + 22.5), PaintLabel);
                } else {
                    canvas.drawText(arrPerLabel.get(i), getx(cirX, (arrPer.get(i) / 100) * circleRadius, CurrPer + 22.5)
                            , gety(cirY, (arrPer.get(i) / 100) * circleRadius, CurrPer + 22.5), PaintLabel);
                }
            }

            CurrPer = CurrPer + Angle;
        }

        PaintLabel.setStyle(Paint.Style.STROKE);
        PaintLabel.setColor(Color.GREEN);
        // A black disc of radius 20 covers the centre where all wedges meet. getx and gety add the
        // same 20 to every label distance.
        canvas.drawCircle(cirX, cirY, 20, PaintB);//画圆

    }

    //radius 半径     cirX 圆心点X
    public float getx(float cirX, float radius, double cirAngle) {
        // Converts degrees to radians and returns the x of a point at distance radius + 20 from
        // the centre. gety gives the matching y, with y growing downward as on the canvas.
        float ArcAngle = (float) (Math.PI * cirAngle / 180);    //将圆度数换为弧度
        return (float) ((20 + radius) * Math.cos(ArcAngle)) + cirX;
    }

    public float gety(float cirY, float radius, double cirAngle) {
        float ArcAngle = (float) (Math.PI * cirAngle / 180);    //将圆度数换为弧度
        return (float) ((20 + radius) * Math.sin(ArcAngle)) + cirY;
    }


    /**
     * Computes a point on a circle at a given angle, branching by quadrant. Each branch gives the
     * same point as cirX + cos(angle) * radius, cirY + sin(angle) * radius, and angles of 360 or
     * more fall to the last branch, which still matches. The results are stored in posX and posY
     * for the getters.
     */
    public class XChartCalc {
        private float posX = 0;
        private float posY = 0;

        public void CalcArcEndPointXY(float cirX, float cirY, float radius, float cirAngle) {
            float ArcAngle = (float) (cirAngle * Math.PI / 180);    //将圆度数换为弧度
            if (cirAngle < 90) {
                // 按象限分别计算弧终点坐标，角度从起点开始顺时针增加
                this.posX = cirX + (float) (Math.cos(ArcAngle) * radius);
                this.posY = cirY + (float) (Math.sin(ArcAngle) * radius);
            } else if (cirAngle == 90) {
                this.posX = cirX;
                this.posY = cirY + radius;
            } else if (cirAngle > 90 && cirAngle < 180) {
                ArcAngle = (float) ((180 - cirAngle) * Math.PI / 180);
                this.posX = cirX - (float) (Math.cos(ArcAngle) * radius);
                this.posY = cirY + (float) (Math.sin(ArcAngle) * radius);
            } else if (cirAngle == 180) {
                this.posX = cirX - radius;
                this.posY = cirY;
            } else if (cirAngle > 180 && cirAngle < 270) {
                ArcAngle = (float) ((cirAngle - 180) * Math.PI / 180);
                this.posX = cirX - (float) (Math.cos(ArcAngle) * radius);
                this.posY = cirY - (float) (Math.sin(ArcAngle) * radius);
            } else if (cirAngle == 270) {
                this.posX = cirX;
                this.posY = cirY - radius;
            } else {
                ArcAngle = (float) ((360 - cirAngle) * Math.PI / 180);
                this.posX = cirX + (float) (Math.cos(ArcAngle) * radius);
                this.posY = cirY - (float) (Math.sin(ArcAngle) * radius);
            }
        }

        public float getPosX() {
            return posX;
        }

        public float getPosY() {
            return posY;
        }
    }
}
