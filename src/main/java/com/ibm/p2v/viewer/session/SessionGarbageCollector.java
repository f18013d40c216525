package com.ibm.p2v.viewer.session;

import com.ibm.p2v.viewer.log.Logging;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Stored in a session by FileBasedContainer: when the session ends, its plans are released
 */
public class SessionGarbageCollector implements HttpSessionBindingListener {

    public final static String COPYRIGHT =
        "(C)Copyright IBM Corp. 2007";

    private FileBasedContainer _container;

    public SessionGarbageCollector(FileBasedContainer container) {
        _container = container;
    }

    public void valueBound(HttpSessionBindingEvent event) {
    }

    /**
     * Called when the session is invalidated or times out
     */
    public void valueUnbound(HttpSessionBindingEvent event) {
        if (Logging.isLoggable(2))
            Logging.entry(this, "valueUnbound", event, 2);

        _container.removeSession(event.getSession().getId());
    }
}
