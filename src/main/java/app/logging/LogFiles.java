/*
 * Shared constants: a default FilePolicy, and a pattern matching names like logs-42.json that
 * captures the digits.
 */
package app.logging;

import java.util.regex.Pattern;

import policy.FilePolicy;

public interface LogFiles {
    FilePolicy defaultPolicy = new FilePolicy(11);
    Pattern logFilePattern = Pattern.compile("logs-([\\d]+)\\.json");
}
