package yusi.struct.base;

import java.util.LinkedHashMap;

/** A request's parameters, sent in the order they were put. */
public class ParamMap extends LinkedHashMap<String, String> {

    public String put(String key, long value) {
        return put(key, String.valueOf(value));
    }
}
