package com.brivonex.marriage.platform.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;

/**
 * Started when MainActivity closes: takes the user out of the "真心话" matching queue, then stops.
 * After a logout there is no user and nothing to leave. Extra KEY_REGIST (first run after
 * registration) does not change the call.
 */
public class LeaveAdventureService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread() {
            @Override
            public void run() {
                try {
                    if (UserSession.getUser(true) != null) {
                        JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
                        request.setUrl(ApiUrls.getLeaveAdventureUrl(null, null));
                        request.loadDataFromNetwork();
                    }
                } catch (Exception e) {
                    // offline, or the session was cleared meanwhile (logout)
                }
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }
}
