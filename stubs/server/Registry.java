package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Where the part files (StartEndpoints, CompanyEndpoints, EnterpriseEndpoints, CardEndpoints,
 * OrgEndpoints) register their handlers. A route is a URL path (any host) or host + path (when two
 * hosts share a path and answer differently; the host route wins), or a path prefix.
 */
public final class Registry {

    /** One endpoint: answers a request with a JsonObject body (see {@link Reply}) or a {@link Reply.Raw}. */
    public interface Handler {
        Object handle(Req req, Store store) throws Exception;
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<String> prefixes = new ArrayList<>();
    private final Map<String, Handler> prefixHandlers = new LinkedHashMap<>();

    /** Answers the path on every host. */
    public void on(String path, Handler h) {
        put(path, h);
    }

    /** Answers the path on this host only. */
    public void on(String host, String path, Handler h) {
        put(host.toLowerCase() + path, h);
    }

    /** Answers every path starting with the prefix (longest prefix wins), on every host. */
    public void onPrefix(String prefix, Handler h) {
        if (prefixHandlers.containsKey(prefix)) {
            System.err.println("[stub-server] prefix registered twice, keeping the first: " + prefix);
            return;
        }
        prefixHandlers.put(prefix, h);
        prefixes.add(prefix);
        prefixes.sort((a, b) -> b.length() - a.length());
    }

    private void put(String key, Handler h) {
        if (routes.containsKey(key)) {
            System.err.println("[stub-server] route registered twice, keeping the first: " + key);
            return;
        }
        routes.put(key, h);
    }

    /** The handler for a request, or null. */
    public Handler find(String host, String path) {
        Handler h = routes.get(host + path);
        if (h == null) {
            h = routes.get(path);
        }
        if (h == null && path.endsWith("/") && path.length() > 1) {
            h = routes.get(path.substring(0, path.length() - 1));
        }
        if (h == null) {
            for (String p : prefixes) {
                if (path.startsWith(p)) {
                    return prefixHandlers.get(p);
                }
            }
        }
        return h;
    }

    /** Every registered route (host+path or path). */
    public List<String> routes() {
        List<String> all = new ArrayList<>(routes.keySet());
        all.addAll(prefixes);
        return all;
    }
}
