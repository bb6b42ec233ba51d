/*
 * Record operation kinds, each tied to an integer code from 0 to 3.
 */
package com.fenvezo.datatypes;

public enum OperationType 
{
	Insert (0),
    Delete (1),
    Update (2),
    Select (3);

    private int operation_type;

    private OperationType(int type){
        operation_type = type;
    }

    public int getOperationType() {
        return operation_type;
    }
}
