/*
 * Three named semicolon-handling choices; the enum holds no logic or data of its own.
 */
package evdarix.milibrisreader;

public enum SemicolonPolicy {
    semiColonRequired, semiColonOptional, errorIfNoSemiColon;
}
