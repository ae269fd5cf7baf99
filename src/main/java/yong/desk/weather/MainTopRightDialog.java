/*
 * An activity laid out as the main screen's top-right menu. One entry opens settings through
 * OpenSettingClickListener; the other shows a GiftDialog for the app wall on top of this activity.
 */
package yong.desk.weather;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.prisario.appwall.dialog.GiftDialog;

import local.weather.forecast.pro.R;

/**
 * The main screen's top-right menu: settings and the app wall.
 */
public class MainTopRightDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_top_right_dialog);
		findViewById(R.id.top_right_setting).setOnClickListener(new OpenSettingClickListener(this));
		findViewById(R.id.top_right_appwall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog uses this activity as its context.
				new GiftDialog(MainTopRightDialog.this).show();
			}
		});
	}
}
