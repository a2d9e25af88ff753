/*
 * Two menu buttons start ACTION_VIEW intents: (128,410) opens a market search and (128,295) opens
 * the market details page. Once checkActivities(true) is set, only intents that something resolves
 * can start. Since only the https address is registered, the second tap on (128,295) must open
 * that web page.
 */
package com.talsarex.gotractor.scene;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.talsarex.gotractor.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuStoreLinksTest {

	@Test
	public void moreGamesAndRateUsOpenTheStorePages() {
		Player player = new Player();
		player.waitSeconds(2.5);

		player.tap(128, 410);
		// getNextStartedActivity removes the intent it returns, so each later call sees only newer
		// starts.
		Intent more = shadowOf(player.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:Example Studio", more.getDataString());

		player.tap(128, 295);
		assertEquals("market://details?id=com.maxican.tractorhillclimbracing", shadowOf(player.activity).getNextStartedActivity().getDataString());

		// Without a store app, the web page opens instead.
		String web = "https://play.google.com/store/apps/details?id=com.maxican.tractorhillclimbracing";
		// From here, Robolectric throws ActivityNotFoundException for any started intent that no
		// activity resolves, as the market address now does.
		shadowOf(player.activity.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(player.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		player.tap(128, 295);
		assertEquals(web, shadowOf(player.activity).getNextStartedActivity().getDataString());
	}
}
