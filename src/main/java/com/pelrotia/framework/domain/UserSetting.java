/*
 * Empty Serializable reply type with a fixed serialVersionUID, so its serialized form keeps one
 * version number.
 */
package com.pelrotia.framework.domain;

import java.io.Serializable;

/**
 * Reply of v1/setting/userSetting. No caller reads a field of it yet, so it holds none.
 */
public class UserSetting implements Serializable {
    private static final long serialVersionUID = 1L;
}
