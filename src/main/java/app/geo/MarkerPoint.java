/*
 * Immutable, Serializable marker with a radius, an index and a position held as two plain floats.
 * toPointF builds a new PointF on each call, so callers cannot change the stored coordinates
 * through it.
 */
package app.geo;

import android.graphics.PointF;

import java.io.Serializable;

public class MarkerPoint implements Serializable {
    private final float radius,x,y;
    private final int index;

    public MarkerPoint(float radius, PointF point, int index) {
        this.radius = radius;
        this.x = point.x;
        this.y = point.y;
        this.index = index;
    }

    public PointF toPointF(){
        return new PointF(x,y);
    }

    public int getIndex() {
        return index;
    }

    public float getRadius() {
        return radius;
    }

}
