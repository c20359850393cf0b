// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView): a plain view, not a tiled map. It
// draws a grid in Web Mercator projection around the map centre, the stand-in places with their
// names, the markers and the location layer. A tap near a place is a POI click; any other tap is a
// map click at the tapped coordinates.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.Places;

/**
 * Draws the BaiduMap state on a plain canvas. toScreen and fromScreen convert between coordinates
 * and pixels through Web Mercator, relative to the map's centre and zoom. onDraw paints the grid,
 * the places, the markers and the location layer, and onTouchEvent turns short taps into the
 * listener's callbacks.
 */
public class MapView extends View {

    private final BaiduMap map;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Bitmap> icons = new SparseArray<>();
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        map = new BaiduMap(this);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Nothing renders in the background here, so resume and pause have nothing to do.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.markers.clear();
        map.onMapClickListener = null;
        icons.clear();
    }

    /**
     * Size of the whole world at the current zoom, in pixels.
     */
    private double worldSize() {
        return 256 * density * Math.pow(2, map.zoom);
    }

    private double mercatorX(double longitude) {
        return (longitude + 180) / 360 * worldSize();
    }

    private double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize();
    }

    private PointF toScreen(LatLng latLng) {
        float x = (float) (getWidth() / 2.0 + mercatorX(latLng.longitude) - mercatorX(map.target.longitude));
        float y = (float) (getHeight() / 2.0 + mercatorY(latLng.latitude) - mercatorY(map.target.latitude));
        return new PointF(x, y);
    }

    private LatLng fromScreen(float x, float y) {
        double mx = mercatorX(map.target.longitude) + x - getWidth() / 2.0;
        double my = mercatorY(map.target.latitude) + y - getHeight() / 2.0;
        double longitude = mx / worldSize() * 360 - 180;
        double n = Math.PI * (1 - 2 * my / worldSize());
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(242, 239, 233));

        // Grid every 128 dp, fixed to the map so it moves with the centre.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.rgb(220, 216, 208));
        float step = 128 * density;
        float offsetX = (float) ((getWidth() / 2.0 - mercatorX(map.target.longitude)) % step);
        float offsetY = (float) ((getHeight() / 2.0 - mercatorY(map.target.latitude)) % step);
        for (float x = offsetX; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = offsetY; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * density);
        for (Places.Place place : Places.ALL) {
            PointF p = toScreen(new LatLng(place.latitude, place.longitude));
            paint.setColor(Color.rgb(120, 120, 120));
            canvas.drawCircle(p.x, p.y, 3 * density, paint);
            paint.setColor(Color.rgb(80, 80, 80));
            canvas.drawText(place.name, p.x + 5 * density, p.y + 4 * density, paint);
        }

        for (MarkerOptions marker : map.markers) {
            if (marker.position == null) {
                continue;
            }
            PointF p = toScreen(marker.position);
            Bitmap icon = marker.icon == null ? null : icon(marker.icon.resourceId);
            if (icon != null) {
                // The image's bottom centre sits on the point.
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 6 * density, paint);
            }
        }

        if (map.myLocationEnabled && map.myLocationData != null) {
            PointF p = toScreen(new LatLng(map.myLocationData.latitude, map.myLocationData.longitude));
            // Accuracy circle: metres to pixels at this latitude and zoom.
            double metersPerPixel = 40075016.686 * Math.cos(Math.toRadians(map.myLocationData.latitude)) / worldSize();
            paint.setColor(Color.argb(50, 30, 144, 255));
            canvas.drawCircle(p.x, p.y, (float) (map.myLocationData.accuracy / metersPerPixel), paint);
            paint.setColor(Color.rgb(30, 144, 255));
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
    }

    private Bitmap icon(int resourceId) {
        Bitmap bitmap = icons.get(resourceId);
        if (bitmap == null) {
            Drawable drawable = getResources().getDrawable(resourceId, getContext().getTheme());
            int width = Math.max(1, drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (24 * density));
            int height = Math.max(1, drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (24 * density));
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            icons.put(resourceId, bitmap);
        }
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A press that moves farther than the touch slop is dropped. So, unlike the SDK's
                // map, drags and pinches neither pan nor zoom this view; only taps reach the map's
                // listener.
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y) {
        BaiduMap.OnMapClickListener listener = map.onMapClickListener;
        if (listener == null) {
            return;
        }
        for (Places.Place place : Places.ALL) {
            LatLng position = new LatLng(place.latitude, place.longitude);
            PointF p = toScreen(position);
            if (Math.hypot(p.x - x, p.y - y) <= 16 * density) {
                listener.onMapPoiClick(new MapPoi(position));
                return;
            }
        }
        listener.onMapClick(fromScreen(x, y));
    }
}
