/*
 * Checks that the activity the manifest registers for the main launcher intent is the login
 * screen, then renders that screen to a PNG. The launcher is found through the package manager
 * instead of being named, so the check follows whatever the manifest declares. The resolved class
 * is then loaded by name and taken through the full activity lifecycle before it is drawn.
 */
package net.garberix.engnice.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): starts the backend replacement and the manifest's launcher,
 * and writes a screenshot of the first screen to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

	@Test
	public void launcherShowsTheLoginScreen() throws Exception {
		Jobs.backend();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// resolveActivity gives null when no activity of this package matches MAIN plus LAUNCHER,
		// and the assertion below turns that into a plain failure.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertNotNull(launcher);
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Activity first = Robolectric.buildActivity(Activity.class.getClassLoader()
				.loadClass(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
		assertEquals(UserLogonAction.class, first.getClass());

		View screen = first.getWindow().getDecorView();
		// A decor view that is not attached to a window has no size, so it is measured and laid
		// out at a fixed 480 by 800 before it is drawn into the bitmap of the same size.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// FileOutputStream does not create missing directories, so target must already exist.
		FileOutputStream out = new FileOutputStream(new File("target", "launcher.png"));
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
