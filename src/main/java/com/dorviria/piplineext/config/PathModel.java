/*
 * Holds a stream name and an owner flag, and serializes them to JSON with Gson, using the public
 * field names as keys.
 */
package com.dorviria.piplineext.config;

import com.google.gson.Gson;

public class PathModel {

    public PathModel(String streamName, boolean owner) {
        this.streamName = streamName;
        this.owner = owner;
    }

    // 流名称
    public String streamName;
    // 当前处理程序是否是当前主播
    public boolean owner;

    public String toJson(){
        Gson g = new Gson();
        return g.toJson(this, PathModel.class);
    }
}
