/*
 * Image view that clips its drawn content to a rounded rectangle covering the whole view, with a
 * fixed 8 dp corner radius.
 */
package com.elvono.xiaoqil.wenchuang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片
 */
public class RadiusImageWidget extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RadiusImageWidget(Context context) {
        this(context, null);
    }

    public RadiusImageWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusImageWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 8 dp to pixels; for example, a density of 3.0 gives a 24 px radius.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on every draw, so the rounded corners follow
        // any resize.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore keep the clip from affecting later drawing on the same canvas. The
        // background is drawn before onDraw, so it is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
