// Stand-in for the AI Werewolf library's game server (see stubs/ in the README): a plain game that
// really plays, by these rules:
// - each day every living player gets update() then dayStart(); day 0 has talk only;
// - talk goes in rounds over the living players, everybody updated after each round, until a round
//   of all Over or 10 rounds;
// - from day 1 every living player votes and the most voted (ties at random) is executed;
// - each night the seer divines, and from night 1 the bodyguard guards and the werewolves attack
//   (most voted; nobody dies if guarded); the medium learns the executed agent's species;
// - villagers win when no werewolf lives, werewolves when they are at least as many as the humans.
// The log has one comma-separated line an event, the day first and the type second.
package org.aiwolf.server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.aiwolf.client.lib.Topic;
import org.aiwolf.client.lib.Utterance;
import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Judge;
import org.aiwolf.common.data.Player;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Species;
import org.aiwolf.common.data.Talk;
import org.aiwolf.common.data.Team;
import org.aiwolf.common.data.Vote;
import org.aiwolf.common.net.GameInfo;
import org.aiwolf.common.net.GameSetting;
import org.aiwolf.server.net.GameServer;

/**
 * Werewolves are never asked to whisper here, while the library's game gives them a whisper phase
 * to talk among themselves.
 */
public class AIWolfGame {
	private static final int MAX_TALK_TURN = 10;

	protected GameLogger gameLogger;
	private final GameSetting gameSetting;
	private final GameServer gameServer;
	private Random rand = new Random();

	private final Map<Agent, Role> roleMap = new LinkedHashMap<Agent, Role>();
	private final List<Agent> agentList = new ArrayList<Agent>();
	private final List<Agent> aliveAgentList = new ArrayList<Agent>();
	private int day = 0;
	private List<Talk> talkList = new ArrayList<Talk>();
	private List<Vote> voteList = new ArrayList<Vote>();
	private Agent executedAgent;
	private Agent attackedAgent;
	private Judge divineResult;
	private Judge mediumResult;

	public AIWolfGame(GameSetting gameSetting, GameServer gameServer) {
		this.gameSetting = gameSetting;
		this.gameServer = gameServer;
	}

	/** Logs the game to this file, making its folder when missing. */
	public void setLogFile(File logFile) throws IOException {
		logFile.getAbsoluteFile().getParentFile().mkdirs();
		gameLogger = new GameLogger(logFile);
	}

	public void setRand(Random rand) {
		this.rand = rand;
	}

	public void start() {
		init();
		while (!isGameFinished()) {
			day();
			night();
		}
		finish();
	}

	/** Deals the roles, a requested role first, and initializes every player. */
	protected void init() {
		List<Role> roleList = new ArrayList<Role>();
		for (Map.Entry<Role, Integer> entry : gameSetting.getRoleNumMap().entrySet()) {
			roleList.addAll(Collections.nCopies(entry.getValue(), entry.getKey()));
		}
		agentList.addAll(gameServer.getPlayerMap().keySet());
		for (Agent agent : agentList) {
			roleList.remove(gameServer.getRequestRole(agent));
		}
		Collections.shuffle(roleList, rand);
		for (Agent agent : agentList) {
			Role role = gameServer.getRequestRole(agent);
			roleMap.put(agent, role != null ? role : roleList.remove(0));
		}
		aliveAgentList.addAll(agentList);
		for (Agent agent : agentList) {
			tell(agent, player -> player.initialize(gameInfo(agent), gameSetting));
		}
	}

	protected void day() {
		for (Agent agent : agentList) {
			log(day, "status", agent.getAgentIdx(), roleMap.get(agent), aliveAgentList.contains(agent) ? "ALIVE" : "DEAD",
					gameServer.getPlayerMap().get(agent).getName());
		}
		talkList = new ArrayList<Talk>();
		for (Agent agent : aliveAgentList) {
			tell(agent, player -> {
				player.update(gameInfo(agent));
				player.dayStart();
			});
		}

		boolean allOver = false;
		for (int turn = 0; turn < MAX_TALK_TURN && !allOver; turn++) {
			allOver = true;
			for (Agent agent : aliveAgentList) {
				String text = request(agent, Player::talk);
				log(day, "talk", talkList.size(), turn, agent.getAgentIdx(), text);
				talkList.add(new Talk(agent, text));
				allOver &= new Utterance(text).getTopic() == Topic.OVER;
			}
			updateAlive();
		}

		if (day > 0) {
			voteList = collectVotes(aliveAgentList, Player::vote, "vote");
			executedAgent = mostVoted(voteList);
			if (executedAgent != null) {
				aliveAgentList.remove(executedAgent);
				log(day, "execute", executedAgent.getAgentIdx(), roleMap.get(executedAgent));
				updateAlive();
			}
		}
	}

	protected void night() {
		if (isGameFinished()) {
			return;
		}
		mediumResult = executedAgent != null ? new Judge(executedAgent, species(executedAgent)) : null;
		divineResult = null;
		for (Agent seer : aliveWith(Role.SEER)) {
			Agent target = request(seer, Player::divine);
			if (target != null) {
				divineResult = new Judge(target, species(target));
				log(day, "divine", seer.getAgentIdx(), target.getAgentIdx(), divineResult.getResult());
			}
		}

		attackedAgent = null;
		if (day > 0) {
			Agent guarded = null;
			for (Agent bodyguard : aliveWith(Role.BODYGUARD)) {
				guarded = request(bodyguard, Player::guard);
				if (guarded != null) {
					log(day, "guard", bodyguard.getAgentIdx(), guarded.getAgentIdx(), roleMap.get(guarded));
				}
			}
			Agent target = mostVoted(collectVotes(aliveWith(Role.WEREWOLF), Player::attack, "attackVote"));
			if (target != null) {
				boolean attacked = !target.equals(guarded);
				log(day, "attack", target.getAgentIdx(), attacked);
				if (attacked) {
					attackedAgent = target;
					aliveAgentList.remove(target);
				}
			}
		}
		day++;
	}

	protected boolean isGameFinished() {
		int werewolfNum = aliveWith(Role.WEREWOLF).size();
		return werewolfNum == 0 || werewolfNum >= aliveAgentList.size() - werewolfNum;
	}

	/** Logs the result, then every player, living or dead, gets update() and finish(). */
	protected void finish() {
		int werewolfNum = aliveWith(Role.WEREWOLF).size();
		log(day, "result", aliveAgentList.size() - werewolfNum, werewolfNum, werewolfNum == 0 ? Team.VILLAGER : Team.WEREWOLF);
		for (Agent agent : agentList) {
			tell(agent, player -> {
				player.update(gameInfo(agent));
				player.finish();
			});
		}
		if (gameLogger != null) {
			gameLogger.close();
		}
	}

	/** What the agent is told: its own role (a werewolf all werewolves'), and its own results. */
	private GameInfo gameInfo(Agent agent) {
		Map<Agent, Role> knownRoleMap = new HashMap<Agent, Role>();
		for (Agent other : agentList) {
			if (other.equals(agent) || roleMap.get(agent) == Role.WEREWOLF && roleMap.get(other) == Role.WEREWOLF) {
				knownRoleMap.put(other, roleMap.get(other));
			}
		}
		GameInfo gameInfo = new GameInfo(day, agent, knownRoleMap, agentList, aliveAgentList);
		gameInfo.setTalkList(talkList);
		gameInfo.setVoteList(voteList);
		gameInfo.setExecutedAgent(executedAgent);
		gameInfo.setAttackedAgent(attackedAgent);
		if (roleMap.get(agent) == Role.SEER) {
			gameInfo.setDivineResult(divineResult);
		}
		if (roleMap.get(agent) == Role.MEDIUM) {
			gameInfo.setMediumResult(mediumResult);
		}
		return gameInfo;
	}

	private void updateAlive() {
		for (Agent agent : aliveAgentList) {
			tell(agent, player -> player.update(gameInfo(agent)));
		}
	}

	/** Asks each voter for a target and logs it; a null target is no vote. */
	private List<Vote> collectVotes(List<Agent> voters, Function<Player, Agent> call, String type) {
		List<Vote> votes = new ArrayList<Vote>();
		for (Agent voter : voters) {
			Agent target = request(voter, call);
			if (target != null) {
				votes.add(new Vote(voter, target));
				log(day, type, voter.getAgentIdx(), target.getAgentIdx());
			}
		}
		return votes;
	}

	/** The most voted target, ties broken at random; null without votes. */
	private Agent mostVoted(List<Vote> votes) {
		Map<Agent, Integer> countMap = new LinkedHashMap<Agent, Integer>();
		for (Vote vote : votes) {
			countMap.merge(vote.getTarget(), 1, Integer::sum);
		}
		int max = 0;
		List<Agent> topList = new ArrayList<Agent>();
		for (Map.Entry<Agent, Integer> entry : countMap.entrySet()) {
			if (entry.getValue() > max) {
				max = entry.getValue();
				topList.clear();
			}
			if (entry.getValue() == max) {
				topList.add(entry.getKey());
			}
		}
		return topList.isEmpty() ? null : topList.get(rand.nextInt(topList.size()));
	}

	private List<Agent> aliveWith(Role role) {
		return aliveAgentList.stream().filter(agent -> roleMap.get(agent) == role).collect(Collectors.toList());
	}

	private Species species(Agent agent) {
		return roleMap.get(agent) == Role.WEREWOLF ? Species.WEREWOLF : Species.HUMAN;
	}

	/** Whatever a player throws reaches the game as a LostClientException naming its agent. */
	private <T> T request(Agent agent, Function<Player, T> call) {
		try {
			return call.apply(gameServer.getPlayerMap().get(agent));
		} catch (Throwable e) {
			throw new LostClientException(agent, e);
		}
	}

	private void tell(Agent agent, Consumer<Player> call) {
		request(agent, player -> {
			call.accept(player);
			return null;
		});
	}

	private void log(Object... values) {
		if (gameLogger != null) {
			gameLogger.log(Arrays.stream(values).map(String::valueOf).collect(Collectors.joining(",")));
		}
	}
}
