/*
 * Price line chart built on FCSetPriceView's drawing. It overrides init to set its own dp sizes,
 * colors and axis widths, with zero-size axis-name areas, and leaves the click hook empty.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * 这是设置价格的折线图
 */
public class PriceChart extends FCSetPriceView {


    public PriceChart(Context context) {
        super(context);
    }

    public PriceChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PriceChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Set after super.init, so this chart starts with an empty price list whatever the base
        // set.
        prices = new ArrayList<>();

        // All sizes are given in dp and converted to pixels for the current screen density.
        space = dip2px(17);
        pointSelectRadius = dip2px(2);
        pointNormalRadius = dip2px(1);
        pointClickRadius = dip2px(2);
        pointMarginLeft = dip2px(3);
        pointMarginBottom = dip2px(3);

        lineWidth = dip2px(1);

        lineColor = Color.parseColor("#FED792");
        pointColor = Color.parseColor("#FD6C2E");

        pointSelectColor = Color.parseColor("#357DEF");
        AxisYWidth = dip2px(60);
        AxisXWidth = dip2px(15);
        AxisYNameHeight = dip2px(0);
        AxisXNameWidth = dip2px(0);
    }

    @Override
    protected void onClickXY(int x, int y) {
        // 如果要自定义点击的效果，就可以在这里实现
    }




}
