// Stand-in for the DisguiseCraft plug-in (see README.md): only what the plug-in uses.
package pgDev.bukkit.DisguiseCraft;

public class Disguise {
	private final int entityID;
	private final String data;

	public Disguise(int entityID, String data, Object type) {
		this.entityID = entityID;
		this.data = data;
	}

	@Override
	public String toString() {
		return data + " (entity " + entityID + ")";
	}
}
