/*
 * Stand-in for the XEngine native-library loader contract (com.dorviria.xeengine.somanager.IXEngineSOLoader,
 * part of the vendor's native XE engine, which no registry serves): the callback the app implements.
 */
package com.dorviria.xeengine.somanager;

public interface IXEngineSOLoader {

    interface LoaderCallback {
        void onSuccess();

        void onFailed(String err);

        void onProcess(int total, double persent);
    }
}
