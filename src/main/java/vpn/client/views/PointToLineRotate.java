/*
 * Draws one white dot on a circle around the centre, its angle taken from the uptime clock. After
 * each draw it asks for another frame while the view is shown, so the dot turns without an
 * animator.
 */
package vpn.client.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The connecting indicator: a dot that circles the view's centre once a second while it is shown.
 */
public class PointToLineRotate extends View {
    private static final long TURN_MS = 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointToLineRotate(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 120 px square view the dot has radius 10 and its centre circles at 50 px, keeping
        // the dot inside the bounds.
        float dot = Math.min(getWidth(), getHeight()) / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - dot;
        double angle = 2 * Math.PI * (SystemClock.uptimeMillis() % TURN_MS) / TURN_MS;
        canvas.drawCircle(getWidth() / 2f + (float) (radius * Math.cos(angle)),
                getHeight() / 2f + (float) (radius * Math.sin(angle)), dot, paint);
        // Frames stop once the view is hidden, and start again with the next draw.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
