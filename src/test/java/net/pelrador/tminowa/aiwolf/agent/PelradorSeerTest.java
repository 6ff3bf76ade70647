/*
 * Drives a PelradorSeer seated as Agent[01] through TestGame, covering when it comes out, that it
 * reports a divine result once, and whom it picks to divine.
 */
package net.pelrador.tminowa.aiwolf.agent;

import static net.pelrador.tminowa.aiwolf.TestGame.agent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import net.pelrador.tminowa.aiwolf.TestGame;

import org.aiwolf.common.data.Judge;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Species;
import org.junit.Test;

public class PelradorSeerTest {
	private final TestGame game = new TestGame(1, Role.SEER);
	private final PelradorSeer seer = game.start(new PelradorSeer());

	@Test
	public void comesOutAfterAWerewolfResultThenReportsItOnce() {
		// A werewolf found on night 0 is enough for the first two speeches of day 1 to be the
		// claim and then the result.
		game.divineResult = new Judge(agent(3), Species.WEREWOLF);
		game.startDay(seer, 1);

		assertEquals("COMINGOUT Agent[01] SEER", game.speak(seer));
		assertEquals("DIVINED Agent[03] WEREWOLF", game.speak(seer));
		for (int i = 0; i < 20; i++) {
			assertFalse(game.speak(seer).startsWith("DIVINED"));
		}
	}

	@Test
	public void divinesWhomOthersDivinedThenALivingAgentNotYetDivined() {
		game.say(5, "COMINGOUT Agent[05] SEER");
		// Another seer's claim and result are heard before day 1, and the seer's first divine must
		// go to the agent that claimer named.
		game.say(5, "DIVINED Agent[07] HUMAN");
		seer.update(game.info());
		assertEquals(agent(7), seer.divine());

		// Agent[04] is the only one left that is alive, not the seer and not yet divined.
		game.alive.retainAll(List.of(agent(1), agent(3), agent(4)));
		game.divineResult = new Judge(agent(3), Species.HUMAN);
		game.startDay(seer, 1);
		assertEquals(agent(4), seer.divine());
	}
}
