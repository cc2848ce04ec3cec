/*
 * Gson fills the fields by name, and an absent key leaves its getter returning null, so check both
 * levels before iterating.
 */
package com.melmenex.b2c.nstoreb2c.model;

import java.util.List;

/**
 * The offers response as Gson reads it: {"data": {"offerDetails": [...]}}.
 */
public class DataResponse {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private List<OfferDetail> offerDetails;

        public List<OfferDetail> getOfferDetails() { return offerDetails; }
    }
}
