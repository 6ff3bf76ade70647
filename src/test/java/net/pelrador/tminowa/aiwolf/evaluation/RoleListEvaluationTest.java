/*
 * Tests RoleListEvaluation as the first entry of TotalEvaluation's evaluations, fed by a TestGame
 * where this agent is Agent[01]. start builds a fresh game for a role, initialises TotalEvaluation
 * with the default 15-player role counts, and runs day 0. startDay then updates the evaluations
 * before calling dayStart, in the same order TestGame.startDay uses for a player. Talk added with
 * say reaches the evaluations only at the next updateEvaluations.
 */
package net.pelrador.tminowa.aiwolf.evaluation;

import static net.pelrador.tminowa.aiwolf.TestGame.agent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.pelrador.tminowa.aiwolf.TestGame;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Role;
import org.junit.Test;

/**
 * RoleListEvaluation as the players use it, through TotalEvaluation.
 */
public class RoleListEvaluationTest {
	private TestGame game;
	/**
	 * Reused across start calls within one test; JUnit makes a new test object for each method, so
	 * no state carries between tests.
	 */
	private final TotalEvaluation totalEvaluation = new TotalEvaluation();

	private RoleListEvaluation start(Role role) {
		game = new TestGame(1, role);
		totalEvaluation.initialize(game.info(), TestGame.SETTING.getRoleNumMap(), role);
		startDay(0);
		// The cast requires that index 0 holds the RoleListEvaluation.
		return (RoleListEvaluation) totalEvaluation.evaluations.get(0);
	}

	private void startDay(int day) {
		game.day = day;
		game.talks.clear();
		totalEvaluation.updateEvaluations(game.info());
		totalEvaluation.dayStart(game.info());
	}

	@Test
	public void ownRoleIsFixedFromTheStart() {
		RoleListEvaluation evaluation = start(Role.SEER);
		// Both lookup directions must agree: the own agent can only be SEER, and SEER can only be
		// the own agent.
		assertEquals(List.of(Role.SEER), evaluation.getPossibleRoles(game.me));
		assertEquals(List.of(game.me), evaluation.getPossibleAgents(Role.SEER));
	}

	@Test
	public void aLoneSeerClaimersResultsFixOrRuleOutWerewolf() {
		RoleListEvaluation evaluation = start(Role.VILLAGER);
		startDay(2);
		game.say(5, "COMINGOUT Agent[05] SEER");
		game.say(5, "DIVINED Agent[07] WEREWOLF");
		game.say(5, "DIVINED Agent[08] HUMAN");
		totalEvaluation.updateEvaluations(game.info());
		// The day's talk ends with everybody saying Over, so Agent[05] is the only seer left.
		for (Agent agent : game.alive) {
			game.say(agent.getAgentIdx(), "Over");
		}
		totalEvaluation.updateEvaluations(game.info());
		totalEvaluation.updateEvaluations(game.info());

		assertEquals(List.of(agent(5)), evaluation.getPossibleAgents(Role.SEER));
		assertEquals(List.of(Role.WEREWOLF), evaluation.getPossibleRoles(agent(7)));
		assertFalse(evaluation.getPossibleRoles(agent(8)).contains(Role.WEREWOLF));
	}

	@Test
	public void aFakeSeersResultFixesNobodyWhenOnlyThisAgentCanBeSeer() {
		// Agent[01] is the seer here, so Agent[05]'s claim is false, and its werewolf result must
		// leave Agent[07] with more than one possible role.
		RoleListEvaluation evaluation = start(Role.SEER);
		game.say(5, "COMINGOUT Agent[05] SEER");
		game.say(5, "DIVINED Agent[07] WEREWOLF");
		totalEvaluation.updateEvaluations(game.info());
		assertTrue(evaluation.getPossibleRoles(agent(7)).size() > 1);
	}

	@Test
	public void anAttackedAgentIsNotAWerewolf() {
		RoleListEvaluation evaluation = start(Role.VILLAGER);
		// Agent[09] is attacked on night 0 and removed from the living before day 1 starts, as the
		// game would show it.
		game.attacked = agent(9);
		game.alive.remove(agent(9));
		startDay(1);
		assertFalse(evaluation.getPossibleRoles(agent(9)).contains(Role.WEREWOLF));
	}

	@Test
	public void twoSeerClaimersBoundTheClaimersWerewolfWeight() {
		RoleListEvaluation evaluation = start(Role.VILLAGER);
		game.say(5, "COMINGOUT Agent[05] SEER");
		game.say(6, "COMINGOUT Agent[06] SEER");
		totalEvaluation.updateEvaluations(game.info());

		// A claimer may be possessed, seer or one of the extra claims' werewolves: weights 1, 1
		// and 1, so (1 + 0.5) / 3.
		assertTrue(evaluation.getPossibleRoles(agent(5)).contains(Role.WEREWOLF));
		assertEquals(0.5, totalEvaluation.getAgentsEvaluationMap(false).get(agent(5)), 1e-9);
		assertEquals(0.5, totalEvaluation.getAgentsEvaluationMap(false).get(agent(6)), 1e-9);
	}
}
