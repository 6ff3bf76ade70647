/*
 * Categories of log lines, parsed from each line's second field.
 */
package net.pelrador.tminowa.aiwolf.log;

public enum LogType {
	STATUS, TALK, WHISPER, VOTE, DIVINE, GUARD, ATTACKVOTE, EXECUTE, ATTACK, RESULT
}
