/*
 * Tallies one player's wins and losses per role across games. countResult counts a game as a win
 * when the player's role belongs to the winning team. Every total is derived on request: a role's
 * total is its wins plus losses, and team figures sum the roles that GameLog.teamToRoleList
 * returns.
 */
package net.pelrador.tminowa.aiwolf.log;

import java.util.HashMap;
import java.util.Map;

import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Team;

public class ResultCompiler {
	private String playerName;
	/**
	 * Only roles that have occurred get a key; the per-role getters read a missing key as 0.
	 */
	private Map<Role, Integer> winCountMap = new HashMap<Role, Integer>();
	private Map<Role, Integer> loseCountMap = new HashMap<Role, Integer>();

	public ResultCompiler(PlayerData pd) {
		playerName = pd.getName();
	}

	public String getName() {
		return playerName;
	}

	public void countResult(PlayerData pd, Team winnerTeam) {
		// A seer in a game the villagers win counts as a win; a possessed player in that same game
		// counts as a loss.
		if (GameLog.roleToTeam(GameLog.stringToRole(pd.getRole())).equals(winnerTeam)) {
			countWin(pd);
		} else {
			countLose(pd);
		}
	}

	private void countLose(PlayerData pd) {
		Role role = GameLog.stringToRole(pd.getRole());

		if (loseCountMap.containsKey(role)) {
			loseCountMap.replace(role, loseCountMap.get(role) + 1);
		} else {
			loseCountMap.put(role, 1);
		}
	}

	private void countWin(PlayerData pd) {
		Role role = GameLog.stringToRole(pd.getRole());

		if (winCountMap.containsKey(role)) {
			winCountMap.replace(role, winCountMap.get(role) + 1);
		} else {
			winCountMap.put(role, 1);
		}
	}

	/**
	 * Sums the wins of every role, giving the player's number of games won.
	 */
	public int getWinCount() {
		int count = 0;

		for (Integer i : winCountMap.values()) {
			count += i;
		}

		return count;
	}

	public int getLoseCount() {
		int count = 0;

		for (Integer i : loseCountMap.values()) {
			count += i;
		}

		return count;
	}

	public int getWinCount(Role role) {
		Integer winCount = winCountMap.get(role);

		if (winCount == null) {
			winCount = 0;
		}

		return winCount;
	}

	public int getLoseCount(Role role) {
		Integer loseCount = loseCountMap.get(role);

		if (loseCount == null) {
			loseCount = 0;
		}

		return loseCount;
	}

	public int getTotalCount(Team team) {
		int count = 0;

		for (Role role : GameLog.teamToRoleList(team)) {
			count += getTotalCount(role);
		}

		return count;
	}

	public int getWinCount(Team team) {
		int count = 0;

		for (Role role : GameLog.teamToRoleList(team)) {
			count += (getWinCount(role));
		}

		return count;
	}

	public int getLoseCount(Team team) {
		int count = 0;

		for (Role role : GameLog.teamToRoleList(team)) {
			count += (getLoseCount(role));
		}

		return count;
	}

	public int getTotalCount(Role role) {
		return getWinCount(role) + getLoseCount(role);
	}

	public int getTotalCount() {
		return getWinCount() + getLoseCount();
	}
}
