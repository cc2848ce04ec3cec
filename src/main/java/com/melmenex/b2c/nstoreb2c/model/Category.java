/*
 * Holds one category row. category and categoryPath have getters and setters, while category2 to
 * category4 are public fields with setters only, so readers take those straight from the fields.
 * Nothing here builds categoryPath from the levels.
 */
package com.melmenex.b2c.nstoreb2c.model;

/**
 * A catalogue category, one row of the category table.
 */
public class Category {
    private String category;
    public String categoryPath;
    public String category2;
    public String category3;
    public String category4;

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getCategoryPath() { return categoryPath; }
    public void setCategoryPath(String categoryPath) { this.categoryPath = categoryPath; }
    public void setCategory2(String category2) { this.category2 = category2; }
    public void setCategory3(String category3) { this.category3 = category3; }
    public void setCategory4(String category4) { this.category4 = category4; }
}
