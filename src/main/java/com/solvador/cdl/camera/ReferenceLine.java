/*
 * Draws a camera overlay for framing a driver license: green corner brackets around a rectangle
 * centred horizontally at marginTop, then translucent fills over everything around it. The frame's
 * size, top margin and bracket length come from dimension resources. Only the width is taken from
 * the screen, and the dim area's bottom edge is derived from it. A single Paint is reused and
 * reset between the bracket pass and the fill pass.
 */
package com.solvador.cdl.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solvador.cdl.Constant;
import com.solvador.cdl.R;
import com.solvador.cdl.utils.CameraUtils;
import com.solvador.cdl.utils.UIUtils;

public class ReferenceLine extends View {

    private Paint mLinePaint;

    public ReferenceLine(Context context) {
        super(context);
        init();
    }

    public ReferenceLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReferenceLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mLinePaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is the screen width from CameraUtils, not getWidth(), so the overlay only lines up
        // when this view spans the full screen width.
        int realW = CameraUtils.getScreenWH(getContext()).widthPixels;
        // This assumes a 4:3 preview as tall as realW / Constant.PICTURE_RATIO (3 / 4). For example,
        // 1080 px wide gives 1440 px high, and the bottom dim rect stops there.
        int realH = (int) (realW / Constant.PICTURE_RATIO);

        int w = UIUtils.getDimens(R.dimen.dimen_driver_license_width);
        int h = UIUtils.getDimens(R.dimen.dimen_driver_license_height);
        int marginTop = UIUtils.getDimens(R.dimen.dimen_driver_license_marginTop);
        int viewFinder = UIUtils.getDimens(R.dimen.dimen_driver_license_viewfinder);
        // Centres the frame horizontally. For example, realW 1080 and w 900 give left 90, so the
        // frame runs from x 90 to 990.
        int left = (realW - w) / 2;

        mLinePaint.reset();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(UIUtils.getColor(R.color.line_green_30CABC));
        // Each bracket is two segments viewFinder pixels long, one horizontal and one vertical,
        // meeting at the frame corner.
        mLinePaint.setStrokeWidth(8);
        // 左上角
        canvas.drawLine(left, marginTop, left + viewFinder, marginTop, mLinePaint);
        canvas.drawLine(left, marginTop, left, marginTop + viewFinder, mLinePaint);
        // 右上角
        canvas.drawLine(left + w, marginTop, left + w - viewFinder, marginTop, mLinePaint);
        canvas.drawLine(left + w, marginTop, left + w, marginTop + viewFinder, mLinePaint);
        // 左下角
        canvas.drawLine(left, marginTop + h, left + viewFinder, marginTop + h, mLinePaint);
        canvas.drawLine(left, marginTop + h - viewFinder, left, marginTop + h, mLinePaint);
        // 右下角
        canvas.drawLine(left + w, marginTop + h, left + w - viewFinder, marginTop + h, mLinePaint);
        canvas.drawLine(left + w, marginTop + h, left + w, marginTop + h - viewFinder, mLinePaint);


        // The reset drops the 8 px stroke width and restores the default FILL style, so the
        // rectangles below are filled. Drawn after the brackets, they also tint the outer half of
        // each bracket stroke.
        mLinePaint.reset();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(UIUtils.getColor(R.color.transparent_aa));
        // 上
        canvas.drawRect(0f, 0f, realW, marginTop, mLinePaint);
        // 左
        canvas.drawRect(0f, marginTop, left, marginTop + h, mLinePaint);
        // 右
        canvas.drawRect(left + w, marginTop, realW, marginTop + h, mLinePaint);
        // 下
        canvas.drawRect(0f, marginTop + h, realW, realH, mLinePaint);
    }
}
