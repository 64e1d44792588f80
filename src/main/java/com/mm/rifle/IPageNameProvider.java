/*
 * Supplies a page name for an activity; the secondary name is optional and defaults to null.
 */
package com.mm.rifle;

import android.app.Activity;

/**
 * 模块名称提供接口
 */
public abstract class IPageNameProvider {
    public abstract String getPageName(Activity artivity);
    public String getSecondaryPageName(Activity activity){
        return null;
    }
}
