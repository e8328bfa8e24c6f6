// Stand-in for Baidu Map SDK's MapView (com.baidu.mapapi.map), which no registry serves: a plain view that
// draws a light background and each marker's bitmap (anchored at its bottom centre) at the Web-Mercator
// projection of its position (256 px world at zoom 0) around the status target. A drag pans the target,
// reporting start (reason 1) with the status it leaves, a change per move and finish once released; a tap
// on a marker's bitmap calls the marker-click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing runs in the background, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing runs in the background, so there is nothing to pause. */
    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    private static double[] project(LatLng at, float zoom) {
        double size = 256 * Math.pow(2, zoom), sin = Math.sin(Math.toRadians(at.latitude));
        return new double[] {(at.longitude + 180) / 360 * size, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    private static LatLng unproject(double x, double y, float zoom) {
        double size = 256 * Math.pow(2, zoom);
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
    }

    private RectF bounds(Marker marker) {
        double[] centre = project(map.status.target, map.status.zoom), at = project(marker.position, map.status.zoom);
        float x = (float) (at[0] - centre[0]) + getWidth() / 2f, y = (float) (at[1] - centre[1]) + getHeight() / 2f;
        Bitmap bitmap = marker.icon.getBitmap(getContext());
        return new RectF(x - bitmap.getWidth() / 2f, y - bitmap.getHeight(), x + bitmap.getWidth() / 2f, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        for (Marker marker : map.markers) {
            RectF bounds = bounds(marker);
            canvas.drawBitmap(marker.icon.getBitmap(getContext()), bounds.left, bounds.top, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger panning is handled; unlike Baidu's map view, pinch, double tap and
        // rotation gestures never change zoom or bearing here.
        int action = event.getActionMasked();
        float x = event.getX(), y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = lastX = x;
            downY = lastY = y;
            dragging = false;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        if (!dragging && action != MotionEvent.ACTION_CANCEL && Math.hypot(x - downX, y - downY) > touchSlop) {
            dragging = true;
            // The gesture starts from the status the map has before it moves.
            map.start(1);
        }
        if (dragging && action != MotionEvent.ACTION_CANCEL) {
            float zoom = map.status.zoom;
            double[] centre = project(map.status.target, zoom);
            map.move(new MapStatus(unproject(centre[0] - (x - lastX), centre[1] - (y - lastY), zoom), zoom));
            lastX = x;
            lastY = y;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                map.finish();
            } else if (action == MotionEvent.ACTION_UP && map.markerListener != null) {
                for (int i = map.markers.size() - 1; i >= 0; i--) {
                    if (bounds(map.markers.get(i)).contains(x, y)) {
                        map.markerListener.onMarkerClick(map.markers.get(i));
                        break;
                    }
                }
            }
            dragging = false;
        }
        return true;
    }
}
