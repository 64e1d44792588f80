/*
 * Callback bound to a User. Type 0 casts the argument to a String and hands
 * relationApi.applyFriend for the user's id and that string to RequestHelper.execute. Any other
 * type casts the argument to a UserAction and applies it to the user.
 */
package social;

import com.pelrotia.avatar.friendcenter.api.RelationApi;
import com.pelrotia.framework.domain.User;

import app.user.action.UserAction;

import network.client.RequestHelper;
import network.client.ServiceLocator;

import callback.Callback;

public final class UserActionCallback implements Callback {
    public final int type;
    public final User user;

    public UserActionCallback(User user, int i) {
        this.type = i;
        this.user = user;
    }

    @Override // callback.Callback
    public final void onCall(Object obj) {
        switch (this.type) {
            case 0:
                User u = this.user;
                String str = (String) obj;
                // A new RelationApi proxy is created from the shared Retrofit instance on every
                // call.
                RelationApi relationApi = ServiceLocator.instance.retrofit.create(RelationApi.class);
                String id = u.id;
                // Reply handling is left to ApplySuccessHandler for this user.
                RequestHelper.execute(relationApi.applyFriend(id, str), new ApplySuccessHandler(u));
                return;
            case 1:
            default:
                User user = this.user;
                UserAction operate = (UserAction) obj;
                // A null action is ignored.
                if (operate != null) {
                    operate.operate(user);
                    return;
                }
                return;
        }
    }
}
