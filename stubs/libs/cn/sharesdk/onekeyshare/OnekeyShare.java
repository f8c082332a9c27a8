// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare, written from the app's callers.
// show() opens Android's ACTION_SEND chooser with the title, text and link as plain text.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String siteUrl;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        // not part of a plain-text share
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        // not part of a plain-text share
    }

    public void setSite(String site) {
        // not part of a plain-text share
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(Context context) {
        String link = !TextUtils.isEmpty(url) ? url : !TextUtils.isEmpty(titleUrl) ? titleUrl : siteUrl;
        StringBuilder body = new StringBuilder(TextUtils.isEmpty(text) ? "" : text);
        if (!TextUtils.isEmpty(link) && body.indexOf(link) < 0) {
            body.append(body.length() > 0 ? "\n" : "").append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, TextUtils.isEmpty(title) ? "分享" : "分享到 " + title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
