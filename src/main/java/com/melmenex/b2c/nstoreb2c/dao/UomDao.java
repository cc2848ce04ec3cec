/*
 * Declares an insert for UomDetail rows that returns the row id.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import com.melmenex.b2c.nstoreb2c.model.UomDetail;

public interface UomDao {

    public Long insert(UomDetail uomDetail);
}
