/*
 * Turns touch drags into yaw and pitch for a PanoramaRenderer, taking the device orientation into
 * account. onTouch feeds every event to a GestureDetector that calls back into this object. onDown
 * records the touch point, and each onScroll turns the movement since that point into a rotation
 * rotated by the current angle. It then clamps the pitch and writes both rotation matrices into
 * the renderer under the renderer's lock. setRotation updates the angle from orientation
 * callbacks. The two constructors differ only in mode, which picks the view type that receives
 * taps.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class TouchRotationListener extends GestureDetector.SimpleOnGestureListener implements DeviceOrientationCallback, View.OnTouchListener, OrientationChangeCallback
{

    public final Object target;
    public final GestureDetector detector;
    /**
     * Written by setRotation and read on each scroll; volatile so a new value is visible to the
     * touch handling thread.
     */
    public volatile float angle;
    public final PointF lastTouch = new PointF();
    public final PointF rotation = new PointF();
    /**
     * Pixels of drag per unit of rotation; a 50 px drag moves the rotation by 2.
     */
    public final float sensitivity;
    public final int mode;

    /**
     * Mode 0; taps go to the renderer's view as a PanoramaView.
     */
    public TouchRotationListener(Context context, PanoramaRenderer renderer)
    {
        super();
        this.mode = 0;
        target = renderer;
        sensitivity = 25F;
        detector = new GestureDetector(context, this);
        // The starting angle of 3.1415927 radians has a cosine of about -1 and a sine of about 0,
        // so drag directions are inverted until setRotation first runs.
        angle = 3.1415927F;
    }

    /**
     * Mode 1; the byte argument only selects this constructor, and taps go to the view as a
     * PanoramaGlView.
     */
    public TouchRotationListener(Context context, PanoramaRenderer renderer, byte variant)
    {
        super();
        this.mode = 1;
        target = renderer;
        sensitivity = 25F;
        detector = new GestureDetector(context, this);
        angle = 3.1415927F;
    }

    /**
     * Only the angle f is used, negated; the array argument is ignored.
     */
    @Override
    public final void setRotation(float af[], float f)
    {
        this.angle = -f;
    }

    /**
     * Returning true claims the gesture, so the detector goes on to deliver scroll and tap
     * callbacks; the stored point is the origin for the first scroll delta.
     */
    @Override
    public final boolean onDown(MotionEvent motionevent)
    {
        switch (this.mode)
        {
        case 0:
            lastTouch.set(motionevent.getX(), motionevent.getY());
            return true;
        default:
            lastTouch.set(motionevent.getX(), motionevent.getY());
            return true;
        }
    }

    /**
     * The distance arguments are replaced by the movement since lastTouch divided by sensitivity,
     * and lastTouch is then updated, so deltas never double-count. The delta is rotated by the
     * current angle. With angle 3.1415927 and a drag of 50 px right and 100 px down, rotation.x
     * rises by 2 and rotation.y falls by 4 before clamping. The default and case 0 branches do the
     * same work.
     */
    @Override
    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        switch (this.mode)
        {
        default:
        {
            f = (motionevent1.getX() - lastTouch.x) / sensitivity;
            f1 = (motionevent1.getY() - lastTouch.y) / sensitivity;
            lastTouch.set(motionevent1.getX(), motionevent1.getY());
            double currentAngle = angle;
            float f2 = (float)Math.cos(currentAngle);
            float f3 = (float)Math.sin(currentAngle);
            PointF pointf = rotation;
            pointf.x = pointf.x - (f2 * f - f3 * f1);
            pointf = rotation;
            pointf.y = pointf.y + (f2 * f1 + f3 * f);
            // pitch is kept within -45..45 degrees
            rotation.y = Math.max(-45F, Math.min(45F, rotation.y));
            PanoramaRenderer renderer = (PanoramaRenderer)target;
            PointF current = rotation;
            // The lock keeps pitch and both matrices consistent with any renderer code that holds
            // the same lock.
            synchronized (renderer)
            {
                renderer.pitch = current.y;
                // Pitch turns about an axis in the x-y plane set by the renderer's roll, while yaw
                // turns about the y axis by the negated horizontal rotation.
                Matrix.setRotateM(renderer.pitchMatrix, 0, -renderer.pitch, (float)Math.cos(renderer.roll), (float)Math.sin(renderer.roll), 0.0F);
                Matrix.setRotateM(renderer.yawMatrix, 0, -current.x, 0.0F, 1.0F, 0.0F);
            }
            return true;
        }

        case 0:
            f = (motionevent1.getX() - lastTouch.x) / sensitivity;
            f1 = (motionevent1.getY() - lastTouch.y) / sensitivity;
            lastTouch.set(motionevent1.getX(), motionevent1.getY());
            double angleValue = angle;
            float f4 = (float)Math.cos(angleValue);
            float f5 = (float)Math.sin(angleValue);
            PointF pointf1 = rotation;
            pointf1.x = pointf1.x - (f4 * f - f5 * f1);
            pointf1 = rotation;
            pointf1.y = pointf1.y + (f4 * f1 + f5 * f);
            // pitch is kept within -45..45 degrees
            rotation.y = Math.max(-45F, Math.min(45F, rotation.y));
            PanoramaRenderer renderer1 = (PanoramaRenderer)target;
            PointF current1 = rotation;
            synchronized (renderer1)
            {
                renderer1.pitch = current1.y;
                Matrix.setRotateM(renderer1.pitchMatrix, 0, -renderer1.pitch, (float)Math.cos(renderer1.roll), (float)Math.sin(renderer1.roll), 0.0F);
                Matrix.setRotateM(renderer1.yawMatrix, 0, -current1.x, 0.0F, 1.0F, 0.0F);
            }
            return true;
        }
    }

    /**
     * Forwards a tap as a click on the renderer's view so that its click listeners run; the cast
     * depends on mode.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent motionevent)
    {
        switch (this.mode)
        {
        case 0:
            return ((PanoramaView)((PanoramaRenderer)target).view).performClick();

        default:
            return ((PanoramaGlView)((PanoramaRenderer)target).view).performClick();
        }
    }

    /**
     * Both modes hand the event to the detector, and its result tells the view whether the event
     * was consumed.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        switch (this.mode)
        {
        case 0:
            return detector.onTouchEvent(motionevent);
        default:
            return detector.onTouchEvent(motionevent);
        }
    }
}
