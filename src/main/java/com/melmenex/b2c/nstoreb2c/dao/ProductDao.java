package com.melmenex.b2c.nstoreb2c.dao;

import com.melmenex.b2c.nstoreb2c.model.CartItem;

import java.util.List;

/**
 * Despite the interface name, every method takes or returns CartItem values.
 */
public interface ProductDao {

    public List<CartItem> getAll();

    public Long insert(CartItem config);

    public void updateKey(String name1, String value);

    public CartItem findByName(String name);

    public CartItem findCartItem(String name, String key);

    public  List<CartItem> findAllByCategory(String category);

    public List<CartItem> findAllByName(String name);

    public List<CartItem> findAllByPair(String name, String key);

    public List<CartItem> getCartItemsByContact(String category);

    public List<CartItem> getByCategoryPath(String category);

    public void deleteAll();

    int delete(CartItem config);
    int updateCartItem(CartItem config);
    int deleteByName(String key);
    void removeById(String key);
    void removeByKey(String key);

}
