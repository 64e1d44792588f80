/*
 * Wraps the framework session so that callers outside it can look up a DAO by entity class.
 */
package app.db;

import com.pelrotia.framework.domain.DaoSession;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class AppDaoSession extends DaoSession {
    public AppDaoSession(Database database, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(database, identityScopeType, map);
    }

    /**
     * Delegates to the inherited getDao lookup, which throws for a class with no registered DAO.
     * BaseDbUtils passes a runtime or explicit class here and casts the result to a raw DAO.
     */
    public final AbstractDao<?, ?> daoFor(Class<? extends Object> cls) {
        return super.getDao(cls);
    }
}
