/*
 * Offers automatic update intervals of 1, 2, 3, 6 or 12 hours as check boxes. The constructor
 * turns the stored interval from WeatherSettings into selectedIndex, inflates the layout into
 * itself, then updateCheckBoxes binds each child row. Taps go to IntervalClickListener, which
 * changes selectedIndex and reads intervalHours and checkBoxes from this view.
 */
package yong.desk.weather.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.util.WeatherSettings;

import local.weather.forecast.pro.R;

public final class IntervalView extends LinearLayout {
    /**
     * One index is shared by the interval, its check box and its row in the layout.
     */
    final int[] intervalHours = { 1, 2, 3, 6, 12 };
    CheckBox[] checkBoxes;
    Context context;
    private ViewGroup rootView;
    int selectedIndex;
    private WeatherSettings settings;

    public IntervalView(Context context) {
      super(context);
      this.checkBoxes = new CheckBox[this.intervalHours.length];
      this.context = context;
      this.settings = new WeatherSettings(context);
      // A stored interval not in the table leaves the index at -1, so no box is checked.
      int hours = WeatherSettings.getUpdateInterval();
      this.selectedIndex = -1;
      // Turn the stored interval in hours into the index of its check box
      for (int i = 0; i < this.intervalHours.length; i += 1) {
        if (this.intervalHours[i] == hours) {
          this.selectedIndex = i;
        }
      }
      inflate(context, R.layout.interval_view_layout, this);
      this.rootView = ((ViewGroup)findViewById(R.id.rootview));
      updateCheckBoxes();
    }

    private void updateCheckBoxes() {
      // Child i of rootview must be the row for intervalHours[i] and hold a check_box and a time
      // view; with fewer than five children, getChildAt returns null and this throws a
      // NullPointerException.
      for (int i = 0; i < this.checkBoxes.length; i += 1) {
        View itemView = this.rootView.getChildAt(i);
        this.checkBoxes[i] = itemView.findViewById(R.id.check_box);
        this.checkBoxes[i].setChecked(i == this.selectedIndex);
        this.checkBoxes[i].setOnClickListener(new IntervalClickListener(this, i));
        if (i < this.intervalHours.length) {
          ((TextView)itemView.findViewById(R.id.time)).setText(this.intervalHours[i] + " " + this.context.getResources().getString(R.string.hour));
        }
      }
    }
  }
