package com.baijiayun.videoplayer.subtitle;

import java.util.Arrays;

public final class Util {
    private Util() {
    }

    /**
     * Index of the smallest element not below value (above it when inclusive is false), or the
     * array length when there is none; with stayInBounds the last index instead of the length.
     */
    public static int binarySearchCeil(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = ~index;
        } else {
            // step over equal elements: to the first when inclusive, past the last otherwise
            if (inclusive) {
                while (index > 0 && array[index - 1] == value) {
                    index--;
                }
            } else {
                while (index < array.length && array[index] == value) {
                    index++;
                }
            }
        }
        return stayInBounds ? Math.min(array.length - 1, index) : index;
    }
}
