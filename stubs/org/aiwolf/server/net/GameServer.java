// Stand-in for the AI Werewolf library (see stubs/ in the README): the players a game is played with.
package org.aiwolf.server.net;

import java.util.Map;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Player;
import org.aiwolf.common.data.Role;

public interface GameServer {
	/** Each connected agent and its player, in seat order. */
	Map<Agent, Player> getPlayerMap();

	/** The role an agent asked for; null when it takes the role it is dealt. */
	Role getRequestRole(Agent agent);
}
