/* Stand-in for Bukkit's PluginCommand: a plugin's command and the executor that handles it. */
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		super(usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Null until set, where Bukkit defaults to the owning plugin.
	 */
	public CommandExecutor getExecutor() {
		return executor;
	}
}
