/*
 * A RelativeLayout that inflates an icon and a title from a layout resource and reads a selected
 * and an unselected icon from XML attributes. setSelectStatus swaps both the icon and the title
 * colour together. Only the two-argument constructor inflates the children and finds the views, so
 * setSelectStatus and setTitle depend on the view having been built from XML.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;

public class SelectView extends RelativeLayout {
	private int selectIconId;
	private int unSelectIconId;
	private ImageView selectImage;
	private TextView titleText;
	public SelectView(Context context){
		super(context);
	}
	
	public SelectView(Context context, AttributeSet attrs){
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.widget_select_view, this, true);
		// Index 0 is read as the selected icon and index 1 as the unselected one, following
		// attribute order in the SelectView styleable; each defaults to 0 when the attribute is
		// not set.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.SelectView);
		selectIconId = typedArray.getResourceId(0, 0);
		unSelectIconId = typedArray.getResourceId(1, 0);
		
		selectImage = (ImageView) view.findViewById(R.id.select_image);
		// The view starts in the unselected look until setSelectStatus(true) is called.
		selectImage.setImageResource(unSelectIconId);
		
		titleText = (TextView) view.findViewById(R.id.title_text);
		
		typedArray.recycle();
	}
	
	public void setSelectStatus(boolean isSelect){
		if(isSelect){
			Resources res = getResources();
			
			selectImage.setImageResource(selectIconId);
			titleText.setTextColor(res.getColor(R.color.nav_background));
		}else{
			Resources res = getResources();
			
			selectImage.setImageResource(unSelectIconId);
			titleText.setTextColor(res.getColor(R.color.gray));
		}
	}
	
	public void setTitle(String Title){
		titleText.setText(Title);
	}

}
