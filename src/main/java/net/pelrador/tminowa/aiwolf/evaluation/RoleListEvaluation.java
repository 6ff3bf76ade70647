/*
 * Keeps, for each agent, a weight for each role, starting at that role's seat count, and narrows
 * it as facts arrive: the agent's own role, attacked agents, coming-outs, and seer or medium
 * results. determineAgentRole and contradictAgentRole call each other to spread each fixed or
 * excluded role to the other agents. When an agent is left with no possible role, rollback records
 * that exclusion, rebuilds every map and replays the recorded facts. updateEvaluations runs the
 * inference steps in a fixed order after talk, and getAgentsEvaluationMap turns the weights into a
 * werewolf score per agent.
 */
package net.pelrador.tminowa.aiwolf.evaluation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.aiwolf.client.lib.Topic;
import org.aiwolf.client.lib.Utterance;
import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Species;
import org.aiwolf.common.net.GameInfo;

public class RoleListEvaluation extends AbstractEvaluation {
	/**
	 * Fed by dayStart and updateEvaluations; every talk-based step below reads its utterance
	 * lists.
	 */
	TalkLogger talkLogger = new TalkLogger();

	/**
	 * A weight above 0 keeps a role possible and 0 excludes it; a decided role is set to 1.0, and
	 * setWerewolfNum may overwrite the werewolf weight.
	 */
	private Map<Agent, TreeMap<Role, Double>> possibleRoleMap = new HashMap<Agent, TreeMap<Role, Double>>();
	/**
	 * Null means undecided; initialize resets every agent to null, which is how a rollback clears
	 * decisions.
	 */
	private Map<Agent, Role> roleDecisionMap = new HashMap<Agent, Role>();
	/**
	 * Exclusions that left an agent with no role; kept across rollbacks so each replay applies
	 * them again.
	 */
	private Map<Agent, Role> rollbackAgentMap = new HashMap<Agent, Role>();

	private List<Agent> aliveAgentList = new ArrayList<Agent>();
	/**
	 * Kept for the whole game so rollback can replay the werewolf exclusion of every attacked
	 * agent.
	 */
	private List<Agent> attackedAgentList = new ArrayList<Agent>();

	//自分のトークの数
	private int day = 0;
	private int myTalkNum = 0;

	private boolean rollback = false;

	/**
	 * Set by updateEvaluations; rollback reads it to reinitialize with the same agents and own
	 * role.
	 */
	private GameInfo latestGameInfo;

	@Override
	public void initialize(GameInfo gameInfo, Map<Role, Integer> roleNumMap, Role role) {
		super.initialize(gameInfo, roleNumMap, role);
		// With two werewolf seats and one seer seat, each agent starts as WEREWOLF 2.0 and SEER
		// 1.0, plus the other roles' counts.
		for (Agent agent : gameInfo.getAgentList()) {
			TreeMap<Role, Double> roleWeightMap = new TreeMap<Role, Double>();
			for (Entry<Role, Integer> entry : roleNumMap.entrySet()) {
				roleWeightMap.put(entry.getKey(), (double) entry.getValue());
			}
			possibleRoleMap.put(agent, roleWeightMap);
			roleDecisionMap.put(agent, null);
		}
		// The agent's own role is known, which also lowers that role's weight for everyone else.
		determineAgentRole(gameInfo.getAgent(), role);
		aliveAgentList = gameInfo.getAliveAgentList();
	}

	@Override
	public void dayStart(GameInfo gameInfo) {
		super.dayStart(gameInfo);
		talkLogger.dayStart(gameInfo);
		aliveAgentList = gameInfo.getAliveAgentList();
		// An attacked agent cannot be a werewolf.
		Agent attackedAgent = gameInfo.getAttackedAgent();
		if (attackedAgent != null) {
			attackedAgentList.add(attackedAgent);
			contradictAgentRole(attackedAgent, Role.WEREWOLF);
		}

		// トーク数を初期化
		myTalkNum = 0;
	}

	/**
	 * Returns at once for a decided agent or an already excluded role. Otherwise it fixes the
	 * role, sets it to 1.0 and the agent's other roles to 0.0, and for each undecided agent that
	 * may still hold the role sets its weight to seats minus agents decided for it. With one seer
	 * seat and the seer decided, every other agent's SEER weight drops to 0. Any agent left with a
	 * single role is then decided recursively.
	 */
	public void determineAgentRole(Agent agent, Role role) {
		if (roleDecisionMap.get(agent) != null)
			return;

		if (possibleRoleMap.get(agent).get(role) == 0)
			return;

		roleDecisionMap.put(agent, role);

		for (Entry<Agent, TreeMap<Role, Double>> entry : possibleRoleMap.entrySet()) {
			TreeMap<Role, Double> map = new TreeMap<Role, Double>(entry.getValue());
			Agent entryAgent = entry.getKey();
			boolean equalMe = entryAgent.equals(agent);

			if (equalMe) {
				for (Entry<Role, Double> roleEntry : map.entrySet()) {
					if (roleEntry.getKey().equals(role))
						map.put(role, 1.0);
					else {
						map.put(roleEntry.getKey(), 0.0);
						if (getPossibleRoles(agent).size() == 0) {
							rollback(agent, role);
						}
					}
				}
			}

			else {
				if (map.get(role) > 0 && roleDecisionMap.get(entryAgent) == null) {
					double roleNum = roleNumMap.get(role);
					double decision = 0.0;
					for (Entry<Agent, Role> e : roleDecisionMap.entrySet()) {
						if (e.getValue() != null && e.getValue().equals(role)) {
							decision++;
						}
					}
					map.put(role, roleNum - decision);
				}
			}
			possibleRoleMap.put(entryAgent, map);
			// A single remaining role settles that agent, which can cascade through further calls.
			if (getPossibleRoles(entryAgent).size() == 1) {
				determineAgentRole(entryAgent, getPossibleRoles(entryAgent).get(0));
			}
		}

		// A role whose possible-agent count equals its seat count is settled. FREEMASON and roles
		// with no seat are skipped, and only the first possible agent is passed here.
		for (Role r : roleNumMap.keySet()) {
			if (isDeterminedRole(r) && !r.equals(Role.FREEMASON) && roleNumMap.get(r) > 0) {
				determineAgentRole(getPossibleAgents(r).get(0), r);
			}
		}
	}

	/**
	 * Excludes one role for an undecided agent and triggers rollback if none is left. While that
	 * agent stays undecided, each agent with one remaining role is decided; if only one agent can
	 * still hold the role, that agent gets it.
	 */
	public void contradictAgentRole(Agent agent, Role role) {
		if (roleDecisionMap.get(agent) != null)
			return;

		if (possibleRoleMap.get(agent).get(role) == 0)
			return;

		possibleRoleMap.get(agent).put(role, 0.0);
		if (getPossibleRoles(agent).size() == 0) {
			rollback(agent, role);
		}

		for (Entry<Agent, TreeMap<Role, Double>> entry : possibleRoleMap.entrySet()) {
			if (roleDecisionMap.get(agent) == null) {
				Agent a = entry.getKey();
				if (getPossibleRoles(a).size() == 1) {
					determineAgentRole(a, getPossibleRoles(a).get(0));
				}
			}
		}
		if (getPossibleAgents(role).size() == 1)
			determineAgentRole(getPossibleAgents(role).get(0), role);
	}

	public List<Agent> getDeterminedAgents() {
		List<Agent> agentList = new ArrayList<Agent>();
		for (Agent agent : roleDecisionMap.keySet()) {
			if (roleDecisionMap.get(agent) != null) {
				agentList.add(agent);
			}
		}
		return agentList;
	}

	/**
	 * True when the agents still able to hold the role equal its seats, for example one seer seat
	 * and one possible seer; a role with no seats and no possible agents also counts.
	 */
	public boolean isDeterminedRole(Role role) {

		if (roleNumMap.get(role) == getPossibleAgents(role).size())
			return true;

		else
			return false;
	}

	public List<Role> getPossibleRoles(Agent agent) {
		List<Role> roleList = new ArrayList<Role>();
		for (Entry<Role, Double> entry : possibleRoleMap.get(agent).entrySet()) {
			if (entry.getValue() > 0.0)
				roleList.add(entry.getKey());
		}
		return roleList;
	}

	/**
	 * Agents come in HashMap iteration order, so the first entry is not tied to any agent order.
	 */
	public List<Agent> getPossibleAgents(Role role) {
		List<Agent> agentList = new ArrayList<Agent>();
		for (Entry<Agent, TreeMap<Role, Double>> entry : possibleRoleMap.entrySet()) {
			if (entry.getValue().get(role) > 0.0)
				agentList.add(entry.getKey());
		}
		return agentList;
	}

	/**
	 * Reached when an exclusion empties an agent's roles; it rebuilds every map from the initial
	 * counts through initialize and replays recorded exclusions and attacks.
	 */
	private void rollback(Agent agent, Role role) {
		rollbackAgentMap.put(agent, role);

		initialize(latestGameInfo, roleNumMap, latestGameInfo.getRole());

		// A copy is walked, so a rollback nested in the replay cannot change the map under the loop.
		for (Entry<Agent, Role> entry : new HashMap<Agent, Role>(rollbackAgentMap).entrySet()) {
			contradictAgentRole(entry.getKey(), entry.getValue());
		}
		for (Agent attackedAgent : attackedAgentList) {
			contradictAgentRole(attackedAgent, Role.WEREWOLF);
		}
		// This reruns the whole inference and can reach rollback again, so repeated contradictions
		// recurse. The flag lets finishDayAllTalk apply its exclusions again in this rerun.
		rollback = true;
		updateEvaluations(latestGameInfo);
		rollback = false;

	}

	/**
	 * The order matters: ability results first, then coming-outs, then ability results again,
	 * since coming-outs can leave a single possible seer or medium, then the end-of-day check and
	 * finally the werewolf weights.
	 */
	@Override
	public void updateEvaluations(GameInfo gameInfo) {
		// キャッシュ
		latestGameInfo = gameInfo;

		talkLogger.update(gameInfo);
		day = gameInfo.getDay();

		// Read by finishedDayTalk to know whether this agent has spoken today.
		myTalkNum = talkLogger.getTalkList(day, gameInfo.getAgent()).size();

		List<Role> roles = new ArrayList<Role>();
		roles.add(Role.SEER);
		roles.add(Role.MEDIUM);

		for (Role r : roles) {
			updateTrueAbility(r);
		}

		// COの情報から他の役職なら思い込みを否定する。
		updateComingout();

		updateTrueAbility();

		finishDayAllTalk(gameInfo);

		updateWerewolfNum();
	}

	/**
	 * Zero excludes werewolf; any other value replaces the werewolf weight only while werewolf is
	 * still possible, and decided agents are left alone.
	 */
	private void setWerewolfNum(Agent agent, double werewolfNum) {
		if (roleDecisionMap.get(agent) != null)
			return;

		if (werewolfNum == 0.0) {
			contradictAgentRole(agent, Role.WEREWOLF);
		}

		else if (getPossibleRoles(agent).contains(Role.WEREWOLF)) {
			TreeMap<Role, Double> map = possibleRoleMap.get(agent);
			map.put(Role.WEREWOLF, werewolfNum);
			possibleRoleMap.put(agent, map);
		}
	}

	/**
	 * For each undecided claimer, excludes the village roles BODYGUARD, MEDIUM, SEER and VILLAGER,
	 * all but the claimed one. A claimed role whose seats are already matched by possible agents
	 * is excluded too, as are all four for a WEREWOLF or POSSESSED claim. A SEER claim thus leaves
	 * SEER, WEREWOLF and POSSESSED among these.
	 */
	private void updateComingout() {
		for (Utterance u : talkLogger.getUtteranceList(Topic.COMINGOUT)) {
			if (roleDecisionMap.get(u.getTarget()) != null)
				continue;

			List<Role> roleList = new ArrayList<Role>();
			roleList.add(Role.BODYGUARD);
			roleList.add(Role.MEDIUM);
			roleList.add(Role.SEER);
			roleList.add(Role.VILLAGER);
			if (!isDeterminedRole(u.getRole()) && !u.getRole().equals(Role.POSSESSED) && !u.getRole().equals(Role.WEREWOLF)) {
				roleList.remove(u.getRole());
			}

			for (Role r : roleList) {
				contradictAgentRole(u.getTarget(), r);
			}
		}
	}

	private void updateTrueAbility() {
		List<Role> abilityRole = new ArrayList<Role>();
		abilityRole.add(Role.MEDIUM);
		abilityRole.add(Role.SEER);

		for (Role role : abilityRole) {
			updateTrueAbility(role);
		}
	}

	private void updateTrueAbility(Role role) {
		List<Agent> possibleGiftedAgentList = getPossibleAgents(role);
		// Only the results told by the one agent that can still hold that role are trusted. A black
		// result fixes the target as werewolf; a white result only excludes werewolf.
		if (possibleGiftedAgentList.size() == 1) {
			Topic topic = null;

			switch (role) {
				case MEDIUM:
					topic = Topic.INQUESTED;
					break;

				case SEER:
					topic = Topic.DIVINED;
					break;

				default:
					break;
			}

			for (Utterance utterance : talkLogger.getUtteranceList(topic, possibleGiftedAgentList.get(0))) {
				if (utterance.getResult().equals(Species.WEREWOLF)) {
					determineAgentRole(utterance.getTarget(), Role.WEREWOLF);
				}
				else {
					if (roleDecisionMap.get(utterance.getTarget()) == null) {
						contradictAgentRole(utterance.getTarget(), Role.WEREWOLF);
					}
				}
			}
		}
	}

	/**
	 * 占い師・霊能者がすべて自分の意見を述べたときに、それ以外の人が占い師・霊能者のCOをしていた場合否定する。
	 */
	private void finishDayAllTalk(GameInfo gameInfo) {
		// Runs once the day's talk is judged over, or always during a rollback replay.
		if (finishedDayTalk() || rollback) {
			Map<Role, Integer> COBorderMap = new HashMap<>();
			COBorderMap.put(Role.SEER, 2);
			COBorderMap.put(Role.MEDIUM, 2);

			for (Entry<Role, Integer> e : COBorderMap.entrySet()) {
				List<Agent> COAgentList = new ArrayList<Agent>();
				List<Agent> borderCOAgentList = new ArrayList<Agent>();

				for (Utterance u : talkLogger.getComingoutUtteranceList(e.getKey())) {
					if (getPossibleRoles(u.getTarget()).contains(e.getKey())) {
						// Claimers that can still hold the role and claimed by day 2 form the
						// border list.
						if (u.getTalkDay() <= e.getValue()) {
							borderCOAgentList.add(u.getTarget());
						}
					}
					COAgentList.add(u.getTarget());
				}

				// From day 2, every alive agent outside the border list, or outside all claimers
				// if that list is empty, loses the role. On day 3, with A claiming seer on day 1
				// and B on day 3, only A keeps SEER.
				if (gameInfo.getDay() >= e.getValue()) {

					if (borderCOAgentList.size() > 0) {
						for (Agent agent : aliveAgentList) {
							if (!borderCOAgentList.contains(agent)) {
								contradictAgentRole(agent, e.getKey());
							}
						}
					}
					else if (COAgentList.size() > 0) {
						for (Agent agent : aliveAgentList) {
							if (!COAgentList.contains(agent)) {
								contradictAgentRole(agent, e.getKey());
							}
						}
					}
					if (getPossibleAgents(e.getKey()).size() == 1) {
						determineAgentRole(getPossibleAgents(e.getKey()).get(0), e.getKey());
					}
				}

			}

		}
	}

	/**
	 * Turns claims into werewolf weights. COMap keeps each agent's last claim, while villagerCONum
	 * counts villager claim utterances.
	 */
	private void updateWerewolfNum() {
		List<Utterance> COUtteranceList = talkLogger.getUtteranceList(Topic.COMINGOUT);
		Map<Agent, Role> COMap = new HashMap<>();
		List<Role> CORoleList = new ArrayList<>();
		int villagerCONum = 0;
		for (Utterance utterance : COUtteranceList) {
			if (!CORoleList.contains(utterance.getRole())) {
				CORoleList.add(utterance.getRole());
			}
			if (utterance.getRole().equals(Role.VILLAGER)) {
				villagerCONum++;
			}
			COMap.put(utterance.getTarget(), utterance.getRole());
		}

		// 人狼が確定しているエージェントの数をカウント
		// COなしでの人狼数、カウント
		// 役職CO（村人COの場合も）したエージェントのうち人狼判定のエージェントから、人狼数COしている場合は、その人数をカウント
		// 役職COしているエージェントが人狼判定ではない場合は、その人以外に残りの人狼数を適用

		List<Agent> werewolfAgentList = new ArrayList<>();
		for (Entry<Agent, Role> entry : roleDecisionMap.entrySet()) {
			if (entry.getValue() != null && entry.getValue().equals(Role.WEREWOLF)) {
				werewolfAgentList.add(entry.getKey());
			}
		}

		int COWerewolfNum = 0;
		int hidWerewolfNum = 0;
		int CORoleNumSum = 0;
		int possessedNum = 0;
		List<Agent> COAgentList = new ArrayList<>(COMap.keySet());

		for (Role role : CORoleList) {
			if (!role.equals(Role.VILLAGER)) {
				CORoleNumSum += roleNumMap.get(role);
			}
		}

		for (Entry<Agent, Role> entry : roleDecisionMap.entrySet()) {
			if (entry.getValue() != null) {
				if (COAgentList.contains(entry.getKey())) {

					switch (entry.getValue()) {
						case WEREWOLF:
							COWerewolfNum++;
							break;

						case POSSESSED:
							possessedNum++;
							break;

						default:
							break;
					}
				}
				else {
					switch (entry.getValue()) {
						case WEREWOLF:
							hidWerewolfNum++;
							break;

						case POSSESSED:
							possessedNum++;
							break;

						default:
							break;
					}
				}
			}
		}

		int decisionWerewolfNum = COWerewolfNum + hidWerewolfNum;

		// 村人CO以外の役職COから考えられる最大人狼数
		int fakeCONum = COAgentList.size() - villagerCONum - CORoleNumSum;
		// Positive means more claimers than seats, so werewolves may hide among the claimers.
		if (fakeCONum > 0) {
			// CO数-possessed-人狼判定CO数
			double maxCOWerewolfNum = fakeCONum - possessedNum - COWerewolfNum;
			double minCOWerewolfNum = maxCOWerewolfNum;
			// When the claimer estimate exceeds the undecided werewolves, it is replaced by the
			// total werewolf seat count.
			if (maxCOWerewolfNum > roleNumMap.get(Role.WEREWOLF) - decisionWerewolfNum) {
				maxCOWerewolfNum = roleNumMap.get(Role.WEREWOLF);
			}

			// With no possessed agent decided, one surplus claim may be the possessed, so one
			// fewer werewolf is assumed among claimers.
			if (minCOWerewolfNum > 0 && possessedNum == 0) {
				minCOWerewolfNum -= 1;
			}

			for (Agent agent : possibleRoleMap.keySet()) {
				double setNum = 0.0;
				if (COAgentList.contains(agent)) {
					setNum = maxCOWerewolfNum;
				}
				else {
					// Continuing the example with two werewolf seats and none decided: claimers
					// get weight 1 and the rest 2 - 0 - 0 = 2.
					setNum = roleNumMap.get(Role.WEREWOLF) - decisionWerewolfNum - minCOWerewolfNum;
				}
				setWerewolfNum(agent, setNum);
			}
		}
	}

	@Override
	public Map<Agent, Double> getAgentsEvaluationMap(boolean ascending) {
		Map<Agent, Double> evaluationPointMap = new HashMap<Agent, Double>();

		for (Entry<Agent, TreeMap<Role, Double>> entry : possibleRoleMap.entrySet()) {
			double sum = 0.0;
			double werewolf = 0.0;
			for (Entry<Role, Double> e : entry.getValue().entrySet()) {

				sum += e.getValue();
				if (e.getKey().equals(Role.WEREWOLF) && e.getValue() > 0.0) {
					werewolf += e.getValue();
				}

				else if (e.getKey().equals(Role.POSSESSED) && e.getValue() > 0.0) {
					werewolf += e.getValue() * 0.5;
				}
			}
			evaluationPointMap.put(entry.getKey(), werewolf / sum);
		}

		return sortEvaluationMap(evaluationPointMap, ascending);
	}

	/**
	 * True once this agent has spoken today and either every talk in the latest list is OVER or it
	 * has made 10 talks.
	 */
	private boolean finishedDayTalk() {
		int over = talkLogger.getLatestTalkList(Topic.OVER).size();
		if (myTalkNum > 0 && (over == talkLogger.getLatestTalkList().size() || myTalkNum == 10)) {
			return true;
		}

		return false;
	}
}
