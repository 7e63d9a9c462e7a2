// Part of the stand-in for ShareSDK (cn.sharesdk), MobTech's sign-in and share SDK, which Maven
// Central does not serve. Sign-in and share are outside services and are not rebuilt: the share
// sheet. It takes what the code sets and shares nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

    private String platform;
    private boolean disableSSO;
    private String title;
    private String text;
    private String url;
    private String titleUrl;
    private String imageUrl;
    private String site;
    private String siteUrl;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** Would show the share sheet; the share services are not here, so nothing is shared. */
    public void show(Context context) {
    }
}
