// Stand-in for the AI Werewolf library (see stubs/ in the README): players in this JVM, seated as
// Agent[01], Agent[02], ... in the map's order.
package org.aiwolf.server.net;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Player;
import org.aiwolf.common.data.Role;

public class DirectConnectServer implements GameServer {
	private final Map<Agent, Player> playerMap = new LinkedHashMap<Agent, Player>();
	private final Map<Agent, Role> requestRoleMap = new HashMap<Agent, Role>();

	public DirectConnectServer(Map<Player, Role> playerRoleMap) {
		for (Map.Entry<Player, Role> entry : playerRoleMap.entrySet()) {
			Agent agent = new Agent(playerMap.size() + 1);
			playerMap.put(agent, entry.getKey());
			requestRoleMap.put(agent, entry.getValue());
		}
	}

	@Override
	public Map<Agent, Player> getPlayerMap() {
		return playerMap;
	}

	@Override
	public Role getRequestRole(Agent agent) {
		return requestRoleMap.get(agent);
	}
}
