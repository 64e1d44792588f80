/*
 * Gson target for one page of a paged reply.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list reply: the items, the offset to ask for the next page, the total count
 * and whether more pages follow.
 */
public class CommonPage<T> implements Serializable {
    @SerializedName("list") public List<T> list;
    /**
     * Accepts both nextOffset and next_offset from the server; a missing key leaves 0, just as a
     * missing hasNext leaves false.
     */
    @SerializedName(value = "nextOffset", alternate = {"next_offset"}) public long nextOffset;
    @SerializedName("total") public int total;
    @SerializedName(value = "hasNext", alternate = {"has_next"}) public boolean hasNext;

    public List<T> getList() {
        return list;
    }

    public long getNextOffset() {
        return nextOffset;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
