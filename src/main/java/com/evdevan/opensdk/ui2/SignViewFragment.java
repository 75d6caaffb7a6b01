/*
 * Signature pad fragment whose only view is a SignView that collects the finger's strokes into one
 * Path drawn black on white. The fragment listens on the default EventBus only between onStart and
 * onStop, so a sign event that arrives while it is stopped is not handled. On the event it renders
 * the view into a bitmap, writes it as a PNG to the shared path, and ends the host activity with
 * the result.
 */
package com.evdevan.opensdk.ui2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evdevan.opensdk.bean.OnSignEvent;
import com.evdevan.opensdk.listener.OnSignViewCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 手写签名板：手指画出笔迹，画过后通知宿主（OnSignViewCallBack）；收到 OnSignEvent 时把签名存为
 * JybOpenSignatureActivity2.signViewPath 的 PNG，宿主以 RESULT_OK 和 "signpath" 关闭
 */
public class SignViewFragment extends Fragment {
    private SignView signView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        signView = new SignView(getActivity());
        return signView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSign(OnSignEvent event) {
        Activity activity = getActivity();
        // Sizes the bitmap to the view with at least 1 px per side, because createBitmap rejects
        // zero sizes, as happens before layout when getWidth() is 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, signView.getWidth()), Math.max(1, signView.getHeight()), Bitmap.Config.ARGB_8888);
        // draw() runs onDraw, so the bitmap gets both the white background and the strokes.
        signView.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(JybOpenSignatureActivity2.signViewPath)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // If the file can't be written, the host closes with RESULT_CANCELED and no path.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(JybOpenSignatureActivity2.INTENT_SIGNPATH, JybOpenSignatureActivity2.signViewPath));
        activity.finish();
    }

    private static class SignView extends View {
        /**
         * A single path holds every stroke and is not reset here, so strokes only accumulate.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // DOWN starts a new stroke at the finger. Every other action, MOVE and UP included,
            // extends the stroke with a straight segment, so fast moves draw straight lines
            // between the sampled points.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            // The host is told on every touch event, provided its context implements
            // OnSignViewCallBack, so it knows something has been drawn.
            if (getContext() instanceof OnSignViewCallBack) {
                ((OnSignViewCallBack) getContext()).onTouch(true);
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
        }
    }
}
