// Stand-in for the ad service's float view state.
package com.crformeout.events;

public class myShareAc {

	public String returnFlag;
}
