package com.dorviria.pipline.meidautil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The map the render and codec threads share (renders and codec surfaces by name): safe to read
 * on one thread while another adds or removes.
 */
public class PipelineConcurrentHashMap<K, V> extends ConcurrentHashMap<K, V> {
}
