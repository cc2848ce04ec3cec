/*
 * Declares the address store's operations on Address2: lookups and counts per address type, a
 * lookup by id, insert, update and delete of one entry, and a full wipe with deleteAll(). Every
 * per-type method takes the type as a plain String, so callers must pass exactly the stored value.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import com.melmenex.b2c.nstoreb2c.model.Address2;

import java.util.List;

/**
 * Every method takes or returns Address2 entries.
 */
public interface AddressDao {

    List<Address2> findActiveByType(String addressType);

    int clearDefaultByType(String addressType);

    Address2 findDefaultByType(String addressType);

    /**
     * Looks up by int id, unlike the name-based finders.
     */
    public Address2 findById(int id);
    /**
     * Insert an entry into the database.
     *  @param address the entry to be inserted.
     */
    public Long insert(Address2 address);

    public void deleteAll();
    int countActiveDefaultsByType(String addressType);

    /**
     * Asks about every address type at once, unlike the per-type counts.
     */
    boolean hasActive();

    int countActiveByType(String addressType);


    int update(Address2 address);

    void deleteAddress(Address2 address);

}
