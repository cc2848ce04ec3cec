package com.melmenex.b2c.nstoreb2c.roomDB;

import android.arch.persistence.room.RoomDatabase;

import com.melmenex.b2c.nstoreb2c.dao.BannerDao;
import com.melmenex.b2c.nstoreb2c.dao.CategoryDao;
import com.melmenex.b2c.nstoreb2c.dao.ConfigDao;
import com.melmenex.b2c.nstoreb2c.dao.LoginDao;
import com.melmenex.b2c.nstoreb2c.dao.NoteDao;
import com.melmenex.b2c.nstoreb2c.dao.OrderLineDao;
import com.melmenex.b2c.nstoreb2c.dao.ProductDao;
import com.melmenex.b2c.nstoreb2c.dao.UomDao;

/**
 * Declares one abstract accessor per DAO type; eight DAO types are reached, each through exactly
 * one method.
 */
public abstract class RoomDB extends RoomDatabase {
    public abstract LoginDao userDetailsDao();
    public abstract OrderLineDao itemDetailDao();
    public abstract ProductDao cartItemDao();
    public abstract ConfigDao addressDao();
    public abstract UomDao uomDetailDao();
    public abstract CategoryDao categoryDao();
    public abstract BannerDao bannerDetailDao();
    public abstract NoteDao ticketDao();
}
