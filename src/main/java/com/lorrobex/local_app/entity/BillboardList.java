/*
 * Makes a TypedEntity that is also a List, so a group of entities can sit among typed items and
 * still be indexed, iterated and edited like any list. Every List method is forwarded unchanged to
 * one private ArrayList. Bounds checks, null elements, duplicates and exceptions therefore all
 * follow ArrayList rules. The constructor stamps each new instance with the type "billboardList".
 */
package com.lorrobex.local_app.entity;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class BillboardList<T extends TypedEntity> extends TypedEntity implements List<T> {

    /**
     * Created with the object and never reassigned, so it is never null; all of the list's
     * contents live here.
     */
    private List<T> billboards = new ArrayList<>();

    public BillboardList() {
        super();
        // Each new instance carries this type string whatever items it later holds.
        setType("billboardList");
    }

    @Override
    public int size() {
        return billboards.size();
    }

    @Override
    public boolean isEmpty() {
        return billboards.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return billboards.contains(o);
    }

    /**
     * Iterators, list iterators and subList return live views of the backing ArrayList, so changes
     * through them change this object. Structural changes made elsewhere during iteration make
     * ArrayList's iterators throw ConcurrentModificationException.
     */
    @NonNull
    @Override
    public Iterator<T> iterator() {
        return billboards.iterator();
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return billboards.toArray();
    }

    @NonNull
    @Override
    public <T1> T1[] toArray(@NonNull T1[] t1s) {
        return billboards.toArray(t1s);
    }

    @Override
    public boolean add(T t) {
        return billboards.add(t);
    }

    @Override
    public boolean remove(Object o) {
        return billboards.remove(o);
    }

    @Override
    public boolean containsAll(@NonNull Collection<?> collection) {
        return billboards.containsAll(collection);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends T> collection) {
        return billboards.addAll(collection);
    }

    @Override
    public boolean addAll(int i, @NonNull Collection<? extends T> collection) {
        return billboards.addAll(i, collection);
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> collection) {
        return billboards.removeAll(collection);
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> collection) {
        return billboards.retainAll(collection);
    }

    @Override
    public void clear() {
        billboards.clear();
    }

    @Override
    public T get(int i) {
        return billboards.get(i);
    }

    @Override
    public T set(int i, T t) {
        return billboards.set(i, t);
    }

    @Override
    public void add(int i, T t) {
        billboards.add(i, t);
    }

    @Override
    public T remove(int i) {
        return billboards.remove(i);
    }

    @Override
    public int indexOf(Object o) {
        return billboards.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return billboards.lastIndexOf(o);
    }

    @Override
    public ListIterator<T> listIterator() {
        return billboards.listIterator();
    }

    @NonNull
    @Override
    public ListIterator<T> listIterator(int i) {
        return billboards.listIterator(i);
    }

    /**
     * Covers index i inclusive to i1 exclusive; for example, subList(1, 3) on five items holds
     * items 1 and 2.
     */
    @NonNull
    @Override
    public List<T> subList(int i, int i1) {
        return billboards.subList(i, i1);
    }
}
