/*
 * Declares the storage operations the app runs on ItemDetail records. They cover single and bulk
 * inserts, counts, a quantity update, lookups by item code, category, an int value and a name
 * pattern, offset-and-limit paging and a full delete.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import com.melmenex.b2c.nstoreb2c.model.ItemDetail;

import java.util.List;

/**
 * Storage contract for ItemDetail records of the item table.
 */
public interface ItemDetailDao {
    Long insertItem(ItemDetail item);

    int count();

    void insertAll(List<ItemDetail> items);

    int updateQuantity(int qty, String itemCode);

    ItemDetail getItem(String itemCode);

    List<ItemDetail> findByIsValue(int isValue);

    List<ItemDetail> findPage(int offset, int limit);

    List<ItemDetail> findByCategory(String category);

    List<ItemDetail> findByCategory2(String category2);

    List<ItemDetail> searchByName(String pattern);

    List<ItemDetail> searchAllByName(String pattern);

    int countByItemCode(String itemCode);

    int countItemsWithCode(String itemCode);

    int getIsValue(String itemCode);

    void deleteAll();
}
