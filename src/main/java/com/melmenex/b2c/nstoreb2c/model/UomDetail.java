/*
 * Holds one unit-of-measure row. The values are only stored, and nothing here keeps min at most
 * max or incr above zero.
 */
package com.melmenex.b2c.nstoreb2c.model;

/**
 * A unit of measure, one row of uom_details: its name, and the least, greatest and step quantity.
 */
public class UomDetail {
    private int uomId;
    private String uom;
    private String type;
    private double min;
    private double max;
    private double incr;

    public int getUomId() { return uomId; }
    public void setUomId(int uomId) { this.uomId = uomId; }
    public String getUom() { return uom; }
    public void setUom(String uom) { this.uom = uom; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public double getMin() { return min; }
    public void setMin(double min) { this.min = min; }
    public double getMax() { return max; }
    public void setMax(double max) { this.max = max; }
    public double getIncr() { return incr; }
    /**
     * The setter is named setIncrement while the getter is getIncr; both use the incr field.
     */
    public void setIncrement(double incr) { this.incr = incr; }
}
