/*
 * Pages an album whose views are inflated up front. Each page's ImageView becomes zoomable through
 * a PhotoViewAttacher. Setup (attacher, tap listener, image load) happens only the first time a
 * page is instantiated, and the attacher is kept as the view's tag to mark it done. Later
 * instantiations only add the view back to the container. pages and urls are read with the same
 * index, so urls needs at least as many entries as pages.
 */
package com.brivonex.marriage.platform.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Zoomable full-size album pages over pre-inflated views; page i shows urls.get(i). Full URLs are
 * used as they are, album keys get ApiUrls.imageUrl in front. A tap sends the handler a message
 * with the page index in arg1.
 */
public class AlbumPagerAdapter extends PagerAdapter {

    private final List<View> pages;
    private final Handler handler;
    private final List<String> urls;

    public AlbumPagerAdapter(List<View> pages, Handler handler, List<String> urls) {
        this.pages = pages;
        this.handler = handler;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View page = pages.get(position);
        // Without the tag check, every swipe back to a page would attach another PhotoViewAttacher
        // and reload its image.
        if (page.getTag() == null) {
            ImageView image = ViewLess.$(page, R.id.image);
            final PhotoViewAttacher attacher = new PhotoViewAttacher(image);
            attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // The message has what 0 and the page index in arg1. The captured position
                    // stays valid because the view at that index never changes.
                    handler.obtainMessage(0, position, 0).sendToTarget();
                }
            });
            page.setTag(attacher);
            String url = urls.get(position);
            // An album key such as "a/b.jpg" becomes ApiUrls.imageUrl + "a/b.jpg". A null entry is
            // concatenated as the text "null".
            if (url == null || !url.contains("://")) {
                url = ApiUrls.imageUrl + url;
            }
            ImageLoader.getInstance().displayImage(url, image, UserSession.getDisplayImageOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // update() recomputes the attacher's zoom and scale for the newly loaded
                    // bitmap; without it the image keeps the placeholder's sizing.
                    attacher.update();
                }
            });
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. The view and its attacher stay in pages so the page can be
        // reused without setting it up again.
        container.removeView((View) object);
    }
}
