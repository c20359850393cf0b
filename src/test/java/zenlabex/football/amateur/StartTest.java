package zenlabex.football.amateur;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zenlabex.football.amateur.mvp.ui.SplashActivity;
import zenlabex.football.amateur.mvp.ui.UseGuideActivity;

import static org.junit.Assert.assertNotNull;

/** S1: the start, from the splash through the agreement and the server sync to the use guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void firstRunShowsAgreementThenSyncsAndOpensUseGuide() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement);
        agreement.findViewById(R.id.tv_sure).performClick();
        Host.next(UseGuideActivity.class);
    }
}
