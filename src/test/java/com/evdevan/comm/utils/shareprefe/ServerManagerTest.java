/*
 * Checks how ServerManager picks hosts. Before any setting, the main server, the price server and
 * the RDS address come from defaults. Once values are stored, a semicolon-separated main entry
 * yields its first host, the price server follows the main one when its entry is the text null,
 * and an empty news entry keeps the default.
 */
package com.evdevan.comm.utils.shareprefe;

import static org.junit.Assert.assertEquals;

import com.evdevan.comm.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ServerManagerTest {

    @Test
    public void hostsStartAtTheStandInAndTheServerListWinsWhereItGivesOne() {
        // The later getInstance() calls without a context are expected to see what is stored
        // through this instance.
        ServerManager servers = ServerManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("http://127.0.0.1:18090", servers.getMainServer());
        assertEquals("http://127.0.0.1:18090", servers.getPriceServer());
        assertEquals("127.0.0.1:18091", servers.getRdsLocalServeraddress());

        // Worked example: two hosts joined by a semicolon give the first one, so the main server
        // becomes the first of the two.
        servers.setString(ServerManager.FLAG_MAIN_SERVER, "http://127.0.0.2:18090;http://127.0.0.3:18090");
        // The literal text null counts as unset, and the price server then follows the main
        // server.
        servers.setString(ServerManager.FLAG_PRICE_SERVER, "null");
        // An empty news entry leaves the news server at its default.
        servers.setString(ServerManager.FLAG_NEWS_SERVER, "");

        assertEquals("http://127.0.0.2:18090", ServerManager.getInstance().getMainServer());
        assertEquals("http://127.0.0.2:18090", ServerManager.getInstance().getPriceServer());
        assertEquals("http://127.0.0.1:18090", ServerManager.getInstance().getNewsServer3());
    }
}
