/*
 * A GridView that measures tall enough to show all its rows, so a scrolling parent can hold it
 * without the grid scrolling.
 */
package yong.desk.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 

		
		// The value is shifted right by 2 because the top two bits of a MeasureSpec hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST );  
		  
		
		super.onMeasure(widthMeasureSpec, expandSpec);  

	}

}
