package app.util;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import com.nj.baijiayun.basic.R;

public class ResourceUtils {
	
	public static int getStatusBarHeight(Context context){  
	      int result = 0;  
	      // Returns 0 when the lookup finds no resource, since getIdentifier reports a miss as 0.
	      int resourceId = context.getResources().getIdentifier("", "dimen", "android");  
	      if (resourceId > 0) {  
	          result = context.getResources().getDimensionPixelSize(resourceId);  
	      }  
	      return result;  
	  }


	/**
	 * Get the color of a resolved theme attribute.
	 *
	 * @param context The context to resolve the theme
	 * @param attr    The theme attribute's resource id to resolve
	 * @return The color of the theme attribute
	 */
	public static
	int getThemeColor(@NonNull Context context, @AttrRes int attr) {
		// Resolves against the context's theme. The TypedArray is recycled in finally even if
		// getColor throws.
		TypedArray ta = context.obtainStyledAttributes(null, new int[]{attr});
		try {
			// Gives 0 when attr is not defined in the theme.
			return ta.getColor(0, 0);
		} finally {
			ta.recycle();
		}
	}

	/**
	 * Get the primary color for the current theme
	 *
	 * @param context The context to resolve the theme
	 * @return The primary color for the theme
	 */
	public static
	int getPrimaryColor(@NonNull Context context) {
		return getThemeColor(context, R.attr.colorPrimary);
	}
}
