/*
 * Lists the app wall's gifts and opens one on tap. onCreate sets an empty adapter at once. A
 * background thread then fetches the list from GiftManager, whose first call may go to the
 * network. The list is handed to the adapter on the UI thread, and only then is GiftLoadRunnable
 * started on another thread. A tap marks the row clicked, redraws the list and passes the gift to
 * openGift.
 */
package com.prisario.appwall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisario.appwall.image.ImageLoader;

import java.util.List;

/**
 * The app wall: the gifts in a list; a tap opens one.
 */
public class GiftActivity extends Activity {

	private GiftAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GiftLayouts.giftLayout);
		findViewById(AppWallIds.giftBack).setOnClickListener(new BackClickListener(this));
		// Starts with no gifts; setGifts fills it once the background fetch returns.
		adapter = new GiftAdapter(this, null);
		ListView list = findViewById(AppWallIds.giftList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.markClicked(position);
				adapter.notifyDataSetChanged();
				openGift(adapter.getGift(position));
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List gifts = GiftManager.getInstance().getGifts();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.setGifts(gifts);
						new Thread(new GiftLoadRunnable(GiftActivity.this)).start();
					}
				});
			}
		}).start();
	}

	/**
	 * Shows the gift if its picture is cached; otherwise only starts the picture's download.
	 */
	void openGift(final GiftEntity gift) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GiftStatus status = new GiftStatus(gift);
				if (status.isCached()) {
					// GiftShowActivity reads its gift from this field, so it is stored before
					// showGiftIfCached runs.
					GiftManager.getInstance().showing = status;
					status.showGiftIfCached(GiftActivity.this);
				} else {
					ImageLoader.prepareGiftFile(status);
				}
			}
		});
	}

}
