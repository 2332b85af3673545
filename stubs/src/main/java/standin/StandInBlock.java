/* A block of the stand-in world: a wall sign with its four lines. */
package standin;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;

public class StandInBlock implements Block, Sign {
	private final String[] lines;

	public StandInBlock(String[] lines) {
		this.lines = lines;
	}

	public Material getType() {
		return Material.WALL_SIGN;
	}

	public Sign getState() {
		return this;
	}

	/**
	 * Returns a copy; Bukkit's sign returns its own array.
	 */
	public String[] getLines() {
		return lines.clone();
	}
}
