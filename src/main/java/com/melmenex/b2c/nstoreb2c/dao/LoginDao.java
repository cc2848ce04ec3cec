/*
 * Declares the reads and writes on stored login rows, each keyed by a contact number.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import com.melmenex.b2c.nstoreb2c.model.UserDetails;

public interface LoginDao {

    public Long insert(UserDetails userDetails);

    public int update(UserDetails userDetails);

    public void deleteAll();

    public UserDetails findLogin(String contactnumber);

    public String getLastContactNumber();

    public String getUserType(String contactnumber);

}
