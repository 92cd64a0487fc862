/*
 * Defines mode and state ints, each pair using the values 0 and 1.
 */
package com.aldaria.launcher;

public class Flags 
{	
    public static int MODE_NONE		= 0;
    public static int MODE_ALL	    = 1;
    
    public static int STATE_DISABLED = 0;
    public static int STATE_ENABLED  = 1;
}
