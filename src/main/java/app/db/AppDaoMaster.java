/*
 * Opens app sessions over the master's database. Both newSession overloads build an AppDaoSession
 * from the same database and DAO config map and differ only in identity scope.
 */
package app.db;

import com.pelrotia.framework.domain.DaoMaster;
import com.pelrotia.framework.domain.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class AppDaoMaster extends DaoMaster {
    public AppDaoMaster(Database database) {
        super(database);
    }

    @Override // com.pelrotia.framework.domain.DaoMaster
    public final AppDaoSession newSession() {
        // Session scope means entities loaded by key within one session resolve to the same cached
        // instance.
        return new AppDaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override // com.pelrotia.framework.domain.DaoMaster
    public final DaoSession newSession(IdentityScopeType identityScopeType) {
        return new AppDaoSession(this.db, identityScopeType, this.daoConfigMap);
    }
}
