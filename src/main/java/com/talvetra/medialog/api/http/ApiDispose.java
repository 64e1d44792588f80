/*
 * Per-kind request defaults: headers and params added to every request, and param names to drop.
 */
package com.talvetra.medialog.api.http;

import java.util.List;
import java.util.Map;

/**
 * What every request of a kind carries besides its own: default headers and params, and the
 * param names that are never sent.
 */
public interface ApiDispose {

    Map<String, String> getDefaultHeaders();

    Map<String, String> getDefaultParams();

    List<String> getExcludeParams();
}
