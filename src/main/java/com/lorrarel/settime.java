/*
 * Returns one fixed timestamp string on every call and holds no state.
 */
package com.lorrarel;

public class settime {

    public String getsettime()
    {
        return "2016-06-08 20:00:00";
    }

}
