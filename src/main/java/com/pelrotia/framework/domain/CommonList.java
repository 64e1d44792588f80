/*
 * Gson target for a reply whose items sit under the key list; list stays null when that key is
 * absent.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An unpaged list reply.
 */
public class CommonList<T> implements Serializable {
    @SerializedName("list") public List<T> list;

    public List<T> getList() {
        return list;
    }
}
