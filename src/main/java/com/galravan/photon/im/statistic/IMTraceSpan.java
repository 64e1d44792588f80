/*
 * Holds one trace span as setter-only fields that Gson serializes by reflection, with a free-form
 * annotation map that callers fill in place.
 */
package com.galravan.photon.im.statistic;

import java.util.HashMap;
import java.util.Map;

/**
 * One trace span of the IM SDK, written as a JSON line (Gson) to the "PIM_TRACE" log file and
 * uploaded with it: which app and trace it belongs to, what it is about (target USER or MESSAGE),
 * where it happened (node, client type), when, and its annotations (ec/em, cause, ap, ...).
 */
public class IMTraceSpan {
    private String appId;
    private String traceId;
    private String span;
    private String target;
    private String node;
    private String clientType;
    /**
     * Set only through setTimestamp; 0 until then.
     */
    private long timestamp;
    /**
     * Starts as an empty HashMap so callers can fill it through getAnnotations without calling
     * setAnnotations first. setAnnotations replaces it, and a null argument makes it null.
     */
    private Map<String, Object> annotations = new HashMap<>();

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setSpan(String span) {
        this.span = span;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the live map, not a copy, so entries put into it end up in the serialized span.
     */
    public Map<String, Object> getAnnotations() {
        return annotations;
    }

    public void setAnnotations(Map<String, Object> annotations) {
        this.annotations = annotations;
    }
}
