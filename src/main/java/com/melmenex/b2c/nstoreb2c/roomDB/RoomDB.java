package com.melmenex.b2c.nstoreb2c.roomDB;

import android.arch.b.b.f;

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
public abstract class RoomDB extends f {
    public abstract LoginDao userDao();
    public abstract OrderLineDao orderDao();
    public abstract ProductDao cartDao();
    public abstract ConfigDao wishlistDao();
    public abstract UomDao settingsDao();
    public abstract CategoryDao storeDao();
    public abstract BannerDao productDao();
    public abstract NoteDao categoryDao();
}
