// Stand-in for CraftBukkit/NMS v1_8_R3.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final EntityPlayer handle;

	/**
	 * Bukkit's constructor takes the server and an existing handle, but this one builds its own
	 * handle.
	 */
	public CraftPlayer(String name) {
		super(name);
		handle = new EntityPlayer(name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
