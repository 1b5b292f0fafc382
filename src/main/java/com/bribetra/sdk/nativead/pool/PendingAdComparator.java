package com.bribetra.sdk.nativead.pool;

import java.util.Comparator;

/**
 * Sorts the higher priority first: it returns 1 when the right side has the greater priority, and
 * -1 otherwise, equal priorities included.
 */
final class PendingAdComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        PendingNativeAd leftPending = (PendingNativeAd) lhs;
        PendingNativeAd rightPending = (PendingNativeAd) rhs;
        if (rightPending.priority > leftPending.priority) {
            return 1;
        }
        return -1;
    }

}
