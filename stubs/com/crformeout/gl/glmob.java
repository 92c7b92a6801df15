// Stand-in for the ad service's float view: it shows none.
package com.crformeout.gl;

import android.app.Activity;

public class glmob {

	public static void setFloatView(Activity activity) {
	}
}
