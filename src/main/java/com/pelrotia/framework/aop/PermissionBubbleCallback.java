/*
 * A Kotlin Function1 that casts its argument to a List and returns
 * PermissionPushBubbleHelper.isPermissionInList applied to $tag and that list.
 */
package com.pelrotia.framework.aop;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class PermissionBubbleCallback implements Function1 {
    public final String $tag;

    public PermissionBubbleCallback(String str) {
        this.$tag = str;
    }

    @Override
    public final Object invoke(Object obj) {
        return PermissionPushBubbleHelper.isPermissionInList($tag, (List) obj);
    }
}
