/*
 * Feeds one day of votes, an execution and an attack into a VoteEvaluation, then checks the
 * per-agent scores from getAgentsEvaluationMap(true).
 */
package net.pelrador.tminowa.aiwolf.evaluation;

import static net.pelrador.tminowa.aiwolf.TestGame.agent;
import static org.junit.Assert.assertEquals;

import java.util.Map;

import net.pelrador.tminowa.aiwolf.TestGame;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Vote;
import org.junit.Test;

public class VoteEvaluationTest {
	@Test
	public void scoresVotersWhoSparedTheAttackedAndTheMostVotedPerChance() {
		TestGame game = new TestGame(1, Role.VILLAGER);
		VoteEvaluation evaluation = new VoteEvaluation();
		evaluation.initialize(game.info(), TestGame.SETTING.getRoleNumMap(), Role.VILLAGER);

		game.day = 2;
		game.votes.add(new Vote(agent(1), agent(3)));
		game.votes.add(new Vote(agent(2), agent(3)));
		game.votes.add(new Vote(agent(3), agent(1)));
		game.votes.add(new Vote(agent(4), agent(2)));
		game.executed = agent(3);
		game.attacked = agent(2);
		// Agents 1 and 2 voted for the executed Agent[03]; Agent[03] voted for Agent[01], and
		// Agent[04] for the attacked Agent[02]. The expected scores are 1.0 for Agent[03], 0.5 for
		// Agent[01], and 0.0 for Agent[04] and for Agent[05], who cast no vote.
		evaluation.dayStart(game.info());

		// Two chances, the attack and the execution, so each point counts 0.5.
		Map<Agent, Double> scores = evaluation.getAgentsEvaluationMap(true);
		assertEquals(0.5, scores.get(agent(1)), 1e-9);
		assertEquals(1.0, scores.get(agent(3)), 1e-9);
		assertEquals(0.0, scores.get(agent(4)), 1e-9);
		assertEquals(0.0, scores.get(agent(5)), 1e-9);
	}
}
