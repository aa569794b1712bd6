// Replacement for the android-networking library's cancel-by-tag, which the registry doesn't serve:
// cancel(tag) stops every built NetworkRequest with that tag that hasn't finished; a cancelled
// request delivers nothing.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RequestCanceller {
    private static final List<NetworkRequest> requests = new CopyOnWriteArrayList<>();

    static void add(NetworkRequest request) {
        requests.add(request);
    }

    static void remove(NetworkRequest request) {
        requests.remove(request);
    }

    public static void cancel(Object tag) {
        for (NetworkRequest request : requests) {
            if (tag.equals(request.getTag())) {
                request.cancel();
                requests.remove(request);
            }
        }
    }
}
