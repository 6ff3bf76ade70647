/*
 * Drives a PelradorMedium seated as Agent[01] through TestGame, checking when it comes out and
 * that it reports each inquest result once, in order. Each test gets a fresh game and medium, both
 * started at day 0 by the field initialisers.
 */
package net.pelrador.tminowa.aiwolf.agent;

import static net.pelrador.tminowa.aiwolf.TestGame.agent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import net.pelrador.tminowa.aiwolf.TestGame;

import org.aiwolf.common.data.Judge;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Species;
import org.junit.Test;

public class PelradorMediumTest {
	private final TestGame game = new TestGame(1, Role.MEDIUM);
	private final PelradorMedium medium = game.start(new PelradorMedium());

	@Test
	public void comesOutFromDayTwoThenReportsEachResultOnce() {
		game.mediumResult = new Judge(agent(4), Species.HUMAN);
		game.startDay(medium, 1);
		assertFalse(game.speak(medium).startsWith("COMINGOUT"));

		// Day 1's result for Agent[04] is replaced here, yet the medium must still report it on
		// day 2, so it has to keep results across days.
		game.mediumResult = new Judge(agent(6), Species.HUMAN);
		game.startDay(medium, 2);
		assertEquals("COMINGOUT Agent[01] MEDIUM", game.speak(medium));
		assertEquals("INQUESTED Agent[04] HUMAN", game.speak(medium));
		assertEquals("INQUESTED Agent[06] HUMAN", game.speak(medium));
		for (int i = 0; i < 20; i++) {
			assertFalse(game.speak(medium).startsWith("INQUESTED"));
		}
	}

	@Test
	public void comesOutAsSoonAsAnotherAgentClaimsMedium() {
		// say only queues the talk; the explicit update delivers it before the medium speaks.
		game.say(5, "COMINGOUT Agent[05] MEDIUM");
		medium.update(game.info());
		assertEquals("COMINGOUT Agent[01] MEDIUM", game.speak(medium));
	}
}
