// Stand-in for the com.zhy.http.okhttp library, which no registry here serves: only the members this app calls.
package com.zhy.http.okhttp;

/** Collects the address of a GET request. */
public class GetBuilder {

    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url);
    }
}
