/*
 * Builds a menu screen whose entries depend on the user's role and opens a sub-screen for the
 * chosen entry. On creation it reads the role from the application object and fills the
 * MultiplyMenu with matching arrays of icons and labels plus a click handler. Role 3 gets
 * PersonTabShopAction and PersonTabActiveAction. Role 0 gets PersonTabActiveAction and
 * PersonTabBuyAction. Every other role gets PersonTabActiveAction alone. Apart from onCancel,
 * which closes the screen, the callbacks are empty.
 */
package net.garberix.engnice.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.util.MultiplyMenu;

public class PersonTabAction extends Action {
	private MultiplyMenu mMultiplyMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.persontab_layout);

		mMultiplyMenu = (MultiplyMenu) findViewById(R.id.multiplyLayout_Menu);
		initNavigator("返 回", "报 表", "");

		// The icon array, the label array and the switch cases line up by index, so adding an
		// entry means extending all three together.
		if (((ApplicationHelper) getApplication()).getRole() == 3) {
			mMultiplyMenu.addChileMenus(
					new int[] { R.drawable.tab1, R.drawable.tab2 },
					new String[] { "门店权益", "会员当前活动" },
					new MultiplyMenu.ChildClickback() {
						@Override
						public void who_click(int position) {
							switch (position) {
							case 0:
								startIntentActivity(PersonTabShopAction.class);
								break;
							case 1:
								startIntentActivity(PersonTabActiveAction.class);
								break;

							default:
								break;
							}
						}
					});
		} else if (((ApplicationHelper) getApplication()).getRole() == 0) {
			mMultiplyMenu.addChileMenus(
					new int[] { R.drawable.tab2, R.drawable.tab3 },
					new String[] { "会员当前活动", "导购奖励" },
					new MultiplyMenu.ChildClickback() {
						@Override
						public void who_click(int position) {
							switch (position) {
							case 0:
								startIntentActivity(PersonTabActiveAction.class);
								break;
							case 1:
								startIntentActivity(PersonTabBuyAction.class);
								break;
							default:
								break;
							}
						}
					});
		} else {
			// Any role other than 3 or 0, including unexpected values, ends up here and sees only
			// the activity entry.
			mMultiplyMenu.addChileMenus(new int[] { R.drawable.tab2 },
					new String[] { "会员当前活动" },
					new MultiplyMenu.ChildClickback() {
						@Override
						public void who_click(int position) {
							switch (position) {
							case 0:
								startIntentActivity(PersonTabActiveAction.class);
								break;
							default:
								break;
							}
						}
					});
		}
	}

	@Override
	public void onForResult(Intent data, int requestCode, int resultCode) {

	}

	@Override
	public void onSuccess(int type, Message msg) {

	}

	@Override
	public void onCancel(View v) {

		finish();
	}

	@Override
	public void onOk(View v) {

	}
}
