/*
 * Each value needs its own branch in OnTabClickListener.onClick.
 */
package com.pelrotia.avatar.main

/**
 * The main-screen tab whose entry an [OnTabClickListener] opens.
 */
enum class Type {
    NEIGHBOR
}
