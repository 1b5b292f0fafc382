/*
 * Completion signal for one slot's load, which receives either success or error.
 */
package com.dravidor.commerce;

/**
 * Held by the caller while one slot loads: it learns once whether the load succeeded or failed,
 * so it can release the slot or go on to the next source.
 */
public interface AdLock {
    void notifySuccess();

    void notifyError();
}
