/*
 * Contract for a typed DAO over entity T: it converts rows with readRow and toValues, reads in
 * bulk with readAll and queryAll, and runs raw or paged queries that return a Cursor or text.
 */
package com.renmerel.kit.library.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public interface EntityDao<T> {
    public void insert(T entity);

    public void delete(T entity);

    public void deleteAll();

    public T readRow(Cursor cursor, int position);

    public ContentValues toValues(T entity);

    public List<T> readAll(Cursor cursor);

    public List<T> queryAll();

    Cursor queryRaw(String sql);

    Cursor queryPage(int page, int size, String order);

    String queryPageText(int page, int size, String order);
}
