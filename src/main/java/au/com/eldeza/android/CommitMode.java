/*
 * Three commit modes, whose declaration order fixes their ordinals as 0, 1 and 2.
 */
package au.com.eldeza.android;

public enum CommitMode {
    IMMEDIATE,
    BOUNDARY,
    END;
}
