package com.melmenex.b2c.nstoreb2c.dao;

import com.melmenex.b2c.nstoreb2c.model.ItemDetail;

import java.util.List;

/**
 * Storage contract for ItemDetail records. updateStatus takes the line id as an int, while
 * findByName takes it as a String.
 */
public interface OrderLineDao {
    Long insertItem(ItemDetail item);

    int count2();

    void insertAll(List<ItemDetail> items);

    int updateQuantity(int line_id, String status);

    ItemDetail getItem(String line_id);

    List<ItemDetail> findByGroup(int group_id);

    List<ItemDetail> findPage(int offset, int limit);

    List<ItemDetail> findByStatus(String status);

    List<ItemDetail> findAllByType(String type);

    List<ItemDetail> findActiveByType(String type);

    List<ItemDetail> findInactiveByType(String type);

    int countByItemCode(String type);

    int countActive(String type);

    int deleteByType(String type);

    void deleteAll();
}
