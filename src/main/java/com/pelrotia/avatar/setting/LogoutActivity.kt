/*
 * Shows a logout screen whose single button calls the inherited appLogout.
 */
package com.pelrotia.avatar.setting

import android.os.Bundle
import android.view.View
import com.pelrotia.avatar.R
import com.pelrotia.framework.base.BaseToolbarActivity

/**
 * 注销
 */
class LogoutActivity :BaseToolbarActivity() {
    companion object {
        private val DEFAULT_CODE = 0
    }


    //退出登录
    private fun logout() {
        appLogout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.logout_activity)
        // The listener is set after setContentView, because findViewById needs the layout in
        // place.
        findViewById<View>(R.id.tv_logout).setOnClickListener { v -> logout() }
    }
}
