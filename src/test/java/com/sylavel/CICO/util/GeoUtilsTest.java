/*
 * Checks GeoUtils.distanceKm for a single point and for one known pair of points.
 */
package com.sylavel.CICO.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The distance that the clock-in range checks rest on. */
public class GeoUtilsTest {

    @Test
    public void samePointIsNoDistanceApart() {
        // At this latitude the cosine's terms round to just above 1.
        assertEquals(0, GeoUtils.distanceKm(40.0032, -74.006, 40.0032, -74.006), 1e-6);
        // 0.0009° of latitude and 0.0207° of longitude near 41.88° N come to about 1.716 km,
        // within 0.001 of 1.717.
        assertEquals(1.717, GeoUtils.distanceKm(41.8781, -87.6298, 41.879, -87.6505), 0.001);
    }
}
