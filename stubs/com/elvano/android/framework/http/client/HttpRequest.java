/* Stand-in for the outside framework library com.elvano.android.framework (not served): HTTP request kinds. */
package com.elvano.android.framework.http.client;

public class HttpRequest {

    /** HTTP method of a request sent with HttpUtils. */
    public enum HttpMethod {
        GET, POST
    }
}
