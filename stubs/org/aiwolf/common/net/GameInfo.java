// Stand-in for the AI Werewolf library (see stubs/ in the README): what one agent is told of the game.
package org.aiwolf.common.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Judge;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Talk;
import org.aiwolf.common.data.Vote;

public class GameInfo {
	private final int day;
	private final Agent agent;
	private final Map<Agent, Role> roleMap;
	private final List<Agent> agentList;
	private final List<Agent> aliveAgentList;
	private List<Talk> talkList = new ArrayList<Talk>();
	private List<Vote> voteList = new ArrayList<Vote>();
	private Agent executedAgent;
	private Agent attackedAgent;
	private Judge divineResult;
	private Judge mediumResult;

	/**
	 * roleMap holds the roles this agent knows: its own, and for a werewolf those of all werewolves.
	 */
	public GameInfo(int day, Agent agent, Map<Agent, Role> roleMap, List<Agent> agentList, List<Agent> aliveAgentList) {
		this.day = day;
		this.agent = agent;
		this.roleMap = roleMap;
		this.agentList = new ArrayList<Agent>(agentList);
		this.aliveAgentList = new ArrayList<Agent>(aliveAgentList);
	}

	public int getDay() {
		return day;
	}

	public Agent getAgent() {
		return agent;
	}

	public Role getRole() {
		return roleMap.get(agent);
	}

	public Map<Agent, Role> getRoleMap() {
		return roleMap;
	}

	/** A new list on every call, so the caller may change it. */
	public List<Agent> getAgentList() {
		return new ArrayList<Agent>(agentList);
	}

	/** A new list on every call, so the caller may change it. */
	public List<Agent> getAliveAgentList() {
		return new ArrayList<Agent>(aliveAgentList);
	}

	/** Today's talk so far. */
	public List<Talk> getTalkList() {
		return talkList;
	}

	public void setTalkList(List<Talk> talkList) {
		this.talkList = new ArrayList<Talk>(talkList);
	}

	/** The latest vote: at the start of a day, yesterday's. */
	public List<Vote> getVoteList() {
		return voteList;
	}

	public void setVoteList(List<Vote> voteList) {
		this.voteList = new ArrayList<Vote>(voteList);
	}

	public Agent getExecutedAgent() {
		return executedAgent;
	}

	public void setExecutedAgent(Agent executedAgent) {
		this.executedAgent = executedAgent;
	}

	/** Last night's victim; null when nobody was attacked or the target was guarded. */
	public Agent getAttackedAgent() {
		return attackedAgent;
	}

	public void setAttackedAgent(Agent attackedAgent) {
		this.attackedAgent = attackedAgent;
	}

	/** Last night's divine, told to the seer only. */
	public Judge getDivineResult() {
		return divineResult;
	}

	public void setDivineResult(Judge divineResult) {
		this.divineResult = divineResult;
	}

	/** The species of yesterday's executed agent, told to the medium only. */
	public Judge getMediumResult() {
		return mediumResult;
	}

	public void setMediumResult(Judge mediumResult) {
		this.mediumResult = mediumResult;
	}
}
