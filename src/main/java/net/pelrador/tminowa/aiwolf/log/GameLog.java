/*
 * Loads one game's log file as comma-split lines and answers queries over them. Lines can be
 * filtered by day (first field), by type (second field) or by their third field, and each filter
 * takes any line list, so filters chain. getPlayerDataList chains day then type to build player
 * records. The static converters map log strings to library enums and roles to their species, team
 * or team roles, printing a message and giving null or an empty list for unknown values.
 */
package net.pelrador.tminowa.aiwolf.log;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Species;
import org.aiwolf.common.data.Team;

public class GameLog {
	/**
	 * One entry per file line, split into fields; filled in the constructor and only read
	 * afterwards.
	 */
	List<List<String>> logLines = new ArrayList<List<String>>();

	public GameLog(String logDir, int processNum, int gameNum) {
		// For example, logDir "./log/run" with process 2 and game 5 gives "./log/run/2_5.log".
		String targetLog = logDir + "/" + processNum + "_" + gameNum + ".log";
		try {
			// Fileを開く
			List<String> lines = Files.readAllLines(Paths.get(targetLog));

			for (String line : lines) {
				// split drops trailing empty fields, so lines can have fewer fields than the
				// indexes read later.
				logLines.add(Arrays.asList(line.split(",")));
			}
		} catch (IOException e) {
			// A missing or unreadable log stops the analysis with its own cause.
			throw new UncheckedIOException(e);
		}
	}

	public List<List<String>> getDayLog(List<List<String>> log, int day) {
		List<List<String>> dayLog = new ArrayList<List<String>>();

		for (List<String> line : log) {
			if (line.get(0).equals(Integer.toString(day))) {
				dayLog.add(line);
			}
		}

		return dayLog;
	}

	public List<List<String>> getAgentLog(List<List<String>> log, String name) {
		List<List<String>> agentLog = new ArrayList<List<String>>();

		for (List<String> line : log) {
			if (line.get(2).equals(name)) {
				agentLog.add(line);
			}
		}

		return agentLog;
	}

	public List<List<String>> getTypeLog(List<List<String>> log, LogType type) {
		List<List<String>> typeLog = new ArrayList<List<String>>();

		for (List<String> line : log) {
			if (stringToLogType(line.get(1)).equals(type)) {
				typeLog.add(line);
			}
		}

		return typeLog;
	}

	public List<PlayerData> getPlayerDataList() {
		List<PlayerData> playerDataList = new ArrayList<PlayerData>();

		// Each status line of day 0 becomes one player record.
		for (List<String> line : getTypeLog(getDayLog(0), LogType.STATUS)) {
			playerDataList.add(new PlayerData(line));
		}

		return playerDataList;
	}

	public PlayerData getPlayerData(String name) {
		// The -1 placeholder is returned when nothing matches; with several matches the last one
		// is kept, since the loop does not stop.
		PlayerData playerData = new PlayerData();

		for (PlayerData pd : getPlayerDataList()) {
			if (pd.getName().equals(name)) {
				playerData = pd;
			}
		}

		if (playerData.getNumber() == -1) {
			System.out.println("This name player is not found. : " + name);
		}

		return playerData;
	}

	public PlayerData getPlayerData(Role role) {
		PlayerData playerData = new PlayerData();

		for (PlayerData pd : getPlayerDataList()) {
			if (stringToRole(pd.getRole()).equals(role)) {
				playerData = pd;
			}
		}

		if (playerData.getNumber() == -1) {
			System.out.println("This role player is not found. : " + role);
		}

		return playerData;
	}

	public List<List<String>> getAgentLog(String name) {
		return getAgentLog(logLines, name);
	}

	public List<List<String>> getDayLog(int day) {
		return getDayLog(logLines, day);
	}

	public List<List<String>> getTypeLog(LogType type) {
		return getTypeLog(logLines, type);
	}

	public Team getWinnerTeam() {
		// Reads the fifth field of the first result line; a log without a result line makes get(0)
		// throw IndexOutOfBoundsException.
		return stringToTeam(getTypeLog(LogType.RESULT).get(0).get(4));
	}

	public static Team stringToTeam(String value) {
		Team team = null;
		switch (value) {
		case "VILLAGER":
			team = Team.VILLAGER;
			break;
		case "WEREWOLF":
			team = Team.WEREWOLF;
			break;
		default:
			System.out.println("This Team is not found. : " + value);
		}

		return team;
	}

	public static LogType stringToLogType(String value) {
		switch (value) {
		case "status":
			return LogType.STATUS;
		case "talk":
			return LogType.TALK;
		case "whisper":
			return LogType.WHISPER;
		case "vote":
			return LogType.VOTE;
		case "divine":
			return LogType.DIVINE;
		case "guard":
			return LogType.GUARD;
		case "attackVote":
			return LogType.ATTACKVOTE;
		case "execute":
			return LogType.EXECUTE;
		case "attack":
			return LogType.ATTACK;
		case "result":
			return LogType.RESULT;
		default:
			System.out.println("This log type is not found. : " + value);
			return null;
		}
	}

	public static Species roleToSpecies(Role role) {
		if (role.equals(Role.WEREWOLF)) {
			return Species.WEREWOLF;
		}

		return Species.HUMAN;
	}

	public static Team roleToTeam(Role role) {
		// POSSESSED sides with the werewolves even though roleToSpecies makes it human.
		if (role.equals(Role.WEREWOLF) || role.equals(Role.POSSESSED)) {
			return Team.WEREWOLF;
		}

		return Team.VILLAGER;
	}

	public static List<Role> teamToRoleList(Team team) {
		List<Role> roleList = new ArrayList<Role>();

		// ResultCompiler sums over these lists for its team counts, so a role left out here drops
		// out of every team figure.
		switch (team) {
		case VILLAGER:
			roleList.add(Role.BODYGUARD);
			roleList.add(Role.MEDIUM);
			roleList.add(Role.SEER);
			roleList.add(Role.VILLAGER);
			break;
		case WEREWOLF:
			roleList.add(Role.POSSESSED);
			roleList.add(Role.WEREWOLF);
			break;
		default:
			System.out.println("This team is not found. : " + team);
		}

		return roleList;
	}

	public static Role stringToRole(String value) {
		Role role = null;
		// Only these six names are known; any other string prints a message and returns null.
		switch (value) {
		case "VILLAGER":
			role = Role.VILLAGER;
			break;
		case "SEER":
			role = Role.SEER;
			break;
		case "POSSESSED":
			role = Role.POSSESSED;
			break;
		case "WEREWOLF":
			role = Role.WEREWOLF;
			break;
		case "BODYGUARD":
			role = Role.BODYGUARD;
			break;
		case "MEDIUM":
			role = Role.MEDIUM;
			break;
		default:
			System.out.println("This role is not found. : " + value);
		}

		return role;
	}
}
