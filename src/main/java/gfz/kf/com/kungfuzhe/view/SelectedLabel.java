/*
 * A TextView that keeps its own selected flag and restyles itself on every setSelected call: a
 * green border with nav_background text when selected, and a gray border with gray text otherwise.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;

public class SelectedLabel extends TextView {
	/**
	 * This field shadows the platform selected state, and isSelected reads only this field.
	 */
	private boolean isSelected = false;
	public SelectedLabel(Context context, AttributeSet attr){
		super(context,attr);
	}
	
	public SelectedLabel(Context context){
		super(context);
	}
	

	@Override
	public boolean isSelected(){
		return isSelected;
	}
	
	@Override
	public void setSelected(boolean isSelected){
		this.isSelected = isSelected;
		updateTextView();
	}
	
	private void updateTextView(){
		if(isSelected){
			setBackgroundResource(R.drawable.border_view_green);
			setTextColor(getResources().getColor(R.color.nav_background));
		}else{
			setBackgroundResource(R.drawable.border_view_gray);
			setTextColor(getResources().getColor(R.color.gray));
		}
	}
}
