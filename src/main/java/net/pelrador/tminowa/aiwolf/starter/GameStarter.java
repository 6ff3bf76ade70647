/*
 * Runs a series of games inside one process, with agent classes loaded by name. Command-line
 * options set the player count, game count, log folder and a process number. For each game, main
 * builds a fresh set of players and passes it to start. start wires those players to a
 * direct-connect server and a game with default settings for that player count, and gives the game
 * its own log file. The process number appears only in log file names and console lines, which
 * keeps log names distinct across processes that share one folder.
 */
package net.pelrador.tminowa.aiwolf.starter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.pelrador.tminowa.aiwolf.server.SilentAIWolfGame;

import org.aiwolf.common.data.Player;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.net.GameSetting;
import org.aiwolf.server.AIWolfGame;
import org.aiwolf.server.bin.RoleRequestStarter;
import org.aiwolf.server.net.DirectConnectServer;

public class GameStarter extends RoleRequestStarter {

	private final static String agents[] = { "net.pelrador.tminowa.aiwolf.agent.PelradorRoleAssignPlayer" };

	private static int playerNum = 15;
	private static int game = 10;
	private static String logDir = "./log/";
	private static int processNum = 0;

	public static void main(String[] args) throws InstantiationException, IllegalAccessException,
			ClassNotFoundException, IOException {
		List<String> agentList = new ArrayList<String>();
		// Loading the sample class by name here makes a missing class fail before any game starts.
		String defaultClassName = Class.forName("org.aiwolf.client.base.smpl.SampleRoleAssignPlayer").getName();
		init(args);
		agentList.addAll(Arrays.asList(agents));
		Collections.shuffle(agentList, new Random());
		List<String> agentListCopy = new ArrayList<>();

		// Seats past the end of the shuffled list reuse its first entry; with the single agent
		// class listed, every seat gets that class.
		for (int i = 0; i < playerNum; i++) {

			if (i < agentList.size()) {
				agentListCopy.add(agentList.get(i));
			} else {
				agentListCopy.add(agentList.get(0));
			}
		}

		for (int i = 0; i < game; i++) {
			List<Player> playerList = new ArrayList<Player>();
			for (int n = 0; n < playerNum; n++) {
				if (n < agentListCopy.size()) {
					// New instances are created for every game, so no player object carries state
					// from one game into the next.
					playerList.add((Player) Class.forName(agentListCopy.get(n)).newInstance());
				} else {
					playerList.add((Player) Class.forName(agentListCopy.get(0)).newInstance());
				}
			}

			Collections.shuffle(playerList, new Random());
			Map<Player, Role> playerMap = new HashMap<>();

			// Keys are distinct new instances, so the map normally fills from the list alone; the
			// default class fills seats only if the list runs out.
			while (playerMap.size() < playerNum) {
				if (playerList.size() > 0) {
					playerMap.put(playerList.remove(0), null);
				} else {
					playerMap.put((Player) Class.forName(defaultClassName).newInstance(), null);
				}

			}

			GameStarter.start(playerMap, logDir, i);
			System.out.println(" Process " + processNum + " : Game " + i + " was finished.");
		}
		System.out.println(" Process " + processNum + " : All Game was finished.");
	}

	public static AIWolfGame start(Map<Player, Role> playerMap, String logDir, int gameNum) throws IOException {
		DirectConnectServer gameServer = new DirectConnectServer(playerMap);
		GameSetting gameSetting = GameSetting.getDefaultGame(playerMap.size());
		AIWolfGame game = new SilentAIWolfGame(gameSetting, gameServer);

		if (logDir != null) {
			// Example: log dir ./log/, process 2, game 7 gives ./log//2_7.log.
			File logFile = new File(String.format("%s/%s_%s.log", logDir, processNum, gameNum));
			game.setLogFile(logFile);
		}

		game.setRand(new Random());
		game.start();
		return game;
	}

	private static void init(String[] args) {

		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "-n":
				int num = Integer.parseInt(args[++i]);
				// Only 5 to 15 players are accepted; other counts keep the current value, while a
				// missing value or a non-number throws.
				if (num > 4 && num < 16) {
					playerNum = num;
				}
				break;
			case "-p":
				processNum = Integer.parseInt(args[++i]);
				break;
			case "-g":
				int g = Integer.parseInt(args[++i]);
				if (g > 0) {
					game = g;
				}
				break;
			case "-l":
				logDir = args[++i];
				break;
			default:
				break;
			}
		}
	}
}
