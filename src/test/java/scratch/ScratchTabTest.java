package scratch;

import android.content.Intent;
import android.os.Looper;

import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTabTest {
    @Test
    public void tab() throws Exception {
        StandInServer server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
        com.velverio.market.applaction.AppInit.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
        com.velverio.market.module.personal.PersonalTestSupport.signIn(org.robolectric.RuntimeEnvironment.getApplication());
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        int before = server.requests().size();
        tabs.findViewById(R.id.rb_self).performClick();
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        StringBuilder b = new StringBuilder("=====SCRATCH\n");
        for (String r : server.requests().subList(before, server.requests().size())) b.append(r.replaceAll("\n", " || ")).append('\n');
        b.append(com.velverio.market.module.markets.QuoteTestSupport.texts(tabs.getWindow().getDecorView()));
        System.out.println(b);
        server.stop();
    }
}
