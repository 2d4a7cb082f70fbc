/*
 * Shows one marker on an AMap at coordinates passed in through the intent, with a custom info
 * window and the camera zoomed to 17. onCreate inflates the map and forwards the saved state to
 * the MapView before initView reads the extras and sets up the map. The marker's info window is
 * opened immediately. The lifecycle overrides forward each event to the MapView.
 */
package com.telvador.yuntu.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.telvador.yuntu.R;
import com.telvador.yuntu.view.TopBar;

public class MapActivity extends Activity implements AMap.OnMapLoadedListener {
    private MapView mapView;
    private AMap aMap;

    /** 标记 **/
    private Marker marker;
    /**
     * 设置标记的选项
     */
    private MarkerOptions markerOption;
    /** 定位点 坐标 **/
    private LatLng latLng;
    private String mapTitle;
    private String mapContent;

    private TopBar topBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_map);
        mapView = (MapView) findViewById(R.id.map);
        // 此方法必须重写
        mapView.onCreate(savedInstanceState);
        initView();
    }


    public void initView() {

        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setText(R.id.tv_title, "地图");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller must supply extras; a missing "lat" or "lng" reads as 0.0, placing the marker
        // at 0,0.
        Double lat = getIntent().getExtras().getDouble("lat");
        Double lng = getIntent().getExtras().getDouble("lng");

        mapTitle = getIntent().getExtras().getString("mapTitle");
        mapContent = getIntent().getExtras().getString("mapContent");

        latLng = new LatLng(lat, lng);

        // The null check keeps listener, adapter and marker setup to a single pass for the map
        // instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

    }

    private void setUpMap() {
        aMap.setOnMapLoadedListener(this);
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        addMarkersToMap();// 往地图上添加marker
    }


    /**
     * The camera is moved only once the map reports it has loaded, not during setup.
     */
    @Override
    public void onMapLoaded() {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
    }


    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap() {

        markerOption = new MarkerOptions();
        markerOption.position(latLng);
        // Centres the marker icon on the coordinate rather than anchoring its bottom edge there.
        markerOption.anchor(0.5f, 0.5f);
        markerOption.period(10);
        markerOption.title(mapTitle).snippet(mapContent);
        markerOption.draggable(true);
        marker = aMap.addMarker(markerOption);
        marker.showInfoWindow();// 如果要一进来就出现marker 弹窗，不用我们手动点击的话
    }

    /**
     * Both callbacks return the same layout, so the custom title and content view is used
     * whichever one the map calls.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

        @Override
        public View getInfoWindow(Marker marker) {
            return renderView(marker);
        }


        @Override
        public View getInfoContents(Marker marker) {
            return renderView(marker);
        }
    };

    /**
     * Inflates a new view on every call, filled from the marker's title and snippet, which
     * addMarkersToMap set from the mapTitle and mapContent extras.
     */
    public View renderView(Marker marker) {
        View v = getLayoutInflater().inflate(R.layout.layout_map_marker, null);
        ((TextView) v.findViewById(R.id.tvMapTitle)).setText(marker.getTitle());
        ((TextView) v.findViewById(R.id.tvMapContent)).setText(marker.getSnippet());
        return v;
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 此方法必须重写
        mapView.onDestroy();
    }
}
