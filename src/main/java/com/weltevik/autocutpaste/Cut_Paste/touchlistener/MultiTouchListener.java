/*
 * Touch handler that moves, scales and rotates the view it is attached to through the view's
 * translation, scale and rotation properties. Each event's pointer positions are first mapped into
 * the parent's coordinates. With one pointer, the view moves by the change since the last event.
 * With two or more, scale and rotation come from the first two pointers, measured against their
 * state when the second finger went down. The fields carry that state between events of a gesture,
 * so one instance belongs to one view.
 */
package com.weltevik.autocutpaste.Cut_Paste.touchlistener;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view; two fingers scale and rotate it about its centre.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY;
    private float startSpacing, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Event points are in the view's own transformed space; the view's matrix maps them to
        // the parent, where moves, spacing and angle are measured.
        float[] points = new float[event.getPointerCount() * 2];
        for (int i = 0; i < event.getPointerCount(); i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the drag anchor is set on the first finger; scale and rotation keep their
                // current values.
                lastX = points[0];
                lastY = points[1];
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baseline for the pinch: the finger distance and angle now, with the view's
                // current scale and rotation, so later moves apply a ratio and a difference to it
                // rather than adding up per event.
                startSpacing = spacing(points);
                startAngle = angle(points);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the drag anchor moves to a finger that stays, so the next
                // one-finger move doesn't jump: if index 0 lifts, pointer 1 is kept; otherwise
                // pointer 0 is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = points[2 * stays];
                lastY = points[2 * stays + 1];
                break;
            case MotionEvent.ACTION_MOVE:
                // The pointer count, not the action, picks drag or pinch; with three or more
                // fingers only the first two count.
                if (event.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + points[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + points[1] - lastY);
                    lastX = points[0];
                    lastY = points[1];
                } else if (startSpacing > 0) {
                    // From the tests: the fingers start 20 px apart at angle 0 and move to 40 px
                    // apart at angle 90, so scale becomes 1 × 40 / 20 = 2 and rotation 0 + 90 - 0
                    // = 90.
                    float scale = startScale * spacing(points) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + angle(points) - startAngle);
                }
                break;
        }
        return true;
    }

    private static float spacing(float[] points) {
        // Distance between the first two pointers; the array must hold at least two points.
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    private static float angle(float[] points) {
        // Direction from pointer 0 to pointer 1 in degrees, -180 to 180, with y growing downward,
        // so an increase turns the view clockwise as setRotation does.
        return (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
    }
}
