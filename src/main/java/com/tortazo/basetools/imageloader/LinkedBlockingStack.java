/*
 * Reverses the deque's order for consumers such as ThreadPoolExecutor, which queue through offer.
 * add and put are redirected too, so every insert lands at the head.
 */
package com.tortazo.basetools.imageloader;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * A BlockingQueue that hands out the newest element first: every insert goes to the head, where
 * take and poll read.
 */
public class LinkedBlockingStack<E> extends LinkedBlockingDeque<E> {

    @Override
    public boolean offer(E e) {
        return offerFirst(e);
    }

    @Override
    public boolean add(E e) {
        addFirst(e);
        return true;
    }

    @Override
    public void put(E e) throws InterruptedException {
        putFirst(e);
    }

}
