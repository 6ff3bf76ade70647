// Stand-in for the AI Werewolf library (see stubs/ in the README): holds one player a role and,
// once the game deals a role, forwards every call to that role's player.
package org.aiwolf.client.base.player;

import java.util.EnumMap;
import java.util.Map;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Player;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.net.GameInfo;
import org.aiwolf.common.net.GameSetting;

public abstract class AbstractRoleAssignPlayer implements Player {
	private final Map<Role, Player> rolePlayerMap = new EnumMap<Role, Player>(Role.class);
	private Player rolePlayer;

	public void setVillagerPlayer(Player player) {
		rolePlayerMap.put(Role.VILLAGER, player);
	}

	public void setSeerPlayer(Player player) {
		rolePlayerMap.put(Role.SEER, player);
	}

	public void setMediumPlayer(Player player) {
		rolePlayerMap.put(Role.MEDIUM, player);
	}

	public void setBodyguardPlayer(Player player) {
		rolePlayerMap.put(Role.BODYGUARD, player);
	}

	public void setPossessedPlayer(Player player) {
		rolePlayerMap.put(Role.POSSESSED, player);
	}

	public void setWerewolfPlayer(Player player) {
		rolePlayerMap.put(Role.WEREWOLF, player);
	}

	@Override
	public void initialize(GameInfo gameInfo, GameSetting gameSetting) {
		// A role with no player set gives null here and a NullPointerException on the next line.
		// The library instead falls back to its sample players for roles left unset.
		rolePlayer = rolePlayerMap.get(gameInfo.getRole());
		rolePlayer.initialize(gameInfo, gameSetting);
	}

	@Override
	public void update(GameInfo gameInfo) {
		rolePlayer.update(gameInfo);
	}

	@Override
	public void dayStart() {
		rolePlayer.dayStart();
	}

	@Override
	public String talk() {
		return rolePlayer.talk();
	}

	@Override
	public Agent vote() {
		return rolePlayer.vote();
	}

	@Override
	public Agent attack() {
		return rolePlayer.attack();
	}

	@Override
	public Agent divine() {
		return rolePlayer.divine();
	}

	@Override
	public Agent guard() {
		return rolePlayer.guard();
	}

	@Override
	public void finish() {
		rolePlayer.finish();
	}
}
