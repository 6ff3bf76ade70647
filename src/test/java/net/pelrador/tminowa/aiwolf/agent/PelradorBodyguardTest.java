/*
 * Checks PelradorBodyguard's guard choice through TestGame. First all 15 seats are alive and
 * Agent[05] claims seer. Then, on day 1, only the bodyguard itself and Agent[02] are left alive.
 */
package net.pelrador.tminowa.aiwolf.agent;

import static net.pelrador.tminowa.aiwolf.TestGame.agent;
import static org.junit.Assert.assertEquals;

import java.util.List;

import net.pelrador.tminowa.aiwolf.TestGame;

import org.aiwolf.common.data.Role;
import org.junit.Test;

public class PelradorBodyguardTest {
	@Test
	public void guardsTheLivingSeerClaimerElseAnotherLivingAgent() {
		TestGame game = new TestGame(1, Role.BODYGUARD);
		PelradorBodyguard bodyguard = game.start(new PelradorBodyguard());
		game.say(5, "COMINGOUT Agent[05] SEER");
		bodyguard.update(game.info());
		// Voting passes over the claimer without dropping it from the agents the guard looks at.
		bodyguard.vote();
		assertEquals(agent(5), bodyguard.guard());

		// With the claimer dead and only Agent[01] and Agent[02] alive, the one living agent other
		// than itself is Agent[02].
		game.alive.retainAll(List.of(agent(1), agent(2)));
		game.startDay(bodyguard, 1);
		assertEquals(agent(2), bodyguard.guard());
	}
}
