package com.melmenex.b2c.nstoreb2c.dao;

import com.melmenex.b2c.nstoreb2c.model.Ticket;

import java.util.List;

/**
 * Storage contract for Ticket records: insert, bulk delete, lookup by key and count.
 */
public interface NoteDao {
    Long insert(Ticket note);

    void deleteAll();

    List<Ticket> findByKey(String key);

    int count();
}
