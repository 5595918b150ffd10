/*
 * Only holds Params, a title and a query that cannot change once built. Its package-private
 * constructor leaves the Builder as the way to make one from outside the package.
 */
package com.didi.sdk.business.api;

/**
 * How a web page is opened.
 */
public final class WebOptions {

    private WebOptions() {
    }

    public static final class Params {
        /** The page's title bar text; null shows the page's own title. */
        public final String title;
        /** Appended to the URL's query. */
        public final String query;

        Params(String title, String query) {
            this.title = title;
            this.query = query;
        }

        public static final class Builder {
            private String title;
            private String query;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setQuery(String query) {
                this.query = query;
                return this;
            }

            /**
             * Fields never set stay null, so an empty build gives Params with neither a title nor
             * a query.
             */
            public Params build() {
                return new Params(title, query);
            }
        }
    }
}
