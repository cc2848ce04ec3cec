/*
 * Declares category storage: read every stored category, insert or replace one, clear all.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import com.melmenex.b2c.nstoreb2c.model.Category;

import java.util.List;

public interface CategoryDao {

    List<Category> getCategories();

    public Long insert(Category category);

    public void deleteAll();
}
