/*
 * Declares the data-access contract for CartItem records: lookups by contact number, item code or
 * stock status, plus insert, update and delete operations that implementations must supply.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import com.melmenex.b2c.nstoreb2c.model.CartItem;

import java.util.List;

/**
 * Every method takes or returns CartItem values.
 */
public interface CartItemDao {

    public List<CartItem> getAll();

    public Long insert(CartItem cartItem);

    public void deleteCartItem(String itemCode, String contactNo);

    /**
     * Returns a single CartItem for a contact, while the two list methods below return every match
     * for it.
     */
    public CartItem findFirstByContact(String contactNo);

    public CartItem findCartItem(String contactNo, String itemCode);

    public  List<CartItem> findAllByContact(String contactNo);

    public List<CartItem> findAllByStockStatus(String status);

    public List<CartItem> findAllByEitherStockStatus(String status1, String status2);

    public List<CartItem> getCartItemsByContact(String contactNo);

    public List<CartItem> getByStockStatus(String status);

    public void deleteAll();

    /**
     * Unlike the void delete methods above, these three return an int to the caller.
     */
    int delete(CartItem cartItem);
    int updateCartItem(CartItem cartItem);
    int countByContact(String contactNo);
    void deleteZeroReqQtyOrStockStatus(String status);
    void deleteByStockStatus(String status);

}
