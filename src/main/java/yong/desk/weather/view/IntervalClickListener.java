/*
 * Handles a tap on one interval check box. It records that box's index in the IntervalView, leaves
 * only that box checked and passes the matching hours to the hosting AutoUpdateActivity, so the
 * view's context must be that activity.
 */
package yong.desk.weather.view;

import android.view.View;

import yong.desk.weather.AutoUpdateActivity;

final class IntervalClickListener implements View.OnClickListener {
    final IntervalView view;
    private final int index;

    IntervalClickListener(IntervalView intervalView, int index) {
      this.view = intervalView;
      this.index = index;
    }

    @Override
    public final void onClick(View v) {
      this.view.selectedIndex = this.index;
      for (int i = 0; i < this.view.checkBoxes.length; i += 1) {
        this.view.checkBoxes[i].setChecked(i == this.view.selectedIndex);
      }
      ((AutoUpdateActivity)this.view.context).setUpdateInterval(this.view.intervalHours[this.view.selectedIndex]);
    }
  }
