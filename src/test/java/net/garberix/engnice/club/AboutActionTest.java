/*
 * Checks that the about screen's header shows its title and back label and that the left header
 * button finishes the activity.
 */
package net.garberix.engnice.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActionTest {

	@Test
	public void headerShowsTitleAndLeftButtonCloses() {
		AboutAction about = Robolectric.buildActivity(AboutAction.class).setup().get();
		assertEquals("关于英氏e系统", ((TextView) about.findViewById(R.id.header_title)).getText().toString());
		Button left = (Button) about.findViewById(R.id.header_leftbutton);
		assertEquals("返回", left.getText().toString());
		// The left header button finishes the activity when clicked.
		left.performClick();
		assertTrue(about.isFinishing());
	}
}
