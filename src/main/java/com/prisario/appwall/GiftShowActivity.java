/*
 * Displays the gift held in GiftManager.showing: its picture from the image cache, its title and
 * details, and install, details-toggle and close buttons. Each button's listener is its own class
 * and receives this activity. Creating the screen marks the gift finished.
 */
package com.prisario.appwall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.appwall.image.ImageLoader;

/**
 * Shows one gift's picture, title and details, with Install and close; the gift shown is marked
 * finished.
 */
public class GiftShowActivity extends Activity {

	View detailsView;
	GiftStatus giftStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GiftLayouts.giftShow);
		// Must be set before this screen starts; GiftActivity.openGift sets it.
		giftStatus = GiftManager.getInstance().showing;
		GiftEntity gift = giftStatus.getGift();
		((ImageView) findViewById(AppWallIds.showPicture)).setImageBitmap(ImageLoader.getBitmap(gift.getPicturePath()));
		((TextView) findViewById(AppWallIds.showTitle)).setText(gift.getTitle());
		detailsView = findViewById(AppWallIds.showDetails);
		((TextView) detailsView).setText(gift.getDetails());
		findViewById(AppWallIds.showInstall).setOnClickListener(new InstallClickListener(this));
		findViewById(AppWallIds.showToggle).setOnClickListener(new ToggleDetailsClickListener(this));
		findViewById(AppWallIds.showClose).setOnClickListener(new FinishClickListener(this));
		// Runs on every creation, including recreation after a configuration change.
		giftStatus.markFinished();
	}

}
