package app.logging;

import java.util.UUID;

import data.KeyWrapper;

/**
 * Application-level issue
 */
public final class Issue {

    /**
     * Parsing leaves this null when the stored issue has no uid.
     */
    public UUID uid;
    /** Defaults to {@code "issue"} when empty */
    public String type;
    public String title;
    public String text;
    public String raw;
    public Long sessionId;
    public KeyWrapper application;
}
