/*
 * Shows a 2D AMap map centred on the device, with a one-shot location client, a rotating position
 * marker, an accuracy circle and three bike markers scattered at random around the latest valid
 * fix. The map calls activate to start the client. onLocationChanged keeps each successful fix in
 * nowAMapLocation, draws or moves the marker and circle, places bikes on the first fix, and then
 * stops the client until the locate button starts it again. Tapping a bike highlights it, fills
 * the second bottom bar with its distance and time from that fix, and starts a reverse-geocode
 * whose answer lands in onRegeocodeSearched.
 */
package com.alranix.lubike.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.alranix.lubike.R;
import com.alranix.lubike.activity.BluetoothMainActivity;
import com.alranix.lubike.activity.MainActivity;
import com.alranix.lubike.databinding.FragMainBinding;
import com.alranix.lubike.utils.SensorEventHelper;
import com.alranix.lubike.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MainFragment extends Fragment implements LocationSource,
        AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    private AMap aMap;
    private FragMainBinding inflate;
    private UiSettings mUiSettings;
    private Marker mLocMarker;
    private SensorEventHelper mSensorHelper;
    private Circle mCircle;
    /**
     * Set by the first valid fix. The circle and location marker exist only once it is true, so
     * later fixes just move them.
     */
    private boolean mFirstFix;
    public static final String LOCATION_MARKER_FLAG = "mylocation";
    /**
     * Supplied by the map in activate and cleared in deactivate. Fixes that arrive while it is
     * null are ignored.
     */
    private com.amap.api.maps2d.LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Stroke alpha 180 of 255 is mostly opaque, while the fill alpha of 10 leaves the accuracy
     * circle nearly transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Bike markers keyed by title, such as LU-001. A redraw puts new markers under the same
     * titles, which replaces the old entries.
     */
    private Map<String, Marker> marksContainer;
    /**
     * Title of the highlighted bike, or null. It is used to find that marker again in
     * marksContainer so its normal icon can be restored.
     */
    private String mNowCheckMarker;
    private GeocodeSearch geocoderSearch;
    private MainActivity activity;
    /**
     * Last successful fix. Bike placement and distances are measured from it, and it stays null
     * until the first success.
     */
    private AMapLocation nowAMapLocation;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent and not attached; the fragment attaches the
        // returned root itself.
        inflate = DataBindingUtil.inflate(inflater, R.layout.frag_main, null, false);
        // The host must be a MainActivity, because the menu button opens its drawer.
        activity = (MainActivity) getActivity();
        // The MapView needs onCreate before getMap is called in initView. The later lifecycle
        // methods forward onResume, onPause, onSaveInstanceState and onDestroy to it in the same
        // way.
        inflate.map.onCreate(savedInstanceState);// 创建地图
        initView();
        initListener();
        return inflate.getRoot();
    }

    private void initView() {
        marksContainer = new HashMap<>();
        // The map is configured only while no map is held yet.
        if (aMap == null) {
            aMap = inflate.map.getMap();
            setUpMap();
        }
        // The sensor listener registered here is unregistered in onDestroyView. It rotates the
        // location marker once it receives one through setCurrentMarker.
        mSensorHelper = new SensorEventHelper(getContext());
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    private void initListener() {
        inflate.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开侧边栏
                activity.mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        inflate.sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showToast(getContext(), "扫二维码解锁车");
            }
        });
        inflate.lydw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), BluetoothMainActivity.class));
            }
        });
        inflate.yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showToast(getContext(), "开始预约车啦");
                // Booking hides the bike details bar and brings back the main bar.
                inflate.bottonBar2.setVisibility(View.GONE);
                inflate.bottonBar.setVisibility(View.VISIBLE);
            }
        });
        inflate.zcdw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The client is restarted for one more fix; onLocationChanged stops it again after
                // a valid result and recentres the camera.
                mlocationClient.startLocation();
            }
        });
        inflate.shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bikes are placed around the last valid fix; before one there is nothing to do.
                if (nowAMapLocation == null) {
                    return;
                }
                // 1080 degrees is three full turns in 1000 ms, pivoting on the button's centre in
                // pixels.
                RotateAnimation rotateAnimation = new RotateAnimation(0f, 1080f,
                        inflate.shuaxin.getWidth() / 2, inflate.shuaxin.getHeight() / 2);
                rotateAnimation.setDuration(1000);
                inflate.shuaxin.setAnimation(rotateAnimation);
                getBikeToMap();
                // The button stays hidden until the next camera move finishes.
                inflate.shuaxin.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Initial zoom 16; the first valid fix zooms in to 18.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        aMap.setMyLocationEnabled(true);

        mUiSettings = aMap.getUiSettings();
        // 去掉缩放按钮
        mUiSettings.setZoomControlsEnabled(false);

        // Reverse-geocode answers arrive in onRegeocodeSearched on this fragment.
        geocoderSearch = new GeocodeSearch(getContext());
        geocoderSearch.setOnGeocodeSearchListener(this);

    }

    @Override
    public void activate(com.amap.api.maps2d.LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // A new client is built only when none exists, so repeated activate calls keep the running
        // one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            // Stopped again in onLocationChanged after the first valid fix.
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        // The client is stopped and destroyed, then nulled so the next activate builds a fresh
        // one.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            //判断当前定位结果是否有效
            if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // Only a valid fix is kept, so a failed one later does not move the bikes or
                // distances to its zero coordinates.
                nowAMapLocation = amapLocation;
                LatLng location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // The first fix creates the circle and marker and places bikes; later fixes only
                // move the circle and marker.
                if (!mFirstFix) {//第一次定位
                    mFirstFix = true;
                    addCircle(location, amapLocation.getAccuracy());//添加定位精度圆
                    addMarker(location);//添加定位图标
                    // This must follow addMarker so that mLocMarker already exists for the sensor
                    // to rotate.
                    mSensorHelper.setCurrentMarker(mLocMarker);//定位图标旋转
                    getBikeToMap();
                } else {
                    mCircle.setCenter(location);
                    mCircle.setRadius(amapLocation.getAccuracy());
                    mLocMarker.setPosition(location);
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 18));
                // Location is one-shot: after one valid fix the client stops until restarted.
                mlocationClient.stopLocation();
            } else {
                // A failure is only logged; nowAMapLocation, the bikes and the markers keep their
                // previous state.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.d("MAINFRAG", errText);
            }
        }
    }

    private void getBikeToMap() {
        // Old bike markers are taken off the map before new ones are added.
        if (marksContainer != null) {
            clearAllBike();
        }
        for (int i = 0; i < 3; i++) {
            // Math.random is in [0, 1), so each offset lies in (-0.0004, 0.0004] degrees; for
            // example, 0.25 gives 0.0004 - 0.0002 = 0.0002. Titles run LU-001 to LU-003.
            double sjs1 = 0.0004 - Math.random() * 0.0008;
            double sjs2 = 0.0004 - Math.random() * 0.0008;
            addMarkersToMap(new LatLng(nowAMapLocation.getLatitude() + sjs1, nowAMapLocation.getLongitude() + sjs2), "LU-00" + (i + 1));
        }
    }

    private void clearAllBike() {
        // Markers are removed from the map while their entries stay; the next put under the same
        // title overwrites them.
        for (Map.Entry<String, Marker> entry : marksContainer.entrySet()) {
            entry.getValue().remove();
        }
    }

    /**
     * 绘制定位圆
     */
    private void addCircle(LatLng latlng, double radius) {
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        // The radius is in metres, taken from the fix accuracy.
        options.radius(radius);
        mCircle = aMap.addCircle(options);
    }

    /**
     * 绘制定位图标
     */
    private void addMarker(LatLng latlng) {
        // Only the first call creates the marker; later positions are set on it directly.
        if (mLocMarker != null) {
            return;
        }
        Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.mipmap.navi_map_gps_locked);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        // Anchored at the icon's centre, so the sensor rotation spins it about the position.
        options.anchor(0.5f, 0.5f);
        options.position(latlng);
        mLocMarker = aMap.addMarker(options);
    }

    /**
     * 绘制车图标
     */
    private void addMarkersToMap(LatLng latlng, String title) {
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(latlng)
                .title(title)
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.bike_marker)
                )));
        // A marker stored under a title already present replaces the older entry.
        marksContainer.put(title, marker);
        // 点击标记的Click回调接口
        AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers with no title or without the bike prefix, such as the location marker
                // added without a title, are ignored.
                if (marker.getTitle() == null) {
                    return true;
                } else if (marker.getTitle() != null && !marker.getTitle().startsWith(getString(R.string.bikeNamePrifix))) {
                    return true;
                }
                // The previous highlight is reset first, so at most one bike shows the selected
                // icon.
                if (mNowCheckMarker != null) {
                    marksContainer.get(mNowCheckMarker).setIcon(BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bike_marker)
                    ));
                }
                mNowCheckMarker = marker.getTitle();
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.bike_marker2)));
                inflate.bottonBar.setVisibility(View.GONE);
                inflate.bottonBar2.setVisibility(View.VISIBLE);

                inflate.clbhS.setText(marker.getTitle());
                // The old address is cleared until the reverse-geocode answer arrives.
                inflate.dzxs.setText("");
                // Straight-line metres between the bike and the last valid fix.
                float distance = AMapUtils.calculateLineDistance(marker.getPosition(),
                        new LatLng(nowAMapLocation.getLatitude(),
                                nowAMapLocation.getLongitude()));
                inflate.bxjl.setText("约" + Utils.format2xNum(distance) + "米");
                // Minutes are distance / 67, that is 67 metres per minute: 134 m gives 2 and 335 m
                // gives 5.
                inflate.bxsj.setText("需" + Utils.format2xNum((distance / 67)) + "分钟");

                // 逆地理编码
                LatLonPoint latLonPoint = new LatLonPoint(marker.getPosition().latitude,
                        marker.getPosition().longitude);
                // Searches within 200 m of the bike, with coordinates in the AMap system.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
                // Returning true reports the click as handled.
                return true;
            }
        };
        // 点击地图取消选中车辆
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mNowCheckMarker != null) {
                    marksContainer.get(mNowCheckMarker).setIcon(BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bike_marker)
                    ));
                    mNowCheckMarker = null;
                }
                inflate.bottonBar2.setVisibility(View.GONE);
                inflate.bottonBar.setVisibility(View.VISIBLE);
            }
        });
        aMap.setOnMarkerClickListener(markerClickListener);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Any finished camera move, including the automatic recentring after a fix, shows
                // the refresh button again.
                inflate.shuaxin.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the map view, stops sensor updates and releases the location client together
        // with the view.
        inflate.map.onDestroy();
        mSensorHelper.unregisterSensorListener();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        inflate.map.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        inflate.map.onPause();

    }

    /**
     * 保存地图状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        inflate.map.onSaveInstanceState(outState);
    }

    /**
     * 经纬度转地址回调监听
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // The result is used only on success; on failure (no network gives null and 1804) the
        // address stays empty.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Shows the formatted address of the selected bike in the details bar.
            inflate.dzxs.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }
}
