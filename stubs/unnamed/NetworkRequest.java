// Replacement for the android-networking library's GET request, which the registry doesn't serve.
// It does the real work: get(url)...build().getObjectObservable(type) fetches the URL with
// HttpURLConnection and parses the JSON body with Gson into the type asked for; an HTTP error or a
// failed connection becomes an ANError with the HTTP code (0 without an answer). A request
// cancelled by its tag (RequestCanceller) delivers nothing.
// The system property "networking.base.url" (e.g. "http://127.0.0.1:8080") replaces the scheme,
// host and port of every request, so runs and tests can point the app at this machine.
package unnamed;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;

public class NetworkRequest {
    public static final String BASE_URL_PROPERTY = "networking.base.url";

    private final String url;
    private Object tag;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    private NetworkRequest(String url) {
        this.url = url;
    }

    public static NetworkRequest get(String url) {
        return new NetworkRequest(url);
    }

    /** Accepted for the caller's sake: when the request runs is up to the RxJava scheduler. */
    public NetworkRequest setPriority(Priority priority) {
        return this;
    }

    public NetworkRequest setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** From here on the request can be cancelled by its tag. */
    public NetworkRequest build() {
        RequestCanceller.add(this);
        return this;
    }

    Object getTag() {
        return tag;
    }

    void cancel() {
        cancelled = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    /** Fetches when subscribed to: one item, the parsed body, or an ANError. */
    public <T> Observable<T> getObjectObservable(final Class<T> type) {
        return Observable.create(emitter -> {
            try {
                T result = fetch(type);
                if (!cancelled) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            } catch (ANError e) {
                if (!cancelled) {
                    emitter.onError(e);
                }
            } finally {
                RequestCanceller.remove(this);
            }
        });
    }

    private <T> T fetch(Class<T> type) throws ANError {
        int code = 0;
        try {
            if (cancelled) {
                throw new IOException("cancelled");
            }
            connection = (HttpURLConnection) target().openConnection();
            code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new ANError(code, "HTTP " + code + " " + connection.getResponseMessage(), null);
            }
            try (Reader body = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                return new Gson().fromJson(body, type);
            }
        } catch (IOException | RuntimeException e) {
            throw new ANError(code, String.valueOf(e.getMessage()), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private URL target() throws IOException {
        URL original = new URL(url);
        String base = System.getProperty(BASE_URL_PROPERTY);
        return base == null || base.isEmpty() ? original : new URL(new URL(base), original.getFile());
    }
}
