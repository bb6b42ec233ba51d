/*
 * Audio categories, each tied to an integer answer code from 0 to 3. fromInteger maps a code back
 * to its category.
 */
package com.fenvezo.datatypes;

public enum AudioType 
{
	IPF(0),
	COPD(1),
	HEALTHY(2),
	OTHER(3);
	
	private int correct_answer;
	private AudioType(int type) 
	{
		correct_answer = type;
	}
	
	public int getCorrectAnswerType() 
	{
        return correct_answer;
    }
	
	public static AudioType fromInteger(int x) 
	{
        switch (x) 
        {
        case 0:
            return IPF;
        case 1:
            return COPD;
        case 2:
            return HEALTHY;
        case 3:
            return OTHER;
        }
        // Codes outside 0 to 3 return null, so callers must check the result.
        return null;
    }
}
