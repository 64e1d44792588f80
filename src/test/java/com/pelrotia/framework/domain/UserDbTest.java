/*
 * Parses server JSON with Gson into a User, whose keys uid, nickname, gender and friend_count land
 * on its id, name, gender and friendCount fields, then round-trips it through the greenDAO
 * UserDao.
 */
package com.pelrotia.framework.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDbTest {

    @Test
    public void keepsAUserFromTheServerInTheLocalDb() {
        User fromServer = new Gson().fromJson(
                "{\"uid\":\"13\",\"nickname\":\"Mia\",\"gender\":2,\"friend_count\":4}", User.class);
        UserDao dao = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "users-test.db").getUserDao();
        dao.insertOrReplace(fromServer);
        // detachAll drops the entities the session holds, so the load below must read the row back
        // from the database instead of returning the same object.
        dao.detachAll();

        User stored = dao.load("13");
        assertEquals("Mia", stored.name);
        assertEquals(4, stored.friendCount);
        // The gender value 2 in the JSON is what makes isGirl true.
        assertTrue(stored.isGirl());
    }
}
