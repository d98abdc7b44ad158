package cz.solvivex.mirafsongbook01;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Rozpozna tah prstem (vlevo, vpravo, nahoru, dolu) a dvojity poklep; potomek prepise, co potrebuje.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private static final int SWIPE_VZDALENOST = 100;
    private static final int SWIPE_RYCHLOST = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    //udalost dostane i samotny view (posouvani textu zustava)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    public void onDoubleClick() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleClick();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null) return false;
            float dX = e2.getX() - e1.getX();
            float dY = e2.getY() - e1.getY();
            if (Math.abs(dX) > Math.abs(dY)) {
                if (Math.abs(dX) > SWIPE_VZDALENOST && Math.abs(velocityX) > SWIPE_RYCHLOST) {
                    if (dX > 0) onSwipeRight(); else onSwipeLeft();
                    return true;
                }
            } else if (Math.abs(dY) > SWIPE_VZDALENOST && Math.abs(velocityY) > SWIPE_RYCHLOST) {
                if (dY > 0) onSwipeDown(); else onSwipeUp();
                return true;
            }
            return false;
        }
    }
}
