/* The stand-in server's one world: its spawn, the signs placed in it, and explosions it reports. */
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;

public class StandInWorld implements World {
	final Map<String, StandInBlock> blocks = new HashMap<String, StandInBlock>();

	public String getName() {
		return "world";
	}

	public Location getSpawnLocation() {
		return new Location(this, 0, 64, 0);
	}

	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		System.out.println("explosion at " + new Location(this, x, y, z) + " power " + power + " fire " + setFire + " breaks blocks " + breakBlocks);
		return true;
	}
}
