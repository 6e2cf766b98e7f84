/*
 * Turns an HTTP method name into a request object; any name other than GET yields a POST request.
 */
package au.com.eldeza.android;

public final class RequestFactory {

    public HttpRequest createRequest(String method) throws Exception {
        switch (method) {
            case "GET": return new GetRequest();
            case "POST": return new PostRequest();
            default: return new PostRequest();
        }
    }

}
