// Stand-in for the ad network's AdRequest (no ad SDK is served here): an empty request and its builder.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
