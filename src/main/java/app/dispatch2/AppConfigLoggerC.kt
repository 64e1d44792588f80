/*
 * Handles app config data by calling toString and keeping nothing.
 */
package app.dispatch2

import com.pelrotia.framework.domain.AppConfigData

import network.BaseObserver

class AppConfigLoggerC : BaseObserver<AppConfigData>() {
  override fun handleData(data: AppConfigData) {
    data.toString()
  }
}
