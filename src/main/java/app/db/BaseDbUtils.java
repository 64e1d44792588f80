/*
 * Gives subclasses save and typed load helpers that first call initSession, which must leave
 * session set whenever it returns true; on false, save does nothing and load2 returns null.
 */
package app.db;

import org.greenrobot.greendao.AbstractDao;

public abstract class BaseDbUtils {
    public AppDaoSession session;

    public abstract boolean initSession();

    public final void save(Object obj) {
        if (!initSession()) {
            return;
        }
        ((AbstractDao) this.session.daoFor(obj.getClass())).insertOrReplace(obj);
    }

    public final <T> T load2(Object obj, Class<T> cls) {
        if (!initSession()) {
            return null;
        }
        return (T) ((AbstractDao) this.session.daoFor(cls)).load(obj);
    }
}
