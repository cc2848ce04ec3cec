/*
 * Declares the app's Room database as an abstract RoomDatabase whose eight abstract accessors hand
 * out the DAOs for login, items, cart, addresses, Uom, categories, banners and tickets.
 */
package com.melmenex.b2c.nstoreb2c.roomDB;

import android.arch.persistence.room.RoomDatabase;

import com.melmenex.b2c.nstoreb2c.dao.AddressDao;
import com.melmenex.b2c.nstoreb2c.dao.BannerDao;
import com.melmenex.b2c.nstoreb2c.dao.CartItemDao;
import com.melmenex.b2c.nstoreb2c.dao.CategoryDao;
import com.melmenex.b2c.nstoreb2c.dao.ItemDetailDao;
import com.melmenex.b2c.nstoreb2c.dao.LoginDao;
import com.melmenex.b2c.nstoreb2c.dao.TicketDao;
import com.melmenex.b2c.nstoreb2c.dao.UomDao;

public abstract class RoomDB extends RoomDatabase {
    /**
     * The accessor names do not all match their types: this one returns LoginDao, and
     * bannerDetailDao returns BannerDao.
     */
    public abstract LoginDao userDetailsDao();
    public abstract ItemDetailDao itemDetailDao();
    public abstract CartItemDao cartItemDao();
    public abstract AddressDao addressDao();
    public abstract UomDao uomDetailDao();
    public abstract CategoryDao categoryDao();
    public abstract BannerDao bannerDetailDao();
    public abstract TicketDao ticketDao();
}
