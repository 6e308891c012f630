package tools.tooldirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ProgressBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as a launcher would and follows the splash screen into ToolList. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void launcherStartsHomeScreenWhichFillsItsBarThenOpensToolList() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0);
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch);
		Activity home = controller.setup().get();
		assertTrue(home instanceof HomeScreen);

		ProgressBar bar = (ProgressBar) home.findViewById(R.id.progressBar1);
		for (int i = 0; i < 200 && bar.getProgress() < 100; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(100, bar.getProgress());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertNull(shadowOf(home).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ToolList.class.getName(), next.getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void rotationBeforeFourSecondsOpensToolListOnceFromTheNewScreen() throws Exception {
		ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
		HomeScreen first = controller.get();
		controller.recreate();
		HomeScreen second = controller.get();
		for (int i = 0; i < 200 && (first.myProgress < 100 || second.myProgress < 100); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		Intent next = shadowOf(second).getNextStartedActivity();
		assertEquals(ToolList.class.getName(), next.getComponent().getClassName());
		assertNull(shadowOf(second).getNextStartedActivity());
	}
}
