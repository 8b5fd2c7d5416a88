// Stand-in for the Mapbox Android SDK's MapView: its native renderer can't run here.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private static final String STATE_LATITUDE = "mapbox_camera_latitude";
    private static final String STATE_LONGITUDE = "mapbox_camera_longitude";
    private static final String STATE_ZOOM = "mapbox_camera_zoom";

    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private MapboxMap mapboxMap;
    private boolean destroyed;
    private View infoWindow;
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (mapboxMap == null) {
            mapboxMap = new MapboxMap(this);
            if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
                mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        savedInstanceState.getDouble(STATE_LATITUDE), savedInstanceState.getDouble(STATE_LONGITUDE)),
                        savedInstanceState.getDouble(STATE_ZOOM)));
            }
        }
        deliverMap();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pendingCallbacks.add(callback);
        deliverMap();
    }

    private void deliverMap() {
        if (mapboxMap == null || pendingCallbacks.isEmpty()) {
            return;
        }
        final List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        // Callbacks are posted, so they run after the caller returns, and the ones still waiting
        // after onDestroy are dropped.
        post(new Runnable() {
            @Override
            public void run() {
                for (OnMapReadyCallback callback : callbacks) {
                    if (!destroyed) {
                        callback.onMapReady(mapboxMap);
                    }
                }
            }
        });
    }

    /**
     * These lifecycle calls do nothing here, whereas the SDK uses them to start, pause and release
     * its native renderer.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mapboxMap != null) {
            CameraPosition camera = mapboxMap.getCameraPosition();
            outState.putDouble(STATE_LATITUDE, camera.target.getLatitude());
            outState.putDouble(STATE_LONGITUDE, camera.target.getLongitude());
            outState.putDouble(STATE_ZOOM, camera.zoom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mapboxMap == null) {
            return super.onTouchEvent(event);
        }
        // Only a tap is recognised, meaning a down and an up within touch slop; dragging or
        // pinching never moves the camera, unlike the SDK's gestures.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            mapboxMap.onTap(new PointF(event.getX(), event.getY()));
        }
        return true;
    }

    void showInfoWindow(View view, float centerX, float bottomY) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            view.setX(centerX - view.getMeasuredWidth() / 2f);
            view.setY(bottomY - view.getMeasuredHeight());
        }
    }
}
