/*
 * Stand-in for the host console's sign-in (com.ibm.hsc.security), written for this project; not
 * its real code.
 */
package com.ibm.hsc.security;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Checks console logins against the accounts file hscAccounts.properties on the classpath, whose
 * lines are user=password,role1,role2 (read on each call).
 */
public class HscLoginModule {

    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    /**
     * Returns true when user is a known account with that password.
     */
    public boolean isValidLogin(String user, String password) {
        String[] account = getAccount(user);
        return account != null && account[0].equals(password);
    }

    /**
     * Stand-in internal (also used by SystemPlanUtils): the account of user as its password
     * followed by its roles, or null for an unknown user.
     */
    public static String[] getAccount(String user) {
        Properties accounts = new Properties();
        try {
            InputStream in = HscLoginModule.class.getResourceAsStream("/hscAccounts.properties");
            if (in == null)
                throw new IllegalStateException("hscAccounts.properties is not on the classpath");
            try {
                accounts.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read hscAccounts.properties", e);
        }
        String account = user == null ? null : accounts.getProperty(user);
        return account == null ? null : account.trim().split("\\s*,\\s*");
    }
}
