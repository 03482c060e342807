/*
 * Checks that LimitedQueue drops its oldest element when full and averages what it keeps, with an
 * average of 0 while empty.
 */
package com.baijiayun.livebase.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class LimitedQueueTest {

    @Test
    public void aFullQueueDropsItsOldestAndAveragesWhatItKeeps() {
        LimitedQueue<Double> lossRates = new LimitedQueue<>(3);
        assertEquals(0, lossRates.getAverage(), 0);
        // Adding 9, 1, 2 and 3 to a queue of capacity 3 drops 9, leaving 1, 2 and 3 with an
        // average of 6 / 3 = 2.
        for (double rate : new double[]{9, 1, 2, 3}) {
            lossRates.add(rate);
        }
        assertEquals(Arrays.asList(1.0, 2.0, 3.0), lossRates);
        assertEquals(2.0, lossRates.getAverage(), 1e-9);
    }
}
