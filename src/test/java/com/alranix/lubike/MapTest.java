/*
 * Drives MainActivity's map screen. An AMapLocation handed straight to
 * MainFragment.onLocationChanged acts as a location fix. Bikes are the on-screen markers titled
 * with "LU-", and the user's own marker is the untitled one. Taps are real touch events at
 * projected screen points, so the helpers run in order: start, then fix, then spreadBikes before
 * any tap. Tests cover failed and good fixes, sensor rotation, refresh, bike selection with its
 * bottom bars and address, a failed reverse geocode, and the reserve, scan and menu buttons.
 */
package com.alranix.lubike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.alranix.lubike.activity.MainActivity;
import com.alranix.lubike.fragment.MainFragment;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class MapTest extends AppTestBase {
    /**
     * Position of every good fix. Bikes are expected within 0.0004 degrees of it.
     */
    private static final double LAT = 31.2304, LNG = 121.4737;
    private MainActivity activity;
    private MainFragment fragment;
    private AMap map;

    /**
     * Must run before any other helper, since fix, bikes, own and tap all read the fields it
     * fills.
     */
    private void start() {
        activity = startMain();
        fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        map = ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    /**
     * Feeds a fix with 30 m accuracy directly to the fragment's listener. A nonzero errorCode,
     * such as 12, marks the fix as failed. idle(100) then lets the posted map work run.
     */
    private void fix(double lat, double lng, int errorCode) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(30);
        location.setErrorCode(errorCode);
        fragment.onLocationChanged(location);
        idle(100);
    }

    /**
     * Sorting by title gives the stable order LU-001, LU-002, LU-003 that the tests index into.
     */
    private List<Marker> bikes() {
        List<Marker> bikes = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getTitle() != null && marker.getTitle().startsWith("LU-")) {
                bikes.add(marker);
            }
        }
        bikes.sort((a, b) -> a.getTitle().compareTo(b.getTitle()));
        return bikes;
    }

    /**
     * Returns the first untitled marker, or null if no such marker is on screen.
     */
    private Marker own() {
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getTitle() == null) {
                return marker;
            }
        }
        return null;
    }

    /**
     * A tap a few pixels above the position, inside the icon of a marker anchored there.
     */
    private void tap(LatLng position) {
        Point point = map.getProjection().toScreenLocation(position);
        point.y -= 5;
        MapView view = activity.findViewById(R.id.map);
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 50 ms apart, make a tap rather than a drag or a long
        // press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        // Waiting past the double-tap timeout lets the gesture settle as a single tap before the
        // caller reads the result.
        idle(ViewConfiguration.getDoubleTapTimeout() + 100);
    }

    /**
     * Bikes land at random: refreshes until no two markers overlap, so that each tap hits its own.
     */
    private void spreadBikes() {
        // Refreshes at most 20 times. The assert below fails the test if markers still overlap
        // after that.
        for (int i = 0; i < 20 && overlapping(); i++) {
            activity.findViewById(R.id.shuaxin).performClick();
        }
        assertFalse(overlapping());
    }

    private boolean overlapping() {
        List<Point> points = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            points.add(map.getProjection().toScreenLocation(marker.getPosition()));
        }
        for (int i = 0; i < points.size(); i++) {
            for (int j = i + 1; j < points.size(); j++) {
                // Two markers count as overlapping when they are less than 24 px apart across and
                // less than 30 px apart down, since a tap could then hit the wrong icon.
                if (Math.abs(points.get(i).x - points.get(j).x) < 24 && Math.abs(points.get(i).y - points.get(j).y) < 30) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean selectedIcon(Marker marker) {
        // Reads the centre pixel of the first icon bitmap. A red channel above 200 marks the
        // selected icon.
        Bitmap icon = marker.getIcons().get(0).getBitmap();
        return Color.red(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2)) > 200;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The angle that map2d 6.0.0 keeps inside a marker (clockwise, in its field a.c).
     */
    private static float rotation(Marker marker) throws Exception {
        // getDeclaredField throws NoSuchFieldException if either field is absent, which fails the
        // test.
        Field inner = Marker.class.getDeclaredField("a");
        inner.setAccessible(true);
        Object impl = inner.get(marker);
        Field angle = impl.getClass().getDeclaredField("c");
        angle.setAccessible(true);
        return angle.getFloat(impl);
    }

    @Test
    public void locateMeDrawsOwnMarkerAndThreeBikes() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        // Starting and then destroying one activity must leave no sensor listener registered.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertTrue(sensors.getListeners().isEmpty());
        start();
        // Error code 12 gives a failed fix: it is logged, and no bikes are drawn.
        fix(0, 0, 12);
        assertTrue(logged("MAINFRAG", "定位失败,12"));
        assertTrue(bikes().isEmpty());

        fix(LAT, LNG, 0);
        // A good fix zooms the camera to 18 and places three bikes around it.
        assertEquals(18f, map.getCameraPosition().zoom, 0.01);
        List<Marker> bikes = bikes();
        assertEquals(3, bikes.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("LU-00" + (i + 1), bikes.get(i).getTitle());
            assertEquals(LAT, bikes.get(i).getPosition().latitude, 0.0004);
            assertEquals(LNG, bikes.get(i).getPosition().longitude, 0.0004);
        }
        // The client was stopped after the fix: no further answers from it.
        ShadowLog.clear();
        // A real sleep followed by idling gives any late location callback 3 s to arrive; none may
        // log a failure.
        Thread.sleep(3000);
        idle(3000);
        assertFalse(logged("MAINFRAG", "定位失败"));

        // An orientation value of 90 must turn the own marker by 90 degrees, read back through
        // rotation().
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)).setValues(new float[]{90f, 0f, 0f}).build());
        assertEquals(90f, rotation(own()), 0.01);

        // A later good fix still moves the own marker, here 0.001 degrees north.
        fix(LAT + 0.001, LNG, 0);
        assertEquals(LAT + 0.001, own().getPosition().latitude, 1e-6);

        activity.findViewById(R.id.zcdw).performClick();
        // After the zcdw click, the MAINFRAG failure log must appear again, which shows that
        // locating runs again after the earlier stop.
        waitFor(() -> logged("MAINFRAG", "定位失败"));
    }

    @Test
    public void refreshReplacesBikesAndHidesUntilCameraStops() {
        start();
        View refresh = activity.findViewById(R.id.shuaxin);
        // A refresh before any fix draws no bikes.
        refresh.performClick();
        assertTrue(bikes().isEmpty());
        fix(LAT, LNG, 0);
        List<LatLng> before = new ArrayList<>();
        for (Marker bike : bikes()) {
            before.add(bike.getPosition());
        }
        // A failed fix after a good one: the bikes stay around the good one.
        fix(0, 0, 12);
        // A refresh after the failed fix draws three new bikes around the last good fix and hides
        // the refresh button.
        refresh.performClick();
        assertEquals(View.GONE, refresh.getVisibility());
        List<Marker> after = bikes();
        assertEquals(3, after.size());
        for (int i = 0; i < 3; i++) {
            assertNotEquals(before.get(i), after.get(i).getPosition());
            assertEquals(LAT, after.get(i).getPosition().latitude, 0.0004);
        }
        // Moving the camera and idling for 500 ms must bring the refresh button back once the
        // camera has stopped.
        map.moveCamera(CameraUpdateFactory.zoomTo(17));
        idle(500);
        assertTrue(shown(refresh));
    }

    @Test
    public void selectAndDeselectBike() throws Exception {
        start();
        fix(LAT, LNG, 0);
        spreadBikes();
        Marker first = bikes().get(0), second = bikes().get(1);

        tap(first.getPosition());
        assertTrue(selectedIcon(first));
        // Selecting a second bike deselects the first, so only one icon is red at a time.
        tap(second.getPosition());
        assertFalse(selectedIcon(first));
        assertTrue(selectedIcon(second));
        assertFalse(shown(activity.findViewById(R.id.botton_bar)));
        assertTrue(shown(activity.findViewById(R.id.botton_bar_2)));
        assertEquals("LU-002", text(R.id.clbh_s));
        // Distance from the bike to the fix. The time shown is the distance divided by 67 in
        // format "0.##", so 134 m gives "2".
        float distance = AMapUtils.calculateLineDistance(second.getPosition(), new LatLng(LAT, LNG));
        DecimalFormat twoDecimals = new DecimalFormat("0.##");
        assertEquals("约" + twoDecimals.format(distance) + "米", text(R.id.bxjl));
        assertEquals("需" + twoDecimals.format(distance / 67) + "分钟", text(R.id.bxsj));
        // The address comes from the reverse geocode answered through the proxy, so the test waits
        // for it. It starts with the longitude 121.47.
        waitFor(() -> text(R.id.dzxs).length() > 0);
        assertTrue(text(R.id.dzxs), text(R.id.dzxs).startsWith("东经121.47"));

        // Tapping the own marker keeps the selected bike and its bar.
        tap(own().getPosition());
        assertEquals("LU-002", text(R.id.clbh_s));
        assertTrue(shown(activity.findViewById(R.id.botton_bar_2)));

        // A tap at screen point (5, 5), away from the markers, clears the selection and swaps the
        // bars back.
        tap(map.getProjection().fromScreenLocation(new Point(5, 5)));
        assertFalse(selectedIcon(second));
        assertTrue(shown(activity.findViewById(R.id.botton_bar)));
        assertFalse(shown(activity.findViewById(R.id.botton_bar_2)));
    }

    @Test
    public void addressSearchFailureLeavesAddressEmpty() throws Exception {
        // With the server stopped the reverse geocode fails. After 1.5 s and a 1 s idle the
        // address stays empty, while the bike number still shows.
        server.stop(0);
        start();
        fix(LAT, LNG, 0);
        spreadBikes();
        tap(bikes().get(0).getPosition());
        Thread.sleep(1500);
        idle(1000);
        assertEquals("LU-001", text(R.id.clbh_s));
        assertEquals("", text(R.id.dzxs));
    }

    @Test
    public void reserveScanAndOpenMenu() {
        start();
        fix(LAT, LNG, 0);
        tap(bikes().get(0).getPosition());
        activity.findViewById(R.id.yuyue).performClick();
        assertEquals("开始预约车啦", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity.findViewById(R.id.botton_bar)));
        assertFalse(shown(activity.findViewById(R.id.botton_bar_2)));

        activity.findViewById(R.id.sm).performClick();
        assertEquals("扫二维码解锁车", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.button).performClick();
        // The drawer slides as it is drawn.
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty frames drawn 50 ms apart, about 1 s in all, let the drawer's slide finish before
        // isDrawerOpen is checked.
        for (int i = 0; i < 20; i++) {
            idle(50);
            root.draw(canvas);
        }
        assertTrue(activity.mDrawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
