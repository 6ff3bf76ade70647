// Stand-in for the AI Werewolf library (see stubs/ in the README): the two sides that can win.
package org.aiwolf.common.data;

public enum Team {
	VILLAGER, WEREWOLF
}
