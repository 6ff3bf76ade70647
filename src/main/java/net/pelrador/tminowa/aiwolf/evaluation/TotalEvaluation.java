/*
 * Combines several evaluations into one score per agent: it forwards the game lifecycle calls to
 * each sub-evaluation and sums the scores they report. initialize must run first, because it fills
 * the agent list and creates and initializes the sub-evaluations, here only a RoleListEvaluation.
 * dayStart and updateEvaluations then pass each call on in list order.
 */
package net.pelrador.tminowa.aiwolf.evaluation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.net.GameInfo;

public class TotalEvaluation extends AbstractEvaluation {
    List<AbstractEvaluation> evaluations = new ArrayList<>();
    List<AbstractEvaluation> relationEvaluations = new ArrayList<>();
    /**
     * Every agent of the game, filled from the agent list in initialize.
     */
    List<Agent> baseLineAgentList = new ArrayList<>();

    /**
     * Calling this again appends the agents a second time and adds another RoleListEvaluation,
     * whose scores would then be summed twice.
     */
    @Override
    public void initialize(GameInfo gameInfo, Map<Role, Integer> roleNumMap, Role role) {
        super.initialize(gameInfo, roleNumMap, role);
        baseLineAgentList.addAll(agents);

        evaluations.add(new RoleListEvaluation());

        for (AbstractEvaluation e : evaluations) {
            e.initialize(gameInfo, roleNumMap, role);
        }
    }

    @Override
    public void updateEvaluations(GameInfo gameInfo) {
        for (AbstractEvaluation e : evaluations) {
            e.updateEvaluations(gameInfo);
        }
    }

    @Override
    public void dayStart(GameInfo gameInfo) {
        super.dayStart(gameInfo);
        for (AbstractEvaluation e : evaluations) {
            e.dayStart(gameInfo);
        }
    }

    //それぞれの項目の評価のhashMapを合算するメソッド
    //第一引数に降順にするか昇順にするかを設定する
    @Override
    public Map<Agent, Double> getAgentsEvaluationMap(boolean ascending) {
        // The LinkedHashMap keeps agents in the order they were first reported, before sorting.
        // Example: scores of 0.5 and 0.25 for one agent from two evaluations sum to 0.75. An agent
        // reported by only one evaluation keeps that one score.
        Map<Agent, Double> agentsEvaluationMap = new LinkedHashMap<>();
        for (AbstractEvaluation e : evaluations) {
            for (Map.Entry<Agent, Double> entry : e.getAgentsEvaluationMap(ascending).entrySet()) {
                Agent entryAgent = entry.getKey();
                if (agentsEvaluationMap.get(entryAgent) == null) {
                    agentsEvaluationMap.put(entryAgent, entry.getValue());
                } else {
                    agentsEvaluationMap.put(entryAgent, agentsEvaluationMap.get(entryAgent) + entry.getValue());
                }
            }
        }
        return sortEvaluationMap(agentsEvaluationMap, ascending);
    }

    //baseLineAgentListをランダムに並べ替えて返す
    public List<Agent> getEvaluatedAgentList(boolean descending) {

        // Shuffles the shared list in place and returns a copy of it, so callers may remove agents
        // from what they get. The descending flag is ignored.
        Collections.shuffle(baseLineAgentList, new Random());
        return new ArrayList<>(baseLineAgentList);
    }

    public List<Agent> getEvaluatedAgentList() {
        return getEvaluatedAgentList(true);
    }

}
