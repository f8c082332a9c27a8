package com.brivonex.marriage.platform;

import android.app.Application;

import com.brivonex.marriage.platform.api.UserSession;
import com.jayfeng.lesscode.core.$;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.litepal.LitePal;

/**
 * Sets up, before the first screen, what the screens use without setting it up themselves: the
 * lesscode context, the LitePal database, the image loader (with a disk cache, which the splash
 * reads) and the session.
 */
public class PlatformApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        $.getInstance().context(this).build();
        LitePal.initialize(this);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());
        UserSession.init(this);
    }
}
