/*
 * One player's number, role string and name, from a status line's third, fourth and sixth fields;
 * the empty form signals not found with number -1.
 */
package net.pelrador.tminowa.aiwolf.log;

import java.util.List;

public class PlayerData {
	private String name;
	private String role;
	private int number;

	public PlayerData() {
		number = -1;
	}

	public PlayerData(List<String> statusLine) {
		number = Integer.parseInt(statusLine.get(2));
		role = statusLine.get(3);
		name = statusLine.get(5);
	}

	public int getNumber() {
		return number;
	}

	public String getRole() {
		return role;
	}

	public String getName() {
		return name;
	}
}
