/*
 * Opens SettingActivity from the dialog activity and then finishes that dialog, so it is not left
 * behind the settings screen.
 */
package yong.desk.weather;

import android.content.Intent;
import android.view.View;

final class OpenSettingClickListener implements View.OnClickListener {

    final MainTopRightDialog dialog;
    
    OpenSettingClickListener(MainTopRightDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.startActivity(new Intent(dialog, SettingActivity.class));
        dialog.finish();
    }
}
