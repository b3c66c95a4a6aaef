// Stand-in for the Muzei API's Artwork (host app's API, not served).
package com.google.android.apps.muzei.api;

import android.net.Uri;

/**
 * Keeps only title and image URI; Muzei's Artwork also carries byline and attribution.
 */
public class Artwork {
    private String title;
    private Uri imageUri;

    public String getTitle() {
        return title;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    @Override
    public String toString() {
        return title + " " + imageUri;
    }

    public static class Builder {
        private final Artwork artwork = new Artwork();

        public Builder title(String title) {
            artwork.title = title;
            return this;
        }

        public Builder imageUri(Uri imageUri) {
            artwork.imageUri = imageUri;
            return this;
        }

        public Artwork build() {
            return artwork;
        }
    }
}
