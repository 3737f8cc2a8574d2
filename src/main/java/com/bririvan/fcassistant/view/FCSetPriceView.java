/*
 * Draws a scrollable price chart with diameters as columns along X and prices as rows along Y, and
 * keeps at most one selected price row per column in selectPoint. onDraw recomputes the content
 * extent, paints the grid, the selection lines and the points in content coordinates, then paints
 * the axis strips and names offset by the current scroll so they overlay the content. Dragging
 * scrolls the view, and releasing clamps the scroll into range; a quick tap with no movement
 * toggles the grid point under the finger. setDatas and setPriceDatas build the axes and the
 * selection from diameter/price pairs, and getDatas turns the selection back into pairs, expanding
 * equal-price runs into every integer diameter.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bririvan.fcassistant.bean.PriceInfo;
import com.bririvan.fcassistant.greendao.bean.Price;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FCSetPriceView extends View {
    private static final String TAG = "FCSetPriceView";
    /**
     * Default rows shown until setDatas or setPrice replaces them; index 0 is drawn as the lowest
     * row.
     */
    private static final Double[] priceArray = {10000D,12000D,12334D};//Y轴 价钱
    /**
     * Default columns shown until setDatas or setDiameters replaces them; index 0 is the leftmost
     * column.
     */
    private static final Integer[] diameterArray = {10,20,22,30,32,200};//X轴 径级
    private List<Integer> diameters;
    protected List<Double> prices;
    protected int AxisXNameWidth;//X轴名称区域
    protected int AxisYNameHeight;//y轴名称区域
    protected int pointNormalRadius;//x轴 y轴上点普通画笔半径

    private int maxWidth;//可滑动画布区域宽度
    private int maxHeight;//可滑动画布区域高度

    protected int pointMarginLeft;//第一个点距y轴的距离
    protected int pointMarginBottom;//第一个点距中轴线的距离

    protected int space; //每个点之间的距离
    protected int AxisXWidth;//长度
    protected int AxisYWidth;//长度

    protected float lineWidth;    // 线宽
    private int currentX;
    private int currentY;
    private int distanceX;
    private int distanceY;
    private int lastX;// 手指按下时的X焦点
    private int lastY;// 手指按下时的y焦点;
    private long firsttime;//手指按下的时间
    private long onClickTimeSpace;//点击事件间隔
    private int slidingWidth;//滑块宽度
    private Context mContext;
    protected int pointClickRadius;
    protected int pointColor;
    protected int pointSelectRadius;
    protected int pointSelectColor;
    protected int lineColor;
    private boolean ismoving;
    /**
     * A missing key and a key mapped to null both mean the column has no selection; onClickXY
     * deselects by storing null, so the key stays in the map and still counts toward size().
     */
    private HashMap<Integer,Integer> selectPoint;//键：X索引 值：Y索引 x轴上坐标不重复：有可能Y坐标不同




    public FCSetPriceView(Context context) {
        super(context);
        init(context);
    }


    public FCSetPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FCSetPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Each constructor calls this. It copies the defaults into mutable lists and converts every
     * dimension to pixels, so mContext must be set first because dip2px reads its display density.
     */
    protected void init(Context context){

        this.mContext = context;
        prices = new ArrayList<>();
        for (Double price:priceArray) {
            prices.add(price);
        }
        diameters = new ArrayList<>();
        for (Integer diameter: diameterArray) {
            diameters.add(diameter);
        }
        space = dip2px(50);
        pointSelectRadius = dip2px(5);
        pointNormalRadius = dip2px(1);
        pointClickRadius = dip2px(30);
        pointMarginLeft = dip2px(10);
        pointMarginBottom = dip2px(10);
        slidingWidth = dip2px(50);
        lineWidth = dip2px(2);

        // A press counts as a tap only if it is released within this many milliseconds without any
        // move event.
        onClickTimeSpace = 1500;

        lineColor = Color.parseColor("#FED792");
        pointColor = Color.parseColor("#FD6C2E");
        pointSelectColor = Color.parseColor("#357DEF");

        selectPoint = new HashMap<>();
        AxisYWidth = dip2px(70);
        AxisXWidth = dip2px(40);
        AxisYNameHeight = dip2px(24);
        AxisXNameWidth = dip2px(50);


    }

    /**
     * Scales by screen density and adds 0.5 before truncating, which rounds positive values to the
     * nearest pixel; e.g. 10dp at density 1.5 gives 15.5, which truncates to 15.
     */
    public int dip2px(float dpVal)
    {
        return (int) (dpVal * mContext.getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // refreshSize runs first because the background and axes read maxWidth and maxHeight; the
        // axes are drawn after the points so their opaque strips cover content that scrolls
        // beneath them.
        super.onDraw(canvas);
        refreshSize();//刷新绘制区域大小
        drawBackground(canvas);

        drawLines(canvas);
        drawPoints(canvas);

        drawAxisX(canvas);
        drawAxisY(canvas);
        drawAxisName(canvas);
    }



    /**
     * Paints white boxes in the bottom-right corner, for the X-axis name, and the top-left corner,
     * for the Y-axis name, shifted by the scroll so they stay at those screen corners, then
     * centres each name inside its box.
     */
    private void drawAxisName(Canvas canvas) {

        int scrollX = getScrollX();
        int scrollY = getScrollY();

        //绘制X轴方形背景
        Paint Xbackground = new Paint();//  Xbackground为绘制矩形的画笔
        Xbackground.setAntiAlias(true);
        Xbackground.setColor(Color.parseColor("#ffffff"));
        Xbackground.setStyle(Paint.Style.FILL);
        canvas.drawRect(getMeasuredWidth()+scrollX - AxisXNameWidth, getMeasuredHeight() + scrollY- AxisXWidth+dip2px(1),
                getMeasuredWidth() + scrollX , getMeasuredHeight() + scrollY, Xbackground);

        //绘制Y轴 名称方形背景
        canvas.drawRect(scrollX, scrollY,
                AxisYWidth+scrollX-dip2px(1), AxisYNameHeight+scrollY, Xbackground);

        //绘制X轴 Y轴名称
        Paint p = new Paint();
        p.setTextSize(14);//initialize paint
        p.setStrokeWidth(3);
        p.setTextSize(dip2px(10));//set paint textsize

        p.setColor(Color.parseColor("#212325"));//set paint color
        p.setTextAlign(Paint.Align.CENTER);//set paint textalign
        p.setAntiAlias(true);//keep the text clear

        if(AxisXNameWidth>1){
            float X = getMeasuredWidth()+scrollX - AxisXNameWidth/2;
            // The baseline sits in the middle of the X-axis band, pushed down 7 px so the text
            // looks vertically centred.
            float Y = getMeasuredHeight() + scrollY- AxisXWidth/2+7;
            String str_x = "径级(cm)";
            Rect rect = new Rect();
            p.getTextBounds(str_x, 0, str_x.length(), rect);
            canvas.drawText(str_x, X, Y, p);
        }
        if(AxisYNameHeight>1){
            float X = scrollX+AxisYWidth/2;
            float Y = scrollY+AxisYNameHeight/2;
            String str_y = "价格(元/m\u00B3)";
            Rect rect = new Rect();
            p.getTextBounds(str_y, 0, str_y.length(), rect);
            canvas.drawText(str_y, X, Y, p);
        }



    }

    /**
     * The white strip and the axis line follow the scroll on both axes, but the label Y positions
     * leave out scrollY, so the price labels scroll vertically together with their grid rows while
     * staying pinned horizontally.
     */
    private void drawAxisY(Canvas canvas) {


        int scrollX = getScrollX();
        int scrollY = getScrollY();

        //绘制方形背景
        Paint paint0 = new Paint();//  paint0为绘制矩形的画笔
        paint0.setAntiAlias(true);
        paint0.setColor(Color.parseColor("#ffffff"));
        paint0.setStyle(Paint.Style.FILL);
        canvas.drawRect(0+scrollX, 0+scrollY,
                    AxisYWidth+scrollX,getMeasuredHeight()+ scrollY-AxisXWidth,paint0);


        //Y轴价格刻度值
        Paint p = new Paint();
        p.setColor(Color.parseColor("#dedede"));
        p.setTextSize(14);//initialize paint
        p.setStrokeWidth(3);

        p.setTextSize(dip2px(10));//set paint textsize

        p.setColor(Color.parseColor("#212325"));//set paint color
        p.setTextAlign(Paint.Align.RIGHT);//set paint textalign
        p.setAntiAlias(true);//keep the text clear
        p.setStyle(Paint.Style.FILL);
        for (int pos = 0; pos < prices.size(); pos++) {
            String str = "" + prices.get(pos);
             float X = AxisYWidth+scrollX - dip2px(15);
             // Matches the grid row of price index pos; e.g. with height 800, space 100,
             // AxisXWidth 80 and pointMarginBottom 20, pos 1 gives 800 - 100 - 80 - 20 = 600.
             float Y = getMeasuredHeight() - space * pos - AxisXWidth - pointMarginBottom;
            Rect rect = new Rect();
            p.getTextBounds(str, 0, str.length(), rect);
            canvas.drawText(str, X, Y, p);
        }

        //绘制Y轴
        Paint xs_p = new Paint();
        xs_p.setStrokeWidth(dip2px(1));
        xs_p.setAntiAlias(true);
        xs_p.setColor(Color.parseColor("#212325"));
        xs_p.setStyle(Paint.Style.STROKE);
        Path path = new Path();

        // A vertical line on the strip's right edge, running from the top of the X-axis band
        // upward by maxHeight minus AxisXWidth.
        path.moveTo(AxisYWidth + scrollX, getMeasuredHeight() + scrollY- AxisXWidth);
        path.lineTo(AxisYWidth +scrollX, getMeasuredHeight() + scrollY-maxHeight);

        canvas.drawPath(path, xs_p);

    }

    /**
     * The bottom band follows the scroll, but the labels use getCurrntX without scrollX, so the
     * diameter labels slide sideways with their columns while staying pinned to the bottom.
     */
    private void drawAxisX(Canvas canvas) {


        int scrollX = getScrollX();
        int scrollY = getScrollY();

        //绘制方形背景
        Paint paint0 = new Paint();//  paint0为绘制矩形的画笔
        paint0.setAntiAlias(true);
        paint0.setColor(Color.parseColor("#ffffff"));
        paint0.setStyle(Paint.Style.FILL);
        canvas.drawRect(0+scrollX, getMeasuredHeight() + scrollY- AxisXWidth,
                getMeasuredWidth()+ scrollX, getMeasuredHeight() + scrollY, paint0);


        //X轴径级刻度值
        Paint p = new Paint();
        p.setColor(Color.parseColor("#dedede"));
        p.setTextSize(14);//initialize paint
        p.setStrokeWidth(3);

        p.setTextSize(dip2px(10));//set paint textsize

        p.setColor(Color.parseColor("#212325"));//set paint color
        p.setTextAlign(Paint.Align.CENTER);//set paint textalign
        p.setAntiAlias(true);//keep the text clear
        for (int pos = 0; pos < diameters.size(); pos++) {
            float X = getCurrntX(pos);
            String str = "" + diameters.get(pos);
            float Y = getMeasuredHeight() + scrollY- AxisXWidth/2 + 7;
            Rect rect = new Rect();
            p.getTextBounds(str, 0, str.length(), rect);
            canvas.drawText(str, X, Y, p);
        }

        //绘制X轴
        Paint xs_p = new Paint();
        xs_p.setStrokeWidth(dip2px(1));
        xs_p.setAntiAlias(true);
        xs_p.setColor(Color.parseColor("#212325"));
        xs_p.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        path.moveTo(AxisYWidth + scrollX, getMeasuredHeight() + scrollY- AxisXWidth);
        // Runs from the Y-axis strip edge to maxWidth, both shifted by scrollX, so the axis spans
        // at least the visible width.
        path.lineTo(maxWidth + scrollX, getMeasuredHeight() + scrollY-AxisXWidth);

        canvas.drawPath(path, xs_p);

    }

    /**
     * Draws in unscrolled content coordinates: a light fill up to maxWidth, one horizontal line
     * per price row ending one margin past the last column, and one vertical line per diameter
     * column rising one margin above the top row.
     */
    private void drawBackground(Canvas canvas) {

        //绘制方形背景
        Paint paint0 = new Paint();//  paint0为绘制矩形的画笔
        paint0.setAntiAlias(true);
        paint0.setColor(Color.parseColor("#f9f9f9"));
        paint0.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0,
                maxWidth,getMeasuredHeight(),paint0);



        //绘制网格
        Paint paint = new Paint();//  paint为绘制网格线的画笔
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ececec"));//
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < prices.size(); i++) {
            //绘制栅格
            canvas.drawLine(AxisYWidth, getMeasuredHeight()- pointMarginBottom - AxisXWidth - space * i,
                    AxisYWidth+  pointMarginLeft*2 + (diameters.size() - 1) * space
                    ,getMeasuredHeight()- pointMarginBottom - AxisXWidth - space * i, paint);
        }

        for (int i = 0; i < diameters.size(); i++) {
            canvas.drawLine(AxisYWidth+ pointMarginLeft + space * i, getMeasuredHeight() - AxisXWidth,
                    AxisYWidth+ pointMarginLeft + space * i,
                    getMeasuredHeight() - AxisXWidth - (pointMarginBottom * 2) - (space * (prices.size() - 1)), paint);
        }

    }

    /**
     * Fills a slidingWidth-wide light strip down the left edge, from the top of the visible area
     * to the X-axis band, following the scroll.
     */
    private void drawYHuakuai(Canvas canvas){
        int scrollX = getScrollX();
        int scrollY = getScrollY();

        int left = scrollX + slidingWidth;
        int bottom = getMeasuredHeight() + scrollY- AxisXWidth;
        //绘制Y轴滑块方形背景
        Paint paint0 = new Paint();//  paint0为绘制矩形的画笔
        paint0.setAntiAlias(true);
        paint0.setColor(Color.parseColor("#f1f1f1"));
        paint0.setStyle(Paint.Style.FILL);
        canvas.drawRect(0+scrollX,0+scrollY, left, bottom,paint0);


    }
    /**
     * Fills a slidingWidth-tall light strip along the bottom edge, right of the Y-axis strip,
     * following the scroll.
     */
    private void drawXHuakuai(Canvas canvas){
        int scrollX = getScrollX();
        int scrollY = getScrollY();

        int left = scrollX+ AxisYWidth;
        int right = scrollX + getMeasuredWidth();
        int top = getMeasuredHeight() + scrollY- slidingWidth;
        int bottom = scrollY +getMeasuredHeight();
        //绘制X轴滑块方形背景
        Paint paint0 = new Paint();//  paint0为绘制矩形的画笔
        paint0.setAntiAlias(true);
        paint0.setColor(Color.parseColor("#f1f1f1"));
        paint0.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, right, bottom,paint0);


    }

    //刷新绘制区域大小
    private void refreshSize() {

        // Content width covers the Y strip, the margin, the gaps between columns and the X-name
        // box; e.g. 70 + 10 + 5 * 50 + 50 = 380 px for six columns at density 1. Raising it to at
        // least measuredWidth + AxisXNameWidth keeps the horizontal scroll range at least
        // AxisXNameWidth.
        maxWidth = AxisYWidth + pointMarginLeft + (diameters.size() - 1) * space+AxisXNameWidth;
        //maxWidth  在初始时候无法就无法覆盖画布区域，需要调整
        int measuredWidth = getMeasuredWidth();
        if(maxWidth<measuredWidth+AxisXNameWidth){
            maxWidth = measuredWidth+AxisXNameWidth;
        }


        // Built the same way for rows. Because it is at least the measured height plus
        // AxisYNameHeight, the vertical scroll limit used in onTouchEvent is always negative, and
        // content can be scrolled upward past y = 0.
        maxHeight = AxisXWidth + pointMarginBottom + (prices.size() - 1) * space+AxisYNameHeight;
        // Reuses the width variable to hold the measured height.
        measuredWidth = getMeasuredHeight();
        if(maxHeight<measuredWidth+AxisYNameHeight){
            maxHeight = measuredWidth+AxisYNameHeight;
        }




    }



    /**
     * Walks the columns left to right, skipping those without a selection. It joins a point to the
     * previous column's point only when both hold the same price index, so each path segment is
     * horizontal; e.g. {0:1, 1:1, 2:2} draws one segment from column 0 to column 1 and then jumps
     * to column 2.
     */
    private void drawLines(Canvas canvas) {
        Paint paint2 = new Paint();
        paint2.setStrokeWidth(lineWidth);    // 设置画笔粗细
        paint2.setAntiAlias(true);
        paint2.setColor(lineColor);
        paint2.setStyle(Paint.Style.STROKE);
        Path path = new Path();

        boolean start = false;
        for (int pos = 0; pos < diameters.size(); pos++) {
            float currentX = getCurrntX(pos);
            Integer priceIndex = selectPoint.get(pos);
            if(priceIndex==null)continue;
            float currentY = getCurrntY(priceIndex);//算出当前坐标属于哪一条线，获得Y值
            if (!start) {
                path.moveTo(currentX, currentY);
                start = true;
                continue;
            }

            if (priceIndex == selectPoint.get(pos-1)) {
                path.lineTo(currentX, currentY);
            }else {
                path.moveTo(currentX, currentY);
            }
        }
        canvas.drawPath(path, paint2);


    }


    /**
     * Visits every column/row intersection; the selected row of a column is drawn as a filled
     * circle in the selection colour, and every other point as a small stroked circle in
     * pointColor.
     */
    private void drawPoints(Canvas canvas) {

        for (int x = 0; x < diameters.size(); x++) {
            for (int y = 0; y < prices.size(); y++) {
                Coords coords = getPointCoords(x, y);
                Paint p = new Paint();
                p.setStrokeWidth(dip2px(1));
                p.setAntiAlias(true);
                p.setColor(pointColor);
                p.setStyle(Paint.Style.FILL);


                Integer priceIndex = selectPoint.get(x);

                if(priceIndex != null &&  y==priceIndex){
                    p.setStyle(Paint.Style.FILL);
                    p.setColor(pointSelectColor);
                    canvas.drawCircle(coords.x, coords.y, pointSelectRadius, p);
                    continue;
                }else {
                    p.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(coords.x, coords.y, pointNormalRadius, p);
                }

            }
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On DOWN it records the start position and time. On MOVE it scrolls by the negative
        // finger delta so the content follows the finger. On UP or CANCEL it may fire a tap and
        // then clamps the scroll.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                lastY = (int) event.getY();//获取触摸事件触摸位置的X、Y坐标
                firsttime = System.currentTimeMillis();
                // Cleared here and set by any later MOVE event, so even small jitter stops the
                // release from counting as a tap.
                ismoving = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // 记录触摸点坐标
                currentX = (int) event.getX();
                currentY = (int) event.getY();

                long secondtime = System.currentTimeMillis();
                if(!ismoving&&(secondtime-firsttime)<onClickTimeSpace){
                    // Adding the scroll offset turns view coordinates into the content coordinates
                    // that getPointCoords works in.
                    int x = getScrollX()+currentX;
                    int y = getScrollY()+currentY;
                    onClickXY(x,y);

                }
                lastX = currentX;
                lastY = currentY;

                Log.d(TAG, "getScrollX():" + getScrollX());
                Log.d(TAG, "getScrollY():" + getScrollY());

                //绘制区域过滤，不然会出现滑出空白页面
                //是否起过绘图区域
                int scrollX = getScrollX();
                int scrollY = getScrollY();
                // Valid scrollX runs from 0 to this value; e.g. maxWidth 450 and width 400 allow
                // 0..50, so a scrollX of 80 is pulled back to 50.
                int scrollIndxAmplitude = maxWidth - getMeasuredWidth();//x轴最大滑动量 = 画布宽度 - 绘制区域宽度;
                // Valid scrollY runs from this negative value up to 0. The nine branches below
                // clamp X and Y separately into their ranges, keeping any coordinate that is
                // already inside.
                int scrollIndyAmplitude =  - maxHeight + getMeasuredHeight();//y轴最大滑动量 = 绘制区域高度 - 画布高度;

                //左侧
                if(scrollX <= 0 && scrollY <= scrollIndyAmplitude){
                    scrollTo(0,scrollIndyAmplitude);
                }else if(scrollX <= 0 && scrollY > scrollIndyAmplitude && scrollY <= 0){
                    scrollTo(0,scrollY);
                }else if(scrollX <= 0 && scrollY > 0 ){
                    scrollTo(0,0);
                }
                //中间
                else if(scrollX > 0 && scrollX <= scrollIndxAmplitude && scrollY <= scrollIndyAmplitude){
                    scrollTo(scrollX ,scrollIndyAmplitude);
                }else if(scrollX > 0 && scrollX <= scrollIndxAmplitude && scrollY > scrollIndyAmplitude && scrollY <= 0){
                    scrollTo(scrollX,scrollY);
                }else if(scrollX > 0 && scrollX <= scrollIndxAmplitude && scrollY > 0){
                    scrollTo(scrollX,0);
                    }
                //右侧
                else if(scrollX > scrollIndxAmplitude && scrollY <= scrollIndyAmplitude){
                    scrollTo(scrollIndxAmplitude,scrollIndyAmplitude);
                }else if(scrollX > scrollIndxAmplitude && scrollY > scrollIndyAmplitude && scrollY <= 0){
                    scrollTo(scrollIndxAmplitude,scrollY);
                }else if(scrollX > scrollIndxAmplitude && scrollY > 0){
                    scrollTo(scrollIndxAmplitude,0);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                ismoving = true;
                // 记录触摸点坐标
                currentX = (int) event.getX();
                currentY = (int) event.getY();

                //画布向反方向移动
                distanceX = currentX - lastX;//计算手指移动的距离
                distanceY = currentY - lastY;
                scrollBy(-distanceX, -distanceY);
                lastX = currentX;
                lastY = currentY;
                break;
            default:
                break;
        }
        // Redraws after every event, and returning true keeps the rest of the gesture coming to
        // this view after DOWN.
        invalidate();
        return true;
    }

    /**
     * Tests points column by column, each with a square hit box of half-side pointClickRadius;
     * boxes of neighbouring points overlap when the radius exceeds half of space, and the first
     * hit in that order wins. Tapping any row of a column that already has a selection clears the
     * column instead of moving the selection.
     */
    protected void onClickXY(int x,int y){

        for (int selectX = 0; selectX < diameters.size(); selectX++) {
            for (int selectY = 0; selectY < prices.size(); selectY++) {
                Coords coords = getPointCoords(selectX, selectY);
                int x_h = coords.x+pointClickRadius;
                int x_l = coords.x-pointClickRadius;
                int y_h = coords.y+pointClickRadius;
                int y_l = coords.y-pointClickRadius;
                if(((y_h>=y)
                        &&(y_l<=y)
                        &&(x_h>=x)
                        &&(x_l<=x))  ){
                    //立即跳出两个遍历
                    if (selectPoint.get(selectX)==null) {
                        //处理选择逻辑
                        selectPoint.put(selectX,selectY);
                        // Going left, every column with no selection gets the same row, stopping
                        // at the first column that has one; e.g. tapping row 2 of column 3 while
                        // columns 0 to 2 are empty selects row 2 in columns 0 through 3.
                        int scale = selectX - 1;
                        if(scale >= 0 ){
                            //往前检查
                            while (scale >= 0){
                                Integer integer = selectPoint.get(scale);
                                if(integer !=null) {
                                    break;
                                }
                                selectPoint.put(scale,selectY);
                                scale = scale -1;
                            }

                        }
                    }else {
                        selectPoint.put(selectX,null);
                    }
                    Log.d(TAG,"OnClick :x="+x+"  y="+y);
                    Log.d(TAG,"OnClick :selectX="+selectX+"  selectY="+selectY);
                    Log.d(TAG,"OnClick :x_h="+x_h+"  x_l="+x_l);
                    Log.d(TAG,"OnClick :y_h="+y_h+"  y_l="+y_l);

                    return;
                }
            }
        }

    }
    //x轴上第pos个点的X坐标
    private int getCurrntX(int pos) {
        // Content X of column pos; e.g. 70 + 2 * 50 + 10 = 180 px for pos 2 at density 1.
        return AxisYWidth+pos * space + pointMarginLeft;

    }

    /**
     * Combines the column X and row Y into one point in content coordinates, as used by drawing
     * and hit testing.
     */
    private Coords getPointCoords(int x, int y) {
        return new Coords(getCurrntX(x), getCurrntY(y));
    }


    //y轴上第pos个点的Y坐标，从x轴向上计算
    private int getCurrntY(int pos) {
        // Counts upward from the X-axis band, so row 0 is lowest. It subtracts pointMarginLeft,
        // while the grid and the labels use pointMarginBottom; init gives both the same size,
        // which keeps points on the grid lines.
        return getMeasuredHeight() - pos * space - AxisXWidth-pointMarginLeft;
    }






    /**
     * Mutable pixel pair returned by getPointCoords.
     */
    class Coords {
        public int x;
        public int y;

        public Coords(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Wraps each Price entity as a PriceInfo of diameter and price; a null list becomes an empty
     * list, which clears the axes and the selection.
     */
    public void setPriceDatas(List<Price> list){
        List<PriceInfo> datas = new ArrayList<>();
        if (list!=null){
            for (int i = 0; i < list.size(); i++) {
                Price price = list.get(i);
                PriceInfo priceInfo = new PriceInfo(price.getDiameter(),price.getPrice());
                datas.add(priceInfo);
            }
        }

        setDatas(datas);
    }

    /**
     * Sorts the caller's list in place by diameter and rebuilds all state. E.g.
     * (10,5),(11,5),(12,5),(13,6) gives prices [5,6], diameters [10,12,13] with 11 dropped, and
     * selection {0:0, 1:0, 2:1}; getDatas later expands this back to 10, 11, 12 at 5 and 13 at 6.
     */
    public void setDatas(List<PriceInfo> datas) {
        if(datas == null) return;
        //大小比较
        Collections.sort(datas, new PriceComparator());
        //清除缓存
        selectPoint.clear();
        prices.clear();
        diameters.clear();
        //解析传递的数据



        for (int i = 0; i < datas.size(); i++) {//遍历所有信息
            //取出每一条信息
            PriceInfo priceInfo = datas.get(i);
            Integer diameter = priceInfo.getDiameter();//获得径级
            Double price = priceInfo.getPrice();//获得单价
            // Uses Double.equals, so each distinct price becomes one row no matter how many
            // diameters share it.
            if(!prices.contains(price)){//判断重复，然后赋值
                prices.add(price);
            }
            if (i == 0) {
                diameters.add(priceInfo.getDiameter());
                continue;
            }else if(i == datas.size()-1){
                diameters.add(priceInfo.getDiameter());
                continue;
            }
            //不是第一个和最后一个，需要判断重复,因为重复的不用画，不影响绘图
            // 第一个和最后一个直接加上，中间的只有前后都连续且单价相同时才不加
            //判断 他的前面一个径级 和  当前物品的单价 是否都为重复值
            // 如果当前直径的前面一个 是自己的减 1 && 当前物品单价 和 上一个物品单价相等 就是重复值
            PriceInfo priceInfoBefore = datas.get(i - 1);
            // An interior diameter is dropped only when both its neighbours in sorted order are
            // exactly one apart and carry the same price, because getDatas can rebuild it from the
            // run's endpoints.
            if(priceInfoBefore.getDiameter().equals(diameter-1) && priceInfoBefore.getPrice().equals(price)){
                PriceInfo priceInfoAfter = datas.get(i+1);
                // 前后两个都是重复值才算重复!
                if(priceInfoAfter.getDiameter().equals(diameter+1) && priceInfoAfter.getPrice().equals(price)){
                    //前后都重复，不添加！摒弃
                    continue;
                }
            }
            diameters.add(priceInfo.getDiameter());

        }
        // Both lists must be sorted before the loop below, because selectPoint stores list
        // positions rather than values.
        Collections.sort(prices);
        Collections.sort(diameters);
        for (int i = 0; i < diameters.size(); i++) {
            Integer integer = getPricePosstion(datas, prices, diameters.get(i));
            selectPoint.put(i,integer);
        }
        invalidate();
    }
    /**
     * Orders by diameter ascending through unboxed comparison; since Collections.sort is stable,
     * entries with equal diameters keep their input order.
     */
    class PriceComparator implements Comparator<PriceInfo> {

        @Override
        public int compare(PriceInfo o1, PriceInfo o2) {
            if (o1.getDiameter() > o2.getDiameter()) {
                return 1;
            } else if (o1.getDiameter() < o2.getDiameter()) {
                return -1;
            } else {
                return 0;
            }
        }


    }

    /**
     *
     * @param datas 数据源
     * @param prices 单价列表
     * @param diameter 径级
     * @return 该径级单价在单价列表中的角标，没有则为null
     */
    private Integer getPricePosstion(List<PriceInfo> datas, List<Double> prices, Integer diameter) {
        // If several entries share the diameter, the last one's price is used. If none match, -1
        // stays, and null is returned unless some price equals it exactly.
        double price = -1D;
          //获得对应径级的价格
        for (int i = 0; i < datas.size(); i++) {
            PriceInfo priceInfo = datas.get(i);
            if(priceInfo.getDiameter().equals(diameter)){
                price = priceInfo.getPrice();
            }
        }
        for (int i = 0; i < prices.size(); i++) {
            if((double)prices.get(i)== price){
                return i;

            }
        }
        //返回Y值总表中和目标值相同的角标
        return null;
    }

    /**
     * Returns null only when selectPoint has no keys at all; columns that were deselected still
     * hold null-valued keys, so they lead to an empty list instead. Output follows column order.
     */
    public List<PriceInfo> getDatas() {
        //通过传递进来的径级，和当前实时的渲染情况排列成数据列表
        //返回 PriceInfo 种 径级 + 对应价格。
        if(selectPoint.size()==0)return null;
        List<PriceInfo> datas = new ArrayList<>();
        for (int diametersIndex = 0; diametersIndex < diameters.size(); diametersIndex++) {
            Integer diameter = diameters.get(diametersIndex);
            //判断改x坐标有没有被选中的点
            Integer   priceIndex = selectPoint.get(diametersIndex);
            if(priceIndex != null){//选中
                Double price = prices.get(priceIndex);
                // isAdded keeps each diameter at most once, because the gap fill of an earlier
                // column may already have added it.
                if(!isAdded(datas,diameter)){
                    PriceInfo priceInfo = new PriceInfo(diameter, price);
                    datas.add(priceInfo);
                }
                //往上检查虚线
                if(diametersIndex != 0){//如果不是首位，需要往回检查是否是虚线
                    Integer integer = selectPoint.get(diametersIndex-1);
                    Integer diameterCheck = diameters.get(diametersIndex-1);//用于算中间的Index值
                    // When the previous column holds the same price, every integer diameter after
                    // the previous one up to this one is added; e.g. columns 10 and 12 at price 5
                    // also add 11.
                    if(integer != null && price.equals(prices.get(integer))){
                        //如果前面的也被选中了,且价格相同,就是虚线,补全不在diameters的整数点
                        for (int i = diameterCheck + 1; i <= diameter; i++) {
                            if(!isAdded(datas,i)){
                                PriceInfo priceInfo = new PriceInfo(i, price);
                                datas.add(priceInfo);
                            }
                        }

                    }
                }
            }
        }
        return datas;
    }

    /**
     * Linear scan by diameter, so building a long run costs time proportional to the list size for
     * each added diameter.
     */
    private boolean isAdded(List<PriceInfo> datas, Integer diameter) {
        for (int i = 0; i < datas.size(); i++) {
            if(datas.get(i).getDiameter().equals(diameter)){
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the live internal list, so changes made by a caller alter what the view draws.
     */
    public List<Integer> getDiameters() {
        return diameters;
    }

    /**
     * Sorts the caller's list in place and copies it in. selectPoint is left as is, so existing
     * selections stay on the same column positions, now mapped to the new diameters.
     */
    public void setDiameters(List<Integer> diameters) {
        if(diameters == null) return;
        Collections.sort(diameters);
        this.diameters.clear();
        this.diameters.addAll(diameters);
        invalidate();
    }

    public List<Double> getPrice() {
        return prices;
    }

    /**
     * Sorts and copies like setDiameters and also keeps selectPoint. Stored row indices keep their
     * positions, so they must stay below the new size for getDatas to read them.
     */
    public void setPrice(List<Double> prices) {
        if(prices == null) return;
        Collections.sort(prices);
        this.prices.clear();
        this.prices.addAll(prices);
        invalidate();
    }
}
