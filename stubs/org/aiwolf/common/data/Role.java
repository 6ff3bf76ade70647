// Stand-in for the AI Werewolf library (see stubs/ in the README). The order matters: maps keyed by
// role, and GameSetting's splits, follow it.
package org.aiwolf.common.data;

public enum Role {
	BODYGUARD, FREEMASON, MEDIUM, POSSESSED, SEER, VILLAGER, WEREWOLF
}
