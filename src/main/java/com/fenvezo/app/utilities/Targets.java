/*
 * Maps integer build-target codes to GLOBAL or LOCAL; any other integer becomes NOT_IMPLEMENTED
 * (-1).
 */
package com.fenvezo.app.utilities;

public enum Targets 
{
	GLOBAL(0),
	LOCAL(1),
	NOT_IMPLEMENTED(-1);

	private int value;
	private Targets (int value) 
	{
        this.value = value;
	}
	
	public int getValue() 
	{
    	return value;
    }
	
	public static Targets fromInteger(int x) 
	{
        switch (x) 
        {
        case 0:
            return GLOBAL;
        case 1:
            return LOCAL;
        }
        return NOT_IMPLEMENTED;
    }
}
