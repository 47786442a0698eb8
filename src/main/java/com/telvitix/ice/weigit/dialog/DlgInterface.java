package com.telvitix.ice.weigit.dialog;

/**
 * OK and Cancel the event listener
 */

public interface DlgInterface {
    /**
     * The wrappers in the shown dialogs always return false, and no caller reads the result.
     */
    public boolean sure(Object obj);

    public boolean cancle(Object obj);
}
