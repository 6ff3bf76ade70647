/*
 * A village-side agent that feeds each game update into a TotalEvaluation and a TalkLogger, and
 * uses both to decide what to say and whom to vote for. initialize builds fresh helpers for each
 * game, dayStart passes the new day to them and clears today's spoken lines, and update refreshes
 * both on every call. talk builds candidate lines (a vote, an estimate for a seer or medium
 * claimer, a villager estimate) and returns the first one not yet said today. vote draws at random
 * from the evaluated living agents other than itself.
 */
package net.pelrador.tminowa.aiwolf.agent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import net.pelrador.tminowa.aiwolf.evaluation.TalkLogger;
import net.pelrador.tminowa.aiwolf.evaluation.TotalEvaluation;

import org.aiwolf.client.base.player.AbstractVillager;
import org.aiwolf.client.lib.TemplateTalkFactory;
import org.aiwolf.client.lib.Topic;
import org.aiwolf.client.lib.Utterance;
import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.net.GameInfo;
import org.aiwolf.common.net.GameSetting;

public class PelradorVillager extends AbstractVillager{


	/**
	 * Replaced in initialize, so no scores carry over from an earlier game.
	 */
	TotalEvaluation totalEvaluation = new TotalEvaluation();
	Map<Role,Integer> roleNumMap = new HashMap<Role, Integer>();
	TalkLogger talkLogger = new TalkLogger();
	/**
	 * Lines already returned by talk on the current day; cleared in dayStart so that each exact
	 * line is sent at most once per day.
	 */
	List<String> dayTalk = new ArrayList<String>();

	@Override
	public void initialize(GameInfo gameInfo, GameSetting gameSetting) {
		super.initialize(gameInfo, gameSetting);
		this.totalEvaluation = new TotalEvaluation();
		this.roleNumMap.clear();
		this.roleNumMap = getGameSetting().getRoleNumMap();
		this.totalEvaluation.initialize(gameInfo,roleNumMap,gameInfo.getRole());
		this.talkLogger = new TalkLogger();
	}

	@Override

	public void dayStart() {
		GameInfo gameInfo = getLatestDayGameInfo();
		this.totalEvaluation.dayStart(gameInfo);
		this.talkLogger.dayStart(gameInfo);
		this.dayTalk.clear();
	}

	@Override
	public void update(GameInfo gameInfo) {
		super.update(gameInfo);
		// Both helpers are refreshed on every update, so talk and vote read the state as of the
		// latest call.
		this.totalEvaluation.updateEvaluations(gameInfo);
		this.talkLogger.update(gameInfo);

	}

	@Override
	public String talk() {
		// Scores for all agents, dead ones included, highest first since false is passed.
		Map<Agent,Double> evaluationMap = this.totalEvaluation.getAgentsEvaluationMap(false);
		List<String> talkList = new ArrayList<String>();

		// On day 0 the vote line is offered only if the talk log holds no VOTE utterance by this
		// agent yet; from day 1 it is offered on every call.
		if(this.getLatestDayGameInfo().getDay()==0){//day0
			if(talkLogger.getTalkList(Topic.VOTE,this.getMe()).size() == 0){
				talkList.add(TemplateTalkFactory.vote(this.vote()));
			}
		}else{//after day 1
			talkList.add(TemplateTalkFactory.vote(this.vote()));
		}

		for (Role role : this.getCORole()){
			// The LinkedHashMap first keeps the order in which claimers are found, and
			// sortEvaluationMap then replaces it with the order of its default sort.
			Map<Agent,Double> COAgentMap = new LinkedHashMap<Agent, Double>();
			for (Agent agent : talkLogger.utteranceToAgent(talkLogger.getComingoutUtteranceList(role))){
				COAgentMap.put(agent, evaluationMap.get(agent));
            }
            if (COAgentMap.size() > 1 ) {
                COAgentMap = this.totalEvaluation.sortEvaluationMap(COAgentMap);
                List<Double> dList = new ArrayList<Double>(COAgentMap.values());
                // The first agent is named only when the first two scores differ, so scores of 0.5
                // and 0.5 give no estimate for this role; Objects.equals also copes with a null
                // score.
                if(!Objects.equals(dList.get(0), dList.get(1))){
                  talkList.add(TemplateTalkFactory.estimate(new ArrayList<Agent>(COAgentMap.keySet()).get(0),role));
                }
            }else if(COAgentMap.size()==1){
          	  talkList.add(TemplateTalkFactory.estimate(new ArrayList<Agent>(COAgentMap.keySet()).get(0),role));
          	}

		}
		// Names as villager the first agent of the evaluated list that is not itself and is still
		// alive.
		List<Agent> agentList = this.totalEvaluation.getEvaluatedAgentList();
		agentList.remove(this.getMe());
		agentList.removeAll(getDeadAgentList());
		talkList.add(TemplateTalkFactory.estimate(agentList.get(0), Role.VILLAGER));
		// Candidates are tried in the order built (vote, seer, medium, villager), and the first
		// one not yet said today is recorded and returned.
		for(String talk:talkList){
			if(!dayTalk.contains(talk)){
				dayTalk.add(talk);
				return talk;
			}
		}

		// Reached once every candidate line has already been said today.
		return TemplateTalkFactory.over();
	}

	@Override
	public Agent vote() {
		GameInfo gameInfo = getLatestDayGameInfo();
		List<Agent> voteTargetList = this.totalEvaluation.getEvaluatedAgentList(false);
		// On days 0 to 2, every agent that is the target of a coming-out utterance is dropped from
		// the candidates.
		if(gameInfo.getDay()<=2){
			for(Utterance u :talkLogger.getUtteranceList(Topic.COMINGOUT))
				voteTargetList.remove(u.getTarget());
		}
		voteTargetList.removeAll(getDeadAgentList());
		voteTargetList.remove(this.getMe());
		// the target is picked at random among those left, and among all alive agents if none is left
		if(voteTargetList.isEmpty()){
			voteTargetList.addAll(gameInfo.getAliveAgentList());
		}

		Collections.shuffle(voteTargetList, new Random());
		return voteTargetList.get(0);
	}

	@Override
	public void finish() {
	}

	/**
	 * Roles whose claimers may get an estimate in talk: seer, then medium.
	 */
	private List<Role> getCORole() {
		List<Role> roleList = new ArrayList<Role>();
		roleList.add(Role.SEER);
		roleList.add(Role.MEDIUM);
		return roleList;
	}

	/**
	 * Takes the full agent list of the latest day's info and removes the agents in its alive list.
	 */
	public List<Agent> getDeadAgentList() {
		List<Agent> deadAgentList = this.getLatestDayGameInfo().getAgentList();
		deadAgentList.removeAll(this.getLatestDayGameInfo().getAliveAgentList());
		return deadAgentList;
	}

}
