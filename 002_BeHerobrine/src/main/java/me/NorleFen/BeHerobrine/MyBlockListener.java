/*
 * Constructor stores the plugin in a static field, each new instance overwriting it; blacklist
 * holds only TNT.
 */
package me.NorleFen.BeHerobrine;

import org.bukkit.Material;
import org.bukkit.event.Listener;

/**
 * Block listener
 */
public class MyBlockListener implements Listener {
	public static BeHerobrine plugin;
    public MyBlockListener(BeHerobrine instance) {
    	plugin = instance;
    }
	public static Material[] blacklist = {Material.TNT};
	
	



}
