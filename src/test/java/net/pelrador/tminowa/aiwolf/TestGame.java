package net.pelrador.tminowa.aiwolf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Judge;
import org.aiwolf.common.data.Player;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Talk;
import org.aiwolf.common.data.Vote;
import org.aiwolf.common.net.GameInfo;
import org.aiwolf.common.net.GameSetting;

/**
 * A 15-agent game that a test sets up by hand, told to one agent as GameInfo.
 */
public class TestGame {
	/**
	 * The default setting for 15 players, so its role counts fit the 15 agents built below.
	 */
	public static final GameSetting SETTING = GameSetting.getDefaultGame(15);

	public final Agent me;
	public final Role role;
	public int day = 0;
	/**
	 * Starts with all 15. Tests shrink it with retainAll before startDay, and the player sees the
	 * change only at its next update.
	 */
	public final List<Agent> alive = new ArrayList<Agent>();
	public final List<Talk> talks = new ArrayList<Talk>();
	public final List<Vote> votes = new ArrayList<Vote>();
	public Agent executed;
	public Agent attacked;
	public Judge divineResult;
	public Judge mediumResult;

	/**
	 * me must be an agent number from 1 to 15. role must not be null, because Map.of in info()
	 * rejects null values.
	 */
	public TestGame(int me, Role role) {
		this.me = agent(me);
		this.role = role;
		for (int i = 1; i <= 15; i++) {
			alive.add(agent(i));
		}
	}

	public static Agent agent(int number) {
		return new Agent(number);
	}

	public GameInfo info() {
		List<Agent> agents = new ArrayList<Agent>();
		for (int i = 1; i <= 15; i++) {
			agents.add(agent(i));
		}
		// The role map holds only this agent's own role, so the player is told no one else's.
		GameInfo gameInfo = new GameInfo(day, me, Map.of(me, role), agents, alive);
		// Each call takes a fresh GameInfo. Talk added later reaches the player only through a
		// later info().
		gameInfo.setTalkList(talks);
		gameInfo.setVoteList(votes);
		gameInfo.setExecutedAgent(executed);
		gameInfo.setAttackedAgent(attacked);
		gameInfo.setDivineResult(divineResult);
		gameInfo.setMediumResult(mediumResult);
		return gameInfo;
	}

	/** Initializes the player as the game does, then starts day 0. */
	public <P extends Player> P start(P player) {
		// The same order as the game: initialize, then update, then dayStart, all on day 0.
		player.initialize(info(), SETTING);
		player.update(info());
		player.dayStart();
		return player;
	}

	/** Starts the given day with its talk empty. */
	public void startDay(Player player, int day) {
		this.day = day;
		// Only the talk is per day. Votes, the executed and attacked agents, and the results stay
		// until a test changes them.
		talks.clear();
		player.update(info());
		player.dayStart();
	}

	/** Another agent speaks; the player hears it with the next update. */
	public void say(int number, String text) {
		talks.add(new Talk(agent(number), text));
	}

	/** The player speaks once, and hears what it said. */
	public String speak(Player player) {
		String text = player.talk();
		// The player's own line is added under me, so its next update sees what it said.
		talks.add(new Talk(me, text));
		player.update(info());
		return text;
	}
}
