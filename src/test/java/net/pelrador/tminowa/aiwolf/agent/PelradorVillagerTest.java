/*
 * Checks a PelradorVillager's talk order and its votes, seated as Agent[01] through TestGame, with
 * each test on a fresh game started at day 0.
 */
package net.pelrador.tminowa.aiwolf.agent;

import static net.pelrador.tminowa.aiwolf.TestGame.agent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.pelrador.tminowa.aiwolf.TestGame;

import org.aiwolf.common.data.Role;
import org.junit.Test;

public class PelradorVillagerTest {
	private final TestGame game = new TestGame(1, Role.VILLAGER);
	private final PelradorVillager villager = game.start(new PelradorVillager());

	@Test
	public void talkOffersItsVoteAndEstimatesThenEndsWithOver() {
		game.say(5, "COMINGOUT Agent[05] SEER");
		villager.update(game.info());

		List<String> said = new ArrayList<String>();
		do {
			said.add(game.speak(villager));
		} while (!said.get(said.size() - 1).equals("Over") && said.size() < 30);

		assertTrue(said.get(0).matches("VOTE Agent\\[\\d\\d\\]"));
		assertEquals("ESTIMATE Agent[05] SEER", said.get(1));
		assertTrue(said.get(2).matches("ESTIMATE Agent\\[\\d\\d\\] VILLAGER"));
		assertEquals("Over", said.get(said.size() - 1));
	}

	@Test
	public void votesForALivingAgent() {
		// With only itself and Agent[02] alive, any vote for a dead agent fails. Ten calls catch a
		// random pick.
		game.alive.retainAll(List.of(agent(1), agent(2)));
		game.startDay(villager, 1);
		for (int i = 0; i < 10; i++) {
			assertTrue(game.alive.contains(villager.vote()));
		}
	}
}
