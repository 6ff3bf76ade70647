// Stand-in for the AI Werewolf library (see stubs/ in the README): what a divine or inquest shows.
package org.aiwolf.common.data;

public enum Species {
	HUMAN, WEREWOLF
}
