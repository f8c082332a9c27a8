// Stand-in for Baidu location's com.baidu.location.LocationClient, written from the app's callers.
// While started it delivers, on the main thread and every scan span, the device's last known
// location (android.location.LocationManager) with its city and province from Geocoder when one
// is available. Without a known position or address the delivery has hasAddr() == false.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            new Thread("LocationClient") {
                @Override
                public void run() {
                    final BDLocation location = locate();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (started) {
                                for (BDLocationListener l : listeners) {
                                    l.onReceiveLocation(location);
                                }
                            }
                        }
                    });
                }
            }.start();
            if (option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(tick);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation locate() {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (RuntimeException e) {
            // no location permission or no location service
        }
        if (best == null) {
            return new BDLocation(0, 0, null, null);
        }
        String city = null;
        String province = null;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    city = found.get(0).getLocality();
                    province = found.get(0).getAdminArea();
                }
            } catch (Exception e) {
                // no address for this position
            }
        }
        // Coordinates are passed on exactly as the Android provider gives them, and the option's
        // coordinate type and location mode are never used, unlike Baidu's client, which returns
        // positions in the requested coordinate system such as gcj02.
        return new BDLocation(best.getLatitude(), best.getLongitude(), city, province);
    }
}
