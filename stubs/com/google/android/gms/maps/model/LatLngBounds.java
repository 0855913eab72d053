// Stand-in for the Google Maps SDK's bounds: the south-west and north-east corners of the points
// included.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * No check that the south-west latitude is not above the north-east latitude, unlike the Maps
     * SDK, which throws IllegalArgumentException.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private double sul = Double.POSITIVE_INFINITY;
        private double norte = Double.NEGATIVE_INFINITY;
        private double oeste = Double.POSITIVE_INFINITY;
        private double leste = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            sul = Math.min(sul, point.latitude);
            norte = Math.max(norte, point.latitude);
            oeste = Math.min(oeste, point.longitude);
            // Plain min and max, unlike the Maps SDK, which extends east or west, whichever gives
            // the smaller bounds.
            leste = Math.max(leste, point.longitude);
            return this;
        }

        /** Throws IllegalStateException when no point has been included. */
        public LatLngBounds build() {
            if (sul > norte) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(sul, oeste), new LatLng(norte, leste));
        }
    }
}
