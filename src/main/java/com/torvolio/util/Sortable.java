package com.torvolio.util;

/**
 * An element that InsertSort can order.
 */
public interface Sortable {

    /** Negative if this sorts before s, 0 if equal, positive if after. */
    int compare(Sortable s);
}
