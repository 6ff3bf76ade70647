/*
 * Scores agents at each day start from the previous day's votes, and reports the scores divided by
 * the number of scoring chances so far. dayStart adds a point to each voter who did not vote for
 * the agent attacked that night, and a point to every agent that received the most votes. Each of
 * those two checks that applies counts as one chance, and updateEvaluations does nothing.
 * getAgentsEvaluationMap divides each running total by that count.
 */
package net.pelrador.tminowa.aiwolf.evaluation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Vote;
import org.aiwolf.common.net.GameInfo;

public class VoteEvaluation extends AbstractEvaluation {
    /**
     * Running point total per agent, starting at 0 for every agent of the game. Only agents placed
     * here in initialize can be credited by the most-voted step.
     */
    Map<Agent, Double> voteEvaluationMap = new HashMap<>();
    int day = 0;
    int maxEvaluationNum = 0;   //評価を加算する機会の回数、正規化に使う

    @Override
    public void initialize(GameInfo gameInfo, Map<Role, Integer> roleNumMap, Role role) {
        super.initialize(gameInfo, roleNumMap, role);

        for (Agent agent : gameInfo.getAgentList()) {
            voteEvaluationMap.put(agent, 0.);
        }
    }

    @Override
    public void dayStart(GameInfo gameInfo) {
        super.dayStart(gameInfo);
        day = gameInfo.getDay();
        Agent executedAgent = gameInfo.getExecutedAgent();
        Agent attackedAgent = gameInfo.getAttackedAgent();
        List<Vote> yesterdayVoteList = gameInfo.getVoteList();

        //襲撃された対象に投票しなかったエージェントの評価を上げる
        if (attackedAgent != null) {
            maxEvaluationNum++;
            for (Vote vote : yesterdayVoteList) {
                if (!vote.getTarget().equals(attackedAgent)) {
                    voteEvaluationMap.put(vote.getAgent(), voteEvaluationMap.get(vote.getAgent()) + 1);
                }
            }
        }

        //投票数が最大の対象の評価を上げる
        if (executedAgent != null) {
            maxEvaluationNum++;
            Map<Agent, Integer> voteTargetMap = new HashMap<>();
            List<Agent> mostVoteTargetAgentList = new ArrayList<>();
            int mostVoteTargetNum = 0;
            for (Vote vote : gameInfo.getVoteList()) {
                Integer voteTargetNum = voteTargetMap.get(vote.getTarget());
                if (voteTargetNum == null) {
                    voteTargetNum = 0;
                }
                voteTargetMap.put(vote.getTarget(), voteTargetNum + 1);
            }

            // Keeps every agent tied at the highest count. Example: votes for C, C, D and D give C
            // and D 2 each, so both get a point.
            for (Map.Entry<Agent, Integer> entry : voteTargetMap.entrySet()) {
                if (mostVoteTargetNum < entry.getValue()) {
                    mostVoteTargetNum = entry.getValue();
                    mostVoteTargetAgentList.clear();
                    mostVoteTargetAgentList.add(entry.getKey());
                } else if (mostVoteTargetNum == entry.getValue()) {
                    mostVoteTargetAgentList.add(entry.getKey());
                }
            }

            for (Agent agent : voteEvaluationMap.keySet()) {
                if (mostVoteTargetAgentList.contains(agent)) {
                    voteEvaluationMap.put(agent, voteEvaluationMap.get(agent) + 1);
                }
            }
        }
    }

    @Override
    public void updateEvaluations(GameInfo gameInfo) {
    }

    @Override
    public Map<Agent, Double> getAgentsEvaluationMap(boolean descending) {
        // Before any chance is counted, returns the live map unnormalized and unsorted, which
        // avoids dividing by zero.
        if (maxEvaluationNum == 0)
            return voteEvaluationMap;

        Map<Agent, Double> evaluationMap = new HashMap<>();
        for (Map.Entry<Agent, Double> entry : voteEvaluationMap.entrySet()) {
            // Example: 3 points after 4 chances gives 0.75.
            evaluationMap.put(entry.getKey(), entry.getValue() / maxEvaluationNum);
        }
        return sortEvaluationMap(evaluationMap, !descending);
    }

}
