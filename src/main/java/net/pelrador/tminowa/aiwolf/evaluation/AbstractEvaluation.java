/*
 * Base class for agent scoring. initialize stores the agent list, the role counts and the agent's
 * own role. Subclasses supply updateEvaluations and a score map. The helpers here put any
 * agent-to-score map into order: its entries are copied to a list, sorted with
 * EvaluationEntryComparator in the requested direction, and placed in a LinkedHashMap so that
 * iteration follows that order.
 */
package net.pelrador.tminowa.aiwolf.evaluation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.pelrador.tminowa.aiwolf.sort.EvaluationEntryComparator;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.net.GameInfo;

public abstract class AbstractEvaluation {

	List<Agent> agents;
	Map<Role, Integer> roleNumMap;
	Role role;

	public void initialize(GameInfo gameInfo,Map<Role,Integer> roleNumMap,Role role) {
		this.agents = gameInfo.getAgentList();
		this.roleNumMap = roleNumMap;
		this.role = role;
	}
	/**
	 * Does nothing here; subclasses can override it to react to a new day.
	 */
	public void dayStart(GameInfo gameInfo) {
	}

	abstract public void updateEvaluations(GameInfo gameInfo);

	public abstract Map<Agent,Double> getAgentsEvaluationMap(boolean ascending);

	public Map<Agent,Double> sortEvaluationMap(Map<Agent,Double> agentsEvaluationMap){
		// The one-argument form passes ascending as true.
		return sortEvaluationMap(agentsEvaluationMap,true);
	}

	public Map<Agent,Double> sortEvaluationMap(Map<Agent,Double> agentsEvaluationMap,boolean ascending){
		Map<Agent,Double> sortedAgentsEvaluationMap = new LinkedHashMap<>();
		// A LinkedHashMap keeps insertion order, so the returned map iterates in sorted order.
		for (Entry<Agent,Double> entry : this.getSortedAgentEvaluations(agentsEvaluationMap,ascending)) {
			sortedAgentsEvaluationMap.put(entry.getKey(),entry.getValue());
		}
		return sortedAgentsEvaluationMap;
	}

	public List<Entry<Agent, Double>> getSortedAgentEvaluations(Map<Agent, Double> agentsEvaluationMap,boolean ascending){
    // The input map is only read; the sort runs on a new list, and Collections.sort is stable, so
    // entries the comparator finds equal keep their order.
    List<Entry<Agent, Double>> sortList = new ArrayList<>(agentsEvaluationMap.entrySet());
    Collections.sort(sortList, new EvaluationEntryComparator(ascending));
		return sortList;
	}

	public List<Entry<Agent, Double>> getSortedAgentEvaluations(Map<Agent, Double> agentsEvaluationMap){
		return getSortedAgentEvaluations(agentsEvaluationMap,true);
	}

	/**
	 * The no-argument form sorts ascending.
	 */
	public Map<Agent,Double> getAgentsEvaluationMap(){
		return this.getAgentsEvaluationMap(true);
	}

}
