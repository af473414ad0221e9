// Stand-in for EasyHttp's request parameters (HttpParams), under the renamed name the code uses.
package httpparams;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DeleteListener {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public Object get(String key) {
        return params.get(key);
    }

    public void remove(String key) {
        params.remove(key);
    }

    public boolean isEmpty() {
        return params.isEmpty();
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
