/*
 * Robolectric tests of how the app starts. Without a token the splash screen opens the welcome
 * screen, whose banner shows the guide pictures and links to the user protocol. With the server
 * up, the banner has as many pages as the server returns pictures. A saved token leads to the main
 * screen, and an unknown one back to the welcome screen.
 */
package com.galnotro.vimatch.activity;

import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.AppTest;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.http.HttpUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    @Test
    public void withoutTokenTheSplashOpensTheWelcomeBannerAndItsProtocol() throws Exception {
        // The server is stopped, so the banner must still reach four pictures without it.
        stopServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LaunchActivity launch = next(splash, LaunchActivity.class);

        ViewPager banner = launch.findViewById(R.id.banner_main_alpha);
        waitFor("the four guide pictures", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4);

        click(launch, R.id.tv_protocol);
        next(launch, UserProtocolActivity.class);
    }

    @Test
    public void theBannerShowsTheServersWelcomePictures() throws Exception {
        startServer();
        // Asks the server for up to five pictures and counts the list it returns, so the expected
        // page count follows whatever the server holds.
        int pictures = JSON.parseArray(call(HttpUrls.APP_LAUNCH, "number", "5").getString("results")).size();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ViewPager banner = launch.findViewById(R.id.banner_main_alpha);
        waitFor("the server's pictures", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == pictures);
    }

    @Test
    public void aSavedTokenLeadsToTheMainScreenAndAnUnknownOneBackToTheWelcome() throws Exception {
        String phone = newPhone();
        openMain(register(phone, "小明", 0, "1990-05-06"));
        assertEquals(phone, SPUtils.getString(RuntimeEnvironment.getApplication(), "phone", null));

        // Clears the signed-in user in memory first, so only the bad token saved in preferences
        // decides where the splash screen goes.
        forgetTheUserInMemory();
        SPUtils.putString(RuntimeEnvironment.getApplication(), "token", "unknown");
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LaunchActivity.class);
    }
}
