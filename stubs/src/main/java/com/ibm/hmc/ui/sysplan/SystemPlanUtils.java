/*
 * Stand-in for the host console's system plan access check (com.ibm.hmc.ui.sysplan), written for
 * this project; not its real code.
 */
package com.ibm.hmc.ui.sysplan;

import com.ibm.hsc.security.HscLoginModule;

import java.util.Arrays;

/**
 * Tells whether a console user may view system plans: an account whose roles include "viewer".
 */
public class SystemPlanUtils {

    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    /**
     * Returns true when the roles of user include "viewer".
     */
    public static boolean checkViewerAccess(String user) {
        String[] account = HscLoginModule.getAccount(user);
        return account != null && Arrays.asList(account).subList(1, account.length).contains("viewer");
    }
}
