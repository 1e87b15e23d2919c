/*
 * Holds the variable id that both binding classes match in setVariable and notifyPropertyChanged.
 */
package com.ut.module_login;

public class BindingVariables {
    public static final int presenterVariableId = 31;
}
