/*
 * Picks between the album picker and the camera in TypeSelector.show.
 */
package com.pelrotia.avatar.main

/**
 * Where a [TypeSelector] takes the moment's photo from.
 */
enum class TypeSelectorFor {
    REQUEST_MEDIA,
    REQUEST_CAMERA
}
