// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served by the registry): the
// index and the actions are kept on the device.
package com.google.firebase.appindexing;

/** Something the user does with a piece of content: its type, and the content's name and URL. */
public final class Action {
    final String type;
    final String name;
    final String url;

    private Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    /** Builds an Action of one type ("ViewAction" ...). */
    public static class Builder {
        private final String type;
        private String name;
        private String url;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(String name, String url) {
            this.name = name;
            this.url = url;
            return this;
        }

        public Action build() {
            if (name == null || url == null) {
                throw new IllegalStateException("The action needs an object name and URL");
            }
            return new Action(type, name, url);
        }
    }
}
