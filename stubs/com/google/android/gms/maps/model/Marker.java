// Stand-in for the Google Maps SDK's marker: its title, snippet, position and tag.
package com.google.android.gms.maps.model;

/**
 * Title, snippet and position are fixed here; the SDK's Marker can change them.
 */
public final class Marker {

    private final String title;
    private final String snippet;
    private final LatLng position;
    private Object tag;

    public Marker(MarkerOptions options) {
        title = options.getTitle();
        snippet = options.getSnippet();
        position = options.getPosition();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
