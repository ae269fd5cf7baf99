/*
 * Marks a page as syncing: the message's what is used as the workspace child index, and that
 * page's update-time view is set to the synchronization text.
 */
package yong.desk.weather.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import local.weather.forecast.pro.R;

final class WorkspaceHandler extends Handler {
    final WeatherWorkspace workspace;

    WorkspaceHandler(WeatherWorkspace workspace) {
      this.workspace = workspace;
    }

    @Override
    public final void handleMessage(Message msg) {
      ((TextView)this.workspace.getChildAt(msg.what).findViewById(R.id.cityview_public_time)).setText(R.string.synchronization);
      super.handleMessage(msg);
    }
  }
