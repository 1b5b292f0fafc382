/*
 * Single-method callback that ListenerUtils.forEach applies to each listener in turn.
 */
package com.bribetra.sdk.util.listener;

/**
 * One action run on each listener of a set, see ListenerUtils.forEach.
 */
public interface ListenerAction {

    void execute(Object listener);
}
