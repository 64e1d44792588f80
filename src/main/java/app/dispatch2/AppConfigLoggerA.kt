/*
 * Receives app config data and only calls toString on it, discarding the result.
 */
package app.dispatch2

import com.pelrotia.framework.domain.AppConfigData

import network.BaseObserver

class AppConfigLoggerA : BaseObserver<AppConfigData>() {
  override fun handleData(data: AppConfigData) {
    data.toString()
  }
}
