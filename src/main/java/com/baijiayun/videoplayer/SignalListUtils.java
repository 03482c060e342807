/*
 * Index helpers over lists of signals sorted ascending by timestamp. The binary searches depend on
 * that order, and the incremental slicers in the selectors build on them.
 */
package com.baijiayun.videoplayer;

import java.util.Collections;
import java.util.List;

public class SignalListUtils {

    /**
     * Bounds are clamped instead of raising errors, and the returned list is a view backed by the
     * source list. For a list of 3 with p=1 and q=5, items 1 and 2 come back; a negative p, p > q
     * or p past the end gives an empty list.
     */
    public static List<? extends Message2> subList(List<? extends Message2> selectedItems, int p, int q) {
        if (selectedItems == null || selectedItems.size() == 0)
            return Collections.emptyList();
        if (p < 0) {
            return Collections.emptyList();
        }
        if (p > q)
            return Collections.emptyList();
        if (p >= selectedItems.size()) {
            return Collections.emptyList();
        }

        if (q <= selectedItems.size()) {
            return selectedItems.subList(p, q);
        } else {
            return selectedItems.subList(p, selectedItems.size());
        }
    }

    public static int indexAt(List<? extends Message2> selectedItems, int offsetFromBeginning) {
        if (selectedItems == null)
            return -1;

        // The up search lands past any items equal to the offset, and the loop then steps back to
        // the last item timed at or before it. For [0, 5, 5, 9] and offset 5, the search gives 3
        // and the loop returns 2. Results are clamped to 0 and size-1.
        int i = indexOfTime(selectedItems, offsetFromBeginning, true);
        if (i <= 0) {
            return 0;
        } else if (i >= selectedItems.size()) {
            return selectedItems.size() - 1;
        } else {
            while (i > 0 && selectedItems.get(i).getTimestamp() > offsetFromBeginning) {
                i--;
            }
            return i;
        }
    }

    /**
     * 找到大于等于某一时间戳的最小角标
     */
    public static int indexOfTime(List<? extends Message2> selectedItems, int timestamp, boolean up) {
        return searchFrom(selectedItems, 0, timestamp, up);
    }

    public static int binarySearchTime(List<? extends Message2> selectedItems, int timestamp, int left, int high, boolean up) {
        // Clamping mid to size-1 keeps get() in range when high equals the list size. An empty
        // range returns left as the insertion point.
        int mid = Math.min(selectedItems.size() - 1, high - 1);
        if (left <= mid) {
            mid = (mid + left) >>> 1;
            Message2 signal = selectedItems.get(mid);
            if (signal.getTimestamp() > timestamp) {
                return binarySearchTime(selectedItems, timestamp, left, mid, up);
            } else if (signal.getTimestamp() < timestamp) {
                return binarySearchTime(selectedItems, timestamp, mid + 1, high, up);
            } else {
                // A direct hit is widened by adjustToSameTime to the edge of the run of equal
                // timestamps.
                return adjustToSameTime(selectedItems, timestamp, mid, up);//相同的情况,找到这些相同的索引段中的边界
            }
        }
        return left;
    }

    public static int adjustToSameTime(List<? extends Message2> selectedItems, int timestamp, int mid, boolean up) {
        // With up=false the result is the first index of the equal run. With up=true it is the
        // first index after the run, but never beyond size-1.
        if (mid == 0 && !up)
            return mid;
        else if (up) {//时间相同，往后找，找到时间开始大于当前时间的下标
            int i = selectedItems.size() - 1;
            while (mid < i && selectedItems.get(mid).getTimestamp() == timestamp) {
                mid++;
            }
            return mid;
        } else {//时间相同，往前找，找到时间开始小于当前时间的下标
            while (mid >= 0 && selectedItems.get(mid).getTimestamp() == timestamp) {
                mid--;
            }
            return mid + 1;
        }
    }

    /**
     * 从水印边界开始，找到符合时间戳的信令
     */
    public static int searchFrom(List<? extends Message2> selectedItems, int left, int timestamp, boolean up) {
        // Searches only from left to the end, so the result is never below left. The selectors use
        // this to resume from their watermark.
        return binarySearchTime(selectedItems, timestamp, left, selectedItems.size(), up);
    }
}
