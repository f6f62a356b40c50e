// Stand-in for the Bukkit server API, which is not served here.
package org.bukkit.entity;

public class Player {

	private final String name;
	private final boolean op;

	public Player(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public boolean isOp() {
		return op;
	}

	/** Prints the message with the player's name before it, so the console shows what the player sees. */
	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}
}
