package com.torvolio.util;

/**
 * Insertion sort of Sortable elements; equal elements keep their order.
 */
public class InsertSort {

    /** Returns a new sorted array; the argument is left as it was. */
    public static Sortable[] insertSort(Sortable[] in) {
        Sortable[] out = new Sortable[in.length];
        for (int i = 0; i < in.length; i++) {
            int j = i;
            while (j > 0 && out[j - 1].compare(in[i]) > 0) {
                out[j] = out[j - 1];
                j--;
            }
            out[j] = in[i];
        }
        return out;
    }
}
