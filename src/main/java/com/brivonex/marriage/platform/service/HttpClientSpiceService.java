package com.brivonex.marriage.platform.service;

import android.app.Application;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;

/**
 * The RoboSpice service every screen's SpiceManager binds to. Requests (webservices.JsonRequest)
 * do their own HTTP; nothing is cached, so the cache manager is empty.
 */
public class HttpClientSpiceService extends SpiceService {

    @Override
    public CacheManager createCacheManager(Application application) {
        return new CacheManager();
    }

    @Override
    public int getThreadCount() {
        return 3;
    }
}
