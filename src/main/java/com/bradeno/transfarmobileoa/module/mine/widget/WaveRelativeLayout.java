/*
 * Draws two overlapping filled wave bands from a baseline at nine tenths of the height down to the
 * bottom edge. The bands scroll sideways once startWaveAnimation runs. onSizeChanged creates the
 * paths and works out the baseline and the number of wavelengths from the new size. onDraw
 * rebuilds both paths from waveOffset on each frame, while the animator updates waveOffset and
 * calls invalidate. The animator is cancelled when the view is detached from its window.
 */
package com.bradeno.transfarmobileoa.module.mine.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.bradeno.transfarmobileoa.R;

/**
 * 九折波浪逻辑
 */

public class WaveRelativeLayout extends RelativeLayout {

    /**
     * Horizontal shift in pixels, ranging from 0 to waveLength, that is added to every curve x
     * coordinate in onDraw.
     */
    private int waveOffset;

    private Paint paint;

    //准备好两个Path 分别用来描述前景波纹和背景波纹
    private Path frontPath, backPath;

    //水波的波长
    private int waveLength;

    private int width;

    private int height;

    private int waveBaseY;

    private int waveCount;

    /**
     * 水波周期
     */
    private ValueAnimator animator;

    public WaveRelativeLayout(Context context) {
        this(context, null);
    }

    public WaveRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The color set below is only an initial value, because onDraw sets its own color before
        // drawing each path.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置画笔的模式，描边（空心），填充（实心），填充&描边
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        //设置Path描边的线条宽度
        paint.setStrokeWidth(8);
        //设置画笔颜色
        paint.setColor(ContextCompat.getColor(context, R.color.bg_wave_8fb0fe));

        //初始化波浪的参数
        waveLength = 800;    //波长
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //初始化Path
        frontPath = new Path();
        backPath = new Path();

        // Example: h = 500 gives waveBaseY = 450. With w = 1080, integer division gives 1080 / 800
        // = 1, and 1 + 1.5 rounds to 3 wavelengths.
        height = h;
        width = w;

        //波浪基准线位于高度的十分之九处
        waveBaseY = 9 * height / 10;

        //和后面使用path的moveTo有关,至少要2waveLength
        waveCount = (int) Math.round(width / waveLength + 1.5);
    }

    /**
     * 波峰和波谷之间的中点都落在基准线 waveBaseY 上，
     * 首点固定在 moveTo(-waveLength, waveBaseY)，后面的曲线依次接在其后。
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //1.Path重用之前需要先reset (frontPath.rewind())
        frontPath.reset();
        //2.画前景波浪
        //设置画笔颜色
        paint.setColor(Color.parseColor("#CC8FB0FE"));
        //3.可以动态通过waveOffset动态设置Path
        //注意到后面的高度全是 waveBaseY 保持Y不变，X随waveOffset平移才有流动效果

        //4.首点从-waveLength开始，平移waveOffset后曲线左端仍能覆盖canvas
        frontPath.moveTo(-waveLength, waveBaseY);
        // Iteration j draws one full wavelength ending at waveLength * j + waveOffset. It first
        // draws a half-wave with its control 30 px below the baseline, then a half-wave with its
        // control 30 px above. A quadratic curve reaches half of its control offset, so each crest
        // and trough sits 15 px from the baseline. With waveCount 3 the last point is at 1600 +
        // waveOffset, past a 1080 px width.
        for (int j = 0; j < waveCount; j++) {
            frontPath.quadTo((-waveLength * 3 / 4 + waveLength * j)+waveOffset, waveBaseY + 30, (-waveLength / 2 + waveLength * j)+waveOffset, waveBaseY);
            frontPath.quadTo((-waveLength / 4 + waveLength * j)+waveOffset, waveBaseY - 30, waveLength * j+waveOffset, waveBaseY);
        }
        //5.连到底部，形成封闭区域
        frontPath.lineTo(width, height);
        // The last curve point can lie beyond width. Joining it to (width, height), then (0,
        // height), and closing the path fills everything under the wave.
        frontPath.lineTo(0, height);
        frontPath.close();
        canvas.drawPath(frontPath, paint);


        //6.画后景波浪
        backPath.reset();
        // The back wave uses the opposite control offsets, so it rises where the front wave dips
        // and the two bands interleave.
        paint.setColor(Color.parseColor("#CC739dfe"));
        backPath.moveTo(-waveLength, waveBaseY);
        for (int j = 0; j < waveCount; j++) {
            backPath.quadTo((-waveLength * 3 / 4 + waveLength * j)+waveOffset, waveBaseY - 30, (-waveLength / 2 + waveLength * j)+waveOffset, waveBaseY);
            backPath.quadTo((-waveLength / 4 + waveLength * j)+waveOffset, waveBaseY + 30, waveLength * j+waveOffset, waveBaseY);
        }

        //7.连到底部，形成封闭区域
        backPath.lineTo(width, height);
        backPath.lineTo(0, height);
        backPath.close();
        canvas.drawPath(backPath, paint);
    }

    /**
     * 从左向右移动一个波长的时间是一个周期
     */
    public void startWaveAnimation() {
        // The animation runs from 0 to one wavelength, so the last frame looks the same as the
        // first and each restart of the endless loop shows no jump. With the values here it covers
        // 800 px every 6000 ms, about 133 px per second.
        animator = ValueAnimator.ofInt(0, waveLength);
        animator.setDuration(6000 );
        animator.setInterpolator(new LinearInterpolator());
        //-1都无限循环
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveOffset=(int) animation.getAnimatedValue();
                //onDraw 而不是onMeasure
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator is null if startWaveAnimation was never called. Otherwise cancelling it
        // stops the updates that would keep invalidating a detached view.
        if (animator != null) {
            animator.cancel();
        }
    }
}
