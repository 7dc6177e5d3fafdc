/*
 * Tests HomeMePresenter on a bare Activity. After onCreate and two onResume calls, the
 * application's shadow must have recorded no started activity. After openUserSettings, the next
 * started activity must be UserSettingActivity. tearDown calls onDestroyView and then onDestroy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.garrilix.wifi.main.activity.UserSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import host.AppTestRunner;

/** The Me tab's lifecycle: coming back to it opens nothing; the settings page opens only when asked for. */
@RunWith(AppTestRunner.class)
public class HomeMePresenterTest {

    private HomeMePresenter presenter;

    @After
    public void tearDown() {
        presenter.onDestroyView();
        presenter.onDestroy();
    }

    @Test
    public void resumingOpensNothingAndSettingsOpenOnRequest() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Passes a no-op lambda and null as the second and third arguments.
        presenter = new HomeMePresenter(host, () -> { }, null);
        presenter.onCreate(null);

        presenter.onResume();
        presenter.onResume();
        // Two resumes cover coming back to the tab more than once.
        assertNull(shadowOf(app).getNextStartedActivity());

        presenter.openUserSettings();
        // getNextStartedActivity removes the intent it returns, so this reads the settings start
        // and nothing recorded earlier.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), next.getComponent().getClassName());
    }
}
