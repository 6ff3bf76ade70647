// Stand-in for the AI Werewolf library (see stubs/ in the README): how many of each role play.
package org.aiwolf.common.net;

import java.util.EnumMap;
import java.util.Map;

import org.aiwolf.common.data.Role;

/**
 * Holds role counts only, while the library's GameSetting also carries talk limits and other game
 * options.
 */
public class GameSetting {
	/** The standard splits for 5 to 15 players, one column a role in the order of Role. */
	private static final int[][] ROLE_NUMS = {
			{ 0, 0, 0, 1, 1, 2, 1 },
			{ 0, 0, 0, 1, 1, 3, 1 },
			{ 0, 0, 0, 0, 1, 4, 2 },
			{ 0, 0, 1, 0, 1, 4, 2 },
			{ 0, 0, 1, 0, 1, 5, 2 },
			{ 1, 0, 1, 1, 1, 4, 2 },
			{ 1, 0, 1, 1, 1, 5, 2 },
			{ 1, 0, 1, 1, 1, 5, 3 },
			{ 1, 0, 1, 1, 1, 6, 3 },
			{ 1, 0, 1, 1, 1, 7, 3 },
			{ 1, 0, 1, 1, 1, 8, 3 } };

	private final Map<Role, Integer> roleNumMap = new EnumMap<Role, Integer>(Role.class);

	public static GameSetting getDefaultGame(int agentNum) {
		GameSetting gameSetting = new GameSetting();
		for (Role role : Role.values()) {
			gameSetting.roleNumMap.put(role, ROLE_NUMS[agentNum - 5][role.ordinal()]);
		}
		return gameSetting;
	}

	/** Every role, with 0 for those that have no seat. */
	public Map<Role, Integer> getRoleNumMap() {
		return roleNumMap;
	}
}
