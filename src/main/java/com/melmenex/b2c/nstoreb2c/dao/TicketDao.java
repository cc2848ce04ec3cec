/*
 * Declares the ticket storage operations: an insert returning a Long, a full delete, lookup by
 * creator and the highest id.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import com.melmenex.b2c.nstoreb2c.model.Ticket;

import java.util.List;

/**
 * Storage contract for Ticket records: insert, bulk delete, lookup by creator and the highest ticket id.
 */
public interface TicketDao {
    Long insert(Ticket ticket);

    void deleteAll();

    List<Ticket> findByCreator(String createdBy);

    int getMaxTicketId();
}
