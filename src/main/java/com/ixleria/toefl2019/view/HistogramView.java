/*
 * Draws a bar chart from a StatisticsList. A caller hands the list to start(), which derives the Y
 * scale and the axis labels and starts a one-second animation. Each animation frame fills
 * animProgress and invalidates the view. onDraw then paints, for each entry, a grey bar sized by
 * its count with a coloured bar over it sized by its animated value, followed by the X axis, the
 * key labels, the Y axis and its labels. All sizes go through dp2Percent, which scales design dp
 * against a 375-wide layout using the real screen width.
 */
package com.ixleria.toefl2019.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.ixleria.toefl2019.listen.bean.StatisticsBean;

import java.util.ArrayList;

public class HistogramView extends View {



    private static final int X_SPACE=8;
    /**
     * These two fields belong to each instance and are set by its own start() call.
     */
    private float SUM_VALUE = 6;
    private int Y_SPACE = 7;
    private float XAnsiYvalue;
    private Paint xyLinePaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint titlePaint = new Paint();
    private Paint shadePaint = new Paint();
    private Paint paintProgress=new Paint();
    private Paint paintProgressMask=new Paint();
    private ArrayList<String> yAxisTexts = new ArrayList<>();



    /**
     * The same animation instance is reused by every start() call. Its applyTransformation writes
     * into animProgress, so start() sizes that array before starting it.
     */
    private HistogramAnimation ani;


    /**
     * This stays null until start() runs, and onDraw draws nothing while it is null.
     */
    private StatisticsBean.StatisticsList myMap;

    float textSize;
    float textSizeBig;
    /**
     * The X position of the Y axis and the left edge of the plot. On a 1080-pixel-wide screen it
     * is 1080/375*40 = 115.2 pixels.
     */
    private final float YAnsiXvalue = dp2Percent(40);
    private final float RECTWIDTH = dp2Percent(14);

    /**
     * Space kept below the X axis for the key labels.
     */
    private float yAxisBottomHeight =dp2Percent(30);
    private float yAxisTopYValue=dp2Percent(10);

    /**
     * Current height of each coloured bar in value units, one slot per entry. HistogramAnimation
     * writes it and onDraw reads it.
     */
    private float[] animProgress;
    boolean isNeedAnim=false;
    public HistogramView(Context context) {
        super(context);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textSize =dp2Percent(10);
        textSizeBig=dp2Percent(12);
        ani = new HistogramAnimation();
        ani.setDuration(1000);
        /**
         * 设置文字
         */
        titlePaint.setTextSize(textSize);
        /**
         * 设置是否抗锯齿
         */
        titlePaint.setAntiAlias(true);
        /**
         * 设置绘制的填充
         */
        titlePaint.setStyle(Paint.Style.FILL);
        /**
         * 设置字体颜色
         */
        titlePaint.setColor(Color.parseColor("#848BA2"));

        /**
         * 设置X、Y轴画笔颜色
         */
        xyLinePaint.setColor(Color.parseColor("#848BA2"));
        xyLinePaint.setStrokeWidth(dp2Percent(1));
        /**
         * 设置中部水平线的颜色和边线的宽度
         */
        linePaint.setColor(Color.parseColor("#88DADADA"));
        linePaint.setStrokeWidth(dp2Percent(1));

        /**
         * 设置进度柱的颜色
         */
        paintProgressMask.setColor(Color.parseColor("#E9EBF3"));
        paintProgress.setColor(Color.parseColor("#5FC0B8"));
    }

    public void start(boolean isNeedAnim,StatisticsBean.StatisticsList myMap){
        this.myMap=myMap;
        this.isNeedAnim=isNeedAnim;
        LogUtils.d("myMap=" + this.myMap.toString());
        // reverse() is called on the object the caller passed in, between the two log lines.
        this.myMap.reverse();
        LogUtils.d("myMap=" + this.myMap.toString());
        // The array is sized from getSize(), while the animation and onDraw walk getValues(), so
        // the two are expected to have the same length.
        animProgress = new float[this.myMap.getSize()];
        SUM_VALUE =myMap.getMaxCount();
        // One slot more than the largest count leaves room at the top for the extra label. With a
        // max count of 3, Y_SPACE is 4 and the labels are "0" to "3" plus "正确", five in all.
        Y_SPACE = (int)SUM_VALUE+1;
        /**
         * 初始化Y轴文字
         */
        yAxisTexts.clear();
        for(int i=0;i<=myMap.getMaxCount();i++){
            yAxisTexts.add(""+i);
        }
        yAxisTexts.add("正确");



        startAnimation(ani);
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(myMap == null){
            return;
        }
        int viewWidth = getWidth();
        /**
         * 重新计算x、y轴的坐标
         */
        float viewHeight = getHeight();

        XAnsiYvalue = viewHeight - yAxisBottomHeight;
        // Usable axis height: everything between the bottom label strip, the top margin and a
        // further 2 dp.
        float yRemovePadding = viewHeight - yAxisBottomHeight - yAxisTopYValue-dp2Percent(2);

        /**
         *   指示线
         */
        float y_Ispacing = yRemovePadding * 1.0f / Y_SPACE;



        // Divides the width to the right of the Y axis into X_SPACE = 8 equal slots.
        float x_Ispacing = ((float) (viewWidth - YAnsiXvalue)) * 1.0f / X_SPACE;
        /**
         * 绘制水平指示线
         */
        for (int i=0;i<yAxisTexts.size()-1;i++){
            // Index 0 is the X axis itself and the last label sits at the arrow, so lines are
            // drawn only for i = 1 to size-2. With labels 0..3 plus "正确", that gives lines at 1, 2
            // and 3 spacings above the axis.
            if(i!=0){
                canvas.drawLine(YAnsiXvalue, XAnsiYvalue - i * y_Ispacing, viewWidth-dp2Percent(0), XAnsiYvalue - i * y_Ispacing, linePaint);
            }
        }

        // Left edge of the first bar, chosen so that bar i is centred at YAnsiXvalue + (i+1) *
        // x_Ispacing, the same X where the key labels below are centred.
        float recterWidth=(x_Ispacing-RECTWIDTH/2f)+YAnsiXvalue;
        // Height of the largest count, which is Y_SPACE-1 spacings; a bar with count 3 out of a
        // max of 3 reaches the "3" line.
        float zoomY = y_Ispacing * (Y_SPACE-1);
        if(animProgress != null && myMap.getSize()>0) {
            int animindex = 0;
            for (int i = 0; i < myMap.getValues().size(); i++) {
                Integer value = myMap.getValues().get(i);
                Integer integer = myMap.getCounts().get(i);
                float projScale = animProgress[animindex];
                // The grey bar's top comes from the count. The coloured bar's top is animProgress
                // / SUM_VALUE of zoomY above the axis, so it grows from the axis during the
                // animation.
                float rect1=XAnsiYvalue - ((float) integer)/ SUM_VALUE * zoomY;
                float rect2=XAnsiYvalue;
                Rect rectF1 = new Rect(((int) (recterWidth+animindex*x_Ispacing)), ((int) rect1), (int)(recterWidth+RECTWIDTH+animindex*x_Ispacing), (int) rect2);
                Rect rectF2 = new Rect(((int) (recterWidth+animindex*x_Ispacing)), ((int) (rect2-((float)projScale)/SUM_VALUE*(zoomY))), (int)(recterWidth+RECTWIDTH+animindex*x_Ispacing), (int) rect2);
                canvas.drawRect(rectF1,paintProgressMask);
                canvas.drawRect(rectF2,paintProgress);
                animindex++;
            }
        }


        /**
         *绘制x轴
         */
        canvas.drawLine(YAnsiXvalue, XAnsiYvalue, viewWidth-dp2Percent(2), XAnsiYvalue, xyLinePaint);
        /**
         * 绘制X轴箭头
         */
        Paint pattern = new Paint();
        // One fill paint serves both arrowheads.
        pattern.setColor(Color.parseColor("#848BA2"));
        Path xPath = new Path();
        // X arrowhead: a triangle pointing right, with its tip at the right edge and 6 dp on
        // either side of the axis.
        xPath.moveTo(viewWidth-dp2Percent(0), XAnsiYvalue);
        xPath.lineTo(viewWidth-dp2Percent(10), XAnsiYvalue+ dp2Percent(6));
        xPath.lineTo(viewWidth-dp2Percent(10), XAnsiYvalue-dp2Percent(6));
        xPath.close(); //封闭
        canvas.drawPath(xPath, pattern);
        /**
         *         绘制标题文字
         */
        titlePaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < myMap.getKeys().size(); i++) {
            canvas.drawText(myMap.getKeys().get(i), YAnsiXvalue + x_Ispacing + i * x_Ispacing, XAnsiYvalue + dp2Percent(15), titlePaint);
        }


        /**
         * 绘制y轴
         */
        RectF shaderect = new RectF(0, 0, YAnsiXvalue, getHeight());
        // White fill over the strip left of the Y axis. It is painted after the bars and the X
        // axis so the Y labels land on a blank background.
        shadePaint.setColor(Color.WHITE);
        canvas.drawRoundRect(shaderect,0,0,shadePaint);
        canvas.drawLine(YAnsiXvalue, XAnsiYvalue, YAnsiXvalue, XAnsiYvalue - yRemovePadding, xyLinePaint);
        //绘制Y轴箭头
        xPath.moveTo(YAnsiXvalue, yAxisTopYValue+dp2Percent(0));
        // xPath still holds the closed X triangle, and moveTo started a second contour. The next
        // drawPath therefore paints both arrowheads, including the upward Y arrow.
        xPath.lineTo(YAnsiXvalue - dp2Percent(6), yAxisTopYValue+dp2Percent(10));
        xPath.lineTo(YAnsiXvalue + dp2Percent(6), yAxisTopYValue+dp2Percent(10));
        xPath.close(); //封闭
        canvas.drawPath(xPath, pattern);

        /**
         * 绘制Y轴的文字
         */
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        for(int i=0;i<yAxisTexts.size();i++){
            if(i==yAxisTexts.size()-1){
                // The last label ("正确") is drawn larger and darker and sits 10 dp below its grid
                // position instead of 5 dp.
                titlePaint.setTextSize(textSizeBig);
                titlePaint.setColor(Color.parseColor("#424966"));
                canvas.drawText(yAxisTexts.get(i),YAnsiXvalue-dp2Percent(8),XAnsiYvalue+dp2Percent(10)-i*y_Ispacing,titlePaint);
            }else{
                canvas.drawText(yAxisTexts.get(i),YAnsiXvalue-dp2Percent(8),XAnsiYvalue+dp2Percent(5)-i*y_Ispacing,titlePaint);
            }
        }
    }

    /**
     * dp转换屏幕宽度百分比
     */
    public static float dp2Percent(float dp) {
        // Converts a design size to pixels at screenWidth/375 per dp; at 750 px wide, 10 dp
        // becomes 20 px. When getScreenWidth returns -1, the result is negative.
        return ( getScreenWidth() /375f) * dp;
    }


    /**
     * 得到屏幕宽度
     */
    public static int getScreenWidth() {
        // Reads through the application context held by Utils. Utils must therefore be initialised
        // before any size is computed, including HistogramView's field initialisers.
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        // From API 17, getRealSize gives the full physical display including system bars. Older
        // versions fall back to getSize, which leaves decorated areas out.
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }



    private class HistogramAnimation extends Animation{
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(0.5f, t);

            int index=0;
            // While the animation runs and isNeedAnim is true, each bar is its value times the
            // interpolated time; value 4 at time 0.25 gives 1. On the final frame, or when no
            // animation is wanted, bars take their full values.
            if(interpolatedTime<1.0f&&isNeedAnim){
                for(Integer value:myMap.getValues()){
                    animProgress[index] =value * interpolatedTime;
                    index++;
                }

            }else{
                for(Integer value:myMap.getValues()){
                    animProgress[index] =value;
                    index++;
                }

            }
            // Requests a redraw so onDraw picks up the new animProgress on each frame.
            invalidate();
        }
    }
}
