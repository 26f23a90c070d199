// Stand-in for the host platform: one stored row, field name to value.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class DynamicObject {

    private final Map<String, String> values = new HashMap<>();

    public DynamicObject set(String name, String value) {
        values.put(name, value);
        return this;
    }

    public String getString(String name) {
        return values.get(name);
    }
}
