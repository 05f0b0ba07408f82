// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served by the registry): the
// index and the actions are kept on the device.
package com.google.firebase.appindexing;

/** A piece of the app's content for the on-device index: its URL and name. */
public final class Indexable {
    final String url;
    final String name;

    private Indexable(String url, String name) {
        this.url = url;
        this.name = name;
    }

    /** Builds an Indexable. */
    public static class Builder {
        private String url;
        private String name;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Indexable build() {
            if (url == null) {
                throw new IllegalStateException("An indexable needs a URL");
            }
            return new Indexable(url, name);
        }
    }
}
