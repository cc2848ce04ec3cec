/*
 * Declares banner storage: insert a batch, remove every row, and read all stored banners.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import com.melmenex.b2c.nstoreb2c.model.BannerDetail;

import java.util.List;

public interface BannerDao {
    void insertAll(List<BannerDetail> bannerDetails);
    void deleteAll();
    List<BannerDetail> getBanners();
}
