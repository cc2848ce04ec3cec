package com.melmenex.b2c.nstoreb2c.dao;

import com.melmenex.b2c.nstoreb2c.model.Address2;

import java.util.List;

/**
 * Despite the interface name, every method takes or returns Address2 entries.
 */
public interface ConfigDao {

    List<Address2> findAllByName(String name);

    int countByName(String key);

    Address2 findByName(String name);

    /**
     * Looks up by int id, unlike the name-based finders.
     */
    public Address2 findById(int id);
    /**
     * Insert an entry into the database.
     *  @param config the entry to be inserted.
     */
    public Long insert(Address2 config);

    public void deleteAll();
    int removeByName(String name);

    boolean isEmpty();

    int deleteByKey(String key);


    int update(Address2 config);

    void deleteAddress(Address2 config);

}
