package com.talvetra.medialog.api;

import java.util.HashMap;

/**
 * Request parameters and headers: names to values, in no set order.
 */
public class ParamsMap extends HashMap<String, String> {
}
