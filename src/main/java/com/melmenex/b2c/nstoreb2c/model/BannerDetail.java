/*
 * Plain data holder for a banner row: a reader fills it through the setters and screens read it
 * back through the getters. Nothing is checked or derived, so a field left unset stays 0 or null.
 */
package com.melmenex.b2c.nstoreb2c.model;

/**
 * A home-screen banner, one row of the banner table.
 */
public class BannerDetail {
    private int bannerId;
    private String bannerName;
    private String activityName;
    /**
     * Both URLs are kept as the text given, and nothing here parses them.
     */
    private String externalUrl;
    private String bannerUrl;

    public int getBannerId() { return bannerId; }
    public void setBannerId(int bannerId) { this.bannerId = bannerId; }
    public String getBannerName() { return bannerName; }
    public void setBannerName(String bannerName) { this.bannerName = bannerName; }
    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }
    public String getExternalUrl() { return externalUrl; }
    public void setExternalUrl(String externalUrl) { this.externalUrl = externalUrl; }
    public String getBannerUrl() { return bannerUrl; }
    public void setBannerUrl(String bannerUrl) { this.bannerUrl = bannerUrl; }
}
